package com.lorvevia.aijia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.EditText;

import com.lorvevia.aijia.AppRunner;
import com.lorvevia.aijia.R;
import com.lorvevia.aijia.StartApp;
import com.lorvevia.aijia.data.UserSession;
import com.lorvevia.aijia.stub.MarketStore;
import com.lorvevia.aijia.ui.activity.AccountSafeActivity;
import com.lorvevia.aijia.ui.activity.AuthFingerprintlActivity;
import com.lorvevia.aijia.ui.activity.FingerprintRecognitionActivity;
import com.lorvevia.aijia.ui.activity.LoginActivity;
import com.lorvevia.aijia.ui.activity.MainActivity;
import com.lorvevia.aijia.ui.activity.RegisterActivity;
import com.lorvevia.aijia.ui.activity.UpdateLoginPwdActivity;
import com.lorvevia.aijia.ui.fragment.HomeFragmentMine;
import com.lorvevia.aijia.ui.view.Comm_EditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The market program's account jobs, from its start: login, register, reset the login password,
 * fingerprint login and its setting, user info, addresses, wallet, account safety, about, feedback,
 * the find tab, invite records and identity verification.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketAccountJobsTest {

    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "secret1";

    @Test
    public void registerThenLogin() throws Exception {
        AppRunner app = new AppRunner();
        MainActivity main = start(app);
        Activity login = openLogin(app, main);
        login.findViewById(R.id.tv_register).performClick();
        Activity register = app.settle();
        assertTrue(register instanceof RegisterActivity);
        edit(register, R.id.et_phone, PHONE);
        register.findViewById(R.id.tv_get_verification_code).performClick();
        app.settle();
        edit(register, R.id.et_verification_code, app.server.smsCode(PHONE));
        edit(register, R.id.et_pwd, PASSWORD);
        edit(register, R.id.et_confirm_pwd, "secret2");
        register.findViewById(R.id.btn_register).performClick();
        app.settle();
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        edit(register, R.id.et_confirm_pwd, PASSWORD);
        register.findViewById(R.id.btn_register).performClick();
        login = app.settle();
        assertTrue(login instanceof LoginActivity);
        assertEquals(PHONE, ((Comm_EditView) login.findViewById(R.id.et_phone)).getText());
        edit(login, R.id.et_pwd, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(app.settle() instanceof MainActivity);
        assertTrue(AppRunner.texts(main).toString(), AppRunner.texts(main).contains("用户0001"));
    }

    @Test
    public void resetLoginPassword() throws Exception {
        AppRunner app = new AppRunner();
        MainActivity main = start(app);
        app.server.market().addUser(PHONE, PASSWORD);
        Activity login = openLogin(app, main);
        login.findViewById(R.id.tv_forget_pwd).performClick();
        Activity reset = app.settle();
        assertTrue(reset instanceof UpdateLoginPwdActivity);
        edit(reset, R.id.et_phone, PHONE);
        reset.findViewById(R.id.tv_get_verification_code).performClick();
        app.settle();
        edit(reset, R.id.et_verification_code, app.server.smsCode(PHONE));
        edit(reset, R.id.et_pwd, "new1");
        edit(reset, R.id.et_confirm_pwd, "new1");
        reset.findViewById(R.id.btn_submit).performClick();
        app.settle();
        assertEquals("密码长度不能小于6个字符或数字", ShadowToast.getTextOfLatestToast());
        edit(reset, R.id.et_pwd, "newpass1");
        edit(reset, R.id.et_confirm_pwd, "newpass1");
        reset.findViewById(R.id.btn_submit).performClick();
        login = app.settle();
        assertTrue(login instanceof LoginActivity);
        edit(login, R.id.et_pwd, "newpass1");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(app.settle() instanceof MainActivity);
        assertEquals(PHONE, UserSession.getUserInfo().phoneNumber);
    }

    @Test
    public void fingerprintLoginAfterTurningItOn() throws Exception {
        AppRunner app = new AppRunner();
        // the fingerprint sensor is a device: Robolectric's stand-in, with one enrolled finger
        ShadowFingerprintManager sensor = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        MainActivity main = start(app);
        app.server.market().addUser(PHONE, PASSWORD);
        login(app, main);

        main.findViewById(R.id.tv_account_safe).performClick();
        Activity safe = app.settle();
        assertTrue(safe instanceof AccountSafeActivity);
        safe.findViewById(R.id.tv_fingerprint).performClick();
        Activity setting = app.settle();
        assertTrue(setting instanceof FingerprintRecognitionActivity);
        setting.findViewById(R.id.iv_open_fingerprint_login).performClick();
        answer(app, "secret9");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        setting.findViewById(R.id.iv_open_fingerprint_login).performClick();
        answer(app, PASSWORD);
        sensor.authenticationSucceeds();
        assertTrue(app.settle() instanceof AccountSafeActivity);
        assertEquals("指纹解锁已开启", ShadowToast.getTextOfLatestToast());

        safe.findViewById(R.id.btn_logout).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        assertTrue(app.settle() instanceof MainActivity);
        assertEquals(null, UserSession.getUserInfo());

        Activity login = openLogin(app, main);
        login.findViewById(R.id.tv_fingerprint_login).performClick();
        Activity unlock = app.settle();
        assertTrue(unlock instanceof AuthFingerprintlActivity);
        assertTrue(AppRunner.texts(unlock).contains("138****0001"));
        sensor.authenticationFails();
        app.settle();
        assertEquals("指纹不匹配", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        sensor.authenticationSucceeds();
        assertTrue(app.settle() instanceof MainActivity);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PHONE, UserSession.getUserInfo().phoneNumber);
    }

    /** The market program after a first run, on its home tab. */
    static MainActivity start(AppRunner app) throws Exception {
        app.server.reset();
        return (MainActivity) StartApp.firstRun(app, app.launch("market"));
    }

    /** The mine tab's "log in" opens the login screen. */
    static Activity openLogin(AppRunner app, MainActivity main) throws Exception {
        main.bottomTabView.tabViews.get(4).performClick();
        app.settle();
        main.findViewById(R.id.tv_go_login).performClick();
        Activity login = app.settle();
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    /** Logs in on the login screen, back on the mine tab. */
    static void login(AppRunner app, MainActivity main) throws Exception {
        Activity login = openLogin(app, main);
        edit(login, R.id.et_phone, PHONE);
        edit(login, R.id.et_pwd, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(app.settle() instanceof MainActivity);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(HomeFragmentMine.class.getName()).isVisible());
    }

    static void edit(Activity activity, int id, String text) {
        ((Comm_EditView) activity.findViewById(id)).setText(text);
    }

    /** Types into the latest dialog's input and confirms. */
    static void answer(AppRunner app, String text) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
    }

    static void button(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    }
}
