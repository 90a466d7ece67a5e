/*
 * Uploads an image as a multipart form with file, type and is_thumb parts through the shared
 * OkHttp client. Unlike ApiClient.upload, it sets no tag or token header and passes the raw OkHttp
 * Callback straight through. The caller therefore reads the body, closes the response and switches
 * threads itself.
 */
package com.lorvevia.aijia.net;

import com.lorvevia.aijia.Config;
import com.lorvevia.aijia.net.http.HttpClient;

import java.io.File;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 图片上传，响应体为图片地址（纯文本）
 */
public class HttpClientUtil {

    private static final MediaType IMAGE = MediaType.parse("image/*");

    /**
     * Only static members, so the class is never instantiated.
     */
    private HttpClientUtil() {
    }

    /**
     * 异步上传图片到 {@code Config.SERVER_URL + "upload"}
     *
     * @param file     图片文件
     * @param type     图片类型：moments、auth、avatar_img、group_chat_img
     * @param isThumb  是否生成缩略图，"0" 否
     * @param callback 回调，response.body().string() 为图片地址
     */
    public static void upload(File file, String type, String isThumb, Callback callback) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(IMAGE, file))
                .addFormDataPart("type", type)
                .addFormDataPart("is_thumb", isThumb)
                .build();
        Request request = new Request.Builder()
                .url(Config.SERVER_URL + "upload")
                .post(body)
                .build();
        // The callback runs on an OkHttp worker thread, not the UI thread.
        HttpClient.getOkHttpClient().newCall(request).enqueue(callback);
    }
}
