/*
 * Inflates a row from view_comm_title_edit. The title comes from the layout's android:text and the
 * input hint from android:hint. getText and setText pass through to the inner EditText.
 */
package com.lorvevia.aijia.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvevia.aijia.R;

/**
 * 左边标题（android:text）、右边输入框（android:hint）的一行
 */
public class Comm_TitleEditView extends LinearLayout {

    private final EditText input;

    public Comm_TitleEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_comm_title_edit, this, true);
        input = findViewById(R.id.view_input);
        // Index 0 holds android:text and index 1 android:hint, matching the order of the array. A
        // missing attribute gives null.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        ((TextView) findViewById(R.id.view_title)).setText(a.getText(0));
        input.setHint(a.getText(1));
        a.recycle();
    }

    public String getText() {
        return input.getText().toString();
    }

    public void setText(String text) {
        // Unlike Comm_EditView, this leaves the cursor where EditText puts it.
        input.setText(text);
    }
}
