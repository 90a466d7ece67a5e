/*
 * Shows toasts from any thread by posting each one to a main-looper Handler, always with the
 * application context so no activity is held. The int overloads resolve a string resource first,
 * and every public method funnels into show.
 */
package com.lorvevia.aijia.util;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.lorvevia.aijia.base.BaseApplication;

/**
 * 吐司，可在任意线程调用
 */
public class ToastUtils {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showToastShort(String msg) {
        show(msg, Toast.LENGTH_SHORT, false);
    }

    public static void showToastShort(int resId) {
        showToastShort(BaseApplication.getApplication().getString(resId));
    }

    public static void showToastLong(String msg) {
        show(msg, Toast.LENGTH_LONG, false);
    }

    public static void showToastLong(int resId) {
        showToastLong(BaseApplication.getApplication().getString(resId));
    }

    public static void showToastLongCenter(String msg) {
        show(msg, Toast.LENGTH_LONG, true);
    }

    private static void show(String msg, int duration, boolean center) {
        // Posting even when already on the main thread means the toast appears after the current
        // message finishes, never synchronously.
        handler.post(() -> {
            Toast toast = Toast.makeText(BaseApplication.getApplication(), msg, duration);
            if (center) {
                // Only showToastLongCenter centres the toast; the others keep the system default
                // position.
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        });
    }
}
