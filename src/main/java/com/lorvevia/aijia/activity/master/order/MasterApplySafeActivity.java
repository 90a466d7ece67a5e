/*
 * Handles the master's side of an after-sales request: it shows the order details, then the
 * customer's after-sales reason, text and images, and lets the master agree or disagree. Loading
 * is chained, because masterGetOrderDetails fills the order part, records the status and then asks
 * the presenter for the after-sales record, which arrives in masterGetOrderCustomerService.
 * Disagreeing needs a written reason and can attach up to four photos. The receivePicture list is
 * shared by the gallery config, the gallery callback and the add-image adapter, and each change
 * rebuilds that adapter through initGvImage. Agree and disagree finish the screen with result
 * codes 117 and 118 once the presenter reports success.
 */
package com.lorvevia.aijia.activity.master.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.ShowImageActivity;
import com.lorvevia.aijia.adapter.user.AddImageAdapter;
import com.lorvevia.aijia.adapter.user.LvRepairAddUpAdapter;
import com.lorvevia.aijia.adapter.user.LvRepairCostAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.MasterApplySafePresenterImpl;
import com.lorvevia.aijia.mvp.view.MasterApplySafeView;
import com.lorvevia.aijia.net.bean.RepairPriceBean;
import com.lorvevia.aijia.net.entity.MasterGetOrderCustomerServiceEntity;
import com.lorvevia.aijia.net.entity.MasterGetOrderDetailsEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.DateFormatUtil;
import com.lorvevia.aijia.util.ImgLoaderUtils;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.UIUtils;
import com.lorvevia.aijia.util.gallery.GlideGalleyLoader;
import com.lorvevia.aijia.util.gallery.config.GalleryConfig;
import com.lorvevia.aijia.util.gallery.config.GalleryPick;
import com.lorvevia.aijia.util.gallery.inter.IHandlerCallBack;
import com.lorvevia.aijia.util.view.CircleImageView;
import com.lorvevia.aijia.util.view.MyGridView;
import com.lorvevia.aijia.util.view.MyListView;
import com.lorvevia.aijia.util.view.nine.TNinePlaceGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description::  订单详情-申请安全认证
 */
public class MasterApplySafeActivity extends BaseActivity<MasterApplySafePresenterImpl, MasterApplySafeView> implements MasterApplySafeView {


    TextView tvOrder;
    MyListView lvRepair;
    TextView tvAddress;
    TextView tvRemarkOrder;
    TextView tvServiceTime;
    TextView tvReleaseTime;
    TNinePlaceGridView gvOrderImage;
    MyListView lvAddUp;
    CircleImageView ivImage;
    TextView tvName;
    ImageView ivHonor;
    TextView tvId;
    TextView tvReason;
    TextView tvCopyWriting;
    TNinePlaceGridView gvAfterSafe;
    TextView tvAllMoney;
    EditText etCopyWriting;
    MyGridView gvImage;

    String order = "";
    LvRepairAddUpAdapter mAddUpAdapter;
    LvRepairCostAdapter mCostAdapter;
    //gv_image 不同意补充图片
    private GalleryConfig galleryConfig;
    private IHandlerCallBack iHandlerCallBack;
    AddImageAdapter mAddAdapter;

    /**
     * Backing list for mAddUpAdapter, filled in place from the details response and read again
     * when initListView rebuilds the adapters.
     */
    List<MasterGetOrderDetailsEntity.IncreaseBean> orderAddUpList = new ArrayList<>();
    List<RepairPriceBean> costList = new ArrayList<>();

