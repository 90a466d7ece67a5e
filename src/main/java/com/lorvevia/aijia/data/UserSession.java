/*
 * Keeps the logged-in user as one object under a single PrefsHelper key; login state is whether
 * that object reads back non-null. saveUserInfo and clearUserInfo overwrite the same key, and
 * refreshUserInfo sends the stored id to LoginApi and saves what comes back.
 */
package com.lorvevia.aijia.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorvevia.aijia.bean.UserInfo;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.net.LoginApi;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.response.UserInfoResponse;
import com.lorvevia.aijia.ui.activity.LoginActivity;
import com.lorvevia.aijia.util.PrefsHelper;

/**
 * 登录的用户：保存在本地（PrefsHelper "sp_user_info"），未登录时为 null
 */
public class UserSession {

    private static final String KEY = "sp_user_info";

    public static UserInfo getUserInfo() {
        // Reads and casts the stored object on each call, so a save made elsewhere shows up at
        // once.
        return (UserInfo) PrefsHelper.getObject(KEY, UserInfo.class);
    }

    public static boolean isLogin() {
        return getUserInfo() != null;
    }

    public static void saveUserInfo(UserInfo info) {
        PrefsHelper.put(KEY, info);
    }

    /**
     * 退出登录或注销后清除
     */
    public static void clearUserInfo(Context context) {
        PrefsHelper.put(KEY, null);
    }

    public static void toLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * 从服务器取最新的用户信息并保存，成功后回调（结果为新的 UserInfo）；未登录或请求失败时不回调
     */
    public static void refreshUserInfo(Context context, final ResultCallback callback) {
        // Without a stored user there is no id to query, so nothing is sent and callback is never
        // invoked.
        if (getUserInfo() == null) {
            return;
        }
        LoginApi.getUserInfo(context, getUserInfo().id, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Only code "0" counts as success; any other code leaves the stored user untouched
                // and skips the callback.
                if ("0".equals(response.code)) {
                    saveUserInfo(((UserInfoResponse) response).data);
                    // Passes the object read back from storage right after saving, not the
                    // response object itself.
                    callback.onResult(getUserInfo());
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
            }
        });
    }
}
