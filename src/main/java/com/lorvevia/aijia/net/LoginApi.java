/*
 * Wraps each account action in one ApiClient.post call with a fixed path and the page context as
 * tag. The reply type is UserInfoResponse for login and user info, CommBooleanResponse for yes/no
 * queries, and BaseResponse otherwise. Every field travels as a string, so codes such as loginType
 * and type are passed as text like "1".
 */
package com.lorvevia.aijia.net;

import android.content.Context;

import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.response.CommBooleanResponse;
import com.lorvevia.aijia.response.UserInfoResponse;

import static com.lorvevia.aijia.net.ApiClient.params;

/**
 * 账号：登录、注册、验证码、密码、支付密码、用户信息
 */
public class LoginApi {

    /**
     * 登录；loginType "1" 密码登录（password），"2" 验证码登录（code）；应答的用户信息带 token
     */
    public static void login(Context context, String account, String code, String password, String loginType,
                             ResponseCallback callback) {
        // All four fields always go into the map. The unused one of code and password may be null,
        // and Gson's default settings leave null values out of the JSON.
        ApiClient.post(context, "market/user/login", params("account", account, "code", code,
                "password", password, "loginType", loginType), UserInfoResponse.class, callback);
    }

    public static void logout(Context context, ResponseCallback callback) {
        // Sends an empty JSON object, so only the token header, when one is stored, ties the
        // request to a user.
        ApiClient.post(context, "market/user/logout", params(), BaseResponse.class, callback);
    }

    public static void register(Context context, String phone, String smsCode, String password,
                                ResponseCallback callback) {
        ApiClient.post(context, "market/user/register", params("phone", phone, "smsCode", smsCode,
                "password", password), BaseResponse.class, callback);
    }

    /**
     * 发送验证码；type "1" 注册，"2" 登录，"3" 找回密码，"4" 设置支付密码
     */
    public static void sendVerificationCode(Context context, String phone, String type, ResponseCallback callback) {
        ApiClient.post(context, "market/user/sendCode", params("phone", phone, "type", type),
                BaseResponse.class, callback);
    }

    public static void resetPassword(Context context, String phone, String smsCode, String password,
                                     ResponseCallback callback) {
        ApiClient.post(context, "market/user/resetPassword", params("phone", phone, "smsCode", smsCode,
                "password", password), BaseResponse.class, callback);
    }

    /** 设置（修改）支付密码：验证码发到登录用户的手机 */
    public static void setPayPassword(Context context, String smsCode, String payPassword, ResponseCallback callback) {
        // No phone or user field is sent. Without a stored token, nothing in the request names the
        // user.
        ApiClient.post(context, "market/user/setPayPassword", params("smsCode", smsCode, "payPassword", payPassword),
                BaseResponse.class, callback);
    }

    /** 是否设置了支付密码（data） */
    public static void queryPayPwdState(Context context, ResponseCallback callback) {
        // Empty body again, so the answer depends on the token header alone.
        ApiClient.post(context, "market/user/payPasswordState", params(), CommBooleanResponse.class, callback);
    }

    public static void getUserInfo(Context context, String userId, ResponseCallback callback) {
        ApiClient.post(context, "market/user/info", params("userId", userId), UserInfoResponse.class, callback);
    }

    /** 修改头像、昵称或性别（"1" 男，"2" 女）：只改不为空的 */
    public static void updateUserInfo(Context context, String avatarUrl, String nickname, String sexCode,
                                      ResponseCallback callback) {
        // Under Gson's default settings null arguments are dropped from the JSON, while an empty
        // string is still sent as a value.
        ApiClient.post(context, "market/user/update", params("avatarUrl", avatarUrl, "nickname", nickname,
                "sexCode", sexCode), BaseResponse.class, callback);
    }
}
