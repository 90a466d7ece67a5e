/*
 * Requests runtime permissions on behalf of a FragmentActivity. request calls onGranted at once if
 * every permission is already granted. Otherwise it attaches a headless RequestFragment that asks
 * the system and reports through the same callback, and the fragment removes itself once the
 * result arrives.
 */
package com.lorvevia.aijia.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 运行时权限：都已授予时直接回调 onGranted；否则向用户申请，按结果回调
 */
public class PermissionHelper {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * @param context 页面（FragmentActivity）
     */
    public static void request(Context context, PermissionCallback callback, String... permissions) {
        if (isGranted(context, permissions)) {
            callback.onGranted();
            return;
        }
        // The callback and permissions are passed through fields rather than arguments, so they
        // live only as long as this fragment instance; commitNow runs onCreate, and with it the
        // request, before request returns.
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = permissions;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, RequestFragment.class.getName())
                .commitNow();
    }

    private static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            // Stops at the first missing permission. When no permissions are passed, the loop is
            // skipped and the result is granted.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 不显示界面的 Fragment，用来接收申请结果
     */
    public static class RequestFragment extends Fragment {

        private static final int REQUEST_CODE = 1;

        PermissionCallback callback;
        String[] permissions;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // 页面重建后回调已不在
                getFragmentManager().beginTransaction().remove(this).commit();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // The fragment is removed first so that it doesn't linger after reporting.
            getFragmentManager().beginTransaction().remove(this).commit();
            // An empty grantResults, which the system reports when the request is interrupted,
            // counts as denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                // Every entry must be granted: for example, [GRANTED, DENIED] leads to onDenied.
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        }
    }
}
