// Stand-in for lwkandroid RcvAdapter's RcvStickyLayout (a sticky section header, not served). Only
// the members the app calls. Placed over the top of a RecyclerView with a LinearLayoutManager, it
// shows a copy of the section header of the first visible item, made and bound by the list's own
// adapter. The section headers are the items of the first item's view type (the list starts with
// a header); the next header pushes the copy up as it reaches it.
package com.lwkandroid.rcvadapter.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表的悬停分组头
 */
public class RcvStickyLayout extends FrameLayout {

    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder headerHolder;
    private int headerType;
    private int boundPosition = -1;

    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    public RcvStickyLayout(Context context) {
        this(context, null);
    }

    public RcvStickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 跟随 recyclerView 的滚动和数据变化更新悬停头
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                scheduleUpdate();
            }
        });
        recyclerView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // 列表重新排布时数据可能变了，重新绑定
                boundPosition = -1;
                scheduleUpdate();
            }
        });
        scheduleUpdate();
    }

    /**
     * 滚动回调也会在列表排布过程中到来，那时不能改视图树，所以排到之后再更新
     */
    private void scheduleUpdate() {
        removeCallbacks(update);
        post(update);
    }

    @SuppressWarnings("unchecked")
    private void update() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = layoutManager == null ? RecyclerView.NO_POSITION : layoutManager.findFirstVisibleItemPosition();
        if (adapter == null || adapter.getItemCount() == 0 || first == RecyclerView.NO_POSITION) {
            setVisibility(GONE);
            return;
        }
        int type = adapter.getItemViewType(0);
        if (headerHolder == null || type != headerType) {
            removeAllViews();
            headerType = type;
            headerHolder = adapter.createViewHolder(this, type);
            addView(headerHolder.itemView);
            boundPosition = -1;
        }
        int header = first;
        while (header >= 0 && adapter.getItemViewType(header) != headerType) {
            header--;
        }
        if (header < 0) {
            setVisibility(GONE);
            return;
        }
        if (header != boundPosition) {
            adapter.onBindViewHolder(headerHolder, header);
            boundPosition = header;
        }
        setVisibility(VISIBLE);
        // 下一个分组头顶上来时把悬停头推上去
        float offset = 0;
        int next = first + 1;
        if (next < adapter.getItemCount() && adapter.getItemViewType(next) == headerType) {
            View nextView = layoutManager.findViewByPosition(next);
            if (nextView != null && nextView.getTop() < getHeight()) {
                offset = nextView.getTop() - getHeight();
            }
        }
        setTranslationY(offset);
    }
}
