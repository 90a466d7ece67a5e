/*
 * Shows the signed-in master's profile summary and a grid of membership plans, then pays for the
 * chosen plan. initData asks the presenter for profile info and plan types, and the results arrive
 * in masterBaseInfo and memberType. The user must pick a plan, which sets selectPrice and
 * target_id, and a payment method, which sets type, before btn_confirm calls presenter.payMember.
 * The payMember callback starts the matching payment call; Alipay results come back through
 * PayZFBHandler, and any String posted on RxBus tag 188 counts as a finished payment. Every
 * success path ends in handleSuccess, which returns result 8888 and closes the screen.
 */
package com.lorvevia.aijia.activity.master.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevia.aijia.Config;
import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.user.my.CommonDetailActivity;
import com.lorvevia.aijia.adapter.master.GvPriceAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.MemberServicesPresenterImpl;
import com.lorvevia.aijia.mvp.view.MemberServicesView;
import com.lorvevia.aijia.net.bean.MemberTypeBean;
import com.lorvevia.aijia.net.bean.PayResult;
import com.lorvevia.aijia.net.entity.GetWeiXinPayOrderEntity;
import com.lorvevia.aijia.net.entity.MasterBaseInfoEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.ImgLoaderUtils;
import com.lorvevia.aijia.util.PayUtils;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.rxbus.RxBus;
import com.lorvevia.aijia.util.view.CircleImageView;
import com.lorvevia.aijia.util.view.MyGridView;
import com.lorvevia.aijia.util.view.RoundedRectProgressBar;
import com.lorvevia.aijia.util.view.StartBar;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 会员服务
 */
public class MemberServicesActivity extends BaseActivity<MemberServicesPresenterImpl, MemberServicesView> implements MemberServicesView {
    /**
     * Created in initData and passed to PayUtils.aliPay together with what code 1001, which
     * handleMessage checks for.
     */
    PayZFBHandler payZFBHandler;
    /**
     * Money of the selected plan; empty until a grid item is clicked, and onClick refuses to pay
     * while it is empty.
     */
    String selectPrice = "";
    /**
     * Id of the selected plan, sent with selectPrice to presenter.payMember.
     */
    String target_id = "";
    CircleImageView ivImage;
    ImageView ivHonor;
    TextView tvName;
    StartBar sbBar;
    TextView tvId;
    TextView tvLabor;
    TextView tvVolume;
    RoundedRectProgressBar pbBar;
    TextView tvMoney;
    TextView tvSchedule;
    MyGridView gvPrice;
    GvPriceAdapter mAdapter;
    ImageView ivZhiTicket, ivWeiXinTicket;
    /**
     * Plans shown by gvPrice; each bean's status marks the selected plan with 1 and the rest with
     * 0.
     */
    List<MemberTypeBean> mList = new ArrayList<>();
    /**
     * Chosen payment method: -1 until a method row is tapped, then 1 for the WeChat row or 2 for
     * the Alipay row.
     */
    int type = -1;

