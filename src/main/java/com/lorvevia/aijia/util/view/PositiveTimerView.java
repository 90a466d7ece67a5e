/*
 * Shows a count-up time that starts from a given number of seconds. The tick runnable writes the
 * text, adds one to the count and posts itself again one second later. startTiming removes any
 * pending tick before resetting, so only one chain runs, and shopTiming stops it.
 */
package com.lorvevia.aijia.util.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorvevia.aijia.util.DateFormatUtil;

/**
 * 正计时文字：从给定秒数起每秒加一，显示为 时:分:秒
 */
public class PositiveTimerView extends AppCompatTextView {

    private long seconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Shows the value before incrementing it, so the first text is the start value itself.
            setText(DateFormatUtil.dealTime(seconds));
            seconds++;
            postDelayed(this, 1000);
        }
    };

    public PositiveTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始计时
     *
     * @param startSeconds 已经过去的秒数
     */
    public void startTiming(long startSeconds) {
        removeCallbacks(tick);
        seconds = startSeconds;
        // Runs the first tick at once instead of after a one-second delay.
        tick.run();
    }

    /**
     * 停止计时
     */
    public void shopTiming() {
        removeCallbacks(tick);
    }
}
