/*
 * Presents a master's handling of a customer's after-sale request: loading order and after-sale
 * details, agreeing, or disagreeing with a written reason and optional photos. For a disagreement
 * with photos, each local image is compressed with Luban and uploaded, one finishing before the
 * next starts. The returned urls are then joined into one comma-separated string for the final
 * disagree request. Failures on that path go as message codes to a handler bound to the
 * constructing thread's Looper, which dismisses the activity's dialog and shows a toast for the
 * failure kind. pictureUrl is the state shared along the chain.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.Manifest.permission;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.base.BaseApplication;
import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.MasterApplySafeModel;
import com.lorvevia.aijia.mvp.model.MasterApplySafeModelImpl;
import com.lorvevia.aijia.mvp.view.MasterApplySafeView;
import com.lorvevia.aijia.net.HttpClientUtil;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.MasterGetOrderCustomerServiceEntity;
import com.lorvevia.aijia.net.entity.MasterGetOrderDetailsEntity;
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

/**
 * 商家申请售后
 */
public class MasterApplySafePresenterImpl extends BasePresenterImpl<MasterApplySafeView> implements MasterApplySafePresenter {

    /**
     * Receives failure codes from the compression and upload callbacks; handleMessage maps codes
     * 1, 3 and 4 to toasts.
     */
    MyHandler myHandler;
    /**
     * Holds the urls the server returned for the current batch, in upload order; it is read when
     * the last image finishes.
     */
    List<String> pictureUrl = new ArrayList<>();
    private MasterApplySafeModel model;

    {
        model = new MasterApplySafeModelImpl();
    }

    /**
     * The activity must be a BaseActivity, because the handler casts it to one to dismiss its
     * dialog; only a weak reference to it is kept.
     */
    public MasterApplySafePresenterImpl(Activity activity) {
        myHandler = new MyHandler(activity);
    }

