/*
 * Input filter that accepts an edit only if the full resulting text still matches digits with an
 * optional dot and at most the given number of decimals.
 */
package com.lorvevia.aijia.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入：只允许数字和一个小数点，小数点后最多 digits 位
 */
public class DecimalInputFilter implements InputFilter {

    private final String pattern;

    public DecimalInputFilter(int digits) {
        pattern = "\\d*(\\.\\d{0," + digits + "})?";
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Rebuilds the text as it would be after the edit; returning null keeps the edit and ""
        // drops it. With digits 2, typing "4" after "12.3" passes, and a further "5" making
        // "12.345" is refused.
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        return result.matches(pattern) ? null : "";
    }
}
