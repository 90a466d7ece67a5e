// Stand-in for Umeng analytics (it would send usage data to the maker's servers).
// Only the members the app calls; they do nothing.
package com.umeng.analytics;

/**
 * 统计：不记录也不上报
 */
public class MobclickAgent {

    private MobclickAgent() {
    }

    /** 账号登出 */
    public static void onProfileSignOff() {
    }
}
