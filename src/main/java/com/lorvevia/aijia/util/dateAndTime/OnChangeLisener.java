/*
 * Callback fired by DatePickDialog whenever either picker's value changes.
 */
package com.lorvevia.aijia.util.dateAndTime;

import java.util.Date;

/**
 * 选择改变
 */
public interface OnChangeLisener {
    void onChanged(Date date);
}
