/*
 * Unlocks a saved login with a fingerprint. On API 23 and above it sets up the FingerprintManager
 * singleton with this activity as listener, then starts authentication 200 ms later. On success,
 * the returned string must begin with the saved account, and the rest is passed to LoginApi.login
 * as the password. If that login succeeds, the user info, account and encrypted account+password
 * are stored and MainActivity opens. An unavailable fingerprint, an empty or mismatched string, or
 * a rejected login releases the manager and sends the user to UserSession.toLogin.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvevia.aijia.dialog.AlertDialogHelper;
import com.lorvevia.aijia.dialog.FingerprintDialog;
import com.lorvevia.aijia.fingerprint.FingerprintAvailability;
import com.lorvevia.aijia.fingerprint.FingerprintManager;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.net.LoginApi;
import com.lorvevia.aijia.data.UserSession;
import com.lorvevia.aijia.widget.LoadingDialog;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.CryptoHelper;
import com.lorvevia.aijia.util.DensityUtil;
import com.lorvevia.aijia.util.PrefsHelper;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.response.UserInfoResponse;

/**
 * 指纹解锁
 */
public class AuthFingerprintlActivity extends BaseActivity implements FingerprintManager.FingerprintStateListener {

    public LinearLayout fingerprintLoginView;
    public TextView cancelText, accountText, otherLoginText;
    /**
     * Created on the first authenticate call and reused on later attempts.
     */
    public FingerprintDialog fingerprintDialog;
    public FingerprintManager fingerprintManager;

