/*
 * Implements the picker's ImageLoader by having Glide load a local file path into an ImageView.
 */
package com.lorvevia.aijia.util.gallery;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorvevia.aijia.util.gallery.inter.ImageLoader;

import java.io.File;

/**
 * 图片选择的缩略图加载器（Glide）
 */
public class GlideGalleyLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        // Wrapping the path in a File makes Glide read it from disk. centerCrop fills the view and
        // crops away the overflow.
        Glide.with(context).load(new File(path)).centerCrop().into(imageView);
    }
}
