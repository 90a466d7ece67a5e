/*
 * Measures the list tall enough to hold all its items, so a ScrollView around it scrolls the whole
 * list.
 */
package com.lorvevia.aijia.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 显示全部条目的 ListView，用在 ScrollView 里
 */
public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in the size bits beside the mode bits of a MeasureSpec, and
        // AT_MOST lets the list measure every item.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
