/*
 * Shows a QR code built from the order number for a technician to scan, then waits for
 * confirmation on RxBus. In initView, MyHandler message 1 starts QR generation on a worker thread.
 * Message 3 puts the finished bitmap into the ImageView. An event with code 111 whose payload
 * matches the order sets result 104, opens ReceivedOrderActivity and finishes. A long press or the
 * menu item saves the displayed image as a jpg under the external /aijia/Pictures folder and opens
 * a share chooser. That saved file is deleted in onDestroy.
 */
package com.lorvevia.aijia.activity.user.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.base.BasePresenter;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.dateAndTime.DateUtils;
import com.lorvevia.aijia.util.gallery.utils.FileUtils;
import com.lorvevia.aijia.util.qrcode.QrUtils;
import com.lorvevia.aijia.util.rxbus.RxBus;
import com.lorvevia.aijia.util.scanLibary.ImageUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;

public class CodeActivity extends BaseActivity implements View.OnLongClickListener{

    ImageView ivCode;

    /**
     * Filled from the "order" intent extra. It is both the QR content and the key that incoming
     * scan events are matched against.
     */
    String order = "";

    MyHandler myHandler;

    /**
     * Ensures that only the first matching scan event opens the next screen, even if the event
     * arrives again.
     */
    boolean isReceive = false;

    /**
     * Stays empty until the first share. After that the same path is reused, so each activity
     * writes at most one file.
     */
    String QRCodeImageAddr = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_code;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_transmit, menu);
        return true;
    }


    /**
     * Any menu item triggers save-and-share.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        getCodeImage();
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarInMenu();
        setOnMenuItemClickListener(this);
        setNavigationIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitle("技师签到二维码");
        myHandler = new MyHandler(this);
        ivCode = (ImageView) $(R.id.iv_code);
        ivCode.setOnLongClickListener(this);
        // Message 1 starts QR generation; the result comes back as message 3.
        myHandler.sendEmptyMessage(1);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        order = CommonUtils.formatNull(getIntent().getStringExtra("order"));
        getJpush();
    }

    private void getJpush(){
        RxBus.getInstance().tObservable(this,111,String.class, new Consumer<String>() {
            @Override
            public void accept(String orderNo) throws Exception {
                // Events for other orders are ignored.
                if(order.equals(orderNo)){
                    if(!isReceive){
                        isReceive = true;
                        ToastUtils.showToastShort("师傅扫码成功");
                        setResult(104);
                        // REORDER_TO_FRONT brings an existing ReceivedOrderActivity in the task to
                        // the front instead of stacking another copy.
                        startActivity(new Intent(mActivity,ReceivedOrderActivity.class)
                                .putExtra("order",order)
                                .putExtra("isFirstIn",true)
                                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                        mActivity.finish();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if(myHandler!=null){
            // Drops queued messages so a pending message 1 or 3 is not handled after destruction.
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }

        // Removes the jpg written for sharing, if one was ever created.
        if(!CommonUtils.isNull(QRCodeImageAddr)){
            FileUtils.deleteFile(QRCodeImageAddr);
        }
        super.onDestroy();
    }

    /**
     * Static, and holding the activity only through a WeakReference, so queued messages do not
     * keep a strong reference to the activity. The bitmap field is written by the worker thread
     * before it sends message 3, which then reads it.
     */
    private static class MyHandler  extends Handler {
        Bitmap bitmap = null;

        private WeakReference<Activity> viewReference;

        public MyHandler(Activity activity) {
            viewReference = new WeakReference<Activity>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            CodeActivity activity = (CodeActivity) viewReference.get();

            switch (msg.what) {
                case 1:
                    try {
                        // QR encoding runs off the handler's thread. The handler was created in
                        // initView, so posting message 3 moves the ImageView update back onto that
                        // thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    bitmap = QrUtils.createQrCodeAndLogo(activity, activity.order,"");
                                    sendEmptyMessage(3);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    activity.ivCode.setImageBitmap(bitmap);
                    break;
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        getCodeImage();
        return false;
    }

    /**
     * The image is saved before sharing because shareMsg attaches the file only if it already
     * exists.
     */
    public void getCodeImage(){
        getQrPicture(ivCode);
        shareMsg("转发", "分享图片", "二维码", QRCodeImageAddr);
    }

    public void getQrPicture(ImageView ivQr){
        final File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/aijia/Pictures");
        if(!dir.exists()) {
            dir.mkdirs();
        }

        // On the first call a name is built from DateUtils.getSystemTime, giving a path like
        // .../aijia/Pictures/QR_<time>.jpg. Later calls delete that file and rewrite the same
        // path.
        if(!CommonUtils.isNull(QRCodeImageAddr)){
            FileUtils.deleteFile(QRCodeImageAddr);
        }else {
            String fileNo = DateUtils.getSystemTime();
            String fileName = "QR_" + fileNo + ".jpg";
            QRCodeImageAddr = Environment.getExternalStorageDirectory().getPath()+"/aijia/Pictures/"+fileName;
        }
        // The drawing cache must be on to read the rendered view. Bitmap.createBitmap copies it
        // before the cache is turned off again.
        ivQr.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(ivQr.getDrawingCache());
        ivQr.setDrawingCacheEnabled(false);
        try {
            //压缩并保存图片
            ImageUtils.ratioAndGenThumb(bitmap, QRCodeImageAddr,bitmap.getWidth(),bitmap.getHeight());
        }catch (Exception e){
            e.printStackTrace();
            ToastUtils.showToastShort("裁剪出错");
        }
    }

    public void shareMsg(String activityTitle, String msgTitle, String msgText,
                         String imgPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // With an empty path only text is shared. The image is attached as image/jpg only when the
        // path names an existing regular file.
        if (imgPath == null || imgPath.equals("")) {
            intent.setType("text/plain"); // 纯文本
        } else {
            File f = new File(imgPath);
            if (f != null && f.exists() && f.isFile()) {
                intent.setType("image/jpg");
                Uri u = Uri.fromFile(f);
                intent.putExtra(Intent.EXTRA_STREAM, u);
            }
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
        intent.putExtra(Intent.EXTRA_TEXT, msgText);
        // NEW_TASK is set on the share intent; the chooser wraps it with activityTitle as its
        // title.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, activityTitle));
    }
}
