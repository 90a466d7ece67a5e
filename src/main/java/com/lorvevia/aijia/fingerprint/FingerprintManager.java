/*
 * Process-wide singleton wrapping the platform fingerprint API. init stores the application
 * context, setListener and setMode configure the next run, and authenticate starts a scan whose
 * callbacks are forwarded to the listener. On success the result string depends on mode: either
 * the device snapshot from FingerprintAvailability or the decrypted saved account.
 * cancelAuthentication and release stop a scan through the shared CancellationSignal, and release
 * also drops the listener.
 */
package com.lorvevia.aijia.fingerprint;

import android.content.Context;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.annotation.RequiresApi;

import com.lorvevia.aijia.util.CryptoHelper;
import com.lorvevia.aijia.util.PrefsHelper;

/**
 * 指纹验证。两种模式：
 * MODE_OPEN 开启指纹功能，验证通过时回调本机指纹情况（FingerprintAvailability.getInfo）；
 * MODE_UNLOCK 指纹解锁，验证通过时回调登录时保存的“账号+密码”（sp_a_p 解密，未保存时为空串）
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintManager {

    public static final int MODE_OPEN = 1;
    public static final int MODE_UNLOCK = 2;

    public interface FingerprintStateListener {
        void onAuthenticationError(int errMsgId, CharSequence errString);

        void onAuthenticationSucceeded(String result);

        void onAuthenticationHelp(int helpMsgId, CharSequence helpString);

        void onAuthenticationFailed();
    }

    /**
     * Created eagerly with no context, so init must run before authenticate, which reads context.
     */
    private static final FingerprintManager instance = new FingerprintManager();

    private Context context;
    private FingerprintStateListener listener;
    /**
     * Defaults to MODE_OPEN. The value is read when a scan succeeds, not when it starts.
     */
    private int mode = MODE_OPEN;
    private CancellationSignal cancellationSignal;

    public static FingerprintManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context so that the singleton doesn't hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public void setListener(FingerprintStateListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 开始等待用户按指纹，结果交给监听
     */
    public void authenticate() {
        // Cancels any scan already running so that only one CancellationSignal is live at a time.
        cancelAuthentication();
        android.hardware.fingerprint.FingerprintManager manager =
                context.getSystemService(android.hardware.fingerprint.FingerprintManager.class);
        cancellationSignal = new CancellationSignal();
        // No CryptoObject is passed, and the null handler makes the callbacks arrive on the main
        // looper.
        manager.authenticate(null, cancellationSignal, 0, new android.hardware.fingerprint.FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (listener != null) {
                    listener.onAuthenticationError(errorCode, errString);
                }
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                if (listener != null) {
                    listener.onAuthenticationHelp(helpCode, helpString);
                }
            }

            @Override
            public void onAuthenticationSucceeded(android.hardware.fingerprint.FingerprintManager.AuthenticationResult result) {
                // Cleared because the scan has ended, so a later cancel doesn't act on a finished
                // signal.
                cancellationSignal = null;
                if (listener != null) {
                    listener.onAuthenticationSucceeded(mode == MODE_UNLOCK ? savedAccount() : FingerprintAvailability.getInfo(context));
                }
            }

            @Override
            public void onAuthenticationFailed() {
                if (listener != null) {
                    listener.onAuthenticationFailed();
                }
            }
        }, null);
    }

    public void cancelAuthentication() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    /**
     * 停止验证并不再回调
     */
    public void release() {
        cancelAuthentication();
        listener = null;
    }

    private String savedAccount() {
        String saved = PrefsHelper.getString("sp_a_p", "");
        // An empty stored value yields "" without calling decrypt.
        return saved.isEmpty() ? "" : CryptoHelper.getInstance().decrypt(saved);
    }
}
