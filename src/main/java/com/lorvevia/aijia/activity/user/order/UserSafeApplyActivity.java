/*
 * Builds an after-sales request for the order passed in the intent. The request is made of a typed
 * description, a reason picked from a list, and up to 4 pictures. Tapping the reason field asks
 * the presenter for reasons, which come back through getCustomerServiceReason as a pick dialog.
 * Adding a picture first goes through the presenter's permission check; initCameraPermissions then
 * opens the gallery, and its success callback replaces receivePicture and rebuilds the grid.
 * Confirm hands everything to the presenter, and the customerService callback sets result 116 and
 * closes the screen.
 */
package com.lorvevia.aijia.activity.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.ShowImageActivity;
import com.lorvevia.aijia.adapter.user.AddImageAdapter;
import com.lorvevia.aijia.adapter.user.GvReasonAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.dialog.DialogSelectOne;
import com.lorvevia.aijia.mvp.presenter.UserSafeApplyPresenterImpl;
import com.lorvevia.aijia.mvp.view.UserSafeApplyView;
import com.lorvevia.aijia.net.entity.CancelReasonEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.UIUtils;
import com.lorvevia.aijia.util.gallery.GlideGalleyLoader;
import com.lorvevia.aijia.util.gallery.config.GalleryConfig;
import com.lorvevia.aijia.util.gallery.config.GalleryPick;
import com.lorvevia.aijia.util.gallery.inter.IHandlerCallBack;
import com.lorvevia.aijia.util.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class UserSafeApplyActivity extends BaseActivity<UserSafeApplyPresenterImpl, UserSafeApplyView>implements UserSafeApplyView {

    // 订单号
    String order = "";

    /**
     * These are the chosen picture paths. The same list object is given to the gallery config as
     * its path list, to the grid adapter, and to the presenter on submit.
     */
    private ArrayList<String> receivePicture = new ArrayList<>();
    // 图片管理工具类构造
    private GalleryConfig galleryConfig;
    private IHandlerCallBack iHandlerCallBack;
    AddImageAdapter mAddAdapter;
    GvReasonAdapter mReasonAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_safe_apply;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected UserSafeApplyPresenterImpl initPresenter() {
        return new UserSafeApplyPresenterImpl(mActivity);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("售后申请");
        etReason = $(R.id.et_reason);
        tvReason = $(R.id.tv_reason);
        gvPicture = $(R.id.gv_picture);
        $(R.id.tv_reason).setOnClickListener(this);
        $(R.id.btn_confirm).setOnClickListener(this);
    }

    EditText etReason;
    TextView tvReason;
    MyGridView gvPicture;

    @Override
    protected void initData(Bundle savedInstanceState) {
        order = CommonUtils.formatNull(getIntent().getStringExtra("order"));

        // initGallery has to run before initGvImage, because the grid's add callback uses
        // galleryConfig.
        initGallery();
        initGvImage();

    }

    /*
        初始化图片管理器
    */
    private void initGallery() {
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<String> photoList) {
                // The list is cleared in place and refilled with the returned paths rather than
                // appended to, so every holder of this list sees the same new selection.
                receivePicture.clear();
                for (String path : photoList) {
                    receivePicture.add(path);
                }
                // The adapter is rebuilt so the grid picks up the changed list.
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

        // Selection is capped at 4 pictures with cropping off. The provider string must match a
        // FileProvider authority declared for the app, or camera capture cannot share its file.
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideGalleyLoader())    // ImageLoader 加载框架
                .iHandlerCallBack(iHandlerCallBack)        // 监听接口
                .provider("com.lorvevia.aijia.fileprovider")   // provider
                .pathList(receivePicture)                         // 记录已选的图片
                .multiSelect(true)                       // 是否多选
                .multiSelect(true, 4)                   // 配置是否多选的同时 配置多选数量
                .maxSize(4)                             // 配置多选时 的多选数量
                .crop(false)                             // 是否开启裁剪功能
                .crop(false,1,1,500,500)  // 配置裁剪功能的参数，裁剪比例 1:1
                .isShowCamera(true)                     // 是否显示相机按钮
                .filePath("/aijia/Pictures")          // 图片存放路径
                .build();
    }

    /**
     * 设置Gv属性
     */
    private void initGvImage() {
        mAddAdapter = new AddImageAdapter(mActivity, receivePicture, true);
        mAddAdapter.setOnAddImageClickListener(new AddImageAdapter.OnAddImageClickListener() {
            @Override
            public void onAdd(View view, int position) {
                // The config is rebuilt with the current list and a limit of 4 before the
                // permission check. The picker itself opens only once initCameraPermissions
                // reports a grant.
                galleryConfig.getBuilder().pathList(receivePicture).multiSelect(true).maxSize(4).build();
                presenter.initCameraPermissions(mActivity);
            }

            @Override
            public void onItemClick(View view, int position) {
                // Opens the tapped picture on its own screen, identified by its stored path.
                startActivity(new Intent(mActivity, ShowImageActivity.class).putExtra("url", receivePicture.get(position)).putExtra("isNoNet",false));
            }

            @Override
            public void onDeleteClick(View view, int position) {
                // Removing by position and then rebuilding the adapter keeps grid positions
                // matched to receivePicture.
                receivePicture.remove(position);
                initGvImage();
            }
        });
        gvPicture.setAdapter(mAddAdapter);

    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Submits the typed description, the reason text chosen from the dialog, and the
                // current picture paths.
                presenter.customerService(order, UIUtils.getStrTextView(etReason), UIUtils.getStrTextView(tvReason), receivePicture);
                break;
            case R.id.tv_reason:
                presenter.getCustomerServiceReason();
                break;

        }
    }

    @Override
    public void initCameraPermissions(boolean pass) {
        // pass is the outcome of the permission check started from the grid's add button.
        if (pass) {
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mActivity);
        } else {
            ToastUtils.showToastShort("读取手机SD卡或拍照权限被拒绝，无法进行相关操作，请到设置中允许相关的权限");

        }
    }

    /************************ interface ***********************/
    @Override
    public void getCustomerServiceReason(List<CancelReasonEntity> dataList) {
        // Names are kept in the order received, so a dialog position maps back to the same reason.
        List<String> typeList = new ArrayList<String>();
        for (CancelReasonEntity entity : dataList) {
            String name = CommonUtils.formatNull(entity.getName());
            typeList.add(name);
        }
        // 弹窗选择
        DialogSelectOne oneType = new DialogSelectOne(mActivity);
        oneType.setCarPropertyList(typeList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Only the reason's name is kept, and btn_confirm later submits that shown text as
                // the reason.
                tvReason.setText(typeList.get(position));
                oneType.dismiss();
            }
        });
        oneType.show();
    }

    @Override
    public void customerService() {
        // Result code 116 tells the caller the request succeeded; no data Intent is attached.
        setResult(116);
        finish();
    }
}
