/*
 * Drives the after-sales application screen: it loads the selectable reasons and submits an
 * application after compressing and uploading any attached images one at a time. Uploaded image
 * paths collect in pictureUrl in upload order and are joined with commas into the single img_set
 * string sent by customerServiceConfirm. Failures in the compression and upload callbacks are
 * reported through MyHandler, which dismisses the activity's dialog and shows a toast on the
 * thread that built the presenter.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.base.BaseApplication;
import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.UserSafeApplyModel;
import com.lorvevia.aijia.mvp.model.UserSafeApplyModelImpl;
import com.lorvevia.aijia.mvp.view.UserSafeApplyView;
import com.lorvevia.aijia.net.HttpClientUtil;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.CancelReasonEntity;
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
import okhttp3.Response;

import rx.functions.Action1;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UserSafeApplyPresenterImpl extends BasePresenterImpl<UserSafeApplyView> implements UserSafeApplyPresenter {

    /**
     * Cleared at the start of each submission with images and filled by successful uploads; it is
     * read only after the last image finishes.
     */
    List<String> pictureUrl = new ArrayList<>();
    MyHandler myHandler;

    /**
     * The activity must be a BaseActivity because MyHandler casts it to one; the Handler binds to
     * the Looper of the thread running this constructor.
     */
    public UserSafeApplyPresenterImpl(Activity act) {
        myHandler = new MyHandler(act);
    }

    private static class MyHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep a finished activity in memory; if the
         * activity has been collected, only the toast is shown.
         */
        private WeakReference<Activity> viewReference;

        public MyHandler(Activity act) {
            this.viewReference = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {

            BaseActivity activity = (BaseActivity) viewReference.get();
            if (activity != null) {
                // Every message dismisses the dialog first, because each one ends the submission
                // that showed it.
                activity.dismissDialog();
            }
            switch (msg.what) {
                // 图片上传失败
                case 1:
                    ToastUtils.showToastShort("图片上传失败,请移至网络较好的环境再次保存上传图片");
                    break;
                // 图片压缩失败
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

    private UserSafeApplyModel model;

    {
        // The instance initializer runs before the constructor body, so model is set before any
        // presenter method can run.
        model = new UserSafeApplyModelImpl();
    }

    @Override
    public void initCameraPermissions(final Activity act) {
        RxPermissions.getInstance(act)
                .request("android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.CAMERA")
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        getMvpView().initCameraPermissions(true);
                    }
                });
    }

    @Override
    public void getCustomerServiceReason() {
        getMvpView().showDialog(false);
        model.getCustomerServiceReason().subscribe(new MyObserver<BaseResult<List<CancelReasonEntity>>>("/order/getCustomerServiceReason", getMvpView()) {
            @Override
            protected void next(BaseResult<List<CancelReasonEntity>> baseResult) {
                List<CancelReasonEntity> data = baseResult.getData();
                if (data != null) {
                    getMvpView().getCustomerServiceReason(data);
                }
            }
        });
    }

    @Override
    public void customerService(final String order, final String word, final String reason, final List<String> img_set) {
        // A reason is required; the check comes before the dialog, so a missing reason shows only
        // a toast.
        if (CommonUtils.isNull(reason)) {
            ToastUtils.showToastShort("请先选择原因");
            return;
        }
        getMvpView().showDialog(false);
        if (!CommonUtils.isNull(img_set)) {
            // Clearing here keeps URLs from an earlier, interrupted submission out of this one.
            pictureUrl.clear();
            // Starts the chain at index 0; each successful upload starts the next, so images go up
            // strictly one after another in list order.
            upPictureFile(img_set, img_set.get(0), 0, img_set.size(), order, word, reason);
        } else {
            customerServiceConfirm(order, word, reason, "");
        }

    }

    private void upPictureFile(final List<String> receivePicture, final String filePath, final int position, final int size,
                               final String order, final String word, final String reason) {

        File file = new File(filePath);

        Luban.with(BaseApplication.getApplication())
                .load(file)
                .ignoreBy(50)
                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {

                        HttpClientUtil.upload(file, "moments", "0", new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // A transport failure stops the chain and sends message 1; URLs
                                // already added stay in pictureUrl until the next submission
                                // clears it.
                                myHandler.sendEmptyMessage(1);
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // The body is read before the status is checked; a failed status
                                // or an empty body both count as failure and send message 4.
                                String picture_path = CommonUtils.formatNull(response.body().string());

                                if (response.isSuccessful() && !CommonUtils.isNull(picture_path)) {
                                    pictureUrl.add(picture_path);
                                    // Example with size 3: positions 0 and 1 recurse to 1 and 2,
                                    // and at position 2 the test 3 < 3 fails, so the join runs.
                                    if (position + 1 < size) {
                                        int newPostion = position + 1;
                                        upPictureFile(receivePicture, receivePicture.get(newPostion), newPostion, size, order, word, reason);
                                    } else {
                                        String url_set = "";
                                        // Joins without a leading comma: URLs a, b, c become
                                        // "a,b,c", and a single URL stays as it is.
                                        for (String url : pictureUrl) {
                                            if (CommonUtils.isNull(url_set)) {
                                                url_set = url;
                                            } else {
                                                url_set = url_set + "," + url;
                                            }
                                        }
                                        customerServiceConfirm(order, word, reason, url_set);
                                    }
                                } else {
                                    myHandler.sendEmptyMessage(4);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error stops the chain at this image and sends message 3;
                        // no later image is tried.
                        myHandler.sendEmptyMessage(3);
                    }
                }).launch();
    }

    /**
     * Sends the application with img_set empty when no images were attached, otherwise the
     * comma-joined URLs; on success the server's message is toasted before the view is notified.
     */
    public void customerServiceConfirm(String order, String word, String reason, String img_set) {
        model.customerService(order, word, reason, img_set).subscribe(new MyObserver<BaseResult<EmptyEntity>>("/order/customerService", getMvpView()) {
            @Override
            protected void next(BaseResult<EmptyEntity> baseResult) {
                ToastUtils.showToastShort(baseResult.getMessage());
                getMvpView().customerService();
            }
        });
    }
}
