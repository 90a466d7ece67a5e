/*
 * Lets the user write a post with text and up to 9 pictures and submit it through the presenter.
 * receivePicture is shared by the gallery config, the picker callback and the grid adapter.
 * Tapping "add" refreshes the config and asks the presenter to check permissions; the presenter
 * answers through initCameraPermissions, which opens the picker, and a successful pick replaces
 * the list and rebuilds the grid. Confirm sends the text, pictures and stored coordinates to the
 * presenter, whose callback releaseCommunity returns result 8888 and closes the screen.
 */
package com.lorvevia.aijia.activity.user.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.ShowImageActivity;
import com.lorvevia.aijia.activity.login.LoginDefaultActivity;
import com.lorvevia.aijia.activity.master.MainMasterActivity;
import com.lorvevia.aijia.adapter.user.AddImageAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.dialog.DialogYesOrNoUtil;
import com.lorvevia.aijia.mvp.presenter.ReleasePresenterImpl;
import com.lorvevia.aijia.mvp.view.ReleaseView;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.UIUtils;
import com.lorvevia.aijia.util.gallery.GlideGalleyLoader;
import com.lorvevia.aijia.util.gallery.config.GalleryConfig;
import com.lorvevia.aijia.util.gallery.config.GalleryPick;
import com.lorvevia.aijia.util.gallery.inter.IHandlerCallBack;
import com.lorvevia.aijia.util.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布界面
 */

public class ReleaseActivity extends BaseActivity<ReleasePresenterImpl, ReleaseView> implements ReleaseView {

    EditText etValue;
    MyGridView gvPicture;
    AddImageAdapter mAddAdapter;

    private IHandlerCallBack iHandlerCallBack;
    private GalleryConfig galleryConfig;
    private ArrayList<String> receivePicture = new ArrayList<>();//要上传的图片地址集合

    /** 师傅端的游客；用户端登录后才能进社区，没有师傅端首页 */
    private boolean isTourist() {
        // True only when the master main screen instance exists and flags a tourist; if it was
        // never created, this returns false and posting goes ahead.
        return MainMasterActivity.mMainMasterActivity != null && MainMasterActivity.mMainMasterActivity.isTourist;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_release;
    }

    @Override
    protected ReleasePresenterImpl initPresenter() {
        return new ReleasePresenterImpl(mActivity);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("发布");
        etValue = (EditText) $(R.id.et_value);
        gvPicture = (MyGridView) $(R.id.gv_picture);

        $(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initGallery();
        initGvImage();
    }


    /**
     * 初始化相册
     */
    private void initGallery() {
        // Only onSuccess acts. The config built below starts the picker from receivePicture, so
        // earlier picks come preselected, allows multi-select up to 9 images, turns cropping off,
        // shows the camera and saves photos under /aijia/Pictures.
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<String> photoList) {
                // The list is replaced rather than appended to, so it holds exactly the latest
                // selection; the grid is then rebuilt from it.
                receivePicture.clear();
                for (String s : photoList) {
                    receivePicture.add(s);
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

        //配置属性
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideGalleyLoader())
                .iHandlerCallBack(iHandlerCallBack)
                .provider("com.lorvevia.aijia.fileprovider")
                .pathList(receivePicture)
                .multiSelect(true)
                .multiSelect(true, 9)
                .maxSize(9)
                .crop(false)
                .crop(false, 1.0f, 1.0f, 500, 500)
                .isShowCamera(true)
                .filePath("/aijia/Pictures")  // 图片存放路径
                .build();
    }

    /**
     * 初始化GridView呈现的图片
     */
    private void initGvImage() {
        // A fresh adapter is built after every change to receivePicture, so the grid always
        // reflects the current list.
        mAddAdapter = new AddImageAdapter(mActivity, receivePicture, true);
        mAddAdapter.setOnAddImageClickListener(new AddImageAdapter.OnAddImageClickListener() {
            @Override
            public void onAdd(View v, int positon) {
                // The builder is refreshed with the current list before each opening, so deletions
                // made in the grid carry into the picker; the permission result comes back through
                // initCameraPermissions.
                galleryConfig.getBuilder()
                        .pathList(receivePicture)
                        .multiSelect(true)
                        .maxSize(9)
                        .build();
                //打开相册
                presenter.initCameraPermissions(mActivity);
            }

            @Override
            public void onItemClick(View v, int position) {
                startActivity(new Intent(mActivity, ShowImageActivity.class).putExtra("url", receivePicture.get(position)).putExtra("isNoNet", false));
            }

            @Override
            public void onDeleteClick(View v, int position) {
                // The picture is removed by grid position and the grid is rebuilt so the positions
                // stay aligned with the list.
                receivePicture.remove(position);
                initGvImage();
            }
        });
        gvPicture.setAdapter(mAddAdapter);
    }

    @Override
    public void initCameraPermissions(boolean isTrue) {
        if (isTrue) {
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mActivity);
        } else {
            // When permission is denied, the picker is not opened and only a toast explains why.
            ToastUtils.showToastShort("读取手机SD卡或拍照权限被拒绝，无法进行相关操作，请到设置中允许相关的权限");
        }
    }

    @Override
    public void releaseCommunity() {
        // Result code 8888 tells the calling screen that a post was published.
        setResult(8888);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // The tourist check runs before anything is sent, so tourists get the login prompt
                // and no request.
                if(isTourist()){
                    goToLogin();
                    return;
                }
                // The coordinates are read from stored preferences and passed through
                // CommonUtils.formatNull before being handed to the presenter.
                String latitude = CommonUtils.formatNull(SPUtil.get("latitude",""));
                String longitude = CommonUtils.formatNull(SPUtil.get("longitude",""));
                presenter.releaseCommunity(UIUtils.getStrEditView(etValue),receivePicture, latitude,longitude);
                break;
        }
    }

    public void goToLogin() {
        // The same prompt as the user main screen, except that "Yes" passes type 2 to the login
        // screen.
        final DialogYesOrNoUtil util = new DialogYesOrNoUtil(mActivity);
        util.setDialogTitle("提示");
        util.setContentCenterText("使用该功能需要登录,是否去登录？");
        util.setYesText("是", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, LoginDefaultActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                util.dismiss();
            }
        });
        util.setNoText("否", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                util.dismiss();
            }
        });

        util.show();
    }
}
