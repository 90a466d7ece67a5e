/*
 * Stateless helpers for pixel conversion, status bar height, location and version checks, account
 * masking, price formatting, and two system actions: dialing and copying to the clipboard. Each
 * reads what it needs from the passed Context, and copyText also shows a toast through ToastUtils.
 */
package com.lorvevia.aijia.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.Uri;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 尺寸换算、金额格式化和几个系统功能
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 10 dp
        // at density 2.75 is 27.5 + 0.5, giving 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // Uses scaledDensity so the user's font size setting is included.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the system dimen by name; if the resource does not exist the id is 0 and the
        // method returns 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * 定位服务（GPS 或网络定位）是否打开
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True when either provider is on, so network-only location counts as enabled.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 隐藏账号中间四位：138****8000
     */
    public static String maskAccount(String account) {
        // Shorter strings are returned unchanged and a null account throws NullPointerException;
        // longer ones keep their first 3 and last 4 characters around the four asterisks.
        if (account.length() < 7) {
            return account;
        }
        return account.substring(0, 3) + "****" + account.substring(account.length() - 4);
    }

    /**
     * 金额保留 scale 位小数（保留末尾的 0，不分组）
     *
     * @param roundingMode BigDecimal 的舍入方式（0 为 ROUND_UP）
     */
    public static String formatPrice(double value, int scale, int roundingMode) {
        return formatPrice(value, scale, roundingMode, true, false);
    }

    /**
     * @param keepZeros 是否保留小数末尾的 0
     * @param grouping  整数部分是否每三位加逗号
     */
    public static String formatPrice(double value, int scale, int roundingMode, boolean keepZeros, boolean grouping) {
        // Locale.US fixes '.' as the decimal point and ',' as the grouping mark whatever the
        // device language.
        DecimalFormat format = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
        format.setGroupingUsed(grouping);
        format.setMaximumFractionDigits(scale);
        format.setMinimumFractionDigits(keepZeros ? scale : 0);
        // RoundingMode.valueOf(int) maps the legacy BigDecimal rounding constants 0 to 7; any
        // other value throws IllegalArgumentException.
        format.setRoundingMode(RoundingMode.valueOf(roundingMode));
        // 先去掉 double 运算的尾差（如 0.1 * 3 = 0.30000000000000004），再按要求舍入
        return format.format(new BigDecimal(String.valueOf(value)).setScale(8, RoundingMode.HALF_UP));
    }

    /**
     * 打开拨号界面
     */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Opens the dialer with the number filled in but does not place the call.
        context.startActivity(intent);
    }

    /**
     * 复制到剪贴板
     */
    public static void copyText(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current clipboard content with a plain-text clip labelled "text".
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtils.showToastShort("已复制");
    }
}
