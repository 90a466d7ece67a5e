// Stand-in for PictureSelector 2.x (picking pictures from the gallery or the camera, not served).
// Only the members the app calls. Picking a picture is a device: the app's screens have no way to
// receive a picker's result, so no picker is shown and every request ends with no selection
// (OnResultCallbackListener.onCancel).
package com.luck.picture.lib;

import android.app.Activity;

/**
 * 图片选择入口
 */
public class PictureSelector {

    private PictureSelector() {
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector();
    }

    /**
     * 从相册选
     *
     * @param chooseMode 见 PictureMimeType.ofImage()
     */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel();
    }

    /**
     * 拍照
     *
     * @param chooseMode 见 PictureMimeType.ofImage()
     */
    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel();
    }
}
