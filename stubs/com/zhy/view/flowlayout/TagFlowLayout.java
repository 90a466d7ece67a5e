// Stand-in for hongyang FlowLayout (a tag flow layout, not served). Only the members the app calls.
// setAdapter puts one view per item into the flow; a tap on a tag calls the OnTagClickListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标签流式布局
 */
public class TagFlowLayout extends FlowLayout {

    /**
     * 标签点击
     */
    public interface OnTagClickListener {
        /**
         * @return 是否已处理
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 清掉原有标签，按 adapter 重新填
     */
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }
}
