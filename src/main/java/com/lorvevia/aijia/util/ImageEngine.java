/*
 * Adapts Glide to PictureSelector's ImageEngine interface so the picker shows images through
 * Glide; create hands out one shared instance and the private constructor blocks any other.
 */
package com.lorvevia.aijia.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 选图（PictureSelector）显示图片用的加载器：Glide
 */
public class ImageEngine implements com.luck.picture.lib.engine.ImageEngine {

    private static final ImageEngine INSTANCE = new ImageEngine();

    private ImageEngine() {
    }

    public static ImageEngine create() {
        return INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(url).into(imageView);
    }
}
