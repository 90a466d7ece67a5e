/*
 * Callbacks for a problem list with banners, split into first-page and appended pages.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.entity.GetBannerEntity;

import java.util.List;

public interface CommonProblemView extends BaseView {
    void initBanner(List<GetBannerEntity> bannerList);

    /**
     * Takes a raw List, so the element type is not checked at compile time.
     */
    void initListData(List list);

    void loadMoreData(List list);
}
