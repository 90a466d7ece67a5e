// Stand-in for ShareSDK (third-party sign-in and share, not served and it would reach outside hosts).
// Only the members the app calls.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/**
 * 微信好友平台
 */
public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
