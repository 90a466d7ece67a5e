/*
 * Decodes a drawable resource with RGB_565, which uses 2 bytes per pixel instead of 4 but keeps no
 * alpha, so transparent areas are not preserved.
 */
package com.lorvevia.aijia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 省内存地读取图片资源（RGB_565）
 */
public class BitmapUtil {

    public static Bitmap readBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }
}
