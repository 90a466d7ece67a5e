/*
 * Lets the user switch fingerprint login and fingerprint payment on or off, each behind a password
 * check. On API 23 and above initView sets up the shared FingerprintManager with this activity as
 * listener and reads both current states from preferences. Tapping either switch opens a password
 * dialog; once the server confirms the password, a switched-off feature starts fingerprint
 * authentication and a switched-on one is turned off at once. The pending flags remember which
 * feature is being enabled so onAuthenticationSucceeded can persist it, refresh the icons, store
 * the device fingerprint info and close the screen.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lorvevia.aijia.dialog.AlertDialogHelper;
import com.lorvevia.aijia.dialog.FingerprintDialog;
import com.lorvevia.aijia.dialog.InputDialog;
import com.lorvevia.aijia.fingerprint.FingerprintAvailability;
import com.lorvevia.aijia.fingerprint.FingerprintManager;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.net.AuthApi;
import com.lorvevia.aijia.widget.LoadingDialog;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.PrefsHelper;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.response.CommBooleanResponse;

/**
 * 指纹识别
 */
public class FingerprintRecognitionActivity extends BaseActivity implements FingerprintManager.FingerprintStateListener {
    public ImageView loginSwitchImage;
    public ImageView paySwitchImage;

    /**
     * Only created on API 23 and above; on older versions it stays null, and each use of it sits
     * inside the same version check.
     */
    public FingerprintManager fingerprintManager;
    public FingerprintDialog authDialog;

    /**
     * Mirror the stored preference flags and drive the switch icons through updateSwitchImages.
     */
    public boolean loginEnabled;
    public boolean payEnabled;

