/*
 * Drives the complaint screen: it requests camera and storage access, loads complaint reasons as
 * unselected items, and submits a complaint with a reason, optional photos and other text. Photos
 * are compressed with Luban and uploaded one after another in list order, and the returned paths
 * build up in the shared pictureUrl list. Once the last upload succeeds, the paths are joined with
 * commas and the complaint is sent. Any compression or upload failure posts a code to MyHandler,
 * which dismisses the dialog, toasts, and ends the chain without submitting.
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
import com.lorvevia.aijia.mvp.model.ComplaintModel;
import com.lorvevia.aijia.mvp.model.ComplaintModelImpl;
import com.lorvevia.aijia.mvp.view.ComplaintView;
import com.lorvevia.aijia.net.HttpClientUtil;
import com.lorvevia.aijia.net.bean.CancelReasonBean;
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

public class ComplaintPresenterImpl extends BasePresenterImpl<ComplaintView> implements ComplaintPresenter{
    private ComplaintModel model;
    /**
     * Takes failure codes from the background callbacks and handles them on the looper of the
     * thread that built this presenter.
     */
    MyHandler myHandler;
    /**
     * Paths returned by the server for the current complaint, in upload order; it is cleared
     * before each new chain.
     */
    List<String> pictureUrl=new ArrayList<>();
    public ComplaintPresenterImpl(Activity activity){
        myHandler= new MyHandler(activity);
        model=new ComplaintModelImpl();
    }
    @Override
    public void initCameraPermissions(Activity activity) {
        // Storage and camera are requested together; the view is then notified through
        // initCameraPermissions.
        RxPermissions.getInstance(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                getMvpView().initCameraPermissions(true);
            }
        });
    }

    @Override
    public void complaintsReason() {
        getMvpView().showDialog(false);
        model.complaintsReason().subscribe(new MyObserver<BaseResult<List<CancelReasonEntity>>>("/order/complaintsReason",getMvpView()) {
            @Override
            protected void next(BaseResult<List<CancelReasonEntity>> baseResult) {
                List<CancelReasonEntity> dataList=baseResult.getData();
                // A null list sends nothing to the view; otherwise each entry becomes a bean with
                // a null-formatted name and status 0, in the server's order.
                if (dataList!=null){
                    List<CancelReasonBean> postList=new ArrayList<>();
                    for (CancelReasonEntity bean : dataList){
                        CancelReasonBean beanDefault=new CancelReasonBean();
                        String name= CommonUtils.formatNull(bean.getName());
                        beanDefault.setName(name);
                        beanDefault.setStatus(0);
                        postList.add(beanDefault);
                    }
                    getMvpView().complaintsReason(postList);
                }
            }
        });
    }

    @Override
    public void submitComplaintsReason(String order, String reason, List<String> img_set, String describe) {
        // A missing reason stops here with a toast, before any dialog or request.
        if (CommonUtils.isNull(reason)){
            ToastUtils.showToastShort("请先选择原因");
        }else{
            getMvpView().showDialog(false);
            // With photos, the chain starts at the first image and submits itself once it ends;
            // with none, the complaint is sent at once with an empty image string.
            if (!CommonUtils.isNull(img_set)){
                pictureUrl.clear();
                upPictureFile(img_set,img_set.get(0),0,img_set.size(),order,reason,describe);
            }else{
                submitComplaintsReasonConfirm(order,reason,"",describe);
            }
        }
    }
    /**
     * Handles one photo per call and recurses from inside the upload callback, so uploads run
     * strictly one after another; position indexes receivePicture and size is fixed at the chain's
     * start.
     */
    private void upPictureFile(final List<String> receivePicture, String filePath, final int position, final int size, final String order, final String reason, final String describe) {
        // Luban runs the compression asynchronously, and with ignoreBy(50) files under 50 KB are
        // left uncompressed.
        final File file = new File(filePath);
        //压缩图片
        Luban.with(BaseApplication.getApplication())
                .load(file)
                .ignoreBy(50)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onSuccess(File file) {
                        //调用上传图片的方法
                        HttpClientUtil.upload(file, "moments","0", new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // An I/O failure posts code 1; later photos are skipped and no
                                // complaint is sent.
                                myHandler.sendEmptyMessage(1);
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                String picture_path = CommonUtils.formatNull(response.body().string());
                                // Continuing needs both a successful HTTP status and a non-empty
                                // path; otherwise code 4 ends the chain.
                                if (response.isSuccessful() && !CommonUtils.isNull(picture_path)) {
                                    pictureUrl.add(picture_path);
                                    //递归的把全部图片提交给服务器
                                    if ((position + 1) < size) {
                                        int newPostion = position + 1;
                                        upPictureFile(receivePicture, receivePicture.get(newPostion), newPostion, size, order, reason, describe);
                                    } else {
                                        // The first path starts the string and each later one is
                                        // added after a comma: "a" and "b" give "a,b".
                                        String url_set = "";
                                        for (String str : pictureUrl) {
                                            if (CommonUtils.isNull(url_set)){
                                                url_set = str;
                                            }else{
                                                url_set = (url_set + "," + str);
                                            }
                                        }
                                        submitComplaintsReasonConfirm(order, reason, url_set, describe);
                                    }
                                } else {
                                    myHandler.sendEmptyMessage(4);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error posts code 3, and nothing is uploaded for this photo
                        // or any after it.
                        myHandler.sendEmptyMessage(3);
                    }
                }).launch();
    }


    /**
     * Sends the complaint; on success the server message is toasted and the view is told it was
     * submitted.
     */
    public void submitComplaintsReasonConfirm(String order, String reason, String img_set, String describe) {
        model.submitComplaintsReason(order,reason,img_set,describe).subscribe(new MyObserver<BaseResult<EmptyEntity>>("/order/submitComplaintsReason",getMvpView()) {
            @Override
            protected void next(BaseResult<EmptyEntity> baseResult) {
                ToastUtils.showToastShort(baseResult.getMessage());
                getMvpView().submitComplaintsReason();
            }
        });
    }
    /**
     * Static, with a WeakReference to the activity, so queued messages do not keep the activity
     * alive.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Activity> viewReference;
        public MyHandler(Activity activity) {
            viewReference=new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The cast needs a BaseActivity; when the reference has been cleared, only the toast
            // shows.
            BaseActivity  activity=(BaseActivity)viewReference.get();
            if (activity!=null){
                activity.dismissDialog();
            }
            // Code 1 means the request failed, 3 means compression failed, and 4 means a bad
            // response or an empty path; other codes only dismiss the dialog.
            switch (msg.what){
                case 1:  //上传图片失败
                    ToastUtils.showToastShort("图片上传失败,请移至网络较好的环境再次保存上传图片");
                    break;
                case 3: //压缩图片失败
                    ToastUtils.showToastShort("图片压缩失败，请检查图片源或更换图片");
                    break;
                case 4: //上传图片失败
                    ToastUtils.showToastLong(R.string.picture_upload_failure);
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
