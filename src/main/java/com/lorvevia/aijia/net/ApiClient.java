/*
 * Sends app requests through the shared OkHttp client and delivers typed results on the main
 * thread. post turns a field map into JSON, adds the session token when one is stored, and hands a
 * Gson parser to enqueue. upload sends a multipart form and wraps the plain-text reply itself.
 * enqueue sends transport errors, non-2xx codes and parse exceptions through fail. Both delivery
 * paths check for cancellation again on the main thread, so cancel(tag) silences late callbacks.
 */
package com.lorvevia.aijia.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.lorvevia.aijia.Config;
import com.lorvevia.aijia.bean.UserInfo;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.data.UserSession;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.response.CommStringResponse;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 第二个程序（ui/）的请求：POST JSON 到 {@link Config#SERVER_URL} + 路径，登录用户的 token 放在请求头 token；
 * 应答 {code, msg, data} 解析成调用方要的 Response 类，回调在主线程；请求失败时 onFailure 收到带 msg 的 BaseResponse。
 * 请求以页面的 Context 为 tag，页面销毁时 {@link #cancel(Object)} 取消，取消的请求不再回调。
 */
public class ApiClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson gson = new Gson();
    /**
     * Bound to the main looper, so every callback posted by enqueue and fail runs on the UI
     * thread, whichever OkHttp worker received the response.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** 把应答正文变成 Response */
    private interface Parser {
        BaseResponse parse(String body);
    }

    /** 请求字段：键、值交替 */
    public static Map<String, String> params(String... keysAndValues) {
        // LinkedHashMap keeps keys in argument order. A repeated key keeps its first position but
        // takes the last value.
        Map<String, String> map = new LinkedHashMap<>();
        // Steps through the arguments in pairs. An odd count makes the last key read past the end
        // and throw ArrayIndexOutOfBoundsException. No arguments gives an empty map, which
        // serializes to {}.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** POST JSON（params）到 path，应答解析成 type */
    public static void post(Object tag, String path, Map<String, String> params,
                            final Class<? extends BaseResponse> type, ResponseCallback callback) {
        // cancel compares this tag by reference, so callers must later pass the very same object
        // they pass here.
        Request.Builder builder = new Request.Builder()
                .url(Config.SERVER_URL + path)
                .tag(tag)
                .post(RequestBody.create(JSON, gson.toJson(params)));
        // The token is read at send time. If no user or no token is stored, the header is simply
        // omitted.
        UserInfo user = UserSession.getUserInfo();
        if (user != null && user.token != null) {
            builder.header("token", user.token);
        }
        enqueue(builder.build(), body -> gson.fromJson(body, type), callback);
    }

    /**
     * 上传文件到服务器的 upload（multipart：file, type），应答是文件地址，给 CommStringResponse.data
     */
    public static void upload(Object tag, String fileType, File file, ResponseCallback callback) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", fileType)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        Request request = new Request.Builder().url(Config.SERVER_URL + "upload").tag(tag).post(body).build();
        // The body text becomes data unchanged. Every 2xx reply counts as success, because there
        // is no JSON code to check.
        enqueue(request, url -> {
            CommStringResponse response = new CommStringResponse();
            response.code = BaseResponse.Status_Success;
            response.data = url;
            return response;
        }, callback);
    }

    /** 取消这个 tag 的全部请求 */
    public static void cancel(Object tag) {
        // Both queued and running calls are scanned, because a request can be in either list.
        for (Call call : HttpClient.getOkHttpClient().dispatcher().queuedCalls()) {
            if (call.request().tag() == tag) {
                call.cancel();
            }
        }
        // A running call may already have a response on its way, which is why delivery checks
        // isCanceled.
        for (Call call : HttpClient.getOkHttpClient().dispatcher().runningCalls()) {
            if (call.request().tag() == tag) {
                call.cancel();
            }
        }
    }

    private static void enqueue(Request request, final Parser parser, final ResponseCallback callback) {
        HttpClient.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, "网络请求失败：" + e.getMessage(), callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                BaseResponse result;
                try {
                    // A non-2xx status, for example 500, gives the message ending "HTTP 500"
                    // without reading the body.
                    if (!response.isSuccessful()) {
                        fail(call, "网络请求失败：HTTP " + response.code(), callback);
                        return;
                    }
                    result = parser.parse(response.body().string());
                } catch (Exception e) {
                    // Reading errors and parse errors such as malformed JSON take the same failure
                    // path.
                    fail(call, "网络请求失败：" + e.getMessage(), callback);
                    return;
                } finally {
                    // Also runs after the early returns, so the response is closed on every path.
                    response.close();
                }
                mainHandler.post(() -> {
                    // Checked at delivery time: a cancel made after parsing but before this
                    // runnable runs still suppresses onSuccess.
                    if (!call.isCanceled()) {
                        callback.onSuccess(result);
                    }
                });
            }
        });
    }

    private static void fail(final Call call, String message, final ResponseCallback callback) {
        final BaseResponse result = new BaseResponse();
        result.msg = message;
        mainHandler.post(() -> {
            if (!call.isCanceled()) {
                callback.onFailure(result);
            }
        });
    }
}