    /**
     * Set just before authentication starts and read in onAuthenticationSucceeded; at most one is
     * true, matching the switch that was tapped.
     */
    public boolean pendingLoginEnable;
    public boolean pendingPayEnable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fingerprint_recognition);
        initView();
    }

    private void initView() {
        setTitleText("指纹识别");
        initBackButton();

        loginSwitchImage = findViewById(R.id.iv_open_fingerprint_login);
        paySwitchImage = findViewById(R.id.iv_open_fingerprint_pay);

        loginSwitchImage.setOnClickListener(this);
        paySwitchImage.setOnClickListener(this);

        // Below API 23 the icons keep their layout defaults and the stored states are not read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = FingerprintManager.getInstance();
            fingerprintManager.init(getApplicationContext());
            fingerprintManager.setListener(this);

            loginEnabled = PrefsHelper.getBoolean("sp_had_open_fingerprint_login", false);
            payEnabled = PrefsHelper.getBoolean("sp_had_open_fingerprint_pay", false);

            updateSwitchImages();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Both switch views share this path; isPay tells which one was tapped and is captured by
        // the callbacks below.
        final boolean isPay = v.getId() == R.id.iv_open_fingerprint_pay;
        if (v.getId() == R.id.iv_open_fingerprint_login || isPay) {
            InputDialog.showDialog(context, "安全验证", "确定", "取消", new ResultCallback() {
                @Override
                public void onResult(Object obj) {
                    // The dialog's result is taken to be the typed password as a String.
                    String password = (String) obj;

                    LoadingDialog.show(context);
                    AuthApi.verifyPassword(context, password, new ResponseCallback() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            LoadingDialog.dismiss();
                            if ("0".equals(response.code)) {
                                CommBooleanResponse commBooleanResponse = (CommBooleanResponse) response;

                                // data true means the password matched; false shows the
                                // wrong-password toast and changes nothing.
                                if (commBooleanResponse.data) {
                                    // Example: payEnabled false and pay tapped sets
                                    // pendingPayEnable true, pendingLoginEnable false and starts
                                    // fingerprint authentication; with payEnabled true, payment is
                                    // turned off with no fingerprint step.
                                    if (!(isPay ? payEnabled : loginEnabled)) {
                                        pendingLoginEnable = !isPay;
                                        pendingPayEnable = isPay;
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            showFingerprintDialog();
                                        }
                                    } else if (isPay) {
                                        pendingPayEnable = false;
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            disablePayFingerprint();
                                        }
                                    } else {
                                        pendingLoginEnable = false;
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            disableLoginFingerprint();
                                        }
                                    }
                                } else {
                                    ToastUtils.showToastShort("密码错误");
                                }
                            } else {
                                ToastUtils.showToastShort(response.msg);
                            }
                        }

                        @Override
                        public void onFailure(BaseResponse response) {
                            LoadingDialog.dismiss();
                            ToastUtils.showToastShort("网络请求失败，请稍后重试");
                        }
                    });
                }
            }, null, new ResultCallback() {
                @Override
                public void onResult(Object obj) {

                }
            });
        }
    }

    private void disableLoginFingerprint() {
        loginEnabled = false;
        updateSwitchImages();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PrefsHelper.put("sp_had_open_fingerprint_login", false);
            ToastUtils.showToastShort("指纹解锁已关闭");
        }

        // Turning login off closes the screen right away, whereas turning payment off keeps it
        // open.
        finish();
    }

    private void disablePayFingerprint() {
        payEnabled = false;
        updateSwitchImages();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PrefsHelper.put("sp_had_open_fingerprint_pay", false);
            // Disabling payment also sets the "sp_p_p" preference to an empty string.
            PrefsHelper.put("sp_p_p", "");
            ToastUtils.showToastShort("指纹支付已关闭");
        }
    }

    /**
     * Only reached for a switch that is currently off, after the password check.
     */
    private void showFingerprintDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            authDialog = new FingerprintDialog(context);
            authDialog.setCallback(new ResultCallback() {
                @Override
                public void onResult(Object obj) {
                    // Releases the manager once the dialog reports its result.
                    FingerprintRecognitionActivity.this.fingerprintManager.release();
                }
            });
            // The dialog is skipped while the activity is finishing, but authentication still
            // starts below.
            if (!isFinishing()) {
                authDialog.show();
            }

            // If the other feature is already on, the manager uses MODE_UNLOCK; with both off, any
            // running authentication is cancelled and MODE_OPEN is set. E.g. login on and pay
            // tapped gives MODE_UNLOCK.
            if (loginEnabled || payEnabled) {
                fingerprintManager.setMode(FingerprintManager.MODE_UNLOCK);
            } else {
                fingerprintManager.cancelAuthentication();
                fingerprintManager.setMode(FingerprintManager.MODE_OPEN);
            }
            fingerprintManager.authenticate();
        }
    }

    private void saveFingerprintInfo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Saves the info from FingerprintAvailability under "sp_local_fingerprint_info" after
            // a successful enable.
            PrefsHelper.put("sp_local_fingerprint_info", FingerprintAvailability.getInfo(context));
        }
    }

    private void updateSwitchImages() {
        loginSwitchImage.setImageResource(loginEnabled ? R.drawable.ic_btn_fingerprint_open : R.drawable.ic_btn_fingerprint_close);
        paySwitchImage.setImageResource(payEnabled ? R.drawable.ic_btn_fingerprint_open : R.drawable.ic_btn_fingerprint_close);
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Null or empty messages are ignored entirely, leaving the dialog open.
        if (errString == null || TextUtils.isEmpty(errString.toString())) {
            return;
        }

        if (!isFinishing()) {
            if (FingerprintRecognitionActivity.this.authDialog != null && FingerprintRecognitionActivity.this.authDialog.isShowing()) {
                FingerprintRecognitionActivity.this.authDialog.dismiss();
            }
        }

        // Error code 5 only closes the dialog; any other code also shows its text in an alert.
        if (errMsgId == 5) {
            return;
        }

        if (!isFinishing()) {
            AlertDialogHelper.show(FingerprintRecognitionActivity.this.context, "", errString.toString(), "确定", "", null, null);
        }
    }

    @Override
    public void onAuthenticationSucceeded(String deviceInfo) {
        if (!isFinishing()) {
            if (FingerprintRecognitionActivity.this.authDialog != null && FingerprintRecognitionActivity.this.authDialog.isShowing()) {
                FingerprintRecognitionActivity.this.authDialog.dismiss();
            }
        }

        // Only the flag set by the last tap is acted on; preference, field and icon are updated,
        // then the flag is cleared.
        if (pendingLoginEnable) {
            PrefsHelper.put("sp_had_open_fingerprint_login", true);
            ToastUtils.showToastShort("指纹解锁已开启");

            loginEnabled = true;
            loginSwitchImage.setImageResource(R.drawable.ic_btn_fingerprint_open);

            pendingLoginEnable = false;
        } else if (pendingPayEnable) {
            PrefsHelper.put("sp_had_open_fingerprint_pay", true);
            ToastUtils.showToastShort("指纹支付已开启");

            payEnabled = true;
            paySwitchImage.setImageResource(R.drawable.ic_btn_fingerprint_open);

            pendingPayEnable = false;
        }
        // Redraws both icons from the fields after either branch, and also when neither flag was
        // set.
        updateSwitchImages();

        saveFingerprintInfo();

        // The screen closes after any successful authentication, including one with no pending
        // flag.
        finish();
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // Help messages close the dialog and appear in a separate alert instead of inside the
        // dialog.
        if (helpString == null || TextUtils.isEmpty(helpString.toString())) {
            return;
        }

        if (!isFinishing()) {
            if (FingerprintRecognitionActivity.this.authDialog != null && FingerprintRecognitionActivity.this.authDialog.isShowing()) {
                FingerprintRecognitionActivity.this.authDialog.dismiss();
            }
        }

        if (!isFinishing()) {
            AlertDialogHelper.show(FingerprintRecognitionActivity.this.context, "", helpString.toString(), "确定", "", null, null);
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // A mismatch keeps the dialog open and shows the error text in it; nothing happens if the
        // dialog is not showing.
        if (!isFinishing()) {
            if (FingerprintRecognitionActivity.this.authDialog != null && FingerprintRecognitionActivity.this.authDialog.isShowing()) {
                FingerprintRecognitionActivity.this.authDialog.showError("指纹不匹配");
            }
        }
    }
}
