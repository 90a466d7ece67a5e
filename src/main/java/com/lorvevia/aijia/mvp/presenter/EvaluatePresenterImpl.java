/*
 * Submits an order evaluation. After checking the tag and the three ratings, it either posts
 * straight away or compresses and uploads each chosen image in turn. Each upload's response starts
 * the next, so only one file is in flight and pictureUrl fills in list order. When the last upload
 * succeeds, the collected paths are joined with commas and sent with the evaluation. Compression
 * and upload failures go through MyHandler, which dismisses the activity's loading dialog and
 * shows a toast chosen by message code.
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
import com.lorvevia.aijia.mvp.model.EvaluateModel;
import com.lorvevia.aijia.mvp.model.EvaluateModelImpl;
import com.lorvevia.aijia.mvp.view.EvaluateView;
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
import okhttp3.Callback;
import okhttp3.Response;

import rx.functions.Action1;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class EvaluatePresenterImpl extends BasePresenterImpl<EvaluateView> implements EvaluatePresenter {

    /**
     * Server paths of the images uploaded during the current submission, in upload order. It is
     * cleared at the start of every submission that has images and read once the last upload
     * succeeds.
     */
    List<String> pictureUrl = new ArrayList<>();
    private EvaluateModel model = new EvaluateModelImpl();
    EvaluatePresenterImpl.MyHandler myHandler;

    public EvaluatePresenterImpl(Activity activity) {
        // The handler binds to the Looper of the thread running this constructor, normally the
        // main thread. Messages sent from OkHttp's background callbacks are therefore handled on
        // that thread, where dialogs and toasts can be touched.
        this.myHandler = new EvaluatePresenterImpl.MyHandler(activity);
    }

    @Override
    public void evaluationType() {
        getMvpView().showDialog(false);
        model.evaluationType()
                .subscribe(new MyObserver<BaseResult<List<CancelReasonEntity>>>("/order/evaluationType", getMvpView()) {
                    @Override
                    protected void next(BaseResult<List<CancelReasonEntity>> baseResult) {
                        // A null data list is ignored: the view is not called, so no empty tag
                        // list reaches it.
                        List<CancelReasonEntity> dataList = baseResult.getData();
                        if (dataList != null) {
                            getMvpView().evaluationType(dataList);
                        }
                    }
                });
    }

    @Override
    public void evaluation(String order, String tag, String word, List<String> img_set, String attitude, String quality, String to_door_time) {
        // Empty tag: the toast reads "Please choose an impression first" and no request is made.
        if (CommonUtils.isNull(tag)) {
            ToastUtils.showToastShort("请先选择印象");
        } else if (attitude.equals("0") || quality.equals("0") || to_door_time.equals("0")) {
            ToastUtils.showToastShort("请先评价");
        } else {
            getMvpView().showDialog(false);
            if (!CommonUtils.isNull(img_set)) {
                // The list is reset so paths from an earlier, possibly failed, submission are not
                // sent again.
                pictureUrl.clear();
                // Starts the upload chain at index 0 with the list size; from here the chain
                // advances the index itself.
                upPictureFile(img_set, img_set.get(0), 0, img_set.size(), order, tag, word, attitude, quality, to_door_time);
            } else {
                // With no images, the evaluation is posted with an empty img_set string.
                evaluationConfirm(order, tag, word, "", attitude, quality, to_door_time);
            }
        }
    }


    /**
     * Compresses and uploads the image at position, then starts the next one from inside the
     * upload callback. The call stack therefore does not grow with the image count. Example with
     * three paths: positions 0, 1 and 2 upload in turn. After the third succeeds, position+1
     * equals size (3), so "p0,p1,p2" goes to evaluationConfirm. A failure at any step ends the
     * chain without submitting.
     */
    private void upPictureFile(final List<String> receivePicture, final String filePath, final int position, final int size, final String order, final String tag, final String word, final String attitude, final String quality, final String to_door_time) {
        File file = new File(filePath);
        // ignoreBy(50) sets Luban's threshold in KB: files at or below it are not compressed. The
        // compressed or original file arrives in onSuccess.
        Luban.with(BaseApplication.getApplication()).load(file).ignoreBy(50)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The callback runs on an OkHttp thread, which is why outcomes that touch
                        // the UI are posted to myHandler instead of handled here.
                        HttpClientUtil.upload(file, "moments", "0", new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // Network failure: message 1 dismisses the dialog and asks the
                                // user to retry on a better network.
                                myHandler.sendEmptyMessage(1);
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // The response body text is taken as the uploaded image's server
                                // path. It is read before the status check, so the body is
                                // consumed in both cases.
                                String picture_path = CommonUtils.formatNull(response.body().string());
                                // The upload counts only if the HTTP status is successful and a
                                // non-empty path came back; otherwise message 4 stops the chain.
                                if (response.isSuccessful() && !CommonUtils.isNull(picture_path)) {
                                    pictureUrl.add(picture_path);
                                    // More images remain while the next index is below size.
                                    if (position + 1 < size) {
                                        int newPostion = position + 1;
                                        upPictureFile(receivePicture, receivePicture.get(newPostion), newPostion, size, order, tag, word, attitude, quality, to_door_time);
                                    } else {
                                        // Builds the comma-separated list without a leading
                                        // separator, e.g. ["a","b"] gives "a" and then "a,b".
                                        String url_set = "";
                                        for (String str : pictureUrl) {
                                            if (CommonUtils.isNull(url_set)) {
                                                url_set = str;
                                            } else {
                                                url_set += "," + str;
                                            }
                                        }
                                        evaluationConfirm(order, tag, word, url_set, attitude, quality, to_door_time);
                                    }
                                } else {
                                    myHandler.sendEmptyMessage(4);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Compression failure: message 3 dismisses the dialog and asks for a
                        // different image.
                        myHandler.sendEmptyMessage(3);
                    }
                }).launch();
    }


    /**
     * Posts the evaluation. img_set is either the comma-joined path string or empty. On success it
     * shows the server's message and notifies the view; errors are handled by MyObserver, which
     * gets the endpoint path and the view.
     */
    public void evaluationConfirm(String order, String tag, String word, String img_set, String attitude,
                                  String quality, String to_door_time) {
        model.evaluation(order, tag, word, img_set, attitude, quality, to_door_time)
                .subscribe(new MyObserver<BaseResult<EmptyEntity>>("/order/evaluation", getMvpView()) {
                    @Override
                    protected void next(BaseResult<EmptyEntity> baseResult) {
                        ToastUtils.showToastShort(baseResult.getMessage());
                        getMvpView().evaluation();
                    }
                });
    }

    @Override
    public void initCameraPermissions(Activity activity) {
        // One request for both permissions; once it emits, the view is called with true.
        RxPermissions.getInstance(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        getMvpView().initCameraPermissions(true);
                    }
                });
    }

    /**
     * Static, with only a weak reference to the activity, so pending messages keep neither the
     * presenter nor the activity from being collected.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Activity> viewReference;

        public MyHandler(Activity activity) {
            viewReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity given to the constructor must be a BaseActivity, or this cast throws
            // when a message arrives. The dialog is dismissed for every message code, before any
            // toast.
            BaseActivity activity = (BaseActivity) viewReference.get();
            if (activity != null) {
                activity.dismissDialog();
            }
            // Codes: 1 is a network failure, 3 a compression error, and 4 a rejected response or
            // empty path. Any other code only dismisses the dialog.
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
