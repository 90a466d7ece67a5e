/*
 * An EditText that hides its own text, background and cursor and draws six outlined boxes instead,
 * one digit per box. Input is limited to six digits, and the selection is held at the end, so
 * digits can only be added or removed from the right. onDraw lays out the current text box by box.
 */
package com.lorvevia.aijia.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 一排方框的数字输入（验证码、支付密码），每格一位
 */
public class IdentifyingCodeView extends AppCompatEditText {

    /**
     * This is both the number of boxes and the maximum input length, enforced by the LengthFilter.
     */
    private static final int COUNT = 6;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float gap;

    public IdentifyingCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 6dp gap between boxes, in pixels.
        gap = 6 * getResources().getDisplayMetrics().density;
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        setCursorVisible(false);
        // Without a background, the only thing visible is what onDraw paints.
        setBackground(null);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        boxPaint.setColor(Color.parseColor("#CCCCCC"));
        // The text paint copies the color and size from the XML at construction; later
        // setTextColor or setTextSize calls do not reach it.
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextSize(getTextSize());
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 已输入的内容
     */
    public String getTextContent() {
        return getText() == null ? "" : getText().toString();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // 光标始终在末尾，只能依次输入和删除
        int length = length();
        // Any other caret or selection is moved back to the end. setSelection then calls back into
        // this method with a valid range, which passes through.
        if (selStart != length || selEnd != length) {
            setSelection(length);
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a width of 600 px with a 12 px gap gives box = (600 - 60) / 6 = 90 px.
        float box = (getWidth() - gap * (COUNT - 1)) / COUNT;
        // Boxes are square when the view is tall enough; otherwise they are as tall as the view.
        // Either way they are centered vertically.
        float top = (getHeight() - Math.min(box, getHeight())) / 2f;
        float bottom = getHeight() - top;
        String text = getTextContent();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent + descent moves the baseline down from
        // the box middle and centers the digits vertically.
        float baseline = (top + bottom) / 2f - (metrics.ascent + metrics.descent) / 2f;
        // super.onDraw is never called, so the EditText's normal text rendering does not appear;
        // only these boxes and digits do.
        for (int i = 0; i < COUNT; i++) {
            float left = i * (box + gap);
            canvas.drawRect(left, top, left + box, bottom, boxPaint);
            if (i < text.length()) {
                canvas.drawText(text.substring(i, i + 1), left + box / 2f, baseline, textPaint);
            }
        }
    }
}
