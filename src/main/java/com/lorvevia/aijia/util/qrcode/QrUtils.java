/*
 * Encodes text as a QR code with zxing and renders the module matrix into a black-on-white ARGB
 * bitmap sized from the screen width.
 */
package com.lorvevia.aijia.util.qrcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成（zxing）
 */
public class QrUtils {

    /**
     * 生成二维码图片，边长为屏幕宽度的 2/3
     *
     * @param content 二维码内容
     * @param logo    中间的 logo；唯一的调用方传 ""，不画 logo
     */
    public static Bitmap createQrCodeAndLogo(Activity activity, String content, String logo) throws WriterException {
        // Example: a 1080-pixel-wide screen gives 720. The integer division rounds down.
        int size = activity.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII content such as Chinese encode correctly. MARGIN 1 keeps the quiet
        // zone to one module.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        // The writer scales the code up to the requested size, so each matrix cell maps to one
        // pixel.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Pixels are stored row-major: pixel (x, y) sits at y * width + x, which is the layout
        // createBitmap expects.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
