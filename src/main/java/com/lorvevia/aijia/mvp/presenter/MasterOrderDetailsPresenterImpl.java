/*
 * Presenter for an order-details screen that loads order details, asks for call and camera
 * permissions through RxPermissions and passes the results to the view, and files an order report.
 * A report with pictures goes through a chain: each picture is compressed with Luban and uploaded
 * with HttpClientUtil, and only after the last upload succeeds are the collected paths joined and
 * sent with the text fields to orderReportConfirm. The pictureUrl list is the state shared across
 * that chain, and it is cleared when each report starts. A failure inside the chain posts a
 * numbered message to MyHandler, which dismisses the activity's dialog and shows a matching toast.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import androidx.core.app.ActivityCompat;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.base.BaseApplication;
import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.MasterOrderDetailsModel;
import com.lorvevia.aijia.mvp.model.MasterOrderDetailsModelImpl;
import com.lorvevia.aijia.mvp.view.MasterOrderDetailsView;
import com.lorvevia.aijia.net.HttpClientUtil;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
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
import okhttp3.Callback;
import okhttp3.Response;

import rx.functions.Action1;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MasterOrderDetailsPresenterImpl extends BasePresenterImpl<MasterOrderDetailsView>
        implements MasterOrderDetailsPresenter {
    /**
     * Holds uploaded picture paths in upload order for the current report; it is read once the
     * last picture has uploaded.
     */
    List<String> pictureUrl = new ArrayList<>();
    private MasterOrderDetailsModel model = new MasterOrderDetailsModelImpl();
    /**
     * Receives failure codes 1, 3 and 4 from the compression and upload callbacks, so the toast
     * and dialog dismissal run on the handler's thread.
     */
    MyHandler myHandler;

    public MasterOrderDetailsPresenterImpl(Activity activity) {
        // The no-argument Handler constructor binds to the looper of the thread that builds this
        // presenter, and the activity is held only weakly so a pending message does not keep it
        // alive.
        myHandler = new MyHandler(activity);
    }

    @Override
    public void callPhone(Activity activity, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // The dial intent is started only when CALL_PHONE is already granted; otherwise the method
        // does nothing.
        if (ActivityCompat.checkSelfPermission(BaseApplication.getApplication(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            activity.startActivity(intent);
        }
    }

    @Override
    public void initCallPermissions(Activity activity, final String phone) {
        RxPermissions.getInstance(activity).request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // Forwards the grant result together with the number, so the view gets both in one
                // callback.
                getMvpView().initCallPermissions(aBoolean, phone);
            }
        });
    }

    @Override
    public void initCameraPermissions(Activity activity) {
        RxPermissions.getInstance(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        getMvpView().initCameraPermissions(true);
                    }
                });
    }

    @Override
    public void masterGetOrderDetails(String order) {
        // The loading dialog is shown before subscribing; a result without data leaves the view
        // untouched.
        getMvpView().showDialog(false);
        model.masterGetOrderDetails(order).subscribe(new MyObserver<BaseResult<MasterGetOrderDetailsEntity>>("/order/masterGetOrderDetails", getMvpView()) {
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
    public void orderReport(final String order, final List<String> img_set, final String message, final String increase_demand, final String demand, final String count_price) {
        // At least one of remark or pictures is required: if CommonUtils.isNull holds for both, a
        // toast asks for a remark or a picture and nothing is sent.
        if (CommonUtils.isNull(message) && CommonUtils.isNull(img_set)) {
            ToastUtils.showToastShort("请输入备注或添加相关图片");
        } else {
            getMvpView().showDialog(false);
            if (!CommonUtils.isNull(img_set)) {
                // Drops paths left from an earlier report so the joined list holds only this
                // report's pictures.
                pictureUrl.clear();
//          从第一张图片开始依次压缩上传
                upPictureFile(img_set, img_set.get(0), 0, img_set.size(),order,message, increase_demand, demand, count_price);
            } else {
                // With no pictures the report is sent at once with an empty image string.
                orderReportConfirm(order,"",message,increase_demand, demand, count_price);
            }
        }
    }

    /**
     * Uploads one picture, then recurses on position + 1 from the upload callback, so pictures go
     * one at a time in list order; for three paths, indexes 0, 1 and 2 are sent in turn and the
     * report follows index 2. Any failure stops the chain and no report is sent.
     */
    private void upPictureFile(final List<String> receivePicture, String filePath,
                               final int position, final int size, final String order, final String message, final String increase_demand, final String demand, final String count_price) {
        // Luban compresses asynchronously after launch() and reports through the listener;
        // ignoreBy(50) sets its size threshold below which a file is not compressed.
        File file = new File(filePath);
        //            监听回调
        Luban.with(BaseApplication.getApplication()).load(file).ignoreBy(50).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            //            压缩成功 执行上传
            @Override
            public void onSuccess(File file) {
                // The file handed back by Luban is uploaded, not the original path.
                HttpClientUtil.upload(file, "moments", "0", new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Code 1 is a failed upload request; the toast asks the user to retry on a
                        // better network.
                        myHandler.sendEmptyMessage(1);
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String picture_path = CommonUtils.formatNull(response.body().string());
                        // An upload counts only with a success status and a non-empty path;
                        // otherwise code 4 ends the chain.
                        if (response.isSuccessful() && !CommonUtils.isNull(picture_path)) {
                            pictureUrl.add(picture_path);
                            // For size 3 this holds after positions 0 and 1 and fails after 2,
                            // which starts the submit.
                            if ((position + 1) < size) {
                                int newPostion = position + 1;
                                upPictureFile(receivePicture, receivePicture.get(newPostion), newPostion, size,order,message, increase_demand, demand, count_price);
                            } else {
                                // Joins the paths with commas and no trailing separator: a, b and
                                // c give "a,b,c".
                                String url_set = "";
                                for (String str : pictureUrl) {
                                    if (CommonUtils.isNull(url_set)) {
                                        url_set = str;
                                    } else {
                                        url_set = url_set + "," + str;
                                    }
                                }
                                orderReportConfirm(order,url_set,message,increase_demand, demand, count_price);
                            }
                        } else {
                            myHandler.sendEmptyMessage(4);
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // Code 3 means Luban could not compress the picture, and the chain stops here.
                myHandler.sendEmptyMessage(3);
            }
        }).launch();

    }

    /**
     * 管理端-报告
     */
    public void orderReportConfirm(String order,String img_set,String message, String increase_demand, String demand, String count_price) {
        // img_set is either a comma-joined path list or an empty string; on success the server's
        // message is toasted and the view is told the report is done.
        model.orderReport(order, img_set,message, increase_demand, demand, count_price)
                .subscribe(new MyObserver<BaseResult<EmptyEntity>>("/order/orderReport", getMvpView()) {
                    @Override
                    protected void next(BaseResult<EmptyEntity> baseResult) {
                        ToastUtils.showToastShort(baseResult.getMessage());
                        getMvpView().orderReport();
                    }
                });
    }

    /**
     * Static, so it keeps no hidden reference to the presenter.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Activity> viewReference;

        public MyHandler(Activity activity) {
            super();
            viewReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            // The cast requires the presenter to have been built with a BaseActivity; the dialog
            // is dismissed only while that activity is still reachable.
            BaseActivity activity = (BaseActivity) viewReference.get();
            if (activity != null) {
                activity.dismissDialog();
            }
            // Any code other than 1, 3 or 4 only dismisses the dialog.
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
