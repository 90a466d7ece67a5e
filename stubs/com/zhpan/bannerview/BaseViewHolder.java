// Stand-in for zhpan BannerViewPager (a paged banner view, not served). Only the members the app calls.
package com.zhpan.bannerview;

import android.view.View;

/**
 * 一页的 ViewHolder：getLayoutId() 给出页面布局，BannerViewPager 填好后把它放进 itemView，
 * 再以 bindData 绑定该页数据
 */
public abstract class BaseViewHolder<T> {

    /** 本页的根视图（getLayoutId() 填出的布局） */
    protected View itemView;

    public abstract int getLayoutId();

    /**
     * @param pageSize 总页数
     */
    public abstract void bindData(T data, int position, int pageSize);

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        return (V) itemView.findViewById(id);
    }
}
