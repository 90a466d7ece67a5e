// Stand-in for PictureSelector 2.x (picking pictures from the gallery or the camera, not served).
// Only the members the app calls. Picking a picture is a device: the app's screens have no way to
// receive a picker's result, so no picker is shown and every request ends with no selection
// (OnResultCallbackListener.onCancel), unless a test has called setNextResult, which sets the next
// request's picture only.
package com.luck.picture.lib;

import android.app.Activity;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * 图片选择入口
 */
public class PictureSelector {

    /** 测试设置的下一次选中的图片，null 为未选 */
    static LocalMedia nextResult;

    private PictureSelector() {
    }

    /**
     * 测试专用：下一次选图（相册或拍照）选中这张图片；取过后恢复为未选
     */
    public static void setNextResult(LocalMedia media) {
        nextResult = media;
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
