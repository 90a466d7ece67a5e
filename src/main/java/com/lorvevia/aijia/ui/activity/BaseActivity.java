/*
 * Base activity that other screens extend for shared setup and helpers. onCreate registers with
 * EventBus, locks the screen to portrait and attaches a slide-back layout. onDestroy unregisters
 * and cancels API calls made with this context. Touch-downs arriving within 200 ms of the last
 * accepted one are swallowed, and the font scale is pinned to 1. Title-bar helpers look up shared
 * view ids and route their clicks to onClick. Image upload runs in order: showPickDialog stores a
 * callback and requests permissions, then opens the camera or gallery picker; handleSelectedMedia
 * chooses the final file, and uploadImage posts it and passes the returned string to the stored
 * callback.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvevia.aijia.dialog.SelectDialog;
import com.lorvevia.aijia.event.EventMessage;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.helper.PermissionHelper;
import com.lorvevia.aijia.net.UploadApi;
import com.lorvevia.aijia.common.LogUtil;
import com.lorvevia.aijia.util.DensityUtil;
import com.lorvevia.aijia.util.ImageEngine;
import com.lorvevia.aijia.ui.view.slideback.SlideBackConfig;
import com.lorvevia.aijia.ui.view.slideback.SlideBackHelper;
import com.lorvevia.aijia.widget.LoadingDialog;
import com.lorvevia.aijia.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.lorvevia.aijia.net.ApiClient;

import com.lorvevia.aijia.base.BaseApplication;
import com.lorvevia.aijia.R;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.response.CommStringResponse;
import com.lorvevia.aijia.ui.view.slideback.widget.SlideBackLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.zackratos.ultimatebarx.library.UltimateBarX;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public final boolean initialized = false;
    public String title = "";
    /**
     * Assigned to this in onCreate, so helpers that use it before super.onCreate would see null.
     */
    public Context context;
    /**
     * Epoch milliseconds of the last touch-down that isRapidClick accepted; it starts at 0, so the
     * first touch always passes.
     */
    public long lastClickTime;

    /**
     * Set by SlideBackHelper.attach in onCreate and used again in onBackPressed.
     */
    public SlideBackLayout slideBackLayout;

    public void setLeftImage(int resId) {
        ImageView view = findViewById(R.id.public_title_left_img);
        view.setImageResource(resId);
    }

    /**
     * crop and isCircle go to the picker and fileType goes to the upload. The callback is kept in
     * a field, so a later call replaces an earlier pending one. Options are matched by their label
     * text, so the strings added here must stay identical to those compared in onResult.
     */
    public void showPickDialog(final boolean crop, final boolean isCircle, final String fileType, final ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
        List<String> itemDatas = new ArrayList<>();
        itemDatas.add("拍照");
        itemDatas.add("相册");
        SelectDialog dialog = new SelectDialog(context);
        dialog.setItems(itemDatas, true);
        dialog.setCallback(new ResultCallback() {
            @Override
            public void onResult(Object result) {
                String v = (String) result;
                final String label = "拍照";
                final String label1 = "相册";
                if (label.equals(v)) {
                    // The camera needs both CAMERA and WRITE_EXTERNAL_STORAGE, while the gallery
                    // asks only for storage. On denial a toast is shown and no picker opens.
                    PermissionHelper.request(context, new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            openCameraPicker(crop, isCircle, fileType);
                        }

                        @Override
                        public void onDenied() {
                            ToastUtils.showToastShort("权限被禁止，无法打开相机");
                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else if (label1.equals(v)) {
                    PermissionHelper.request(context, new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            openGalleryPicker(crop, isCircle, fileType);
                        }

                        @Override
                        public void onDenied() {
                            ToastUtils.showToastShort("权限被禁止，无法选择本地图片");
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        });
        dialog.show();
    }

    /**
     * Only accepted taps move lastClickTime. Example with lastClickTime 1000: a down at 1150 gives
     * t=150, so it returns true and 1000 is kept. A down at 1300 gives t=300, so 1300 is stored
     * and it returns false. Steady taps 150 ms apart are therefore accepted every other time.
     */
    private boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        long t = currentTime - lastClickTime;
        if (t > 200L) {
            lastClickTime = currentTime;
        }
        return t <= 200L;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. Returning true consumes it so no view sees the gesture
        // start, while the later MOVE and UP events still go through super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isRapidClick()) {// 根据前后两次点击的时间差(200毫秒)判定，防止按钮多次点击
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public Resources getResources() {// 固定字体缩放比例，不随系统字体大小变化
        Resources res = super.getResources();
        if ((res != null) && (res.getConfiguration().fontScale != 1)) {
            Configuration configuration = res.getConfiguration();
            configuration.fontScale = 1;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }

        return res;
    }

    /**
     * 通过资源文件获得导航栏的高度
     *
     * @return 导航栏的高度，没有时返回0
     */
    public int getNavigationBarHeight() {
        // The framework dimen is looked up by name, and an id of 0 means it was not found, giving
        // a height of 0.
        Resources resources = Utils.getApp().getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        if (resourceId != 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public int getScreenHeight(Context context) {
        // getRealSize reports the full display including the system bars, unlike the visible frame
        // used in isNavBarHidden.
        WindowManager windowManager = (WindowManager) context.getSystemService(WINDOW_SERVICE);
        Point outPoint = new Point();
        windowManager.getDefaultDisplay().getRealSize(outPoint);
        return outPoint.y;
    }

    /**
     * 通过资源文件获得状态栏的高度
     *
     * @return 状态栏的高度
     */
    public int getStatusBarHeight() {
        Resources resources = Utils.getApp().getResources();
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }

    /**
     * 根据屏幕高度和应用的高度的差值来判断否有虚拟按键
     */
    public boolean isNavBarHidden(Activity activity) {
        // Returns true only on exact equality. Example: real height 2400, status bar 80 and
        // navigation bar 130 give true only when the visible frame height is 2190. Any other
        // height, or a ClassCastException, gives false.
        boolean isHidden = false;
        Rect rect = new Rect();
        try {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            decorView.getWindowVisibleDisplayFrame(rect);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return false;
        }
        int contentHeight = rect.height();
        LogUtil.info("状态栏高度:" + getStatusBarHeight());
        LogUtil.info("应用区域高度:" + contentHeight);
        LogUtil.info("导航栏高度:" + getNavigationBarHeight());
        LogUtil.info("屏幕物理高度:" + getScreenHeight(activity));
        if (contentHeight == getScreenHeight(activity) - getStatusBarHeight() - getNavigationBarHeight()) {
            isHidden = true;
        }
        return isHidden;
    }

    public void setWindowPadding(boolean isWindowPadding, int statusBarColor) {
        // Padding the decor view by the status-bar height and painting its background with
        // statusBarColor colors the strip behind the status bar. Passing false clears all four
        // paddings.
        if (isWindowPadding) {
            getWindow().getDecorView().setPadding(0, DensityUtil.getStatusBarHeight(context), 0, 0);
            getWindow().getDecorView().setBackgroundColor(statusBarColor);
        } else {
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
        }
    }

    public void setRightImage(int resId) {
        ImageView view = findViewById(R.id.public_title_right_img);
        view.setImageResource(resId);
        view.setVisibility(View.VISIBLE);
        // Clicks on the right-hand views reach this activity's onClick, where subclasses branch on
        // the view id.
        view.setOnClickListener(this);
    }

    public void setRightText(String text) {
        TextView textView = findViewById(R.id.tv_right_text);
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(this);
    }

    public void setRightTextEnabled(boolean enabled) {
        TextView textView = findViewById(R.id.tv_right_text);
        textView.setEnabled(enabled);
        // Disabled text turns grey and enabled text uses mainColor. The two-argument getColor
        // requires API 23 or later.
        if (enabled) {
            textView.setTextColor(context.getResources().getColor(R.color.mainColor, null));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.color_cccccc, null));
        }
    }

    public void setRightTextWithImage(String text, int resId) {
        TextView textView = findViewById(R.id.tv_right_text_with_img);
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(resId, null);
        // The drawable goes on the left side, with 8 dp of padding converted to pixels through
        // DensityUtil.
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        textView.setCompoundDrawablePadding(DensityUtil.dp2px(context, 8));
        textView.setOnClickListener(this);
    }

    public void setTitleText(String title) {
        // The title is stored even when the layout has no tv_title view. The null check lets
        // screens without the shared title bar call this method.
        this.title = title;
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void initBackButton() {
        ImageView iv = findViewById(R.id.public_title_left_img);
        iv.setVisibility(View.VISIBLE);
        // The back image's clicks go to onClick, whose default case finishes the activity.
        iv.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    /**
     * 打开相册选择图片
     */
    public void openGalleryPicker(final boolean crop, final boolean isCircle, final String fileType) {
        // Picks exactly one image, compressed and optionally cropped, and returns as soon as one
        // is chosen. onCancel does nothing, so the stored resultCallback is not called when the
        // user backs out.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngine.create())
                .isCompress(true)
                .maxSelectNum(1)
                .isWeChatStyle(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .isSingleDirectReturn(true)
                .isEnableCrop(crop)
                .showCropGrid(false)
                .showCropFrame(false)
                .isZoomAnim(false)
                .circleDimmedLayer(isCircle)//裁剪是否为圆形
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        handleSelectedMedia(result, fileType);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 打开摄像头拍照
     */
    public void openCameraPicker(final boolean crop, final boolean isCircle, final String fileType) {
        // Uses the same options as the gallery picker but opens the camera, and a captured photo
        // follows the same path through handleSelectedMedia.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(ImageEngine.create())
                .isCompress(true)
                .isWeChatStyle(true)
                .rotateEnabled(true)
                .maxSelectNum(1)
                .scaleEnabled(true)
                .isSingleDirectReturn(true)
                .isEnableCrop(crop)
                .showCropGrid(false)
                .showCropFrame(false)
                .circleDimmedLayer(isCircle)//裁剪是否为圆形
                .isZoomAnim(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        handleSelectedMedia(result, fileType);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     *
     * @param result 选择图片的集合
     * @param fileType 上传时使用的文件类型
     */
    private void handleSelectedMedia(List<LocalMedia> result, String fileType) {
        // Only a list with exactly one item goes on. A null, empty or longer list is ignored
        // without any message.
        if (result != null && result.size() == 1) {
            LocalMedia media = result.get(0);
            File file;
            // On Android Q and later the size is read from getAndroidQToPath, and otherwise from
            // getPath.
            if (SdkVersionUtils.checkedAndroid_Q()) {
                file = new File(media.getAndroidQToPath());
            } else {
                file = new File(media.getPath());
            }
            // 图片不能超过10MB
            if (file.length() > 10 * 1024 * 1024L) {
                ToastUtils.showToastShort("图片超出大小限制，请重新上传");
                return;
            }

            File pickFile;
            // The order of preference is the compressed file, then the cropped file, then the
            // original. Compression after cropping therefore wins because it is checked first.
            if (media.isCompressed()) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                pickFile = new File(media.getCompressPath());
            } else if (media.isCut()) {
                // 裁剪过,以最终裁剪图片为准
                pickFile = new File(media.getCutPath());
            } else {
                // 原图地址
                if (SdkVersionUtils.checkedAndroid_Q()) {
                    pickFile = new File(media.getAndroidQToPath());
                } else {
                    pickFile = new File(media.getPath());
                }
            }
            uploadImage(pickFile, fileType);
        }
    }
    /**
     * Set by showPickDialog and called only after an upload whose response code is "0".
     */
    public ResultCallback resultCallback;
    private void uploadImage(File pickFile, String fileType) {
        // The loading dialog stays up until either upload callback dismisses it.
        LoadingDialog.show(context);
        UploadApi.upload(context, fileType, pickFile, new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse response) {
                LoadingDialog.dismiss();
                ToastUtils.showToastShort("网络请求失败，请稍后重试");
                // The picture cache is cleared after a network failure, the same as after any
                // server response.
                PictureFileUtils.deleteCacheDirFile(context, PictureMimeType.ofImage());
            }

            @Override
            public void onSuccess(BaseResponse response) {
                LoadingDialog.dismiss();
                if ("0".equals(response.code)) {
                    ToastUtils.showToastShort("上传成功");
                    // The cast relies on the upload API returning a CommStringResponse when the
                    // code is "0". Its data string is what the caller receives, while a non-"0"
                    // code shows the server's msg instead.
                    CommStringResponse response1 = (CommStringResponse) response;
                    if (resultCallback != null) {
                        resultCallback.onResult(response1.data);
                    }
                } else {
                    ToastUtils.showToastShort(response.msg);
                }
                PictureFileUtils.deleteCacheDirFile(context, PictureMimeType.ofImage());
            }
        });
    }

    /**
     * 侧滑返回设置，默认为true
     */
    public boolean isSlideBackEnabled() {
        return true;
    }

    /**
     * Read in onStart to choose between a transparent status bar and a white one.
     */
    public boolean isStatusBarTransparent() {
        return false;
    }

    public boolean isLightStatusBar() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        slideBackLayout.handleBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled here, by finishing. Subclasses that override onClick must
        // call super to keep that behaviour.
        switch (v.getId()) {
            case R.id.public_title_left_img:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This registration is paired with the unregister in onDestroy, and onEventMainThread
        // supplies the @Subscribe method that EventBus needs for this registration.
        EventBus.getDefault().register(this);
        this.context = this;
        // 强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= 18) {
            builder.detectFileUriExposure();
        }

        // Shadow is off, the drag can start anywhere rather than only at the edge, and 0.2 and 0.5
        // are passed as the slide threshold and the maximum offset. The layout is locked when
        // isSlideBackEnabled returns false.
        slideBackLayout = SlideBackHelper.attach(this, BaseApplication.get(), new SlideBackConfig.Builder()
                .setShadowEnabled(false)
                .setTouchFromEdge(false)
                .setLocked(!isSlideBackEnabled())
                .setSlideThreshold(0.2f)
                .setMaxOffset(0.5f).build(), null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // ApiClient.cancel receives this activity's context, the same context the API helpers
        // above are given.
        ApiClient.cancel(context);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        try {
            onResume();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The transparent bar lets content draw underneath it because fitWindow is false, while
        // the white bar fits the window. Both set light(true).
        if (isStatusBarTransparent()) {
            UltimateBarX.with(this)
                    .transparent()
                    .fitWindow(false)
                    .light(true)
                    .applyStatusBar();
        } else {
            UltimateBarX.with(this)
                    .color(Color.WHITE)
                    .fitWindow(true)
                    .light(true)
                    .applyStatusBar();
        }

        // The handler posts to this thread's looper and measures 200 ms after onStart.
        // isNavBarHidden is computed twice, and the navigation bar is made transparent when the
        // second result is false.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.info("isNavBarVisible:" + isNavBarHidden(BaseActivity.this));
                if (!isNavBarHidden(BaseActivity.this)) {
                    UltimateBarX.with(BaseActivity.this)
                            .transparent()
                            .fitWindow(false)
                            .applyNavigationBar();
                }
            }
        }, 200L);
    }
}
