/*
 * Styles a text view as a submit button in code: centred white text on the main color, with 12 dp
 * of padding on every side converted to pixels by DensityUtil.
 */
package com.lorvevia.aijia.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.util.DensityUtil;

/**
 * 页面底部的提交按钮（文字由布局的 android:text 或 setText 给出）
 */
public class Comm_SubmitBtnView extends AppCompatTextView {

    public Comm_SubmitBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(ContextCompat.getColor(context, R.color.white));
        setBackgroundColor(ContextCompat.getColor(context, R.color.mainColor));
        int padding = DensityUtil.dp2px(context, 12);
        // Set after super, so this padding replaces any padding given in the layout.
        setPadding(padding, padding, padding, padding);
    }
}
