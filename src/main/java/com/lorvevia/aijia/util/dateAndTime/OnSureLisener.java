/*
 * Callback fired by DatePickDialog with the chosen value when confirm is tapped, just before it
 * closes.
 */
package com.lorvevia.aijia.util.dateAndTime;

import java.util.Date;

/**
 * 点击确定
 */
public interface OnSureLisener {
    void onSure(Date date);
}
