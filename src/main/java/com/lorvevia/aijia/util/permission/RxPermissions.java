/*
 * Checks Android runtime permissions for a context and wraps the answer in a one-item RxJava 1
 * Observable. When some permissions are missing and the context is an Activity, it also starts the
 * system request dialog. Each getInstance call creates a new object.
 */
package com.lorvevia.aijia.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import rx.Observable;

/**
 * 运行时权限（RxJava 1）
 */
public class RxPermissions {

    /**
     * The Activity receives the user's answer under this request code in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 42;

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    /**
     * 发出 true 表示权限全部已授予；否则（上下文是 Activity 时）向用户申请，并发出当前的状态 false
     */
    public Observable<Boolean> request(String... permissions) {
        if (isGranted(permissions)) {
            return Observable.just(true);
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, permissions, REQUEST_CODE);
        }
        // The system request is asynchronous, so this second check still reflects the state from
        // before the user answers.
        return Observable.just(isGranted(permissions));
    }

    private boolean isGranted(String... permissions) {
        // Every listed permission must be granted. An empty list counts as granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
