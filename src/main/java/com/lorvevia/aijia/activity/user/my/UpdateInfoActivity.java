/*
 * Profile editor for avatar, nickname and phone. initData creates the handler, asks the presenter
 * for the current info (delivered to initBaseInfo) and builds a single-image gallery config.
 * Tapping the avatar requests permission, and if it is granted the picker opens. The chosen image
 * is then compressed with Luban and uploaded through HttpClientUtil, and the response body becomes
 * avatar_image. Background callbacks reach the UI only through MyHandler messages 1, 101 and 103.
 * The save menu item sends nickname, avatar_image and phone to the presenter, and saveBaseInfo
 * then returns result 8888.
 */
package com.lorvevia.aijia.activity.user.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.base.BaseApplication;
import com.lorvevia.aijia.mvp.presenter.UpdateInfoPresenterImpl;
import com.lorvevia.aijia.mvp.view.UpdateInfoView;
import com.lorvevia.aijia.net.HttpClientUtil;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.ImgLoaderUtils;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.UIUtils;
import com.lorvevia.aijia.util.gallery.GlideGalleyLoader;
import com.lorvevia.aijia.util.gallery.config.GalleryConfig;
import com.lorvevia.aijia.util.gallery.config.GalleryPick;
import com.lorvevia.aijia.util.gallery.inter.IHandlerCallBack;
import com.lorvevia.aijia.util.view.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UpdateInfoActivity extends BaseActivity<UpdateInfoPresenterImpl, UpdateInfoView> implements UpdateInfoView {


    CircleImageView ivImage;
    EditText etName;
    TextView tvPhone;

    private GalleryConfig galleryConfig;//配置信息
    private IHandlerCallBack iHandlerCallBack; //回调监听
    /**
     * Cleared and refilled with each gallery result. The same list is also handed to the config's
     * pathList.
     */
    private ArrayList<String> receivePicture = new ArrayList<>(); //这里只是在监听返回的一些图片信息集合，用户可以在这拿到数据做显示操作等

    @Override
    protected int getContentView() {
        return R.layout.activity_update_info;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected UpdateInfoPresenterImpl initPresenter() {
        return new UpdateInfoPresenterImpl();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // avatar_image holds the loaded image, the last upload response, or "" if there was
        // neither. It is sent even when the avatar was not changed.
        presenter.saveBaseInfo(UIUtils.getStrEditView(etName), avatar_image, UIUtils.getStrTextView(tvPhone));
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Enables the toolbar menu. Item clicks come back to onMenuItemClick, and the navigation
        // icon simply closes the screen.
        setToolbarInMenu();
        setOnMenuItemClickListener(this);
        setNavigationIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setTitle("个人资料");

        ivImage = $(R.id.iv_image);
        etName = $(R.id.et_name);
        tvPhone = $(R.id.tv_phone);

        $(R.id.iv_image).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The handler must exist before any compression or upload callback can post to it.
        // Creating it here, before initGallery, ensures that.
        myHandler = new MyHandler(this);
        presenter.initBaseInfo();

        initGallery();
    }

    /**
     * 添加图片
     */
    private void initGallery() {
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<String> photoList) {
                // Only the first picked path is used, which fits the maxSize of 1 set in the
                // config.
                receivePicture.clear();
                //这部分列表的值可以用于显示和遍历取得的图片
                for (String s : photoList) {
                    receivePicture.add(s);
                }
                if (!CommonUtils.isNull(receivePicture)) {
                    String image = receivePicture.get(0);
                    // The progress dialog opens before compression. Each outcome (upload success,
                    // upload failure, compression error) posts a message, and handleMessage
                    // dismisses the dialog for every message. Luban leaves files under the
                    // ignoreBy size of 50 KB uncompressed.
                    showDialog(false);
                    //图片压缩
                    Luban.with(BaseApplication.getApplication())
                            .load(new File(image))//传人要压缩的图片
                            .ignoreBy(50)//忽略不压缩图片的大小
                            .setCompressListener(new OnCompressListener() { //设置回调
                                @Override
                                public void onStart() {
                                }

                                // Runs once compression finishes. The compressed file is uploaded
                                // under the field name "avatar_img", with "0" as the third
                                // argument.
                                @Override
                                public void onSuccess(File file) {
                                    // 压缩成功后上传压缩后的图片文件
                                    HttpClientUtil.upload(file, "avatar_img" ,"0", new Callback() {
                                        // OkHttp delivers Callback results off the main thread. So
                                        // the outcome is posted to myHandler instead of touching
                                        // views here.
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            myHandler.sendEmptyMessage(101);
                                            e.printStackTrace();
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                           // The whole response body text, passed through
                                           // formatNull, becomes the new avatar value. Message 1
                                           // displays it, and the next save sends it.
                                           avatar_image = CommonUtils.formatNull(response.body().string());
                                            myHandler.sendEmptyMessage(1);
                                        }
                                    });
                                }

                                // A compression failure posts 103, which also closes the progress
                                // dialog.
                                @Override
                                public void onError(Throwable e) {
                                    // 当压缩过程出现问题时调用
                                    myHandler.sendEmptyMessage(103);
                                }
                            }).launch();//启动压缩
                }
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
        // Single selection with maxSize 1, no crop, a camera button, and files saved under
        // "/aijia/Pictures". The second multiSelect and crop calls repeat the same false settings.
        // The provider authority must match the app's FileProvider declaration for camera capture
        // to work.
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideGalleyLoader())    // ImageLoader 加载框架
                .iHandlerCallBack(iHandlerCallBack)     // 监听接口
                .provider("com.lorvevia.aijia.fileprovider")   // provider
                .pathList(receivePicture)                         // 记录已选的图片
                .multiSelect(false)                      // 是否多选
                .multiSelect(false, 1)       // 配置是否多选的同时 配置多选数量
                .maxSize(1)                           // 配置多选时 的多选数量
                .crop(false)                             // 是否开启裁剪功能
                .crop(false, 1.0f, 1.0f, 500, 500)   // 配置裁剪功能的参数
                .isShowCamera(true)                     // 是否显示相机按钮
                .filePath("/aijia/Pictures")          // 图片存放路径
                .build();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_image:
                // The picker opens only when initCameraPermissions receives true. A denial shows a
                // toast instead.
                presenter.initCameraPermissions(mActivity);
                break;
            default:
                break;
        }
    }


    @Override
    public void saveBaseInfo() {
        // SetUpActivity forwards this 8888 result to its own caller.
        setResult(8888);
        finish();
    }

    @Override
    public void initCameraPermissions(boolean response) {
        if (response) {
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mActivity);
        } else {
            ToastUtils.showToastShort("读取手机SD卡或拍照权限被拒绝，无法进行相关操作，请到设置中允许相关的权限");
        }
    }


    /**
     * Starts as "". It is set by initBaseInfo when the loaded image is non-empty, replaced after
     * each successful upload, and read by MyHandler and by the save action.
     */
    String avatar_image = "";

    @Override
    public void initBaseInfo(String image, String nick_name, String phone) {
        // An empty image leaves the current avatar and avatar_image untouched. The nickname and
        // phone are always set.
        if (!CommonUtils.isNull(image)) {
            avatar_image = image;
            ImgLoaderUtils.displayImage(image, ivImage);
        }

        etName.setText(nick_name);
        tvPhone.setText(phone);
    }

    @SuppressLint("HandlerLeak")
    private MyHandler myHandler;

    /**
     * Static, and holds the activity only through a WeakReference, so queued messages do not keep
     * the screen alive.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Activity> viewReference;

        public MyHandler(Activity activity) {
            viewReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The cast relies on the only construction, in initData, passing this activity.
            UpdateInfoActivity activity = (UpdateInfoActivity) viewReference.get();
            activity.dismissDialog();
            // 1 means the upload succeeded: show a toast and display the new avatar. 101 means the
            // upload failed, and 103 means compression failed; both only show a toast.
            switch (msg.what) {
                case 1:
                    ToastUtils.showToastShort(R.string.picture_upload_success);
                    ImgLoaderUtils.displayImage(activity.avatar_image, activity.ivImage);
                    break;
                case 101:
                    ToastUtils.showToastShort("图片上传失败,请移至网络较好的环境再次保存上传图片");
                    break;
                case 103:
                    ToastUtils.showToastShort("图片压缩失败，请检查图片源或更换图片");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }


}
