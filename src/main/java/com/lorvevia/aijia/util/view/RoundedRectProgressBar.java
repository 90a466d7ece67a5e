/*
 * Draws a horizontal progress bar from 0 to 100 with fully rounded ends. A grey track fills the
 * whole view, and a primary-coloured bar of the same height is drawn over it from the left, with a
 * width in proportion to progress.
 */
package com.lorvevia.aijia.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorvevia.aijia.R;

/**
 * 圆角条形进度（0–100）
 */
public class RoundedRectProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int progressColor;
    private int progress;

    public RoundedRectProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressColor = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    public void setProgress(int progress) {
        // Clamps to 0–100, so out-of-range values show as empty or full, then requests a redraw.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height makes the ends semicircles.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (progress > 0) {
            // The filled width is never less than the height, so a small value still shows a whole
            // round cap. With width 300, height 20 and progress 3, 9 becomes 20.
            rect.right = Math.max(getHeight(), getWidth() * progress / 100f);
            paint.setColor(progressColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
