/*
 * Delegates to ApiClient.upload with the context as tag, so the page can cancel the request and
 * answers arrive on the main thread.
 */
package com.lorvevia.aijia.net;

import android.content.Context;

import com.lorvevia.aijia.callback.ResponseCallback;

import java.io.File;

/**
 * 上传图片：应答 CommStringResponse，data 为图片地址
 */
public class UploadApi {

    public static void upload(Context context, String fileType, File file, ResponseCallback callback) {
        ApiClient.upload(context, fileType, file, callback);
    }
}
