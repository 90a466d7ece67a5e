// Stand-in for zhpan BannerViewPager (a paged banner view, not served). Only the members the app calls.
package com.zhpan.bannerview.holder;

import com.zhpan.bannerview.BaseViewHolder;

/**
 * 为每一页新建一个 ViewHolder
 */
public interface HolderCreator<VH extends BaseViewHolder> {

    VH createViewHolder();
}
