/*
 * Behaves as a plain AppCompatTextView, with only the constructor that inflation from XML calls.
 */
package com.lorvevia.aijia.util.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 订单列表里的倒计时文字
 */
public class TimerView extends AppCompatTextView {

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
