// Stand-in for ShareSDK (third-party sign-in and share, not served and it would reach outside hosts).
// Only the members the app calls.
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;

/**
 * 取得平台对象
 */
public class ShareSDK {

    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        throw new IllegalArgumentException("unknown platform: " + name);
    }
}
