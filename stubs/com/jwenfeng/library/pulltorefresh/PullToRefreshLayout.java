// Stand-in for jwenfeng PullToRefresh (a pull-to-refresh view, not served). Only the members the app
// calls. A plain FrameLayout around one list: a drag down while the list is at its top calls
// refresh(), a drag up while it is at its bottom calls loadMore() (while load-more is allowed).
// No header or footer is drawn; finishRefresh()/finishLoadMore() end the running call.
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 下拉刷新、上拉加载布局
 */
public class PullToRefreshLayout extends FrameLayout {

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private final int touchSlop;
    private BaseRefreshListener refreshListener;
    private boolean canLoadMore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private int pull = PULL_NONE;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshListener(BaseRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /**
     * Only clears the flag, so a later drag can start another refresh. The library's layout also
     * slides its refresh header back out of view at this point.
     */
    public void finishRefresh() {
        refreshing = false;
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                pull = pullOf(ev.getY() - downY);
                return pull != PULL_NONE;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pull == PULL_NONE) {
                    pull = pullOf(ev.getY() - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pull == PULL_DOWN) {
                    refreshing = true;
                    refreshListener.refresh();
                } else if (pull == PULL_UP) {
                    loadingMore = true;
                    refreshListener.loadMore();
                }
                pull = PULL_NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                pull = PULL_NONE;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 拖动距离 dy 是否构成下拉刷新或上拉加载
     */
    private int pullOf(float dy) {
        if (refreshListener == null || refreshing || loadingMore) {
            return PULL_NONE;
        }
        View list = getChildAt(0);
        if (dy > touchSlop && (list == null || !list.canScrollVertically(-1))) {
            return PULL_DOWN;
        }
        if (dy < -touchSlop && canLoadMore && (list == null || !list.canScrollVertically(1))) {
            return PULL_UP;
        }
        return PULL_NONE;
    }
}
