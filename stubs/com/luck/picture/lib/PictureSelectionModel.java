// Stand-in for PictureSelector 2.x (picking pictures from the gallery or the camera, not served).
// Only the members the app calls. The settings describe the picker's screen, which is not
// shown here; forResult reports that nothing was picked, or the picture a test set
// (PictureSelector.setNextResult).
package com.luck.picture.lib;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.Collections;

/**
 * 一次选图的设置，forResult 发起
 */
public class PictureSelectionModel {

    PictureSelectionModel() {
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel isCompress(boolean compress) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        return this;
    }

    public PictureSelectionModel isWeChatStyle(boolean weChatStyle) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean rotateEnabled) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean scaleEnabled) {
        return this;
    }

    public PictureSelectionModel isSingleDirectReturn(boolean singleDirectReturn) {
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    /**
     * @param circle 裁剪框是否为圆形
     */
    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        return this;
    }

    /**
     * 发起选图：没有相册和相机，报告未选择（测试设置了下一张图片时报告选中它）
     */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        LocalMedia media = PictureSelector.nextResult;
        PictureSelector.nextResult = null;
        if (media == null) {
            listener.onCancel();
        } else {
            listener.onResult(Collections.singletonList(media));
        }
    }
}