    /**
     * Paths of the photos picked for the disagree reply; it is passed to the gallery as its path
     * list, shown in gvImage and sent with the disagree request.
     */
    private ArrayList<String> receivePicture = new ArrayList<>();
    String phone = "";
    /**
     * Order status, 0 until details load; the two list adapters receive it only when constructed,
     * which is why they are rebuilt after the status is known.
     */
    int order_status = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_master_apply_safe;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected MasterApplySafePresenterImpl initPresenter() {
        // Unlike the invoice screen, this presenter is constructed with the activity.
        return new MasterApplySafePresenterImpl(mActivity);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("售后申请");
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
        tvReason = $(R.id.tv_reason);
        tvCopyWriting = $(R.id.tv_copy_writing);
        gvAfterSafe = $(R.id.gv_after_safe);
        tvAllMoney = $(R.id.tv_all_money);
        etCopyWriting = $(R.id.et_copy_writing);
        gvImage = $(R.id.gv_image);
        // Only the disagree and agree buttons are clickable here; both are handled in onClick.
        $(R.id.tv_no).setOnClickListener(this);
        $(R.id.tv_yes).setOnClickListener(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initListView();
        order = CommonUtils.formatNull(getIntent().getStringExtra("order"));
        if (!CommonUtils.isNull(order)) {
            presenter.masterGetOrderDetails(order);
        }
        initListView();
        // Must run before the add button can be tapped, since onAdd rebuilds galleryConfig and
        // dereferences it.
        initGallery();
        initGvImage();
    }

    private void initListView() {
        mCostAdapter = new LvRepairCostAdapter(mActivity, costList, order_status);
        lvRepair.setAdapter(mCostAdapter);

        mAddUpAdapter = new LvRepairAddUpAdapter(mActivity, orderAddUpList, order_status);
        lvAddUp.setAdapter(mAddUpAdapter);

        List<String> mImageList = new ArrayList<>();
        gvOrderImage.setImageNames(mImageList);
    }

    private void initGallery() {
        // Only onSuccess acts; it replaces the whole selection with the list the gallery returns
        // and redraws the grid.
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<String> photoList) {
                // Cleared and refilled in place rather than reassigned, so the other holders of
                // this list see the new selection.
                receivePicture.clear();
                for (String photo : photoList) {
                    receivePicture.add(photo);
                }
                initGvImage();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError() {
            }
        };
        // Picker setup: multi-select limited to 4 images, camera button shown, cropping off, with
        // files kept under the given path and shared through the app's file provider.
        galleryConfig = new GalleryConfig.Builder().imageLoader(new GlideGalleyLoader()).iHandlerCallBack(iHandlerCallBack).provider("com.lorvevia.aijia.fileprovider").pathList(receivePicture).multiSelect(true) // 是否多选
                .multiSelect(true, 4) // 配置是否多选的同时 配置多选数量
                .maxSize(4) // 配置多选时 的多选数量
                .crop(false) // 快捷开启裁剪功能，仅当单选 或直接开启相机时有效
                .crop(false, 1, 1, 500, 500) // 配置裁剪功能的参数， 默认裁剪比例 1:1
                .isShowCamera(true) // 是否现实相机按钮
                .filePath("/aijia/Pictures") // 图片存放路径
                .build();
    }


    private void initGvImage() {

        // A new adapter is built on every change instead of notifying the old one, so each call
        // also rebinds the click listener below.
        mAddAdapter = new AddImageAdapter(mActivity, receivePicture, true);
        mAddAdapter.setOnAddImageClickListener(new AddImageAdapter.OnAddImageClickListener() {
            @Override
            public void onAdd(View view, int position) {
                // Refreshes the picker with the current selection and the 4-image limit, then the
                // gallery opens only after the permission callback reports success.
                galleryConfig.getBuilder().pathList(receivePicture).multiSelect(true) // 是否多选
                        .maxSize(4) // 配置多选时 的多选数量
                        .build();
                presenter.initCameraPermissions(mActivity);
            }

            @Override
            public void onItemClick(View view, int position) {
                // Previews the tapped local image full screen; "isNoNet" false goes with the local
                // file path.
                startActivity(new Intent(mActivity, ShowImageActivity.class).putExtra("url", receivePicture.get(position)).putExtra("isNoNet", false));

            }

            @Override
            public void onDeleteClick(View view, int position) {
                // Removes the picked photo at that grid position and rebuilds the grid from the
                // shortened list.
                receivePicture.remove(position);
                initGvImage();
            }
        });
        gvImage.setAdapter(mAddAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_no://不同意
                // A disagree reply is rejected unless the reason text is non-empty, while the
                // photo list may be empty.
                if (CommonUtils.isNull(UIUtils.getStrEditView(etCopyWriting))) {
                    ToastUtils.showToastShort("请输入不同意的理由");
                    return;
                }

                presenter.disagreeCustomerService(order, UIUtils.getStrEditView(etCopyWriting), receivePicture);
                break;
            case R.id.tv_yes://同意
                // Agreeing needs only the order id, with no text or images.
                presenter.agreeCustomerService(order);
                break;
        }
    }

