package com.lorvevia.aijia.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 轮播图的图片加载器（Glide）
 */
public class GlideImageLoader {

    /**
     * Glide ties the load to the context's lifecycle, and the path is passed through unchanged.
     */
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
