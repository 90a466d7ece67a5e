// Part of the stand-in for the app's backend (stubs/): a reply with a non-"1" code.
package com.lorvevia.aijia.stub;

/**
 * 业务失败：答复 {"code": code, "message": message}
 */
public class StubError extends Exception {

    /** 一般业务失败（验证码错误、密码错误……），应用提示 message */
    public static final String FAIL = "0";
    /** 参数无法解密或缺少参数 */
    public static final String BAD_PARAM = "0001";
    /** 签名不对 */
    public static final String BAD_SIGN = "0002";
    /** 登录已过期：应用退出登录 */
    public static final String LOGIN_EXPIRED = "0006";
    /** 第三方账号未绑定手机号 */
    public static final String NOT_BOUND = "10001";

    public final String code;

    public StubError(String code, String message) {
        super(message);
        this.code = code;
    }

    public StubError(String message) {
        this(FAIL, message);
    }
}