    /**
     * Called only from onCreate on API 23 and above; authenticate is posted 200 ms later on a
     * Handler instead of running inline.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initFingerprintManager() {
        fingerprintManager = FingerprintManager.getInstance();
        fingerprintManager.init(getApplicationContext());
        fingerprintManager.setListener(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                authenticate();
            }
        }, 200);
    }

    /**
     * Runs at start and on each tap of the fingerprint area; when fingerprint is unavailable it
     * falls back to showFingerprintDisabled and stops.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void authenticate() {
        if (!FingerprintAvailability.isAvailable(context)) {
            showFingerprintDisabled();
            return;
        }

        if (fingerprintDialog == null) {
            fingerprintDialog = new FingerprintDialog(context);
        }
        // The callback is set again on every attempt, and dismissing the dialog this way cancels
        // the pending authentication.
        fingerprintDialog.setCallback(new ResultCallback() {
            @Override
            public void onResult(Object result) {
                //cancel authenticate
                fingerprintManager.cancelAuthentication();
            }
        });
        // The dialog is shown only while the activity is alive, but authentication starts either
        // way.
        if (!isFinishing()) {
            fingerprintDialog.setMessage("请验证指纹");
            fingerprintDialog.show();
        }

        // MODE_UNLOCK is set before every authenticate call.
        fingerprintManager.setMode(FingerprintManager.MODE_UNLOCK);
        fingerprintManager.authenticate();
    }

    private void initView() {
        cancelText = findViewById(R.id.tv_cancel);
        accountText = findViewById(R.id.tv_account);
        otherLoginText = findViewById(R.id.tv_other);
        cancelText.setOnClickListener(this);
        otherLoginText.setOnClickListener(this);

        fingerprintLoginView = findViewById(R.id.ll_fingerprint_login);
        fingerprintLoginView.setOnClickListener(this);

        // Shows the account saved under sp_account, masked by DensityUtil.maskAccount.
        String account = PrefsHelper.getString("sp_account", "");
        accountText.setText(DensityUtil.maskAccount(account));
    }

    /**
     * Releases the manager only on API 23 and above, matching where it was created, then hands
     * over to UserSession.toLogin.
     */
    private void stopAndExit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager.release();
        }
        UserSession.toLogin((Activity) context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_fingerprint);
        initView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initFingerprintManager();
        }
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errorMessage) {
        // Null or empty messages are ignored entirely, leaving the dialog as it is.
        if (errorMessage == null || TextUtils.isEmpty(errorMessage.toString())) return;
        if (!isFinishing() && fingerprintDialog != null && fingerprintDialog.isShowing()) {
            fingerprintDialog.dismiss();
        }
        // Error code 5 closes the dialog but shows no alert.
        if (errorCode == 5) {
            return;
        }
        if (!isFinishing()) {
            AlertDialogHelper.show(context, "", errorMessage.toString(), "确定", "", null, null);
        }
    }

    /**
     * pwd is the string the manager returns on success; it must begin with the account stored
     * under sp_account.
     */
    @Override
    public void onAuthenticationSucceeded(String pwd) {
        if (!isFinishing() && fingerprintDialog != null && fingerprintDialog.isShowing()) {
            fingerprintDialog.dismiss();
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToastShort("指纹解锁验证失败，请重新登录");
            stopAndExit();
            return;
        }
        String account = PrefsHelper.getString("sp_account", "");
        // The account prefix is stripped to get the password, e.g. account "user01" and pwd
        // "user01abc" give passwordContent "abc".
        if (pwd.startsWith(account)) {
            String passwordContent = pwd.substring(account.length());
            //显示Loading
            LoadingDialog.show(context);
            // Sends the account, an empty second argument, the recovered password and "1".
            LoginApi.login(context, account, "", passwordContent, "1", new ResponseCallback() {
                @Override
                public void onFailure(BaseResponse response) {
                    //dismiss Loading
                    LoadingDialog.dismiss();
                    ToastUtils.showToastShort("网络请求失败，请稍后重试");
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    //dismiss Loading
                    LoadingDialog.dismiss();
                    if ("0".equals(response.code)) {
                        UserInfoResponse userInfoResponse = (UserInfoResponse) response;

                        UserSession.saveUserInfo(userInfoResponse.data);
                        // The manager is released only when the stored account differs from the
                        // one just used to log in.
                        if (!account.equals(PrefsHelper.getString("sp_account", ""))) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (fingerprintManager != null) {
                                    fingerprintManager.release();
                                }
                            }
                        }

                        PrefsHelper.put("sp_account", account);
                        // The account and password are trimmed, concatenated and encrypted with
                        // CryptoHelper, then stored under sp_a_p.
                        StringBuffer stringBuffer = new StringBuffer().append(account.trim())
                                .append(passwordContent.trim());
                        PrefsHelper.put("sp_a_p", CryptoHelper.getInstance().encrypt(stringBuffer.toString()));

                        ToastUtils.showToastShort("登录成功");
                        Intent jumpIntent = new Intent(context, MainActivity.class);
                        startActivity(jumpIntent);
                        finish();
                    }else {
                        ToastUtils.showToastShort("指纹解锁验证失败，请重新登录");
                        stopAndExit();
                    }
                }
            });
        }else {
            ToastUtils.showToastShort("指纹解锁验证失败，请重新登录");
            stopAndExit();
        }
    }

    /**
     * Shows an alert, disables the fingerprint area, releases the manager, then goes straight to
     * login.
     */
    private void showFingerprintDisabled() {
        if (!isFinishing()) {
            AlertDialogHelper.show(context, "",
                    "您设备的指纹发生了变化或系统出错，指纹解锁已关闭，请使用其他方式登录后重新开启",
                    "确定", "", null, null);
        }
        fingerprintLoginView.setEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager.release();
        }
        UserSession.toLogin(AuthFingerprintlActivity.this);
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        // Help messages, like errors, close the prompt and appear in an alert; empty ones are
        // ignored.
        if (helpString == null || TextUtils.isEmpty(helpString.toString())) return;
        if (!isFinishing() && fingerprintDialog != null && fingerprintDialog.isShowing()) {
            fingerprintDialog.dismiss();
        }
        if (!isFinishing()) {
            AlertDialogHelper.show(context, "", helpString.toString(), "确定", "", null, null);
        }
    }

    /**
     * A non-matching finger only changes the dialog message; the dialog stays open.
     */
    @Override
    public void onAuthenticationFailed() {
        if (!isFinishing() && fingerprintDialog != null && fingerprintDialog.isShowing()) {
            fingerprintDialog.setMessage("指纹不匹配");
        }
    }

    /**
     * Cancel just finishes; the other-login option opens LoginActivity and finishes; tapping the
     * fingerprint area retries authentication.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;

            case R.id.ll_fingerprint_login:
                authenticate();
                break;

            case R.id.tv_other:
                startActivity(new Intent(context, LoginActivity.class));
                finish();
                break;
        }
    }
}