    @Override
    public void initCameraPermissions(Activity activity) {

        RxPermissions rxPermissions = RxPermissions.getInstance(activity);
        rxPermissions.request(
                permission.WRITE_EXTERNAL_STORAGE,
                permission.CAMERA
        ).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                getMvpView().initCameraPermissions(true);
            }
        });
    }

    @Override
    public void masterGetOrderDetails(String order) {

        getMvpView().showDialog(false);
        model.masterGetOrderDetails(order)
                .subscribe(new MyObserver<BaseResult<MasterGetOrderDetailsEntity>>("/order/masterGetOrderDetails", getMvpView()) {
                    @Override
                    protected void next(BaseResult<MasterGetOrderDetailsEntity> baseResult) {
                        MasterGetOrderDetailsEntity data = baseResult.getData();
                        if (data != null) {
                            getMvpView().masterGetOrderDetails(data);
                        }
                    }
                });

    }

    @Override
    public void agreeCustomerService(String order) {

        getMvpView().showDialog(false);
        model.agreeCustomerService(order)
                .subscribe(new MyObserver<BaseResult<EmptyEntity>>("/order/agreeCustomerService", getMvpView()) {
                    @Override
                    protected void next(BaseResult<EmptyEntity> baseResult) {
                        // The server's message is shown before the view is told the agreement went
                        // through.
                        ToastUtils.showToastShort(baseResult.getMessage());
                        getMvpView().agreeCustomerService();
                    }
                });

    }

    @Override
    public void disagreeCustomerService(String order, String master_reason, List<String> img_set) {

        // A reason is required for any disagreement; without one only a toast is shown and nothing
        // is sent.
        if (CommonUtils.isNull(master_reason)) {

            ToastUtils.showToastShort("请输入描述");

        } else {

            getMvpView().showDialog(false);
            // With images, the chain starts at index 0 and only the last successful upload sends
            // the request. Without images, the request goes out at once with an empty image
            // string.
            if (!CommonUtils.isNull(img_set)) {
                // start each upload batch without urls from an earlier attempt
                pictureUrl.clear();
                upPictureFile(img_set, img_set.get(0), 0, img_set.size(), order, master_reason);
            } else {
                disagreeCustomerServiceConfirm(order, master_reason, "");
            }
        }
    }

    /**
     * Uploads one image and, on success, recurses for the next index, so images go up strictly in
     * list order. position is the index of filePath in receivePicture, and size is the list's
     * length. For example, with three images the calls run for 0, 1 and 2; after index 2 the check
     * 3 < 3 fails and the joined urls are sent. Any failure posts a code to the handler and ends
     * the chain, so no disagree request is made.
     */
    private void upPictureFile(List<String> receivePicture, String filePath, int position, int size, String order, String master_reason) {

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
                        // Failures from here on are reported to myHandler by code, so their dialog
                        // dismissal and toast run on the handler's thread.
                        HttpClientUtil.upload(file, "moments", "0", new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // Code 1 means the request itself failed, for example with no
                                // network.
                                myHandler.sendEmptyMessage(1);
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // The body text is taken as the uploaded image's url; an
                                // unsuccessful status or an empty body both lead to code 4.
                                String picture_path = CommonUtils.formatNull(response.body().string());
                                if (response.isSuccessful() && !CommonUtils.isNull(picture_path)) {

                                    pictureUrl.add(picture_path);

                                    if (position + 1 < size) {
                                        int newPostion = position + 1;
                                        upPictureFile(receivePicture, receivePicture.get(newPostion), newPostion, size, order, master_reason);
                                    } else {

                                        // Joins the urls with commas and no trailing separator,
                                        // for example a.jpg and b.jpg give a.jpg,b.jpg; the empty
                                        // check on url_set picks out the first element.
                                        String url_set = "";

                                        for (String str : pictureUrl) {
                                            if (CommonUtils.isNull(url_set)) {
                                                url_set = str;
                                            } else {
                                                url_set = url_set + "," + str;
                                            }
                                        }

                                        disagreeCustomerServiceConfirm(order, master_reason, url_set);

                                    }
                                } else {
                                    myHandler.sendEmptyMessage(4);
                                }
                            }

                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Code 3 means compression failed, so nothing was uploaded for this image.
                        myHandler.sendEmptyMessage(3);
                    }
                }).launch();

    }

    /**
     * Sends the disagreement with img_set as the comma-joined urls or an empty string. It is
     * called directly when there are no images, and from the last successful upload otherwise.
     */
    public void disagreeCustomerServiceConfirm(String order, String master_reason, String img_set) {
        model.disagreeCustomerService(order, master_reason, img_set)
                .subscribe(new MyObserver<BaseResult<EmptyEntity>>("/order/disagreeCustomerService", getMvpView()) {
                    @Override
                    protected void next(BaseResult<EmptyEntity> baseResult) {
                        ToastUtils.showToastShort(baseResult.getMessage());
                        getMvpView().disagreeCustomerService();
                    }
                });
    }

    @Override
    public void masterGetOrderCustomerService(String order) {

        getMvpView().showDialog(false);
        model.masterGetOrderCustomerService(order)
                .subscribe(new MyObserver<BaseResult<MasterGetOrderCustomerServiceEntity>>("/order/masterGetOrderCustomerService", getMvpView()) {
                    @Override
                    protected void next(BaseResult<MasterGetOrderCustomerServiceEntity> baseResult) {
                        MasterGetOrderCustomerServiceEntity data = baseResult.getData();
                        if (data != null) {
                            getMvpView().masterGetOrderCustomerService(data);
                        }
                    }
                });

    }

    /**
     * Static and holding the activity weakly, so queued messages don't keep a closed activity
     * alive; if the activity is gone, the toast still shows but no dialog is dismissed.
     */
    private static class MyHandler extends Handler {

        private WeakReference<Activity> viewReference;

        public MyHandler(Activity activity) {
            viewReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = (BaseActivity) viewReference.get();

            if (activity != null) {
                // Every message dismisses the dialog opened by disagreeCustomerService, since each
                // code means the upload chain stopped.
                activity.dismissDialog();
            }

            // Codes other than 1, 3 and 4 only dismiss the dialog.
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
            }
            super.handleMessage(msg);
        }

    }

}
