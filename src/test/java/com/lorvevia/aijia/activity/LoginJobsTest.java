/*
 * Drives the customer app's login screens end to end under Robolectric, tapping views and typing
 * into fields as a user would. Each test builds its own AppRunner and starts from a reset server
 * and fixed preference values, so no test depends on another. The helpers chain together:
 * customerHome opens the customer main screen, loginByPhone and phoneAndCode walk the
 * phone-and-code form, and toast reads the message that a refused check leaves. Taps that start a
 * server request are followed by app.settle() before their result is read. signIn feeds
 * third-party answers straight into the login screen's handlers by reflection.
 */
package com.lorvevia.aijia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lorvevia.aijia.AppRunner;
import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.login.ForgetPwdActivity;
import com.lorvevia.aijia.activity.login.LoginActivity;
import com.lorvevia.aijia.activity.login.LoginBindPhoneActivity;
import com.lorvevia.aijia.activity.login.LoginDefaultActivity;
import com.lorvevia.aijia.activity.login.LoginPhoneActivity;
import com.lorvevia.aijia.activity.login.RegisterActivity;
import com.lorvevia.aijia.activity.user.MainUserActivity;
import com.lorvevia.aijia.activity.user.home.PlaceOrderActivity;
import com.lorvevia.aijia.util.SPUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The login jobs: by phone and SMS code, third-party sign-in and binding a phone, password login, register,
 * forgotten password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * One phone number serves every test; the server's SMS code is looked up by it, and the my tab
     * later shows it as the user's id.
     */
    static final String PHONE = "13800138000";

    /** A guest who chose the customer role before opens the app: the customer main screen. */
    static Activity customerHome(AppRunner app) throws Exception {
        // Called first so that server state from an earlier test does not carry over.
        app.server.reset();
        // These two values describe a guest who has run the app before and chose the customer
        // role; they must be stored before launch reads them.
        SPUtil.put("isFirst", false);
        SPUtil.put("user_type", "1");
        return app.launch("home");
    }

    /** On LoginDefaultActivity: btn_login, then phone, code and confirm on LoginPhoneActivity. */
    static Activity loginByPhone(AppRunner app, Activity loginDefault, String phone) throws Exception {
        // settle yields the LoginPhoneActivity that btn_login opened, and that screen is handed on
        // to phoneAndCode.
        AppRunner.tap(loginDefault.findViewById(R.id.btn_login));
        return phoneAndCode(app, app.settle(), phone);
    }

    /** On LoginPhoneActivity (or LoginBindPhoneActivity): phone, its SMS code, confirm. */
    static Activity phoneAndCode(AppRunner app, Activity loginPhone, String phone) throws Exception {
        ((EditText) loginPhone.findViewById(R.id.et_phone)).setText(phone);
        // The code is requested first, and settle lets the request reach the server; only then
        // does app.server.smsCode(phone) hold the code that is typed in next.
        AppRunner.tap(loginPhone.findViewById(R.id.btn_query_code));
        app.settle();
        ((EditText) loginPhone.findViewById(R.id.et_code)).setText(app.server.smsCode(phone));
        // Returns the screen left on top after confirming: the main screen on a fresh login, or
        // the screen that asked for the login when it came from one.
        AppRunner.tap(loginPhone.findViewById(R.id.btn_confirm));
        return app.settle();
    }

    /** The latest toast (ToastUtils posts it to the main looper). */
    static String toast() {
        // Runs pending main-looper work so that a toast posted by a tap is shown; without it the
        // latest toast would still be the previous one, or null.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * A guest reaches login from the my tab; the test checks the empty-phone and wrong-code
     * messages first, then logs in and finds the phone on the my tab.
     */
    @Test
    public void phoneAndSmsCodeFromMyTab() throws Exception {
        AppRunner app = new AppRunner();
        Activity main = customerHome(app);
        AppRunner.tap(main.findViewById(R.id.tv_my));
        app.settle();
        AppRunner.tap(main.findViewById(R.id.layout_tourist));
        Activity loginDefault = app.settle();
        assertTrue(loginDefault instanceof LoginDefaultActivity);

        AppRunner.tap(loginDefault.findViewById(R.id.btn_login));
        Activity loginPhone = app.settle();
        // No phone is typed yet, so the request is refused on the spot with the toast asking for a
        // phone number, and no settle is needed.
        AppRunner.tap(loginPhone.findViewById(R.id.btn_query_code));
        assertEquals("请输入手机号", toast());
        ((EditText) loginPhone.findViewById(R.id.et_phone)).setText(PHONE);
        AppRunner.tap(loginPhone.findViewById(R.id.btn_query_code));
        app.settle();
        ((EditText) loginPhone.findViewById(R.id.et_code)).setText("000000".equals(app.server.smsCode(PHONE)) ? "111111" : "000000");
        // The code typed above always differs from the real one: if the server issued "000000" the
        // test types "111111", otherwise "000000". The confirm must therefore fail with the
        // wrong-code toast.
        AppRunner.tap(loginPhone.findViewById(R.id.btn_confirm));
        app.settle();
        assertEquals("验证码错误", toast());

        ((EditText) loginPhone.findViewById(R.id.et_code)).setText(app.server.smsCode(PHONE));
        AppRunner.tap(loginPhone.findViewById(R.id.btn_confirm));
        Activity home = app.settle();
        assertTrue(home instanceof MainUserActivity);
        // isLogin "1" in preferences marks the session as logged in.
        assertEquals("1", SPUtil.get("isLogin", ""));
        AppRunner.tap(home.findViewById(R.id.tv_my));
        app.settle();
        // The my tab's id field shows the phone the user logged in with.
        assertEquals(PHONE, ((TextView) home.findViewById(R.id.tv_id)).getText().toString());
    }

    /** A guest placing an order logs in from the order screen and comes back to it (showPre, result 8888). */
    @Test
    public void loginReturnsToTheScreenThatAsked() throws Exception {
        AppRunner app = new AppRunner();
        Activity main = customerHome(app);
        GridView hot = main.findViewById(R.id.gv_hot);
        AppRunner.tapItem(hot, 0);
        Activity order = app.settle();
        assertTrue(order instanceof PlaceOrderActivity);
        // Before login the order's address field is not clickable; the last assert checks that
        // logging in turns it on.
        assertFalse(order.findViewById(R.id.tv_address).isClickable());

        AppRunner.tap(order.findViewById(R.id.tv_confirm));
        // Confirming as a guest shows a dialog whose yes button leads to the login screen.
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        Activity loginDefault = app.settle();
        assertTrue(loginDefault instanceof LoginDefaultActivity);
        AppRunner.tap(loginDefault.findViewById(R.id.btn_login));
        Activity loginPhone = app.settle();
        ((EditText) loginPhone.findViewById(R.id.et_phone)).setText("1380013800");
        // The number typed has ten digits, one short of PHONE, so the code request is refused with
        // the enter-a-correct-phone toast.
        AppRunner.tap(loginPhone.findViewById(R.id.btn_query_code));
        assertEquals("请输入正确的手机号", toast());

        // The phone login ends back on the very same order screen instance, not a new one, and the
        // login screen behind it is finishing.
        assertSame(order, phoneAndCode(app, loginPhone, PHONE));
        assertTrue(loginDefault.isFinishing());
        assertEquals("1", SPUtil.get("isLogin", ""));
        assertTrue(order.findViewById(R.id.tv_address).isClickable());
    }

    /**
     * Third-party sign-in: the WeChat and Alipay stand-ins answer "not authorised", so the test hands the screen's
     * handlers what a sign-in returns (WeChat's user map, what=0; Alipay's auth result, what=2), as the SDKs would.
     */
    @Test
    public void thirdPartySignInAndBindingAPhone() throws Exception {
        AppRunner app = new AppRunner();
        Activity main = customerHome(app);
        AppRunner.tap(main.findViewById(R.id.tv_my));
        app.settle();
        AppRunner.tap(main.findViewById(R.id.layout_tourist));
        Activity loginDefault = app.settle();
        // Both third-party buttons answer not authorised, so the login screen stays on top.
        AppRunner.tap(loginDefault.findViewById(R.id.tv_weixin));
        AppRunner.tap(loginDefault.findViewById(R.id.tv_zhifubao));
        assertSame(loginDefault, app.settle());

        HashMap<String, Object> wechatUser = new HashMap<>();
        wechatUser.put("openid", "wx-openid-1");
        wechatUser.put("nickname", "微信用户");
        // what=0 on myHandler carries the user map; the account has no phone bound yet, so a
        // dialog offering to bind one appears.
        signIn(loginDefault, "myHandler", 0, wechatUser);
        app.settle();
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_bind));
        Activity bind = app.settle();
        assertTrue(bind instanceof LoginBindPhoneActivity);
        ((EditText) bind.findViewById(R.id.et_phone)).setText(PHONE);
        // Confirming with a phone but no code is refused locally with the enter-code toast.
        AppRunner.tap(bind.findViewById(R.id.btn_confirm));
        assertEquals("请输入验证码", toast());
        assertTrue(phoneAndCode(app, bind, PHONE) instanceof MainUserActivity);
        assertEquals("1", SPUtil.get("isLogin", ""));
        // Kept so the second sign-in below can be checked to log into this same bound account.
        String userId = (String) SPUtil.get("user_id", "");

        // Bound now: the same WeChat account logs in at once, back to the screen that asked
        Activity again = app.open(LoginDefaultActivity.class, new Intent().putExtra("type", 1).putExtra("showPre", true));
        // With showPre set, this sign-in finishes the screen with result code 8888 instead of
        // going on, as the asserts below check.
        signIn(again, "myHandler", 0, wechatUser);
        app.settle();
        assertTrue(again.isFinishing());
        assertEquals(8888, shadowOf(again).getResultCode());
        assertEquals(userId, SPUtil.get("user_id", ""));

        // Alipay: an authorised answer reaches the server as type "2", not bound yet
        Activity alipay = app.open(LoginDefaultActivity.class, new Intent().putExtra("type", 1));
        Map<String, String> auth = new HashMap<>();
        auth.put("resultStatus", "9000");
        auth.put("result", "success=true&result_code=200&auth_code=ali-auth-1&user_id=2088000000000001");
        // what=2 on myAliHandler carries the auth result map; the bind dialog shows again because
        // this account has no phone yet.
        signIn(alipay, "myAliHandler", 2, auth);
        app.settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_bind));
        // The bind screen opened from the dialog receives type "2" as a string extra.
        assertEquals("2", app.settle().getIntent().getStringExtra("type"));
    }

    /** Password login (LoginActivity, which nothing in the app opens), register, forgotten password. */
    @Test
    public void registerThenPasswordLoginAndForgottenPassword() throws Exception {
        AppRunner app = new AppRunner();
        // Same set-up as customerHome, but LoginActivity is opened directly instead of launching
        // the home screen.
        app.server.reset();
        SPUtil.put("isFirst", false);
        SPUtil.put("user_type", "1");
        Activity login = app.open(LoginActivity.class, new Intent());
        AppRunner.tap(login.findViewById(R.id.tv_forget));
        Activity forget = app.settle();
        assertTrue(forget instanceof ForgetPwdActivity);
        ((EditText) forget.findViewById(R.id.et_phone)).setText(PHONE);
        AppRunner.tap(forget.findViewById(R.id.btn_query_code));
        app.settle();
        // The phone has no account yet, so the code request is refused with the not-registered
        // toast.
        assertEquals("该手机号未注册", toast());
        AppRunner.tap(forget.findViewById(R.id.tv_back_login));
        // Going back to login returns to the same LoginActivity instance, not a new one.
        assertSame(login, app.settle());

        AppRunner.tap(login.findViewById(R.id.tv_register));
        Activity register = app.settle();
        assertTrue(register instanceof RegisterActivity);
        ((EditText) register.findViewById(R.id.et_phone)).setText(PHONE);
        ((EditText) register.findViewById(R.id.et_pwd)).setText("abc123");
        AppRunner.tap(register.findViewById(R.id.btn_register));
        // Register with no code is refused before any request is made.
        assertEquals("请输入验证码", toast());
        AppRunner.tap(register.findViewById(R.id.btn_query_code));
        app.settle();
        ((EditText) register.findViewById(R.id.et_code)).setText(app.server.smsCode(PHONE));
        AppRunner.tap(register.findViewById(R.id.iv_is_choice));
        AppRunner.tap(register.findViewById(R.id.btn_register));
        assertTrue(app.settle() instanceof MainUserActivity);
        // A successful register goes to the main screen and finishes the login screen behind it.
        assertTrue(login.isFinishing());
        assertEquals("1", SPUtil.get("isLogin", ""));

        login = app.open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("abc");
        AppRunner.tap(login.findViewById(R.id.btn_login));
        // Three characters is under the six-character minimum, so login is refused before any
        // request.
        assertEquals("密码不能少于6位", toast());
        ((EditText) login.findViewById(R.id.et_pwd)).setText("abc123");
        AppRunner.tap(login.findViewById(R.id.btn_login));
        assertTrue(app.settle() instanceof MainUserActivity);
        // A password login stores the password in preferences under "pass".
        assertEquals("abc123", SPUtil.get("pass", ""));

        // logged in with a password, the screen logs in again by itself
        assertTrue(app.open(LoginActivity.class, new Intent()) instanceof MainUserActivity);
    }

    /** Hands a sign-in's answer to one of LoginDefaultActivity's handlers. */
    private static void signIn(Activity loginDefault, String handler, int what, Object answer) throws Exception {
        // Reads the private handler field by name; if the field is renamed, getDeclaredField
        // throws NoSuchFieldException and the test fails.
        Field field = LoginDefaultActivity.class.getDeclaredField(handler);
        field.setAccessible(true);
        Handler h = (Handler) field.get(loginDefault);
        // sendMessage only queues the message on the handler's looper, so callers settle
        // afterwards before reading the result.
        h.sendMessage(h.obtainMessage(what, answer));
    }
}
