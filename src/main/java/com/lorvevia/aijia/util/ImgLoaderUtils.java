/*
 * Three Glide shortcuts that take the Glide context from the target ImageView itself: a plain URL
 * load, a URL load with a grey fallback, and a local file path load.
 */
package com.lorvevia.aijia.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 图片加载（Glide）
 */
public class ImgLoaderUtils {

    /**
     * 加载网络图片
     */
    public static void displayImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * 加载网络图片，加载中和失败时显示默认底色
     */
    public static void displayImageDefault(String url, ImageView imageView) {
        // A new light-grey ColorDrawable per call serves as both placeholder and error image, so
        // the view is not blank while loading or after a failure.
        ColorDrawable defaultImage = new ColorDrawable(Color.LTGRAY);
        Glide.with(imageView.getContext()).load(url).placeholder(defaultImage).error(defaultImage).into(imageView);
    }

    /**
     * 加载本地图片（文件路径）
     */
    public static void displayImageLocalhost(String path, ImageView imageView) {
        // Wrapping the path in File makes Glide read it from local storage rather than treat it as
        // a URL.
        Glide.with(imageView.getContext()).load(new File(path)).into(imageView);
    }
}
