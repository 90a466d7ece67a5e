/*
 * Small view and validation helpers that read trimmed text from views, check mobile numbers,
 * convert pixels to dp and resolve colours, using the application's resources where no view is
 * passed.
 */
package com.lorvevia.aijia.util;

import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvevia.aijia.base.BaseApplication;

/**
 * 界面工具
 */
public class UIUtils {

    public static String getStrEditView(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static String getStrTextView(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * 是否为手机号（1 开头的 11 位数字）
     */
    public static boolean checkPhone(String phone) {
        // Eleven digits starting with 1, with a second digit from 3 to 9; "12345678901" fails on
        // its second digit, and null returns false.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static int px2dp(int px) {
        float density = BaseApplication.getApplication().getResources().getDisplayMetrics().density;
        // Rounds non-negative results to the nearest dp: 28 px at density 2.75 is 10.18 + 0.5,
        // giving 10 dp.
        return (int) (px / density + 0.5f);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(BaseApplication.getApplication(), resId);
    }
}
