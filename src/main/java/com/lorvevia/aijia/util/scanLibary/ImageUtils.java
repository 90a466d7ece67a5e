/*
 * Scales a bitmap to fit a bounding box, flattens it onto white and writes it as a JPEG file at
 * quality 90.
 */
package com.lorvevia.aijia.util.scanLibary;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缩放与保存
 */
public class ImageUtils {

    /**
     * 按原比例把图片缩放到 width × height 以内，画在白底上（JPEG 没有透明），存为 JPEG 文件
     */
    public static void ratioAndGenThumb(Bitmap bitmap, String path, int width, int height) throws IOException {
        // Example: fitting 4000×3000 into 800×800 gives a ratio of 0.2 and a result of 800×600.
        // Taking the smaller factor keeps the aspect ratio, and it can also enlarge small images.
        float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // Each side is clamped to at least 1, because createBitmap rejects zero sizes.
        int w = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int h = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        Bitmap thumb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(thumb);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
        // try-with-resources closes the stream even if compress throws. Any existing file at path
        // is overwritten.
        try (FileOutputStream out = new FileOutputStream(path)) {
            thumb.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
