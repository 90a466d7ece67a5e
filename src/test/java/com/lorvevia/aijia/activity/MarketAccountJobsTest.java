/*
 * Drives the market program's account screens end to end under Robolectric, with one test per job.
 * Each test starts from start(), which resets the AppRunner's server and runs the program through
 * StartApp.firstRun to its home tab. Users are usually created on the server directly, so a test
 * covers only its own flow. Static helpers at the end open the login screen and log in through the
 * mine tab, fill the program's own edit views, and answer the latest AlertDialog; this keeps each
 * test to taps, settles and checks. Device-facing parts are set by the test itself: Robolectric's
 * fingerprint shadow, the picture selector's and pay manager's next results, and
 * Config.SERVER_URL. Checks read toasts, screen texts, adapters, UserSession and the server's
 * market and payment records.
 */
package com.lorvevia.aijia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvevia.aijia.AppRunner;
import com.lorvevia.aijia.Config;
import com.lorvevia.aijia.R;
import com.lorvevia.aijia.StartApp;
import com.lorvevia.aijia.data.UserSession;
import com.lorvevia.aijia.stub.MarketStore;
import com.lorvevia.aijia.adapter.LabelAdapter;
import com.lorvevia.aijia.bean.AddressInfo;
import com.lorvevia.aijia.event.AddressChangedEvent;
import com.lorvevia.aijia.ui.activity.AboutUsActivity;
import com.lorvevia.aijia.ui.activity.AccountSafeActivity;
import com.lorvevia.aijia.ui.activity.FeedBackAcitivty;
import com.lorvevia.aijia.ui.activity.HeroUniversityActivity;
import com.lorvevia.aijia.ui.activity.InviteRecordsActivity;
import com.lorvevia.aijia.ui.activity.VerifiedActivity;
import com.lorvevia.aijia.ui.activity.WebViewActivity;
import com.lorvevia.aijia.ui.fragment.HomeFragmentFind;
import com.lorvevia.aijia.ui.fragment.HomeFragmentMain;
import com.lorvevia.aijia.ui.fragment.NewsFragment;
import com.lorvevia.aijia.ui.view.MultiStateView;
import com.lorvevia.aijia.ui.activity.BalanceDetailsActivity;
import com.lorvevia.aijia.ui.activity.CheckoutCounterActivity;
import com.lorvevia.aijia.ui.activity.PaySuccessActivity;
import com.lorvevia.aijia.ui.activity.RechargeActivity;
import com.lorvevia.aijia.ui.activity.SetPayPwdActivity;
import com.lorvevia.aijia.ui.activity.WithdrawActivity;
import com.lorvevia.aijia.ui.activity.WithdrawalMethodActivity;
import com.lorvevia.aijia.ui.activity.AddOrEditAddressActivity;
import com.lorvevia.aijia.ui.activity.AddressListActivity;
import com.lorvevia.aijia.ui.activity.EditNickNameActivity;
import com.lorvevia.aijia.ui.activity.EditUserLabelActivity;
import com.lorvevia.aijia.ui.activity.UserInfoActivity;
import com.lorvevia.aijia.ui.activity.AuthFingerprintlActivity;
import com.lorvevia.aijia.ui.activity.FingerprintRecognitionActivity;
import com.lorvevia.aijia.ui.activity.LoginActivity;
import com.lorvevia.aijia.ui.activity.MainActivity;
import com.lorvevia.aijia.ui.activity.RegisterActivity;
import com.lorvevia.aijia.ui.activity.UpdateLoginPwdActivity;
import com.lorvevia.aijia.ui.fragment.HomeFragmentMine;
import com.lorvevia.aijia.ui.view.Comm_EditView;
import com.lorvevia.aijia.ui.view.Comm_TitleEditView;
import com.lorvevia.aijia.ui.view.Comm_TitleViewSelectContent;
import com.luck.picture.lib.PictureSelector;
import com.youth.banner.Banner;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import core.pay.base.PayManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The market program's account jobs, from its start: login, register, reset the login password,
 * fingerprint login and its setting, user info, addresses, wallet, account safety, about, feedback,
 * the find tab, invite records and identity verification.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketAccountJobsTest {

    /**
     * The phone every logged-in test uses; login() and the SMS-code lookups all key on it.
     */
    private static final String PHONE = "13800000001";
    /**
     * Seven characters, above the six-character minimum that resetLoginPassword shows the reset
     * screen enforcing.
     */
    private static final String PASSWORD = "secret1";

    @Test
    public void registerThenLogin() throws Exception {
        AppRunner app = new AppRunner();
        MainActivity main = start(app);
        Activity login = openLogin(app, main);
        AppRunner.tap(login.findViewById(R.id.tv_register));
        Activity register = app.settle();
        assertTrue(register instanceof RegisterActivity);
        edit(register, R.id.et_phone, PHONE);
        // The code is requested from the screen and then read back from the server for this phone,
        // so the test never has to guess it.
        AppRunner.tap(register.findViewById(R.id.tv_get_verification_code));
        app.settle();
        edit(register, R.id.et_verification_code, app.server.smsCode(PHONE));
        edit(register, R.id.et_pwd, PASSWORD);
        // A confirmation that differs from the password must be refused before anything is
        // registered.
        edit(register, R.id.et_confirm_pwd, "secret2");
        AppRunner.tap(register.findViewById(R.id.btn_register));
        app.settle();
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        edit(register, R.id.et_confirm_pwd, PASSWORD);
        AppRunner.tap(register.findViewById(R.id.btn_register));
        login = app.settle();
        assertTrue(login instanceof LoginActivity);
        // After registering, the login screen opens with the phone already filled in.
        assertEquals(PHONE, ((Comm_EditView) login.findViewById(R.id.et_phone)).getText());
        edit(login, R.id.et_pwd, PASSWORD);
        AppRunner.tap(login.findViewById(R.id.btn_login));
        assertTrue(app.settle() instanceof MainActivity);
        // The message argument dumps every text on failure; the mine tab must show the new user's
        // name as the server assigns it after a reset.
        assertTrue(AppRunner.texts(main).toString(), AppRunner.texts(main).contains("用户0001"));
    }

    @Test
    public void resetLoginPassword() throws Exception {
        AppRunner app = new AppRunner();
        MainActivity main = start(app);
        // The user is created on the server directly, so only the reset flow goes through screens.
        app.server.market().addUser(PHONE, PASSWORD);
        Activity login = openLogin(app, main);
        AppRunner.tap(login.findViewById(R.id.tv_forget_pwd));
        Activity reset = app.settle();
        assertTrue(reset instanceof UpdateLoginPwdActivity);
        edit(reset, R.id.et_phone, PHONE);
        AppRunner.tap(reset.findViewById(R.id.tv_get_verification_code));
        app.settle();
        edit(reset, R.id.et_verification_code, app.server.smsCode(PHONE));
        // A four-character password is refused with the length toast even when both entries match.
        edit(reset, R.id.et_pwd, "new1");
        edit(reset, R.id.et_confirm_pwd, "new1");
        AppRunner.tap(reset.findViewById(R.id.btn_submit));
        app.settle();
        assertEquals("密码长度不能小于6个字符或数字", ShadowToast.getTextOfLatestToast());
        edit(reset, R.id.et_pwd, "newpass1");
        edit(reset, R.id.et_confirm_pwd, "newpass1");
        AppRunner.tap(reset.findViewById(R.id.btn_submit));
        login = app.settle();
        assertTrue(login instanceof LoginActivity);
        edit(login, R.id.et_pwd, "newpass1");
        AppRunner.tap(login.findViewById(R.id.btn_login));
        assertTrue(app.settle() instanceof MainActivity);
        // UserSession holds the logged-in user once login with the new password succeeds.
        assertEquals(PHONE, UserSession.getUserInfo().phoneNumber);
    }

    @Test
    public void fingerprintLoginAfterTurningItOn() throws Exception {
        AppRunner app = new AppRunner();
        // the fingerprint sensor is a device: Robolectric's stand-in, with one enrolled finger
        ShadowFingerprintManager sensor = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        // Hardware present and one finger enrolled, both set on the shadow before the program
        // starts.
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        MainActivity main = start(app);
        app.server.market().addUser(PHONE, PASSWORD);
        login(app, main);

        AppRunner.tap(main.findViewById(R.id.tv_account_safe));
        Activity safe = app.settle();
        assertTrue(safe instanceof AccountSafeActivity);
        AppRunner.tap(safe.findViewById(R.id.tv_fingerprint));
        Activity setting = app.settle();
        assertTrue(setting instanceof FingerprintRecognitionActivity);
        // Turning on fingerprint login first asks for the login password in a dialog; a wrong one
        // is refused, so the switch has to be tapped again.
        AppRunner.tap(setting.findViewById(R.id.iv_open_fingerprint_login));
        answer(app, "secret9");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        AppRunner.tap(setting.findViewById(R.id.iv_open_fingerprint_login));
        answer(app, PASSWORD);
        // The shadow reports a match; only then does the screen return to account safety with the
        // enabled toast.
        sensor.authenticationSucceeds();
        assertTrue(app.settle() instanceof AccountSafeActivity);
        assertEquals("指纹解锁已开启", ShadowToast.getTextOfLatestToast());
        // The same steps for fingerprint pay, from a settings screen opened again from account
        // safety.
        AppRunner.tap(safe.findViewById(R.id.tv_fingerprint));
        AppRunner.tap(app.settle().findViewById(R.id.iv_open_fingerprint_pay));
        answer(app, PASSWORD);
        sensor.authenticationSucceeds();
        app.settle();
        assertEquals("指纹支付已开启", ShadowToast.getTextOfLatestToast());

        // Logging out is confirmed through the dialog's positive button and leaves UserSession
        // empty.
        AppRunner.tap(safe.findViewById(R.id.btn_logout));
        button(DialogInterface.BUTTON_POSITIVE);
        assertTrue(app.settle() instanceof MainActivity);
        assertEquals(null, UserSession.getUserInfo());

        Activity login = openLogin(app, main);
        AppRunner.tap(login.findViewById(R.id.tv_fingerprint_login));
        Activity unlock = app.settle();
        assertTrue(unlock instanceof AuthFingerprintlActivity);
        // The unlock screen shows the saved phone with its middle four digits masked.
        assertTrue(AppRunner.texts(unlock).contains("138****0001"));
        // A failed match shows an AlertDialog with the mismatch message; a later match still logs
        // in.
        sensor.authenticationFails();
        app.settle();
        assertEquals("指纹不匹配", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        sensor.authenticationSucceeds();
        assertTrue(app.settle() instanceof MainActivity);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PHONE, UserSession.getUserInfo().phoneNumber);
    }

    @Test
    public void userInfoAvatarNicknameLabels() throws Exception {
        AppRunner app = new AppRunner();
        MainActivity main = start(app);
        MarketStore.User user = app.server.market().addUser(PHONE, PASSWORD);
        login(app, main);

        // the avatar, picked from the album (the picker is a device: the test picks)
        File picture = File.createTempFile("avatar", ".png");
        // Writes a small file for the picker to return; only its path is handed on.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // Queued before the avatar tap that opens the picker.
        PictureSelector.setNextResult(new LocalMedia(picture.getPath(), null, null));
        AppRunner.tap(main.findViewById(R.id.iv_avatar));
        // Picks the dialog's second item.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        app.settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The stored avatar URL must start with the server's URL, so the upload went to that
        // server.
        assertTrue(user.avatarUrl, user.avatarUrl.startsWith(app.server.url()));

        AppRunner.tap(main.findViewById(R.id.iv_settings));
        Activity info = app.settle();
        assertTrue(info instanceof UserInfoActivity);
        AppRunner.tap(info.findViewById(R.id.tv_nickname));
        Activity nickname = app.settle();
        assertTrue(nickname instanceof EditNickNameActivity);
        // An empty nickname is refused with a toast, and the screen stays open.
        edit(nickname, R.id.et_nickname, "");
        AppRunner.tap(nickname.findViewById(R.id.tv_submit));
        app.settle();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        edit(nickname, R.id.et_nickname, "小明");
        AppRunner.tap(nickname.findViewById(R.id.tv_submit));
        assertTrue(app.settle() instanceof UserInfoActivity);
        // Both the info screen and the server's user carry the new nickname.
        assertTrue(AppRunner.texts(info).contains("小明"));
        assertEquals("小明", user.nickname);

        AppRunner.tap(info.findViewById(R.id.tv_label));
        Activity labels = app.settle();
        assertTrue(labels instanceof EditUserLabelActivity);
        // Each add opens an input dialog; answer types the label and confirms it.
        AppRunner.tap(labels.findViewById(R.id.btn_add));
        answer(app, "保洁");
        AppRunner.tap(labels.findViewById(R.id.btn_add));
        answer(app, "维修");
        // Read straight from the activity's field to count the labels.
        LabelAdapter adapter = ((EditUserLabelActivity) labels).labelAdapter;
        assertEquals(2, adapter.getItemCount());
        RecyclerView list = labels.findViewById(R.id.rv_list);
        // Position 1 is the second label added (维修); menu item 0 renames it to 家电维修, then menu
        // item 1 on position 0 deletes 保洁, leaving one label.
        AppRunner.tap(list.findViewHolderForAdapterPosition(1).itemView);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        answer(app, "家电维修");
        AppRunner.tap(list.findViewHolderForAdapterPosition(0).itemView);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        app.settle();
        assertEquals(1, adapter.getItemCount());
        assertEquals("家电维修", user.labels.get(0).name);
    }

    @Test
    public void addressesAddEditChooseDelete() throws Exception {
        AppRunner app = new AppRunner();
        MainActivity main = start(app);
        MarketStore.User user = app.server.market().addUser(PHONE, PASSWORD);
        login(app, main);
        AppRunner.tap(main.findViewById(R.id.iv_settings));
        AppRunner.tap(app.settle().findViewById(R.id.tv_address));
        AddressListActivity addresses = (AddressListActivity) app.settle();
        // The list starts with no addresses for a newly added user.
        assertEquals(0, addresses.addressAdapter.getItemCount());

        AppRunner.tap(addresses.findViewById(R.id.btn_add));
        Activity add = app.settle();
        assertTrue(add instanceof AddOrEditAddressActivity);
        // the address is where the phone is (the location stand-in)
        assertTrue(((Comm_TitleViewSelectContent) add.findViewById(R.id.tv_area)).getContent().contains("上海"));
        ((Comm_TitleEditView) add.findViewById(R.id.et_name)).setText("王女士");
        // The sex dialog's second item is stored on the server as contactSexCode "2".
        AppRunner.tap(add.findViewById(R.id.tv_sex));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        ((Comm_TitleEditView) add.findViewById(R.id.et_phone)).setText("1390000000");
        AppRunner.tap(add.findViewById(R.id.btn_save));
        app.settle();
        // A ten-digit phone is refused.
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        ((Comm_TitleEditView) add.findViewById(R.id.et_phone)).setText("13900000009");
        AppRunner.tap(add.findViewById(R.id.btn_save));
        // Saving returns to this same list instance.
        assertEquals(addresses, app.settle());
        assertEquals(1, addresses.addressAdapter.getItemCount());
        assertEquals("2", user.addresses.get(0).contactSexCode);

        RecyclerView list = addresses.findViewById(R.id.recyclerview);
        AppRunner.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_edit));
        Activity edit = app.settle();
        assertEquals("王女士", ((Comm_TitleEditView) edit.findViewById(R.id.et_name)).getText());
        ((Comm_TitleEditView) edit.findViewById(R.id.et_name)).setText("李女士");
        AppRunner.tap(edit.findViewById(R.id.btn_save));
        assertEquals(addresses, app.settle());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Each list line joins the name and a title, so the edit to 李女士 shows as "李女士 女士".
        assertTrue(AppRunner.texts(addresses).contains("李女士 女士"));

        // choosing one for an order or a service: the list hands it back and closes
        Chosen chosen = new Chosen();
        // Registered before the chooser opens so it catches the AddressChangedEvent posted on
        // choosing, and unregistered once the chooser has closed.
        EventBus.getDefault().register(chosen);
        // A second list opened with needReturn true, where tapping an item chooses it instead of
        // editing it.
        Activity choose = app.open(AddressListActivity.class, new Intent().putExtra("needReturn", true));
        AppRunner.tap(((RecyclerView) choose.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0).itemView);
        // The chooser closes, leaving the first list on top.
        assertEquals(addresses, app.settle());
        EventBus.getDefault().unregister(chosen);
        // The event carries the edited address, not the one first saved.
        assertEquals("李女士", chosen.address.contactName);

        AppRunner.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_edit));
        // Deleting asks for confirmation; once confirmed, the list is back to zero items.
        AppRunner.tap(app.settle().findViewById(R.id.btn_delete));
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals(addresses, app.settle());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, addresses.addressAdapter.getItemCount());
    }

    /** Receives the address that the address list hands back. */
    public static class Chosen {
        /**
         * The last address received; null until an event arrives.
         */
        AddressInfo address;

        /**
         * Delivered on the main thread; each event overwrites the previous address.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(AddressChangedEvent event) {
            address = event.address;
        }
    }

    @Test
    public void rechargeThenBalanceDetails() throws Exception {
        AppRunner app = new AppRunner();
        MainActivity main = start(app);
        MarketStore.User user = app.server.market().addUser(PHONE, PASSWORD);
        login(app, main);
        AppRunner.tap(main.findViewById(R.id.tv_recharge));
        Activity recharge = app.settle();
        assertTrue(recharge instanceof RechargeActivity);
        // Submitting an empty amount is refused with a toast.
        AppRunner.tap(recharge.findViewById(R.id.btn_submit));
        app.settle();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((EditText) recharge.findViewById(R.id.et_amount)).setText("100");
        AppRunner.tap(recharge.findViewById(R.id.btn_submit));
        Activity checkout = app.settle();
        assertTrue(checkout instanceof CheckoutCounterActivity);
        // WeChat (chosen for a recharge) ends unpaid
        AppRunner.tap(checkout.findViewById(R.id.btn_submit));
        app.settle();
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        // the next one is paid (the test's own call), and the server hears of it
        PayManager.setNextResult(PayManager.RESULT_PAID);
        // This second submit uses the queued paid result and reaches the success screen.
        AppRunner.tap(checkout.findViewById(R.id.btn_submit));
        Activity success = app.settle();
        assertTrue(success instanceof PaySuccessActivity);
        assertTrue(AppRunner.texts(success).contains("您已充值成功"));
        // Keys of the server's payment map are trade ids; the last one in the map's order is
        // marked paid before the balance is checked.
        List<String> trades = new ArrayList<>(app.server.store().payments.keySet());
        app.server.store().markPaid(trades.get(trades.size() - 1));
        AppRunner.tap(success.findViewById(R.id.btn_ok));
        assertEquals(main, app.settle());
        // The balance reads 100.00 on the mine tab and 100 on the server after the paid trade.
        assertTrue(AppRunner.texts(main).contains("100.00"));
        assertEquals(100.0, user.balance, 0.001);

        AppRunner.tap(main.findViewById(R.id.tv_recharge));
        AppRunner.tap(app.settle().findViewById(R.id.tv_detail));
        BalanceDetailsActivity details = (BalanceDetailsActivity) app.settle();
        // One detail line, the +100.00 recharge.
        assertEquals(1, details.adapter.getItemCount());
        assertTrue(AppRunner.texts(details).contains("+100.00"));
    }

    @Test
    public void withdrawToAlipaySettingThePayPassword() throws Exception {
        AppRunner app = new AppRunner();
        MainActivity main = start(app);
        MarketStore.User user = app.server.market().addUser(PHONE, PASSWORD);
        // Set on the server before login: verified status "1" and a balance of 100.
        user.authenticationStatus = "1";
        user.balance = 100;
        login(app, main);
        AppRunner.tap(main.findViewById(R.id.tv_withdraw));
        Activity withdraw = app.settle();
        assertTrue(withdraw instanceof WithdrawActivity);
        assertTrue(AppRunner.texts(withdraw).contains("可提现余额   ¥100.00"));
        // A lone dot is refused with the same minimum-amount toast as 5.
        edit(withdraw, R.id.et_amount, ".");
        AppRunner.tap(withdraw.findViewById(R.id.btn_ok));
        app.settle();
        assertEquals("提现金额不能小于10元", ShadowToast.getTextOfLatestToast());
        edit(withdraw, R.id.et_amount, "5");
        AppRunner.tap(withdraw.findViewById(R.id.btn_ok));
        app.settle();
        assertEquals("提现金额不能小于10元", ShadowToast.getTextOfLatestToast());
        edit(withdraw, R.id.et_amount, "50");
        // Typing 50 updates the expected arrival to 49.50, so 0.50 (1% of 50) is deducted.
        assertTrue(AppRunner.texts(withdraw).contains("预计到账 ¥ 49.50"));
        AppRunner.tap(withdraw.findViewById(R.id.btn_ok));
        Activity method = app.settle();
        assertTrue(method instanceof WithdrawalMethodActivity);
        // Chooses Alipay and fills in its account.
        AppRunner.tap(method.findViewById(R.id.ll_alipay));
        ((EditText) method.findViewById(R.id.et_alipay)).setText("wang@example.com");
        AppRunner.tap(method.findViewById(R.id.btn_ok));
        app.settle();
        // no pay password yet: set one
        button(DialogInterface.BUTTON_POSITIVE);
        // The positive button of the no-pay-password dialog leads to SetPayPwdActivity.
        Activity payPassword = app.settle();
        assertTrue(payPassword instanceof SetPayPwdActivity);
        AppRunner.tap(payPassword.findViewById(R.id.tv_get_verification_code));
        app.settle();
        edit(payPassword, R.id.et_verification_code, app.server.smsCode(PHONE));
        edit(payPassword, R.id.et_pwd, "123456");
        edit(payPassword, R.id.et_confirm_pwd, "123456");
        AppRunner.tap(payPassword.findViewById(R.id.btn_submit));
        // Setting the pay password returns to the method screen, where submitting again now asks
        // for that password in a dialog.
        assertEquals(method, app.settle());
        AppRunner.tap(method.findViewById(R.id.btn_ok));
        app.settle();
        answer(app, "123456");
        assertEquals(main, app.settle());
        assertEquals("申请提现成功", ShadowToast.getTextOfLatestToast());
        // Of the 100, 50 stays as balance and 50 is frozen; the first detail entry records the
        // -50.00 withdrawal.
        assertEquals(50.0, user.balance, 0.001);
        assertEquals(50.0, user.frozenBalance, 0.001);
        assertEquals("-50.00", user.details.get(0).amount);
    }

    @Test
    public void identityVerificationFromTheMineTab() throws Exception {
        AppRunner app = new AppRunner();
        MainActivity main = start(app);
        MarketStore.User user = app.server.market().addUser(PHONE, PASSWORD);
        login(app, main);
        assertTrue(AppRunner.texts(main).contains("未认证"));
        AppRunner.tap(main.findViewById(R.id.tv_verified));
        Activity verified = app.settle();
        assertTrue(verified instanceof VerifiedActivity);
        ((Comm_TitleEditView) verified.findViewById(R.id.et_realname)).setText("王五");
        ((Comm_TitleEditView) verified.findViewById(R.id.et_idcard)).setText("1101051949123");
        // A 13-character ID number is refused; the 18-character one ending in X is accepted.
        AppRunner.tap(verified.findViewById(R.id.btn_submit));
        app.settle();
        assertEquals("请输入正确格式的身份证号码！", ShadowToast.getTextOfLatestToast());
        ((Comm_TitleEditView) verified.findViewById(R.id.et_idcard)).setText("11010519491231002X");
        AppRunner.tap(verified.findViewById(R.id.btn_submit));
        assertEquals(main, app.settle());
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        // The server now holds status "1", the same value the withdraw test sets directly.
        assertEquals("1", user.authenticationStatus);
        assertTrue(AppRunner.texts(main).contains("已认证"));
    }

    @Test
    public void cancelTheAccount() throws Exception {
        AppRunner app = new AppRunner();
        MainActivity main = start(app);
        app.server.market().addUser(PHONE, PASSWORD);
        login(app, main);
        AppRunner.tap(main.findViewById(R.id.tv_account_safe));
        Activity safe = app.settle();
        // Cancelling the account asks for confirmation and then for the login password; a wrong
        // password toasts and keeps the account.
        AppRunner.tap(safe.findViewById(R.id.tv_logout));
        button(DialogInterface.BUTTON_POSITIVE);
        answer(app, "secret9");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        AppRunner.tap(safe.findViewById(R.id.tv_logout));
        button(DialogInterface.BUTTON_POSITIVE);
        answer(app, PASSWORD);
        assertEquals(main, app.settle());
        assertEquals("账号注销成功", ShadowToast.getTextOfLatestToast());
        // The server no longer finds a user for this phone.
        assertEquals(null, app.server.market().userByPhone(PHONE));
        // The mine tab shows the login/register prompt again.
        assertTrue(AppRunner.texts(main).contains("登录/注册"));
    }

    @Test
    public void aboutUsWebPagesAndFeedback() throws Exception {
        AppRunner app = new AppRunner();
        MainActivity main = start(app);
        // Tab index 4 is the mine tab, the same one openLogin uses.
        AppRunner.tap(main.bottomTabView.tabViews.get(4));
        app.settle();
        AppRunner.tap(main.findViewById(R.id.tv_aboutus));
        Activity about = app.settle();
        assertTrue(about instanceof AboutUsActivity);
        AppRunner.tap(about.findViewById(R.id.tv_help_center));
        app.settle();
        // The help centre is not open yet; it only shows a toast.
        assertEquals("即将开启，敬请期待", ShadowToast.getTextOfLatestToast());
        AppRunner.tap(about.findViewById(R.id.tv_protocol));
        Activity page = app.settle();
        assertTrue(page instanceof WebViewActivity);
        assertTrue(AppRunner.texts(page).contains("用户协议"));
        // loadedUrl decodes the URL, so the Chinese path compares as plain text.
        assertTrue(loadedUrl(page).endsWith("/用户协议/用户协议"));
        // The title bar's left image acts as back.
        AppRunner.tap(page.findViewById(R.id.public_title_left_img));
        assertEquals(about, app.settle());

        AppRunner.tap(about.findViewById(R.id.tv_feedback));
        Activity feedback = app.settle();
        assertTrue(feedback instanceof FeedBackAcitivty);
        AppRunner.tap(feedback.findViewById(R.id.btn_submit));
        app.settle();
        assertEquals("请填写问题描述", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("搜索不到附近的保洁");
        // The phone field is a Comm_EditView, filled through edit(), while the content field is a
        // plain EditText.
        edit(feedback, R.id.et_phone, PHONE);
        AppRunner.tap(feedback.findViewById(R.id.btn_submit));
        assertEquals(about, app.settle());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Each feedback entry is an array with the content at index 1.
        assertEquals("搜索不到附近的保洁", app.server.market().feedbacks.get(0)[1]);
    }

    @Test
    public void findTabNewsAndHeroUniversity() throws Exception {
        AppRunner app = new AppRunner();
        MainActivity main = start(app);
        // the hero university: a home banner opens it (no screen does)
        clickBanner(app, main, 1);
        Activity university = app.settle();
        assertTrue(university instanceof HeroUniversityActivity);
        // Three tabs and three articles on the opened page.
        assertEquals(3, ((HeroUniversityActivity) university).tabLayout.getTabCount());
        RecyclerView articles = university.findViewById(R.id.rv_list);
        assertEquals(3, articles.getAdapter().getItemCount());
        AppRunner.tap(university.findViewById(R.id.public_title_left_img));
        assertEquals(main, app.settle());

        // Tab index 3 is the find tab.
        AppRunner.tap(main.bottomTabView.tabViews.get(3));
        app.settle();
        HomeFragmentFind find = (HomeFragmentFind) main.getSupportFragmentManager()
                .findFragmentByTag(HomeFragmentFind.class.getName());
        assertEquals(3, find.tl_list.getTabCount());
        assertEquals("新手入门", find.tl_list.getTabAt(0).getText().toString());
        // The find tab's first child fragment holds the first news list.
        RecyclerView news = ((NewsFragment) find.getChildFragmentManager().getFragments().get(0)).rv_list;
        assertEquals(3, news.getAdapter().getItemCount());
        AppRunner.tap(news.findViewHolderForAdapterPosition(0).itemView);
        Activity article = app.settle();
        assertTrue(article instanceof WebViewActivity);
        assertTrue(AppRunner.texts(article).contains("如何发布第一个服务"));
        // The message argument prints the URL on failure; the article must load from the server's
        // URL.
        assertTrue(loadedUrl(article), loadedUrl(article).startsWith(app.server.url()));
    }

    @Test
    public void inviteRecords() throws Exception {
        AppRunner app = new AppRunner();
        MainActivity main = start(app);
        MarketStore.User user = app.server.market().addUser(PHONE, PASSWORD);
        // i runs from 10 to 33, giving 24 invited users whose two-digit suffix keeps each phone at
        // 11 digits; the user added below makes the 25th.
        for (int i = 10; i < 34; i++) { // 25 friends in all: three pages of 10
            app.server.market().addUser("139000000" + i, PASSWORD).inviterId = user.id;
        }
        app.server.market().addUser("13800000002", PASSWORD).inviterId = user.id;
        // a home banner opens the invite records (no screen does); logged out, the server refuses them
        clickBanner(app, main, 2);
        Activity records = app.settle();
        assertTrue(records instanceof InviteRecordsActivity);
        // Logged out, the page shows its error view.
        assertEquals(View.VISIBLE, ((MultiStateView) records.findViewById(R.id.multiplestatusView))
                .getView(MultiStateView.ViewState.ERROR).getVisibility());
        AppRunner.tap(records.findViewById(R.id.public_title_left_img));
        assertEquals(main, app.settle());
        login(app, main);
        // Tab 0 is the home tab, so the banner is on screen again.
        AppRunner.tap(main.bottomTabView.tabViews.get(0));
        clickBanner(app, main, 2);
        records = app.settle();
        // On failure the message names whatever activity opened instead.
        assertTrue(String.valueOf(records), records instanceof InviteRecordsActivity);
        RecyclerView friends = records.findViewById(R.id.rv_list);
        // Only the first page of 10 is loaded, and the first invited user's name is shown.
        assertEquals(10, friends.getAdapter().getItemCount());
        assertTrue(AppRunner.texts(records).contains("用户0002"));
        // pulled up without the server, the list stays; pulled up twice, it shows every page; pulled down, the first page again
        RefreshLayout refresh = records.findViewById(R.id.refreshLayout);
        // Config.SERVER_URL is a static the app reads; it is pointed away for one load and
        // restored right after, so later loads reach the server again.
        Config.SERVER_URL = "http://127.0.0.1:1/";
        refresh.autoLoadMore();
        app.settle();
        Config.SERVER_URL = app.server.url();
        assertEquals(View.VISIBLE, ((MultiStateView) records.findViewById(R.id.multiplestatusView))
                .getView(MultiStateView.ViewState.CONTENT).getVisibility());
        refresh.autoLoadMore();
        app.settle();
        refresh.autoLoadMore();
        app.settle();
        // Two more pages load: 10 + 10 + 5 = 25, since the failed load added none.
        assertEquals(25, friends.getAdapter().getItemCount());
        refresh.autoRefresh();
        app.settle();
        // Refreshing reloads only the first page of 10.
        assertEquals(10, friends.getAdapter().getItemCount());
    }

    /** Taps the home tab's banner at this index. */
    static void clickBanner(AppRunner app, MainActivity main, int index) throws Exception {
        // The home fragment is found by its class-name tag.
        Banner banner = ((HomeFragmentMain) main.getSupportFragmentManager()
                .findFragmentByTag(HomeFragmentMain.class.getName())).banner;
        app.settle();
        // Auto-loop is turned off so the page cannot move between setting it and tapping it.
        banner.isAutoLoop(false);
        // The adapter position is the slot plus one, because this looping banner keeps an extra
        // page before the first real one.
        banner.setCurrentItem(index + 1, false);
        // Idles the main looper so the page change is applied before the current item is read.
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager2's first child is its internal RecyclerView.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // Taps the view holder at the banner's current position.
        AppRunner.tap(pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView);
    }

    /** The address the page's web view loaded. */
    static String loadedUrl(Activity page) {
        // The webview id is a container whose first child is the WebView itself.
        android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) page.findViewById(R.id.webview)).getChildAt(0);
        // Decoded so percent-escapes compare as text.
        return Uri.decode(shadowOf(web).getLastLoadedUrl());
    }

    /** The market program after a first run, on its home tab. */
    static MainActivity start(AppRunner app) throws Exception {
        // Reset before launch, so the first run sees the server in its reset state.
        app.server.reset();
        // The activity firstRun returns is cast to MainActivity, so a different screen fails here.
        return (MainActivity) StartApp.firstRun(app, app.launch("market"));
    }

    /** The mine tab's "log in" opens the login screen. */
    static Activity openLogin(AppRunner app, MainActivity main) throws Exception {
        // Tab index 4 is the mine tab, where tv_go_login lives.
        AppRunner.tap(main.bottomTabView.tabViews.get(4));
        app.settle();
        AppRunner.tap(main.findViewById(R.id.tv_go_login));
        Activity login = app.settle();
        // Fails here when the tap opens anything other than the login screen.
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    /** Logs in on the login screen, back on the mine tab. */
    static void login(AppRunner app, MainActivity main) throws Exception {
        Activity login = openLogin(app, main);
        edit(login, R.id.et_phone, PHONE);
        edit(login, R.id.et_pwd, PASSWORD);
        AppRunner.tap(login.findViewById(R.id.btn_login));
        assertTrue(app.settle() instanceof MainActivity);
        // The mine fragment must be visible, so callers' later taps on mine-tab views reach them.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(HomeFragmentMine.class.getName()).isVisible());
    }

    /**
     * Sets text on the program's Comm_EditView; any other view type fails the cast with
     * ClassCastException.
     */
    static void edit(Activity activity, int id, String text) {
        ((Comm_EditView) activity.findViewById(id)).setText(text);
    }

    /** Types into the latest dialog's input and confirms. */
    static void answer(AppRunner app, String text) throws Exception {
        // The latest dialog must be an AlertDialog whose custom view is itself the EditText.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        // Confirms with the positive button and settles, so any screen change it starts has
        // finished before the caller goes on.
        AppRunner.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        app.settle();
    }

    /**
     * Taps a button of the latest AlertDialog and only idles the main looper; callers call settle
     * themselves when a screen change follows.
     */
    static void button(int which) {
        AppRunner.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
