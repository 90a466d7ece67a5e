/*
 * Popup whose whole content view is a single TextView inflated from pop_location. All three public
 * setters delegate to showLocation, which sets the text and drops the popup below the given
 * anchor.
 */
package com.lorvevia.aijia.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvevia.aijia.R;

/**
 * 定位栏只显示区名，点击后在它下方弹出完整地址；点外面关闭
 */
public class PopWindowLocation extends PopupWindow {

    private TextView tvLocation;

    public PopWindowLocation(Activity activity) {
        // The focusable flag (true), together with the transparent background and the
        // outside-touchable setting, lets a tap outside close the popup.
        super(LayoutInflater.from(activity).inflate(R.layout.pop_location, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // This cast requires the root of pop_location to be a TextView.
        tvLocation = (TextView) getContentView();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    /**
     * 用户首页：当前地址
     */
    public void setLocationHomeUser(String address, TextView anchor) {
        showLocation(address, anchor);
    }

    /**
     * 下单页：服务地址的省市区
     */
    public void setLocation2(String address, TextView anchor) {
        showLocation(address, anchor);
    }

    /**
     * 师傅首页：当前地址
     */
    public void setLocationMasterHome(String address, TextView anchor) {
        showLocation(address, anchor);
    }

    private void showLocation(String address, TextView anchor) {
        tvLocation.setText(address);
        showAsDropDown(anchor);
    }
}
