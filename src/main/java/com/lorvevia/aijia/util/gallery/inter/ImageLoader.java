/*
 * Plug-in point through which the picker draws the image at a path into a given ImageView.
 */
package com.lorvevia.aijia.util.gallery.inter;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片选择界面加载缩略图所用的加载器
 */
public interface ImageLoader {

    void displayImage(Context context, String path, ImageView imageView);
}
