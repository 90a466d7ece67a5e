// Stand-in for lwkandroid IndexBar (a letter index bar, not served). Only the members the app calls.
// The letters are drawn top to bottom in equal rows; touching or dragging over the bar reports the
// letter under the finger, and the start and end of the touch.
package com.lwkandroid.widget.indexbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条
 */
public class IndexBar extends View {

    /**
     * 索引变化监听
     */
    public interface OnIndexLetterChangedListener {
        /**
         * @param letter   手指下的字母
         * @param position 字母的下标
         * @param y        手指在索引条上的 y 坐标
         */
        void onLetterChanged(CharSequence letter, int position, float y);

        /**
         * @param isTouched true 按下，false 抬起
         */
        void onTouched(boolean isTouched);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence[] textArray = new CharSequence[0];
    private OnIndexLetterChangedListener listener;
    private int touchedPosition = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextArray(CharSequence[] textArray) {
        this.textArray = textArray;
        invalidate();
    }

    public void setOnIndexLetterChangedListener(OnIndexLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (textArray.length == 0) {
            return;
        }
        float rowHeight = (float) getHeight() / textArray.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baselineOffset = (rowHeight - fm.bottom - fm.top) / 2;
        for (int i = 0; i < textArray.length; i++) {
            String letter = textArray[i].toString();
            canvas.drawText(letter, getWidth() / 2f, rowHeight * i + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (textArray.length == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onTouched(true);
                }
                touchedPosition = -1;
                report(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                report(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedPosition = -1;
                if (listener != null) {
                    listener.onTouched(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 手指移到新的字母上时报告一次
     */
    private void report(float y) {
        int position = (int) (y / getHeight() * textArray.length);
        position = Math.max(0, Math.min(textArray.length - 1, position));
        if (position != touchedPosition) {
            touchedPosition = position;
            if (listener != null) {
                listener.onLetterChanged(textArray[position], position, y);
            }
        }
    }
}
