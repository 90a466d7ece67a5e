/*
 * Lays out up to nine image children in three square columns with a fixed gap. setImageNames
 * replaces the children, one center-cropped ImageView per address, and hands each one to the image
 * loader. onMeasure works out the cell size from the width and the rows from the child count;
 * onLayout places each child by its index. When there are no children the view has zero height.
 */
package com.lorvevia.aijia.util.view.nine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvevia.aijia.util.ImgLoaderUtils;

import java.util.List;

/**
 * 九宫格图片：三列方格，最多显示九张网络图片；没有图片时高度为 0
 */
public class TNinePlaceGridView extends ViewGroup {

    private static final int MAX = 9;
    private static final int COLUMNS = 3;

    private final int gap;
    private final int defaultCell;

    public TNinePlaceGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        gap = (int) (4 * density);
        defaultCell = (int) (80 * density);
    }

    /**
     * 显示这些图片地址（超过九张只显示前九张）
     */
    public void setImageNames(List<String> imageNames) {
        removeAllViews();
        // Only the first nine addresses get a view. The list itself must not be null.
        for (int i = 0; i < Math.min(MAX, imageNames.size()); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView);
            ImgLoaderUtils.displayImage(imageNames.get(i), imageView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a width limit, a default of three 80 dp cells is used.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? COLUMNS * defaultCell + (COLUMNS - 1) * gap
                : MeasureSpec.getSize(widthMeasureSpec);
        // Example: a width of 300 with gaps of 8 gives cells of (300 - 16) / 3 = 94, with integer
        // division dropping any remainder.
        int cell = (width - (COLUMNS - 1) * gap) / COLUMNS;
        // Ceiling division: 7 images need 3 rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // The cell size is read back from the measured child, so layout relies on onMeasure
            // having run with the same child count.
            int cell = getChildAt(i).getMeasuredWidth();
            int left = (i % COLUMNS) * (cell + gap);
            int top = (i / COLUMNS) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
