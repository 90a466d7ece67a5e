/*
 * Sets item spacing in a RecyclerView from outer margins and inner gaps. It reads the span count
 * and this item's span index from a grid or staggered layout manager, or treats any other manager
 * as a single column. The column decides the left and right offsets, and the adapter position
 * decides the top and bottom.
 */
package com.lorvevia.aijia.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 列表的间距（像素）：列表四边留 left/top/right/bottom，列与列之间 horizontalSpace，行与行之间 verticalSpace；
 * 用于线性、网格和瀑布流列表
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private final int horizontalSpace;
    private final int verticalSpace;

    public SpaceItemDecoration(int left, int top, int right, int bottom, int horizontalSpace, int verticalSpace) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Defaults for any other layout manager: one column, always at index 0.
        int spanCount = 1;
        int spanIndex = 0;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        } else if (manager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
            spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();

        // Inner edges each take half the gap, so two neighbouring columns together leave
        // horizontalSpace; an odd gap loses one pixel to integer division.
        outRect.left = spanIndex == 0 ? left : horizontalSpace / 2;
        outRect.right = spanIndex == spanCount - 1 ? right : horizontalSpace / 2;
        // The first spanCount positions form the top row and get the outer top margin; every later
        // item gets the row gap above it.
        outRect.top = position < spanCount ? top : verticalSpace;
        // With 9 items in 3 columns, positions 6, 7 and 8 get the bottom margin.
        outRect.bottom = position >= itemCount - spanCount ? bottom : 0;
    }
}
