/*
 * Shows a completed repair order to the master: price items, add-up items, customer info, total
 * and finish time. For status 6 it also shows the customer's evaluation. initData attaches
 * adapters and, when an order number was passed, asks the presenter for details.
 * masterGetOrderDetails fills every view from the response. It then calls initListView again so
 * the adapters are rebuilt with the received order status. Finally it puts the order images back
 * into the grid that initListView emptied.
 */
package com.lorvevia.aijia.activity.master.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.adapter.master.LvInvoiceAddUpAdapter;
import com.lorvevia.aijia.adapter.user.LvRepairCostAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.MasterFinishOrderDetailsPresenterImpl;
import com.lorvevia.aijia.mvp.view.MasterFinishOrderDetailsView;
import com.lorvevia.aijia.net.bean.RepairPriceBean;
import com.lorvevia.aijia.net.entity.MasterGetOrderDetailsEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.DateFormatUtil;
import com.lorvevia.aijia.util.ImgLoaderUtils;
import com.lorvevia.aijia.util.view.CircleImageView;
import com.lorvevia.aijia.util.view.MyListView;
import com.lorvevia.aijia.util.view.StartBar;
import com.lorvevia.aijia.util.view.nine.TNinePlaceGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 维修大师 已完成订单详情
 */
public class MasterFinishOrderDetailsActivity extends BaseActivity<MasterFinishOrderDetailsPresenterImpl, MasterFinishOrderDetailsView>
        implements MasterFinishOrderDetailsView {

    TextView            tvOrder;
    MyListView lvRepair;
    TextView            tvAllMoney;
    TextView            tvAddress;
    TextView            tvRemarkOrder;
    TextView            tvServiceTime;
    TextView            tvReleaseTime;
    TextView            tvFinishTime;
    TNinePlaceGridView gvOrderImage;
    MyListView lvAddUp;
    CircleImageView     ivImage;
    TextView            tvName;
    ImageView           ivHonor;
    TextView            tvId;
    LinearLayout layoutEvaluate;
    TextView tvEvaluate;
    TextView tvImpression;
    StartBar sbAttitude;
    StartBar sbQuality;
    StartBar sbSpeed;
    TNinePlaceGridView gvOrderEvaluate;



    LvRepairCostAdapter mCostAdapter;
    LvInvoiceAddUpAdapter mAddUpAdapter;

    /**
     * Order number from the "order" extra after formatNull; when it is empty no detail request is
     * made.
     */
    String order = "";//订单编号
    List orderAddUpList = new ArrayList();
    /**
     * Filled in place by masterGetOrderDetails; the adapter receives this object in initListView.
     */
    List<RepairPriceBean> costList = new ArrayList();
    /**
     * Customer phone from the response, also shown as the id text.
     */
    String phone = "";
    /**
     * Passed to both adapters in initListView: 0 on the first call, the received status on the
     * second.
     */
    int order_status = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_receipt_details;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected MasterFinishOrderDetailsPresenterImpl initPresenter() {
        return new MasterFinishOrderDetailsPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("订单详情-已完成");
        tvOrder = $(R.id.tv_order);
        lvRepair = $(R.id.lv_repair);
        tvAddress = $(R.id.tv_address);
        tvRemarkOrder = $(R.id.tv_remark_order);
        tvServiceTime = $(R.id.tv_service_time);
        tvReleaseTime = $(R.id.tv_release_time);
        gvOrderImage = $(R.id.gv_order_image);
        lvAddUp = $(R.id.lv_add_up);

        ivImage = $(R.id.iv_image);
        tvName = $(R.id.tv_name);
        ivHonor = $(R.id.iv_honor);
        tvId = $(R.id.tv_id);
        tvAllMoney = $(R.id.tv_all_money);//合计
        tvFinishTime = $(R.id.tv_finish_time);
        tvImpression = $(R.id.tv_impression);
        tvEvaluate = $(R.id.tv_evaluate);
        sbAttitude = $(R.id.sb_attitude);
        sbQuality = $(R.id.sb_quality);
        sbSpeed = $(R.id.sb_speed);

        layoutEvaluate = $(R.id.layout_evaluate);
        gvOrderEvaluate = $(R.id.gv_order_evaluate);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //加载适配器
        initListView();

        // Adapters are already attached above, so the response callback can refill the lists
        // directly.
        order = CommonUtils.formatNull(getIntent().getStringExtra("order"));
        if (!CommonUtils.isNull(order)) {
            // The result comes back in masterGetOrderDetails.
            presenter.masterGetOrderDetails(order);
        }

    }

    private void initListView() {

        // Each call builds new adapters with the current order_status, which is why
        // masterGetOrderDetails calls this method again after storing the status.
        mCostAdapter = new LvRepairCostAdapter(mActivity, costList,order_status);
        lvRepair.setAdapter(mCostAdapter);

        mAddUpAdapter = new LvInvoiceAddUpAdapter(mActivity, orderAddUpList,order_status);
        lvAddUp.setAdapter(mAddUpAdapter);

        List<String> mImageList = new ArrayList<>();
        gvOrderImage.setImageNames(mImageList);
    }


    @Override
    public void masterGetOrderDetails(MasterGetOrderDetailsEntity entity) {
        // Stored first so the later initListView call gives the adapters this status.
        order_status = entity.getStatus();
        String money = CommonUtils.formatNull(entity.getCost());
        String demand = CommonUtils.formatNull(entity.getDemand());
        List<RepairPriceBean> repairBeanList = new Gson().fromJson(demand, new TypeToken<List<RepairPriceBean>>() {
        }.getType());
        String address = CommonUtils.formatNull(entity.getAddress());
        String message = CommonUtils.formatNull(entity.getMessage());
        String create_time = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getCreate_time()));
        // A start of 0 means no service window, so the release time is shown; otherwise the text
        // is "start - end".
        String service_time = 0 == entity.getService_date_start() ? create_time :
                DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getService_date_start())) + " - " +
                        DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getService_date_end()));

        String urlSet = CommonUtils.formatNull(entity.getImg_set());
        List<String> imageList = new ArrayList<>();
        // Comma-separated: "a,b" becomes two entries via Arrays.asList, a single name becomes one,
        // and an empty value stays an empty list.
        if (!CommonUtils.isNull(urlSet)) {
            if (urlSet.indexOf(",") != -1) {
                String[] split = urlSet.split(",");
                imageList = Arrays.asList(split);
            } else {
                imageList.add(urlSet);
            }
        }
        List<MasterGetOrderDetailsEntity.IncreaseBean> increase = entity.getIncrease();
        MasterGetOrderDetailsEntity.UserBean userInfo = entity.getUser();
        String name = CommonUtils.formatNull(userInfo.getNickname());
        String image = CommonUtils.formatNull(userInfo.getAvatar_img());
        // Kept in the field and shown in the id view below.
        phone = CommonUtils.formatNull(userInfo.getPhone());
        String level_img = CommonUtils.formatNull(userInfo.getLevel_img());
        // Finish time comes from end_repair_time, formatted like the other times.
        String finish_time = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getEnd_repair_time()));
        MasterGetOrderDetailsEntity.EvaluateBean evaluateBean = entity.getEvaluate();//如果状态6时，此参数显示

        costList.clear();
        if (!CommonUtils.isNull(repairBeanList)) {
            costList.addAll(repairBeanList);
        }
        mCostAdapter.notifyDataSetChanged();
        tvAddress.setText(address);
        tvRemarkOrder.setText(message);
        tvServiceTime.setText(service_time);
        tvReleaseTime.setText(create_time);
        gvOrderImage.setImageNames(imageList);
        // The add-up list shows only when the increase list passes the isNull check; otherwise its
        // view is hidden.
        if (!CommonUtils.isNull(increase)) {
            lvAddUp.setVisibility(View.VISIBLE);
            orderAddUpList.clear();
            orderAddUpList.addAll(increase);
            mAddUpAdapter.notifyDataSetChanged();

        } else {
            lvAddUp.setVisibility(View.GONE);
        }
        //用户信息
        ImgLoaderUtils.displayImage(image, ivImage);
        tvName.setText(name);
        ImgLoaderUtils.displayImage(level_img, ivHonor);
        tvId.setText(phone);
        // The total is the cost string prefixed with the yuan sign, so cost "120" shows "￥120".
        tvAllMoney.setText("￥" + money);
        tvFinishTime.setText(finish_time);

        //已完成状态
        int status = entity.getStatus();
        // The evaluation is read only for status 6; any other status hides the block.
        if (status == 6) {
            //判断是否显示评价
            String word = CommonUtils.formatNull(evaluateBean.getWord());
            String impression = CommonUtils.formatNull(evaluateBean.getTag());//印象
            // An empty tag counts as no evaluation even when word or scores are present, so the
            // block is hidden.
            if (CommonUtils.isNull(impression)) {//是否有评价
                layoutEvaluate.setVisibility(View.GONE);
            }else{
                layoutEvaluate.setVisibility(View.VISIBLE);
                // The three integer scores feed the star bars below: quality to sbQuality, door
                // time to sbSpeed, attitude to sbAttitude.
                int quality = evaluateBean.getQuality();//服务质量
                int to_door_time = evaluateBean.getTo_door_time();//上门时间
                int attitude = evaluateBean.getAttitude();//维修态度
                String evaluate_urlSet = CommonUtils.formatNull(evaluateBean.getImg_set());//评价图文
                List<String> evaluateImageList = new ArrayList<>();
                // Same comma rule as the order images.
                if (!CommonUtils.isNull(evaluate_urlSet)) {
                    if (evaluate_urlSet.indexOf(",") != -1) {
                        String[] split = evaluate_urlSet.split(",");
                        evaluateImageList = Arrays.asList(split);
                    } else {
                        evaluateImageList.add(evaluate_urlSet);
                    }
                }
                tvEvaluate.setText(word);//评价
                tvImpression.setText(impression);//印象
                //评价图文
                gvOrderEvaluate.setImageNames(evaluateImageList);
                //评分
                sbQuality.setCore(quality);
                sbSpeed.setCore(to_door_time);
                sbAttitude.setCore(attitude);
            }
        } else {//不显示评价
            layoutEvaluate.setVisibility(View.GONE);
        }
        //重新加载清单列表和增项列表
        initListView();
        // initListView has just rebuilt the adapters and set an empty list on the order image
        // grid, so the parsed images are set again after it.
        gvOrderImage.setImageNames(imageList);
    }
}
