/*
 * Inflates a read-only row from view_comm_title. The title is copied from the layout's
 * android:text once at construction, and setContent replaces the text on the right.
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
 * 左边标题（android:text）、右边内容的一行，只用于显示
 */
public class Comm_TitleView extends LinearLayout {

    private final TextView content;

    public Comm_TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_comm_title, this, true);
        content = findViewById(R.id.view_content);
        // Only android:text is requested, so index 0 is the title. Without that attribute the
        // title stays empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        ((TextView) findViewById(R.id.view_title)).setText(a.getText(0));
        a.recycle();
    }

    public void setContent(String text) {
        content.setText(text);
    }
}
