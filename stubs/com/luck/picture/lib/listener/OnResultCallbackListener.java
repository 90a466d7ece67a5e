// Stand-in for PictureSelector 2.x (picking pictures from the gallery or the camera, not served).
// Only the members the app calls.
package com.luck.picture.lib.listener;

import java.util.List;

/**
 * 选图结果
 */
public interface OnResultCallbackListener<T> {

    void onResult(List<T> result);

    /** 没有选择 */
    void onCancel();
}
