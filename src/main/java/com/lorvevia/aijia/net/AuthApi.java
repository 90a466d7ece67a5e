/*
 * Posts the password for checking, and the yes/no answer arrives as CommBooleanResponse on the
 * main thread, tagged with the page context.
 */
package com.lorvevia.aijia.net;

import android.content.Context;

import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.response.CommBooleanResponse;

import static com.lorvevia.aijia.net.ApiClient.params;

/**
 * 安全验证：登录密码是否正确（data）
 */
public class AuthApi {

    public static void verifyPassword(Context context, String password, ResponseCallback callback) {
        ApiClient.post(context, "market/user/verifyPassword", params("password", password),
                CommBooleanResponse.class, callback);
    }
}
