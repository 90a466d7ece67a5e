/*
 * Publishes a community post with optional pictures: releaseCommunity either submits the text at
 * once or starts upPictureFile, which compresses one picture with Luban, uploads it through
 * HttpClientUtil and, on success, calls itself for the next index, so pictures go up one after
 * another. Each uploaded path is collected in pictureUrl, and after the last one the paths are
 * joined with commas and passed to releaseOrderConfirm for the model request. Compression and
 * upload failures arrive on library callbacks and are posted as message codes to MyHandler, which
 * dismisses the view's dialog and shows a toast.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.base.BaseApplication;
import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.ReleaseModel;
import com.lorvevia.aijia.mvp.model.ReleaseModelImpl;
import com.lorvevia.aijia.mvp.view.ReleaseView;
import com.lorvevia.aijia.net.HttpClientUtil;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.permission.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import rx.functions.Action1;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ReleasePresenterImpl extends BasePresenterImpl<ReleaseView> implements ReleasePresenter {
    /**
     * Built in the constructor, so it is tied to the Looper of the thread that creates the
     * presenter; the upload callbacks post their failure codes here rather than touching the UI
     * themselves.
     */
    MyHandler myHandler;
    /**
     * Server paths of the pictures uploaded so far, in img_set order because uploads run one at a
     * time; cleared at the start of every releaseCommunity so paths from an earlier release stay
     * out.
     */
    List<String> pictureUrl = new ArrayList<>();
    private ReleaseModel model;

    // 获取权限
    @Override
    public void initCameraPermissions(Activity activity) {
        // 获取权限（相机权限、读写权限）
        RxPermissions.getInstance(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                getMvpView().initCameraPermissions(true);
            }
        });
    }

    public ReleasePresenterImpl(Activity activity) {
        myHandler = new MyHandler(activity);
        model = new ReleaseModelImpl();
    }

    // 发布社群
    @Override
    public void releaseCommunity(String word, List<String> img_set, String latitude, String longitude) {
        getMvpView().showDialog(false);
        pictureUrl.clear();
        // 如果没有图片
        if (CommonUtils.isNull(img_set)) {
            releaseOrderConfirm(word, "", latitude, longitude);
        } else {
            upPictureFile(img_set, img_set.get(0), 0, img_set.size(), word, latitude, longitude);
        }
    }

    // 逐张压缩并上传图片，全部完成后提交发布
    private void upPictureFile(final List<String> receivePicture, String filePath, final int position, final int size,
                               final String word, final String latitude, final String longitude) {

        File file = new File(filePath);
        // ignoreBy(50) is Luban's size threshold in kilobytes below which a file is passed on
        // uncompressed; either way onSuccess receives the file to upload.
        Luban.with(BaseApplication.getApplication())
                .load(file)
                .ignoreBy(50)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        HttpClientUtil.upload(file, "moments","0", new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // Code 1 means the network call itself failed; the chain stops
                                // here, so no later picture is uploaded and nothing is published.
                                myHandler.sendEmptyMessage(1);
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // The response body is read once and taken as the uploaded
                                // picture's server path.
                                final String picture_path = CommonUtils.formatNull(response.body().string());
                                if (response.isSuccessful() && !CommonUtils.isNull(picture_path)) {
                                    pictureUrl.add(picture_path);
                                    // With three pictures, positions 0 and 1 recurse to the next
                                    // index, and position 2 fails this test and finishes the
                                    // release.
                                    if (position + 1 < size) {
                                        int newPostion = position + 1;
                                        upPictureFile(receivePicture, receivePicture.get(newPostion), newPostion,
                                                size, word, latitude, longitude);
                                    } else {
                                        // Joins the collected paths with commas and no trailing
                                        // separator, e.g. [a, b, c] becomes "a,b,c".
                                        String url_set = "";
                                        for (String str : pictureUrl) {
                                            if (CommonUtils.isNull(url_set)) {
                                                url_set = str;
                                            } else {
                                                url_set = url_set + "," + str;
                                            }
                                        }
                                        releaseOrderConfirm(word, url_set, latitude, longitude);
                                    }
                                } else {
                                    // Code 4 covers an unsuccessful HTTP status or an empty path;
                                    // like the other failures it ends the chain without
                                    // publishing.
                                    myHandler.sendEmptyMessage(4);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Code 3 is a compression failure, reported before this picture's upload
                        // starts.
                        myHandler.sendEmptyMessage(3);
                    }
                }).launch();
    }


    // 提交发布社群
    public void releaseOrderConfirm(String word, String img_set, String latitude, String longitude) {
        // Sends the text, the comma-joined paths or an empty string, and the coordinates; on a
        // result the server message is toasted and the view is told the post went out.
        model.releaseCommunity(word, img_set, latitude, longitude).subscribe(
                new MyObserver<BaseResult<EmptyEntity>>("/community/releaseCommunity", getMvpView()) {
                    @Override
                    protected void next(BaseResult<EmptyEntity> baseResult) {
                        ToastUtils.showToastShort(baseResult.getMessage());
                        getMvpView().releaseCommunity();
                    }
                });
    }

    /**
     * Static and holding the activity only weakly, so a message still queued after the screen
     * closes does not keep the activity alive.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Activity> viewReference;

        public MyHandler(Activity activity) {
            viewReference = new WeakReference<>(activity);
        }

        public void handleMessage(Message msg) {
            // The activity must be a BaseActivity or this cast throws; every message, known code
            // or not, first dismisses its dialog.
            BaseActivity baseview = (BaseActivity) viewReference.get();
            if (baseview != null) {
                baseview.dismissDialog();
            }
            switch (msg.what) {
                case 1:

                    ToastUtils.showToastShort("图片上传失败,请移至网络较好的环境再次保存上传图片");
                    break;
                case 3:
                    ToastUtils.showToastShort("图片压缩失败，请检查图片源或更换图片");
                    break;
                case 4:
                    ToastUtils.showToastLong(R.string.picture_upload_failure);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