    @Override
    public void initCameraPermissions(boolean pass) {
        if (pass) {
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mActivity);
        } else {
            ToastUtils.showToastShort("读取手机SD卡或拍照权限被拒绝，无法进行相关操作，请到设置中允许相关的权限");
        }
    }

    @Override
    public void masterGetOrderDetails(MasterGetOrderDetailsEntity entity) {
        // Stored before initListView runs again at the end of this method, so the rebuilt adapters
        // get the real status.
        order_status = entity.getStatus();
        String order = CommonUtils.formatNull(entity.getOrder());
        String money = CommonUtils.formatNull(entity.getCost());
        String demand = CommonUtils.formatNull(entity.getDemand());
        // The demand JSON array is parsed into repair items, and the result is checked before
        // being copied into costList.
        List<RepairPriceBean> repairBeanList = new Gson().fromJson(demand, new TypeToken<List<RepairPriceBean>>() {
        }.getType());
        String address = CommonUtils.formatNull(entity.getAddress());
        String message = CommonUtils.formatNull(entity.getMessage());
        CommonUtils.formatNull(entity.getService_price());
        String create_time = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getCreate_time()));


        String service_time;
        // A start date of 0 falls back to the creation time; otherwise the display is "start -
        // end".
        if (entity.getService_date_start() == 0) {
            service_time = create_time;
        } else {
            service_time = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getService_date_start())) +
                    " - " + DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getService_date_end()));
        }
        // Comma-separated image URLs become grid entries: two URLs give two, one URL gives one,
        // and empty leaves the grid empty.
        String urlSet = CommonUtils.formatNull(entity.getImg_set());
        List<String> imageList = new ArrayList<>();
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
        phone = CommonUtils.formatNull(userInfo.getPhone());
        String level_img = CommonUtils.formatNull(userInfo.getLevel_img());

        // Clear then refill keeps the list object the adapter was built on and drops any earlier
        // items.
        costList.clear();
        if (!CommonUtils.isNull(repairBeanList)) {
            costList.addAll(repairBeanList);
        }
        mCostAdapter.notifyDataSetChanged();

        tvOrder.setText(order);
        tvAddress.setText(address);
        tvRemarkOrder.setText(message);
        tvServiceTime.setText(service_time);
        tvReleaseTime.setText(create_time);
        gvOrderImage.setImageNames(imageList);
        // The add-up list view is shown only when the response has increase items.
        if (!CommonUtils.isNull(increase)) {
            lvAddUp.setVisibility(View.VISIBLE);
            orderAddUpList.clear();
            orderAddUpList.addAll(increase);
            mAddUpAdapter.notifyDataSetChanged();
        } else {
            lvAddUp.setVisibility(View.GONE);
        }
        ImgLoaderUtils.displayImage(image, ivImage);
        tvName.setText(name);
        ImgLoaderUtils.displayImage(level_img, ivHonor);
        tvId.setText(phone);
        tvAllMoney.setText(money);

        // Second request, made only after details arrive and keyed by the order number from the
        // response; its answer goes to masterGetOrderCustomerService.
        presenter.masterGetOrderCustomerService(order);

        // Rebuilds both adapters with the now-known order_status over the lists filled above;
        // since this also resets the order image grid to empty, the images are set again on the
        // next line.
        initListView();
        gvOrderImage.setImageNames(imageList);

    }

    /**
     * Fills the after-sales section with the customer's reason, text and images, splitting url_set
     * on commas just as the order images are split.
     */
    @Override
    public void masterGetOrderCustomerService(MasterGetOrderCustomerServiceEntity entity) {
        String reason = CommonUtils.formatNull(entity.getReason());
        String message = CommonUtils.formatNull(entity.getWord());
        String urlSet = CommonUtils.formatNull(entity.getUrl_set());
        List<String> imageList = new ArrayList<>();
        if (!CommonUtils.isNull(urlSet)) {
            if (urlSet.indexOf(",") != -1) {
                String[] split = urlSet.split(",");
                imageList = Arrays.asList(split);
            } else {
                imageList.add(urlSet);
            }
        }
        tvReason.setText(reason);
        tvCopyWriting.setText(message);
        gvAfterSafe.setImageNames(imageList);
    }

    @Override
    public void agreeCustomerService() {
        // Result code 117 tells the caller the request was agreed; 583 uses 118 for a
        // disagreement.
        setResult(117);
        finish();
    }

    @Override
    public void disagreeCustomerService() {
        setResult(118);
        finish();
    }
}
