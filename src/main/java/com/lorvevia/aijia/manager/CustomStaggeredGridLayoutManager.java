/*
 * Lays out a RecyclerView as a staggered grid, handing all measuring and placing to the library
 * class while stopping any exception from the child layout pass from leaving onLayoutChildren.
 */
package com.lorvevia.aijia.manager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class CustomStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    /**
     * Takes the same spanCount and orientation as the library constructor, for example 2 and
     * VERTICAL for a two-column vertical grid.
     */
    public CustomStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public CustomStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static final String TAG = "LOG_CustomStaggered";

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // A throw here ends this layout pass without reaching the caller.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            // Exceptions thrown while laying out children are ignored
        }
    }
}
