/*
 * Creates a service order, first uploading any attached images one at a time. Each image is
 * compressed with Luban and uploaded through HttpClientUtil, and the returned path is appended to
 * the shared pictureUrl list. The next upload starts only from the previous upload's success
 * callback. After the last image, the paths are joined with commas and passed to addOrderConfirm.
 * A failure anywhere in the chain ends it by posting a message code to MyHandler, which dismisses
 * the activity's dialog and shows a matching toast on the handler's thread.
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
import com.lorvevia.aijia.mvp.model.AddOrderModel;
import com.lorvevia.aijia.mvp.model.AddOrderModelImpl;
import com.lorvevia.aijia.mvp.view.AddOrderView;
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

public class AddOrderPresenterImpl extends BasePresenterImpl<AddOrderView>
        implements AddOrderPresenter {

    private AddOrderModel model;
    /**
     * Bound to the Looper of the thread that constructs the presenter, so failures reported from
     * OkHttp callback threads are handled on that thread.
     */
    MyHandler myHandler;
    /**
     * Collects uploaded paths in image order for the current request; addOrder clears it so that
     * paths from an earlier attempt are not sent again.
     */
    List<String> pictureUrl = new ArrayList<>();

    public AddOrderPresenterImpl(Activity activity) {
        myHandler = new MyHandler(activity);
        model = new AddOrderModelImpl();
    }

    @Override
    public void initCameraPermissions(final Activity context) {
        RxPermissions.getInstance(context)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        getMvpView().initCameraPermissions(true);
                    }
                });
    }


    @Override
    public void addOrder(final String store_id, final String serve_type_id, final List<String> img_set, String note, String requirement) {
        getMvpView().showDialog(false);
        pictureUrl.clear();
        // When the list is present, uploading starts at index 0 with the total size; otherwise the
        // order is sent at once with an empty image string.
        if (!CommonUtils.isNull(img_set)) {
            upPictureFile(img_set, img_set.get(0), 0, img_set.size(), store_id, serve_type_id, note, requirement);
        } else {
            addOrderConfirm(store_id, serve_type_id, "", note, requirement);
        }
    }

    /**
     * Handles one image per call and recurses from the upload callback, so images go up strictly
     * in order. With three images the calls run at positions 0, 1 and 2, and only the call at 2
     * submits, because 2 + 1 < 3 is false.
     */
    private void upPictureFile(final List<String> receivePicture, String filePath, final int position, final int size, final String store_id, final String serve_type_id, final String note, final String requirement) {
        File file = new File(filePath);
        Luban.with(BaseApplication.getApplication())
                .load(file)
                .ignoreBy(50)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        HttpClientUtil.upload(file, "moments", "0", new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // Code 1 marks a network failure; the chain stops here and the
                                // order is not submitted.
                                myHandler.sendEmptyMessage(1);
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // The body is read before the status is checked. A path that
                                // CommonUtils.isNull rejects counts as a failure, just like an
                                // unsuccessful status.
                                String picture_path = CommonUtils.formatNull(response.body().string());
                                if (response.isSuccessful() && !CommonUtils.isNull(picture_path)) {
                                    pictureUrl.add(picture_path);
                                    if (position + 1 < size) {
                                        int newPostion = position + 1;
                                        upPictureFile(receivePicture, receivePicture.get(newPostion), newPostion, size, store_id, serve_type_id, note, requirement);
                                    } else {
                                        String url_set = "";
                                        for (String str : pictureUrl) {
                                            // The first path is taken as it is while url_set still
                                            // counts as null, and each later path is appended
                                            // after a comma, which gives one comma-separated
                                            // string.
                                            if (CommonUtils.isNull(url_set)) {
                                                url_set = str;
                                            } else {
                                                url_set += "," + str;
                                            }
                                        }
                                        addOrderConfirm(store_id, serve_type_id, url_set, note, requirement);
                                    }
                                } else {
                                    // Code 4 marks an unsuccessful status or an unusable path for
                                    // this image; paths uploaded earlier stay in pictureUrl until
                                    // the next addOrder.
                                    myHandler.sendEmptyMessage(4);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Code 3 marks a compression error, so neither this image nor any later
                        // one is uploaded.
                        myHandler.sendEmptyMessage(3);
                    }
                }).launch();
    }

    /**
     * The final step for both paths, where img_set is either the empty string or the comma-joined
     * upload paths; on success the server message is toasted before the view's addOrder runs.
     */
    public void addOrderConfirm(final String store_id, String serve_type_id, String img_set, String note, String requirement) {
        model.addOrder(store_id, serve_type_id, img_set, note, requirement)
                .subscribe(new MyObserver<BaseResult<EmptyEntity>>("/order/addOrder", getMvpView()) {
                    @Override
                    protected void next(BaseResult<EmptyEntity> baseResult) {
                        ToastUtils.showToastShort(baseResult.getMessage());
                        getMvpView().addOrder();
                    }
                });
    }

    private static class MyHandler extends Handler {
        /**
         * Held weakly so that a queued message does not keep a finished activity in memory; the
         * activity must be a BaseActivity, since it is cast to one.
         */
        private WeakReference<Activity> viewReference;

        public MyHandler(Activity activity) {
            this.viewReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = (BaseActivity) viewReference.get();
            // The dialog is dismissed for every message code, including unknown ones, before any
            // toast is shown.
            if (activity != null) {
                activity.dismissDialog();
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
