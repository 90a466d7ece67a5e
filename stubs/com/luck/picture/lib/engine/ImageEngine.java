// Stand-in for PictureSelector 2.x (picking pictures from the gallery or the camera, not served).
// Only the members the app calls.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * 选图界面用来显示图片的加载器（由应用提供）
 */
public interface ImageEngine {

    void loadImage(Context context, String url, ImageView imageView);
}
