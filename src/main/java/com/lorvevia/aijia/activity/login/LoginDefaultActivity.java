/*
 * Entry screen for choosing a login method: phone login, WeChat through ShareSDK, or Alipay
 * through ALiLoginUtils. Third-party results reach two weakly held handlers, which serialize the
 * platform data to JSON and call presenter.loginFromThirdParty with a type code. If the presenter
 * reports the account is not yet bound, a dialog leads to LoginBindPhoneActivity. Each child
 * screen is started with request code 8888 and receives showPre and the user type. A child result
 * of 8888 makes this screen finish with 8888 too, and login() either does the same or opens the
 * home screen for the type.
 */
package com.lorvevia.aijia.activity.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.master.MainMasterActivity;
import com.lorvevia.aijia.activity.user.MainUserActivity;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.dialog.DialogBindUtil;
import com.lorvevia.aijia.mvp.presenter.LoginDefaultPresenterImpl;
import com.lorvevia.aijia.mvp.view.LoginDefaultView;
import com.lorvevia.aijia.receiver.Logger;
import com.lorvevia.aijia.util.alipay.ALiLoginUtils;
import com.lorvevia.aijia.util.alipay.AuthResult;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class LoginDefaultActivity extends BaseActivity<LoginDefaultPresenterImpl, LoginDefaultView> implements LoginDefaultView {

    /**
     * -1 until initData reads the "type" extra, where an absent extra gives 1. It is forwarded as
     * "type" to LoginPhoneActivity and as "user_type" to LoginBindPhoneActivity, and it chooses
     * the home screen in login().
     */
    int type = -1;
    /**
     * Created in initData; the WeChat and Alipay click paths hand results to these handlers, so
     * both must exist before either button is used.
     */
    MyHandler myHandler;
    MyAliHandler myAliHandler;
    private static final String TAG = "LoginDefaultActivity";

    @Override
    protected int getContentView() {
        return R.layout.activity_login_default;
    }

    @Override
    protected boolean isSetStatusColor() {
        return false;
    }

    @Override
    protected LoginDefaultPresenterImpl initPresenter() {
        return new LoginDefaultPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        $(R.id.tv_zhifubao).setOnClickListener(this);
        $(R.id.tv_weixin).setOnClickListener(this);
        $(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_login:
                // Request code 8888 matches the case handled in onActivityResult, and showPre is
                // forwarded unchanged so the child knows whether to return a result or open a home
                // screen.
                Intent intent = new Intent(mActivity, LoginPhoneActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("showPre", getIntent().getBooleanExtra("showPre", false));
                startActivityForResult(intent,8888);
                break;
            case R.id.tv_weixin:
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                // onComplete does not call the presenter directly but posts the user-info map to
                // myHandler as message what 0, so the presenter call runs on the handler's looper.
                // Errors and cancellations are only logged, with nothing shown to the user.
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        Log.e("wechat:", "onComplete");
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = hashMap;
                        myHandler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Log.e("wechat:", "onError");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        Log.e("wechat:", "onCancel");
                    }
                });
                wechat.SSOSetting(false);
                // Starts WeChat authorization and the user-info fetch; the outcome is delivered to
                // the listener set above.
                wechat.showUser(null);
                break;
            case R.id.tv_zhifubao:
                ALiLoginUtils aLiLogin = new ALiLoginUtils(mActivity);
                // The Alipay outcome is handed to myAliHandler, which acts only on message what 2.
                aLiLogin.authV2(myAliHandler);
                break;
        }
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        myAliHandler = new MyAliHandler(this);
        myHandler = new MyHandler(this);
        type = getIntent().getIntExtra("type",1);
    }


    @Override
    public void login() {
        // Result 8888 lets whichever screen opened this one with showPre learn that login
        // succeeded; without showPre, the user type picks MainUserActivity (1) or
        // MainMasterActivity (anything else).
        if (getIntent().getBooleanExtra("showPre", false)) {
            //上一个界面弹出来的
            setResult(8888);
            finish();
            return;
        }
        Intent intent = new Intent();
        if (type == 1) {
            intent.setClass(mActivity, MainUserActivity.class);
        } else {
            intent.setClass(mActivity, MainMasterActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void thirdToBind(String type, final String union_json) {
        showBind(type, union_json);
    }

    /**
     * Only the bind button gets a handler here: it opens phone binding with the platform type as
     * "type", this screen's user type as "user_type", the account JSON and showPre, using request
     * 8888. Alpha is restored in the dismiss listener so any way of closing the dialog undoes the
     * 0.5 dimming.
     */
    private void showBind(final String bind_type, final String union_json) {
        final DialogBindUtil bindDialog = new DialogBindUtil(mActivity);
        bindDialog.setBindOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mActivity,LoginBindPhoneActivity.class).putExtra("type",bind_type)
                        .putExtra("user_type",type).putExtra("union_json",union_json)
                        .putExtra("showPre", getIntent().getBooleanExtra("showPre", false)),8888);
                bindDialog.dismiss();
            }
        });
        bindDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setBackgroundAlpha(1f);
            }
        });
        setBackgroundAlpha(0.5f);
        bindDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, "onActivityResult requestCode = " + requestCode);
        // Any other request code or result is ignored. When a child finishes with 8888, this
        // screen passes the same result up and closes, so the whole login chain unwinds in one
        // step.
        switch (requestCode){
            case 8888:
                if(resultCode == 8888){
                    setResult(8888);
                    finish();
                }
                break;
        }
    }

    /**
     * Static with a weak reference so a queued message does not hold a closed screen. msg.what 0
     * and 1 both send type code "1", while 2 sends a platform name; the map in msg.obj becomes a
     * JSON string, for example a map with key "openid" and value "x" becomes {"openid":"x"}.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Activity> viewReference;

        public MyHandler(Activity activity) {
            viewReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginDefaultActivity activity = (LoginDefaultActivity) viewReference.get();
            HashMap map = (HashMap) msg.obj;
            Gson gson = new Gson();
            String jsonStr = gson.toJson(map);
            switch (msg.what) {
                case 0:
                    activity.presenter.loginFromThirdParty("1", jsonStr);
                    break;
                case 1:
                    activity.presenter.loginFromThirdParty("1", jsonStr);
                    break;
                case 2:
                    activity.presenter.loginFromThirdParty("微博", jsonStr);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
    /**
     * Handles the Alipay authorization result: only msg.what 2 is processed, and msg.obj must be a
     * Map of String to String for the unchecked cast below.
     */
    private static class MyAliHandler extends Handler {
        private WeakReference<Activity> viewReference;

        public MyAliHandler(Activity activity) {
            viewReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginDefaultActivity activity = (LoginDefaultActivity) viewReference.get();
            switch (msg.what) {
                case 2:
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    String resultCode = authResult.getResultCode();
                    Log.e("ALiLoginActivity", "=====resultStatus=====" + resultStatus);
                    Log.e("ALiLoginActivity", "=====resultCode=====" + resultCode);
                    // resultStatus 为“9000”且 result_code 为“200”代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Log.e("ALiLoginActivity", "授权成功" + "\n"
                                + String.format("authCode:%s", authResult.getAuthCode()));
                        // Gson serializes the AuthResult object's fields rather than the raw
                        // result map, and that JSON goes to the presenter with type code "2". On
                        // failure only a log entry is written.
                        String json = new Gson().toJson(authResult);
                        activity.presenter.loginFromThirdParty("2",json);
                    } else {
                        // 其他状态值则为授权失败
                        Log.e("ALiLoginActivity", "授权失败" + "\n"
                                + String.format("authCode:%s", authResult.getAuthCode()));
                    }

                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
