/*
 * Inflates a selection row from view_comm_title_select_content. The title takes android:text, and
 * the content view takes android:hint as its placeholder. setContent and getContent write and read
 * the chosen value. Clicks are not handled here.
 */
package com.lorvevia.aijia.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvevia.aijia.R;

/**
 * 左边标题（android:text）、右边所选内容（未选时显示 android:hint）和箭头的一行；点击由调用者处理
 */
public class Comm_TitleViewSelectContent extends LinearLayout {

    private final TextView content;

    public Comm_TitleViewSelectContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_comm_title_select_content, this, true);
        content = findViewById(R.id.view_content);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        ((TextView) findViewById(R.id.view_title)).setText(a.getText(0));
        content.setHint(a.getText(1));
        a.recycle();
    }

    /**
     * Returns the shown text, not the hint, so the result is an empty string while nothing has
     * been set.
     */
    public String getContent() {
        return content.getText().toString();
    }

    public void setContent(String text) {
        content.setText(text);
    }
}
