// Stand-in for jdsjlzx LRecyclerView (a RecyclerView with load-more, not served). Only the members the app calls.
package com.github.jdsjlzx.interfaces;

/**
 * 滑到底部加载更多
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
