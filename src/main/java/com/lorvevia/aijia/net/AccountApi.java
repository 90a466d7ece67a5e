/*
 * Posts the password to market/user/cancel via ApiClient.post and asks for the reply to be parsed
 * as BaseResponse for the callback.
 */
package com.lorvevia.aijia.net;

import android.content.Context;

import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.response.BaseResponse;

import static com.lorvevia.aijia.net.ApiClient.params;

/**
 * 注销账号
 */
public class AccountApi {

    public static void cancelAccount(Context context, String password, ResponseCallback callback) {
        ApiClient.post(context, "market/user/cancel", params("password", password), BaseResponse.class, callback);
    }
}
