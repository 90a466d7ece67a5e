// Stand-in for jdsjlzx LRecyclerView (a RecyclerView with load-more, not served). Only the members the
// app calls. A RecyclerView that calls onLoadMore() when the user scrolls down to its end, while
// load-more is enabled, there is more data and no refresh or load is running. No footer is drawn.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;

/**
 * 可加载更多的 RecyclerView（与 SwipeRefreshLayout 配合下拉刷新）
 */
public class LuRecyclerView extends RecyclerView {

    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean noMore;
    private boolean refreshing;
    private boolean loadingMore;

    public LuRecyclerView(Context context) {
        super(context);
    }

    public LuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    /**
     * 开始刷新第一页：刷新期间不加载更多，刷新后重新允许“更多”
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing) {
            noMore = false;
        }
    }

    /**
     * 没有更多数据了
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
    }

    /**
     * 本次刷新或加载结束
     *
     * @param pageSize 每页条数
     */
    public void refreshComplete(int pageSize) {
        refreshing = false;
        loadingMore = false;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0 && !canScrollVertically(1) && loadMoreListener != null
                && loadMoreEnabled && !noMore && !refreshing && !loadingMore) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }
}
