/*
 * Loads a URL into an ImageView with Glide, optionally using one resource as both the placeholder
 * and the error image.
 */
package com.lorvevia.aijia.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * 用 Glide 加载网络图片
 */
public class ImageLoader {

    /**
     * @param placeholder 加载中和失败时显示的图片，-1 表示不显示
     */
    public static void load(Context context, String url, ImageView imageView, int placeholder) {
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        // -1 is the sentinel for no placeholder; any other value goes to Glide as a resource id
        // for both the loading and the failure state.
        if (placeholder != -1) {
            request = request.placeholder(placeholder).error(placeholder);
        }
        request.into(imageView);
    }
}
