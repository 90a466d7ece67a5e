// Stand-in for jwenfeng PullToRefresh (a pull-to-refresh view, not served). Only the members the app calls.
package com.jwenfeng.library.pulltorefresh;

/**
 * 下拉刷新、上拉加载回调
 */
public interface BaseRefreshListener {

    void refresh();

    void loadMore();
}
