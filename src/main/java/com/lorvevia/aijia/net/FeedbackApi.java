/*
 * Posts feedback text, a contact phone and the comma-separated image addresses as JSON fields, and
 * expects only the common code/msg reply.
 */
package com.lorvevia.aijia.net;

import android.content.Context;

import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.response.BaseResponse;

import static com.lorvevia.aijia.net.ApiClient.params;

/**
 * 意见反馈
 */
public class FeedbackApi {

    /** @param imageUrls 图片地址，逗号分隔 */
    public static void submit(Context context, String content, String phone, String imageUrls,
                              ResponseCallback callback) {
        ApiClient.post(context, "market/feedback/submit", params("content", content, "phone", phone,
                "imageUrls", imageUrls), BaseResponse.class, callback);
    }
}
