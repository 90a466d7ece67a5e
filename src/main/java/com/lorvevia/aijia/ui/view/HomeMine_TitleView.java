/*
 * Inflates a menu row from view_home_mine_title with a title, a content text on the right and an
 * arrow. The title starts from android:text and can be changed later. The content text, its color
 * and the arrow's visibility are set only from code.
 */
package com.lorvevia.aijia.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvevia.aijia.R;

/**
 * “我的”等页面的菜单行：标题（android:text）、右侧内容和箭头
 */
public class HomeMine_TitleView extends LinearLayout {

    private final TextView title;
    private final TextView content;
    private final View arrow;

    public HomeMine_TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_home_mine_title, this, true);
        title = findViewById(R.id.view_title);
        content = findViewById(R.id.view_content);
        arrow = findViewById(R.id.view_arrow);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        title.setText(a.getText(0));
        a.recycle();
    }

    public void setTv_title(String text) {
        title.setText(text);
    }

    public void setContent(String text) {
        content.setText(text);
    }

    /**
     * @param color 如 "#44D7B6"
     */
    public void setContentColor(String color) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, for
        // example "44D7B6" without the leading '#'.
        content.setTextColor(Color.parseColor(color));
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setIvArrowVisible(int visibility) {
        arrow.setVisibility(visibility);
    }
}
