// Stand-in for ShareSDK (third-party sign-in and share, not served and it would reach outside hosts).
// Only the members the app calls. No platform app is installed here, so a request for the user's
// data is never authorised: showUser reports onError to the listener.
package cn.sharesdk.framework;

/**
 * 第三方平台（微信等）
 */
public abstract class Platform {

    /** 获取用户资料 */
    public static final int ACTION_USER_INFOR = 8;

    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * @param disable true 时不用客户端授权（替身中无影响）
     */
    public void SSOSetting(boolean disable) {
    }

    /**
     * 获取用户资料：客户端未安装，授权失败
     */
    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR,
                    new IllegalStateException(getName() + " client is not installed: not authorised"));
        }
    }
}
