/*
 * Disables a TextView and runs a 60-second CountDownTimer that shows the remaining seconds. At the
 * end it restores the original text and the enabled state.
 */
package com.lorvevia.aijia.helper;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取短信验证码后的 60 秒倒计时：按钮在倒计时期间不可点，显示剩余秒数，结束后恢复原文字
 */
public class CountdownHelper {

    private static final long SECONDS = 60;

    public static void start(final TextView view) {
        final CharSequence text = view.getText();
        view.setEnabled(false);
        new CountDownTimer(SECONDS * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 999 rounds up: 59001 ms shows "60s" rather than "59s".
                view.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                view.setText(text);
                view.setEnabled(true);
            }
        }.start();
    }
}
