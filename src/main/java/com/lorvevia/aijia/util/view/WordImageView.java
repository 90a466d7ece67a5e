/*
 * Draws the content description in white, centred in the padded area, on top of the normal image
 * drawing. The text is drawn only when there is no drawable or the drawable is a GradientDrawable,
 * and it shrinks to fit the width.
 */
package com.lorvevia.aijia.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 图片按钮：图片只是色块（或还没有图片）时，在上面居中写出它的说明文字（contentDescription）
 */
public class WordImageView extends AppCompatImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (word == null || !(getDrawable() == null || getDrawable() instanceof GradientDrawable)) {
            return;
        }
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        paint.setTextSize(size);
        // The width inside the padding, with 2 px kept free.
        float room = getWidth() - getPaddingLeft() - getPaddingRight() - 2;
        float width = paint.measureText(word, 0, word.length());
        if (width > room) {
            // Too-wide text is scaled in proportion: at a 36 px size, text measuring 180 px with
            // 120 px of room is redrawn at 36 * 120 / 180 = 24 px.
            paint.setTextSize(size * room / width);
        }
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down far enough to centre the glyphs vertically.
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f
                - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(word, 0, word.length(), x, y, paint);
    }
}