    @Override
    protected int getContentView() {
        return R.layout.activity_member_services;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected MemberServicesPresenterImpl initPresenter() {
        return new MemberServicesPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("会员服务");
        ivImage = $(R.id.iv_image);
        ivHonor = $(R.id.iv_honor);
        tvName = $(R.id.tv_name);
        sbBar = $(R.id.sb_bar);
        tvId = $(R.id.tv_id);
        tvLabor = $(R.id.tv_labor);
        tvVolume = $(R.id.tv_volume);
        pbBar = $(R.id.pb_bar);
        tvMoney = $(R.id.tv_all_money);
        tvSchedule = $(R.id.tv_schedule);
        gvPrice = $(R.id.gv_list);
        ivZhiTicket = $(R.id.iv_zhi_ticket);
        ivWeiXinTicket = $(R.id.iv_wei_xin_ticket);
        $(R.id.layout_zhi).setOnClickListener(this);
        $(R.id.layout_weixin).setOnClickListener(this);
        $(R.id.tv_clause).setOnClickListener(this);
        $(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The handler must exist before any payment starts, because payMember hands it to the
        // Alipay call.
        payZFBHandler = new PayZFBHandler(this);
        presenter.masterBaseInfo();
        presenter.memberType();
        // Subscribed while the screen opens, so a result event posted while it is showing reaches
        // handleSuccess.
        getWxPayResult();
        initGridView();
    }

    private void initGridView() {
        mAdapter = new GvPriceAdapter(mActivity, mList);
        gvPrice.setAdapter(mAdapter);
        gvPrice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: the clicked plan gets status 1 and every other plan gets 0,
                // and the clicked plan's money and id become the values sent on confirm. For
                // example, clicking position 2 of 4 plans leaves statuses 0, 0, 1, 0.
                for (int i = 0; i < mList.size(); i++) {
                    MemberTypeBean bean = mList.get(i);
                    if (position == i) {
                        bean.setStatus(1);
                        selectPrice = CommonUtils.formatNull(bean.getMoney());
                        target_id = CommonUtils.formatNull(bean.getId());
                    } else {
                        bean.setStatus(0);
                    }
                }
                mAdapter.notifyDataSetChanged();
                // The total shown is the selected plan's money string, unchanged.
                tvMoney.setText(selectPrice);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm://立即支付
                // The plan is checked before the payment method, so with neither chosen the user
                // is asked for the plan first.
                if (CommonUtils.isNull(selectPrice)) {
                    ToastUtils.showToastShort("请先选择会员类型");
                    return;
                }
                if (type < 0) {
                    ToastUtils.showToastShort("请先选择支付方式");
                    return;
                }
                // type is sent as text, so 2 becomes "2"; the server's answer arrives in
                // payMember.
                presenter.payMember(selectPrice, target_id, type + "");
                break;
            case R.id.layout_zhi://选中支付宝
                type = 2;
                ivWeiXinTicket.setImageResource(R.mipmap.weixuanzhong);
                ivZhiTicket.setImageResource(R.mipmap.xuanzhong_1);
                break;
            case R.id.layout_weixin://选中微信
                type = 1;
                ivWeiXinTicket.setImageResource(R.mipmap.xuanzhong_1);
                ivZhiTicket.setImageResource(R.mipmap.weixuanzhong);
                break;
            case R.id.tv_clause://成为会员协议
                startActivity(new Intent(mActivity, CommonDetailActivity.class).putExtra("type", "8"));
                break;
            default:
                break;
        }
    }

    private void getWxPayResult() {
        // Any String posted under tag 188 counts as a completed payment; its content is ignored
        // and handleSuccess(1) is called.
        RxBus.getInstance().tObservable(this, 188, String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                handleSuccess(1);
            }
        });
    }

    @Override
    public void masterBaseInfo(MasterBaseInfoEntity data) {
        String name = CommonUtils.formatNull(data.getNickname());
        String image = CommonUtils.formatNull(data.getAvatar_img());
        CommonUtils.formatNull(data.getBackground_img());
        String phone = CommonUtils.formatNull(data.getPhone());
        String labour = CommonUtils.formatNull(data.getLabour());
        String volume = CommonUtils.formatNull(data.getOrder_num());
        CommonUtils.formatNull(data.getBalance());
        CommonUtils.formatNull(data.getReward());
        // Current points and the level's points feed both the current/all text and the progress
        // bar.
        int current = CommonUtils.formatInt(data.getIntegral());
        MasterBaseInfoEntity.LevelBean levelBean = data.getLevel();
        int all = CommonUtils.formatInt(levelBean.getIntegral());
        String honor = CommonUtils.formatNull(levelBean.getImg());
        int star = data.getStar();
        ImgLoaderUtils.displayImage(image, ivImage);
        ImgLoaderUtils.displayImage(honor, ivHonor);
        tvName.setText(name);
        tvId.setText(phone);
        tvVolume.setText(volume);
        tvLabor.setText(labour);
        tvLabor.setText(labour);
        sbBar.setCore(star);
        tvSchedule.setText(current + "/" + all);
        // Integer percentage, guarded against a zero level total: current 30 with all 120 gives
        // 30*100/120 = 25, and all 0 gives 0.
        int progress = all != 0 ? current * 100 / all : 0;
        pbBar.setProgress(progress);
    }

    @Override
    public void handleSuccess(int handle) {
        ToastUtils.showToastShort("支付成功");
        // Result code 8888 with extra result=1; MyReleaseActivity reloads its list when it gets
        // result 8888 for request 8888.
        setResult(8888, new Intent().putExtra("result", handle));
        finish();
    }

    @Override
    public void memberType(List<MemberTypeBean> data) {
        // The contents are replaced in place, so mList stays the same object the grid adapter was
        // built from.
        mList.clear();
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void payMember(GetWeiXinPayOrderEntity data) {
        // This local type is the payment type from the server response; it hides the field the
        // user chose.
        int type = data.getType();
        String alipay = CommonUtils.formatNull(data.getOrder_zhifubao());
        GetWeiXinPayOrderEntity.OrderWeixinBean weiXinBean = data.getOrder_weixin();
        if (type == 1) {//微信支付
            // Static Config value, set before PayUtils.WxPayOrder runs.
            Config.WX_PAY_TYPE = 4;
            PayUtils.WxPayOrder(weiXinBean);
        } else if (type == 2) {//支付宝支付
            PayUtils.aliPay(mActivity, alipay, payZFBHandler, 1001);
        } else {
            // Any other type skips the payment calls and is treated as paid at once.
            handleSuccess(1);
        }
    }

    /**
     * Holds the activity through a WeakReference, so a pending Alipay result does not keep a
     * closed screen in memory. If the screen is gone, a success is dropped, but a failure still
     * shows a toast.
     */
    private static class PayZFBHandler extends Handler {
        private WeakReference<Activity> viewReference;

        public PayZFBHandler(Activity activity) {
            viewReference = new WeakReference<>(activity);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            MemberServicesActivity activity = (MemberServicesActivity) viewReference.get();
            switch (msg.what) {
                case 1001:
                    // msg.obj is cast to the Map the Alipay call returned. Only status "9000"
                    // counts as success; any other status shows the result text followed by a
                    // failure notice.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (activity != null) {
                            activity.handleSuccess(1);
                        }
                    } else {
                        ToastUtils.showToastShort(resultInfo + ":支付失败");
                    }
                    break;
            }
            super.handleMessage(msg);
        }

    }

}
