/*
 * Collects a description and up to four photos for an insurance payment request on the order
 * passed in the "order" extra, then submits them through the presenter. receivePicture is the one
 * list of chosen image paths, read by the gallery config, the grid adapter and the submit call.
 * Adding a photo first goes through presenter.initCameraPermissions. Its answer arrives in
 * initCameraPermissions(boolean), which either opens GalleryPick or shows a toast. A successful
 * submit sets result 119 and closes the screen.
 */
package com.lorvevia.aijia.activity.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.ShowImageActivity;
import com.lorvevia.aijia.adapter.user.AddImageAdapter;
import com.lorvevia.aijia.adapter.user.GvReasonAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.ApplyInsurancePresenterImpl;
import com.lorvevia.aijia.mvp.view.ApplyInsuranceView;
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

public class ApplyInsuranceActivity extends BaseActivity<ApplyInsurancePresenterImpl, ApplyInsuranceView> implements ApplyInsuranceView {

    MyGridView gvPicture;
    private GalleryConfig galleryConfig;
    private IHandlerCallBack iHandlerCallBack;
    /**
     * Selected image paths. It is changed in place, cleared and refilled or trimmed, so the
     * config, the adapter and the submit call all see the current selection.
     */
    private ArrayList<String> receivePicture = new ArrayList<>();
    EditText etDescribe;

    GvReasonAdapter mReasonAdapter;
    AddImageAdapter mAddAdapter;
    String order = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_apply_insurance;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected ApplyInsurancePresenterImpl initPresenter() {
        // Unlike the other presenters in these screens, this one is built with the activity.
        return new ApplyInsurancePresenterImpl(mActivity);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("申请保险支付");
        etDescribe = $(R.id.et_describe);
        gvPicture = $(R.id.gv_picture);
        $(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        order = CommonUtils.formatNull(getIntent().getStringExtra("order"));
        initGallery();
        initGvImage();
    }

    private void initGallery() {
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<String> photoList) {
                // The picker's result replaces the previous selection instead of being appended to
                // it, and the grid is then rebuilt from the new list.
                receivePicture.clear();
                for (String item : photoList) {
                    receivePicture.add(item);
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

        // Multi-select is capped at 4 images with cropping off and the camera shown; files go
        // under /aijia/Pictures, and the provider string is the FileProvider authority.
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideGalleyLoader())
                .iHandlerCallBack(iHandlerCallBack)
                .provider("com.lorvevia.aijia.fileprovider")
                .pathList(receivePicture)
                .multiSelect(true)
                .multiSelect(true, 4)
                .maxSize(4)
                .crop(false)
                .crop(false, 1, 1, 500, 500)
                .isShowCamera(true)
                .filePath("/aijia/Pictures")
                .build();

    }

    private void initGvImage() {
        // A new adapter is built on every call instead of notifying the old one, so its click
        // listener is attached again each time.
        mAddAdapter = new AddImageAdapter(mActivity, receivePicture, true);
        mAddAdapter.setOnAddImageClickListener(new AddImageAdapter.OnAddImageClickListener() {
            @Override
            public void onAdd(View view, int position) {
                // The builder's path list and limit of 4 are refreshed before the permission
                // request, so the picker opens with the current selection.
                galleryConfig.getBuilder()
                        .pathList(receivePicture)
                        .multiSelect(true)
                        .maxSize(4)
                        .build();
                presenter.initCameraPermissions(mActivity);
            }

            @Override
            public void onItemClick(View v, int pos) {
                // Tapping a thumbnail previews that path full screen, with isNoNet passed as
                // false.
                startActivity(new Intent(mActivity, ShowImageActivity.class).putExtra("url", receivePicture.get(pos)).putExtra("isNoNet", false));

            }

            @Override
            public void onDeleteClick(View view, int position) {
                // The path is removed by position and the grid rebuilt, so the thumbnails stay in
                // step with the list.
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
                // The order, the description text and the current paths are passed as they are; no
                // check on them happens in this method.
                presenter.applicationInsurancePay(order, UIUtils.getStrEditView(etDescribe), receivePicture);
                break;
        }
    }

    @Override
    public void initCameraPermissions(boolean initCamera) {
        // Only a granted permission opens the picker with galleryConfig; otherwise a toast asks
        // the user to allow storage and camera access in settings.
        if (initCamera)
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mActivity);
        else
            ToastUtils.showToastShort("读取手机SD卡或拍照权限被拒绝，无法进行相关操作，请到设置中允许相关的权限");
    }

    @Override
    public void applicationInsurancePay() {
        // Result code 119 tells the calling screen that the request was sent.
        setResult(119);
        finish();
    }
}
