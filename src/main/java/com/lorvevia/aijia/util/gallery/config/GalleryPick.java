/*
 * A process-wide singleton that remembers one GalleryConfig and launches GalleryActivity. The
 * config stays reachable through getGalleryConfig afterwards.
 */
package com.lorvevia.aijia.util.gallery.config;

import android.app.Activity;
import android.content.Intent;

import com.lorvevia.aijia.util.gallery.GalleryActivity;

/**
 * 图片选择入口：setGalleryConfig(配置).open(activity) 打开选择界面
 */
public class GalleryPick {

    private static final GalleryPick INSTANCE = new GalleryPick();

    private GalleryConfig galleryConfig;

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig galleryConfig) {
        this.galleryConfig = galleryConfig;
        return this;
    }

    public GalleryConfig getGalleryConfig() {
        return galleryConfig;
    }

    /**
     * setGalleryConfig must be called first, and the config needs an IHandlerCallBack. Its onStart
     * runs before the activity is launched.
     */
    public void open(Activity activity) {
        galleryConfig.getIHandlerCallBack().onStart();
        activity.startActivity(new Intent(activity, GalleryActivity.class));
    }
}
