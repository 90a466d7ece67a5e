/*
 * Draws five stars in a row and fills the first score of them. The height sets the star size, the
 * width follows from it, and one star path is built for each size and then drawn five times with a
 * canvas shift. When the view is clickable, touch and drag set the score from the touched star,
 * and release also performs a click.
 */
package com.lorvevia.aijia.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五颗星的评分条。setCore 显示分数；布局里设了 android:clickable="true" 时，点星即评分（评价页）
 */
public class StartBar extends View {

    private static final int COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * The gap between stars and the default height are in pixels, 4 dp and 18 dp.
     */
    private final float gap;
    private final float defaultSize;
    private int score;

    public StartBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        gap = 4 * density;
        defaultSize = 18 * density;
    }

    public void setCore(int score) {
        // Clamps to 0–5, which also protects the touch path where x may lie beyond the last star.
        this.score = Math.max(0, Math.min(COUNT, score));
        invalidate();
    }

    public int getScore() {
        return score;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) defaultSize, heightMeasureSpec);
        // The width is worked out from the resolved height. At density 2 that gives height 36 and
        // width 5*36 + 4*8 = 212.
        int width = resolveSize((int) (COUNT * height + (COUNT - 1) * gap), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 一颗五角星，外接圆直径为控件高度
        star.reset();
        float r = h / 2f;
        // Inner points lie at 0.4 of the outer radius.
        float inner = r * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten points 36° apart, starting straight up at -90°; even indices are outer tips and
            // odd indices are inner notches.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float len = i % 2 == 0 ? r : inner;
            float x = r + (float) (len * Math.cos(angle));
            float y = r + (float) (len * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < COUNT; i++) {
            paint.setColor(i < score ? Color.parseColor("#FFB400") : Color.parseColor("#DDDDDD"));
            canvas.save();
            // Each star takes a square of side height, plus the gap.
            canvas.translate(i * (getHeight() + gap), 0);
            canvas.drawPath(star, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            // Returning false lets a non-clickable bar, which only shows a score, pass touches on.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With height 36 and gap 8 each slot is 44 px, so x = 100 gives index 2 and score
                // 3. A slight negative x truncates to 0 and gives 1.
                setCore((int) (event.getX() / (getHeight() + gap)) + 1);
                break;
            case MotionEvent.ACTION_UP:
                setCore((int) (event.getX() / (getHeight() + gap)) + 1);
                // Reports the click only on release, after the final score is set.
                performClick();
                break;
            default:
                break;
        }
        return true;
    }
}
