// Stand-in for UltimateBarX (status and navigation bar styling, not served). Only the members the
// app calls. Each apply* sets the bar's colour, its light (dark-icon) look and whether the content
// is laid out behind the bar, through the Window and the decor view's system UI flags.
package com.zackratos.ultimatebarx.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏、导航栏样式：with(activity) 设好颜色等后 applyStatusBar() / applyNavigationBar()
 */
public class UltimateBarX {

    private final Activity activity;
    private int color = Color.TRANSPARENT;
    private boolean fitWindow = true;
    private boolean light;

    private UltimateBarX(Activity activity) {
        this.activity = activity;
    }

    public static UltimateBarX with(Activity activity) {
        return new UltimateBarX(activity);
    }

    /** 透明背景 */
    public UltimateBarX transparent() {
        color = Color.TRANSPARENT;
        return this;
    }

    public UltimateBarX color(int color) {
        this.color = color;
        return this;
    }

    /**
     * @param fitWindow true 时内容在栏下方排布，false 时内容伸到栏后面
     */
    public UltimateBarX fitWindow(boolean fitWindow) {
        this.fitWindow = fitWindow;
        return this;
    }

    /**
     * @param light true 时栏上的图标和文字为深色
     */
    public UltimateBarX light(boolean light) {
        this.light = light;
        return this;
    }

    public void applyStatusBar() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        int flags = fitWindow ? 0 : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (light && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        applyFlags(window, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, flags);
    }

    public void applyNavigationBar() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(color);
        int flags = fitWindow ? 0 : View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        if (light && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        applyFlags(window, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, flags);
    }

    /**
     * 只改 mask 内的位，保留另一条栏已设的位
     */
    private static void applyFlags(Window window, int mask, int flags) {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility((decor.getSystemUiVisibility() & ~mask) | flags);
    }
}
