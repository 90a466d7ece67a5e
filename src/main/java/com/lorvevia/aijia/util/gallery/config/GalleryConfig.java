/*
 * Holds the image picker's options: loader, result callback, preselected paths, single or multiple
 * selection with a limit, and a storage path. The Builder creates its GalleryConfig up front, and
 * every setter writes straight into that object. As a result, build() returns the same object each
 * time, and later changes through getBuilder() alter a config that may already be held by
 * GalleryPick.
 */
package com.lorvevia.aijia.util.gallery.config;

import com.lorvevia.aijia.util.gallery.inter.IHandlerCallBack;
import com.lorvevia.aijia.util.gallery.inter.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择的配置，由 Builder 生成；getBuilder() 取回同一个 Builder 修改这份配置
 */
public class GalleryConfig {

    /**
     * Back-reference to the Builder that created this config, so callers can reconfigure this same
     * instance.
     */
    private final Builder builder;
    private ImageLoader imageLoader;
    private IHandlerCallBack iHandlerCallBack;
    /**
     * Defaults to an empty list. pathList(...) stores the caller's list object itself, so edits on
     * either side are shared.
     */
    private List<String> pathList = new ArrayList<>();
    private boolean multiSelect;
    /**
     * The limit defaults to 9. Only maxSize or the two-argument multiSelect change it; the
     * one-argument multiSelect keeps the current value.
     */
    private int maxSize = 9;
    private String filePath;

    /**
     * The constructor is private, so the only way to get a config is through Builder.
     */
    private GalleryConfig(Builder builder) {
        this.builder = builder;
    }

    public Builder getBuilder() {
        return builder;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public IHandlerCallBack getIHandlerCallBack() {
        return iHandlerCallBack;
    }

    /** 已选的图片 */
    public List<String> getPathList() {
        return pathList;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public int getMaxSize() {
        return maxSize;
    }

    /** 图片存放路径（相对外部存储根目录），可为 null */
    public String getFilePath() {
        return filePath;
    }

    /**
     * 相机与裁剪是设备功能：provider、crop、isShowCamera、isOpenCamera 只接收参数
     */
    public static class Builder {

        /**
         * The config is created once per Builder. Every build() call returns this same instance,
         * not a copy.
         */
        private final GalleryConfig config = new GalleryConfig(this);

        public Builder imageLoader(ImageLoader imageLoader) {
            config.imageLoader = imageLoader;
            return this;
        }

        public Builder iHandlerCallBack(IHandlerCallBack iHandlerCallBack) {
            config.iHandlerCallBack = iHandlerCallBack;
            return this;
        }

        public Builder provider(String provider) {
            return this;
        }

        public Builder pathList(List<String> pathList) {
            config.pathList = pathList;
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            config.multiSelect = multiSelect;
            return this;
        }

        public Builder multiSelect(boolean multiSelect, int maxSize) {
            config.multiSelect = multiSelect;
            config.maxSize = maxSize;
            return this;
        }

        public Builder maxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder crop(boolean crop) {
            return this;
        }

        public Builder crop(boolean crop, float aspectRatioX, float aspectRatioY, int maxWidth, int maxHeight) {
            return this;
        }

        public Builder isShowCamera(boolean isShowCamera) {
            return this;
        }

        public Builder isOpenCamera(boolean isOpenCamera) {
            return this;
        }

        public Builder filePath(String filePath) {
            config.filePath = filePath;
            return this;
        }

        /**
         * Nothing is validated here, so a missing loader or callback is not caught at build time.
         */
        public GalleryConfig build() {
            return config;
        }
    }
}
