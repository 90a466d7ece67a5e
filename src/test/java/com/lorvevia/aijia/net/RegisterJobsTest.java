/*
 * Runs phone, password and third-party sign-in and sign-up through the app's own model classes
 * against a stub server, checking each reply's code, message and user data. Each test first asks a
 * model to send an SMS code and then reads that code back with server.smsCode, so the send must
 * come first. Every reply is awaited with Replies.await, which lets the paused main looper deliver
 * it. Success is checked as code "1", and a rejected code or password as "0" with a message.
 */
package com.lorvevia.aijia.net;

import static com.lorvevia.aijia.net.Replies.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.lorvevia.aijia.mvp.model.LoginBindPhoneModelImpl;
import com.lorvevia.aijia.mvp.model.LoginDefaultModelImpl;
import com.lorvevia.aijia.mvp.model.LoginModelImpl;
import com.lorvevia.aijia.mvp.model.LoginPhoneModelImpl;
import com.lorvevia.aijia.mvp.model.RegisterModelImpl;
import com.lorvevia.aijia.mvp.model.SystemSettingsModelImpl;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.LoginFromPasswordEntity;
import com.lorvevia.aijia.net.entity.LoginFromThirdPartyEntity;
import com.lorvevia.aijia.net.entity.RegisterEntity;
import com.lorvevia.aijia.stub.StubServer;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

/**
 * 注册、登录的各项工作，经应用自己的 Model 走到替身服务器
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {

    /**
     * One phone number is used by all three tests, and tests (a) and (b) both end up with it
     * registered.
     */
    private static final String PHONE = "13800138000";

    private StubServer server;

    @Before
    public void setUp() {
        // reset runs before every test, so no test counts on accounts or codes that another test
        // left behind.
        server = StubServer.start();
        server.reset();
    }

    /** (a) 手机号 + 验证码登录：错的验证码被拒，对的登录（新手机号自动注册）；退出后 token 失效 */
    @Test
    public void loginWithPhoneAndSmsCode() throws Exception {
        LoginPhoneModelImpl model = new LoginPhoneModelImpl();
        assertEquals("1", await(model.sendSmsCode(PHONE)).getCode());
        // The code just sent is read straight from the stub server, so it is null unless
        // sendSmsCode reached it.
        String code = server.smsCode(PHONE);
        assertNotNull(code);

        // otherCode always returns a code that differs from the real one, so this login must fail.
        BaseResult<LoginFromPasswordEntity> wrong = await(model.login(PHONE, otherCode(code), ""));
        assertEquals("0", wrong.getCode());
        assertEquals("验证码错误", wrong.getMessage());

        BaseResult<LoginFromPasswordEntity> ok = await(model.login(PHONE, code, ""));
        assertEquals("1", ok.getCode());
        LoginFromPasswordEntity entity = ok.getData();
        // Concatenating with "" gives a String whatever the field's type, before the emptiness
        // check.
        assertFalse(CommonUtils.isNull("" + entity.getUser_id()));
        assertFalse(CommonUtils.isNull("" + entity.getToken()));
        assertEquals(PHONE, entity.getUser().getPhone());

        // 验证码用过即作废
        assertEquals("0", await(model.login(PHONE, code, "")).getCode());

        // 退出登录：token 作废，再用它答复 0006
        SPUtil.put("user_id", "" + entity.getUser_id());
        // userLogout takes no arguments, so the user id and token are stored in SPUtil first. The
        // second call sends the same token, now revoked, and expects "0006".
        SPUtil.put("token", "" + entity.getToken());
        assertEquals("1", await(new SystemSettingsModelImpl().userLogout()).getCode());
        assertEquals("0006", await(new SystemSettingsModelImpl().userLogout()).getCode());
    }

    /** (b) 注册设置密码后用密码登录；密码错误、未注册的手机号被拒 */
    @Test
    public void loginWithPassword() throws Exception {
        RegisterModelImpl register = new RegisterModelImpl();
        assertEquals("1", await(register.sendSmsCode(PHONE)).getCode());
        // Registers with password "abc123", the one used for the password logins below.
        BaseResult<RegisterEntity> registered = await(register.registerFromPhone(PHONE, "abc123", server.smsCode(PHONE)));
        assertEquals("1", registered.getCode());
        assertEquals(PHONE, "" + registered.getData().getPhone());

        LoginModelImpl login = new LoginModelImpl();
        // "abc124" differs from the registered password in its last character only.
        BaseResult<LoginFromPasswordEntity> wrong = await(login.login(PHONE, "abc124"));
        assertEquals("0", wrong.getCode());
        assertEquals("密码错误", wrong.getMessage());
        // "13900139000" is never registered in this test, so the server reports it as unknown.
        assertEquals("该手机号未注册", await(login.login("13900139000", "abc123")).getMessage());

        BaseResult<LoginFromPasswordEntity> ok = await(login.login(PHONE, "abc123"));
        assertEquals("1", ok.getCode());
        // Both ids are compared as strings, so the check proves login returns the registered
        // account.
        assertEquals("" + registered.getData().getUser_id(), "" + ok.getData().getUser_id());
        assertFalse(CommonUtils.isNull("" + ok.getData().getToken()));
    }

    /** (c) 未绑定的第三方账号答复 10001；绑定手机号后第三方登录成功，是同一账号 */
    @Test
    public void thirdPartyLoginAfterBindingPhone() throws Exception {
        Map<String, String> wechatUser = new HashMap<>();
        wechatUser.put("openid", "wx-openid-1");
        wechatUser.put("nickname", "微信用户");
        // The same JSON string stands for the WeChat user in all three calls, which ties the later
        // login to the bound account.
        String json = new Gson().toJson(wechatUser);
        LoginDefaultModelImpl third = new LoginDefaultModelImpl();

        assertEquals("10001", await(third.loginFromThirdParty("1", json)).getCode());

        LoginBindPhoneModelImpl bind = new LoginBindPhoneModelImpl();
        assertEquals("1", await(bind.sendSmsCode(PHONE)).getCode());
        // The failed attempt does not use up the code: the next line reads it again and binds with
        // it.
        assertEquals("验证码错误", await(bind.bindPhone(PHONE, otherCode(server.smsCode(PHONE)), "1", json)).getMessage());
        BaseResult<LoginFromPasswordEntity> bound = await(bind.bindPhone(PHONE, server.smsCode(PHONE), "1", json));
        assertEquals("1", bound.getCode());

        BaseResult<LoginFromThirdPartyEntity> ok = await(third.loginFromThirdParty("1", json));
        assertEquals("1", ok.getCode());
        assertEquals("" + bound.getData().getUser_id(), "" + ok.getData().getUser_id());
        assertEquals(PHONE, ok.getData().getMaster().getPhone());
    }

    /**
     * Returns a six-digit code unequal to the given one: "000000" gives "111111", and any other
     * code gives "000000".
     */
    private static String otherCode(String code) {
        return "000000".equals(code) ? "111111" : "000000";
    }
}
