package com.lorvevia.aijia.util.view.banner.listener;

/**
 * 轮播图点击
 */
public interface OnBannerListener {

    /**
     * @param position 被点的图片在 setImages 列表里的下标
     */
    void OnBannerClick(int position);
}
