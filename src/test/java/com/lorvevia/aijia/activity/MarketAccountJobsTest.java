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

    @Test
    public void userInfoAvatarNicknameLabels() throws Exception {
        AppRunner app = new AppRunner();
        MainActivity main = start(app);
        MarketStore.User user = app.server.market().addUser(PHONE, PASSWORD);
        login(app, main);

        // the avatar, picked from the album (the picker is a device: the test picks)
        File picture = File.createTempFile("avatar", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        PictureSelector.setNextResult(new LocalMedia(picture.getPath(), null, null));
        main.findViewById(R.id.iv_avatar).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        app.settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(user.avatarUrl, user.avatarUrl.startsWith(app.server.url()));

        main.findViewById(R.id.iv_settings).performClick();
        Activity info = app.settle();
        assertTrue(info instanceof UserInfoActivity);
        info.findViewById(R.id.tv_nickname).performClick();
        Activity nickname = app.settle();
        assertTrue(nickname instanceof EditNickNameActivity);
        edit(nickname, R.id.et_nickname, "");
        nickname.findViewById(R.id.tv_submit).performClick();
        app.settle();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        edit(nickname, R.id.et_nickname, "小明");
        nickname.findViewById(R.id.tv_submit).performClick();
        assertTrue(app.settle() instanceof UserInfoActivity);
        assertTrue(AppRunner.texts(info).contains("小明"));
        assertEquals("小明", user.nickname);

        info.findViewById(R.id.tv_label).performClick();
        Activity labels = app.settle();
        assertTrue(labels instanceof EditUserLabelActivity);
        labels.findViewById(R.id.btn_add).performClick();
        answer(app, "保洁");
        labels.findViewById(R.id.btn_add).performClick();
        answer(app, "维修");
        LabelAdapter adapter = ((EditUserLabelActivity) labels).labelAdapter;
        assertEquals(2, adapter.getItemCount());
        RecyclerView list = labels.findViewById(R.id.rv_list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        answer(app, "家电维修");
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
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
        main.findViewById(R.id.iv_settings).performClick();
        app.settle().findViewById(R.id.tv_address).performClick();
        AddressListActivity addresses = (AddressListActivity) app.settle();
        assertEquals(0, addresses.addressAdapter.getItemCount());

        addresses.findViewById(R.id.btn_add).performClick();
        Activity add = app.settle();
        assertTrue(add instanceof AddOrEditAddressActivity);
        // the address is where the phone is (the location stand-in)
        assertTrue(((Comm_TitleViewSelectContent) add.findViewById(R.id.tv_area)).getContent().contains("上海"));
        ((Comm_TitleEditView) add.findViewById(R.id.et_name)).setText("王女士");
        add.findViewById(R.id.tv_sex).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        ((Comm_TitleEditView) add.findViewById(R.id.et_phone)).setText("1390000000");
        add.findViewById(R.id.btn_save).performClick();
        app.settle();
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        ((Comm_TitleEditView) add.findViewById(R.id.et_phone)).setText("13900000009");
        add.findViewById(R.id.btn_save).performClick();
        assertEquals(addresses, app.settle());
        assertEquals(1, addresses.addressAdapter.getItemCount());
        assertEquals("2", user.addresses.get(0).contactSexCode);

        RecyclerView list = addresses.findViewById(R.id.recyclerview);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_edit).performClick();
        Activity edit = app.settle();
        assertEquals("王女士", ((Comm_TitleEditView) edit.findViewById(R.id.et_name)).getText());
        ((Comm_TitleEditView) edit.findViewById(R.id.et_name)).setText("李女士");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals(addresses, app.settle());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRunner.texts(addresses).contains("李女士 女士"));

        // choosing one for an order or a service: the list hands it back and closes
        Chosen chosen = new Chosen();
        EventBus.getDefault().register(chosen);
        Activity choose = app.open(AddressListActivity.class, new Intent().putExtra("needReturn", true));
        ((RecyclerView) choose.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(addresses, app.settle());
        EventBus.getDefault().unregister(chosen);
        assertEquals("李女士", chosen.address.contactName);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_edit).performClick();
        app.settle().findViewById(R.id.btn_delete).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals(addresses, app.settle());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, addresses.addressAdapter.getItemCount());
    }

    /** Receives the address that the address list hands back. */
    public static class Chosen {
        AddressInfo address;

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
        main.findViewById(R.id.tv_recharge).performClick();
        Activity recharge = app.settle();
        assertTrue(recharge instanceof RechargeActivity);
        recharge.findViewById(R.id.btn_submit).performClick();
        app.settle();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((EditText) recharge.findViewById(R.id.et_amount)).setText("100");
        recharge.findViewById(R.id.btn_submit).performClick();
        Activity checkout = app.settle();
        assertTrue(checkout instanceof CheckoutCounterActivity);
        // WeChat (chosen for a recharge) ends unpaid
        checkout.findViewById(R.id.btn_submit).performClick();
        app.settle();
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        // the next one is paid (the test's own call), and the server hears of it
        PayManager.setNextResult(PayManager.RESULT_PAID);
        checkout.findViewById(R.id.btn_submit).performClick();
        Activity success = app.settle();
        assertTrue(success instanceof PaySuccessActivity);
        assertTrue(AppRunner.texts(success).contains("您已充值成功"));
        List<String> trades = new ArrayList<>(app.server.store().payments.keySet());
        app.server.store().markPaid(trades.get(trades.size() - 1));
        success.findViewById(R.id.btn_ok).performClick();
        assertEquals(main, app.settle());
        assertTrue(AppRunner.texts(main).contains("100.00"));
        assertEquals(100.0, user.balance, 0.001);

        main.findViewById(R.id.tv_recharge).performClick();
        app.settle().findViewById(R.id.tv_detail).performClick();
        BalanceDetailsActivity details = (BalanceDetailsActivity) app.settle();
        assertEquals(1, details.adapter.getItemCount());
        assertTrue(AppRunner.texts(details).contains("+100.00"));
    }

    @Test
    public void withdrawToAlipaySettingThePayPassword() throws Exception {
        AppRunner app = new AppRunner();
        MainActivity main = start(app);
        MarketStore.User user = app.server.market().addUser(PHONE, PASSWORD);
        user.authenticationStatus = "1";
        user.balance = 100;
        login(app, main);
        main.findViewById(R.id.tv_withdraw).performClick();
        Activity withdraw = app.settle();
        assertTrue(withdraw instanceof WithdrawActivity);
        assertTrue(AppRunner.texts(withdraw).contains("可提现余额   ¥100.00"));
        edit(withdraw, R.id.et_amount, "5");
        withdraw.findViewById(R.id.btn_ok).performClick();
        app.settle();
        assertEquals("提现金额不能小于10元", ShadowToast.getTextOfLatestToast());
        edit(withdraw, R.id.et_amount, "50");
        assertTrue(AppRunner.texts(withdraw).contains("预计到账 ¥ 49.50"));
        withdraw.findViewById(R.id.btn_ok).performClick();
        Activity method = app.settle();
        assertTrue(method instanceof WithdrawalMethodActivity);
        method.findViewById(R.id.ll_alipay).performClick();
        ((EditText) method.findViewById(R.id.et_alipay)).setText("wang@example.com");
        method.findViewById(R.id.btn_ok).performClick();
        app.settle();
        // no pay password yet: set one
        button(DialogInterface.BUTTON_POSITIVE);
        Activity payPassword = app.settle();
        assertTrue(payPassword instanceof SetPayPwdActivity);
        payPassword.findViewById(R.id.tv_get_verification_code).performClick();
        app.settle();
        edit(payPassword, R.id.et_verification_code, app.server.smsCode(PHONE));
        edit(payPassword, R.id.et_pwd, "123456");
        edit(payPassword, R.id.et_confirm_pwd, "123456");
        payPassword.findViewById(R.id.btn_submit).performClick();
        assertEquals(method, app.settle());
        method.findViewById(R.id.btn_ok).performClick();
        app.settle();
        answer(app, "123456");
        assertEquals(main, app.settle());
        assertEquals("申请提现成功", ShadowToast.getTextOfLatestToast());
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
        main.findViewById(R.id.tv_verified).performClick();
        Activity verified = app.settle();
        assertTrue(verified instanceof VerifiedActivity);
        ((Comm_TitleEditView) verified.findViewById(R.id.et_realname)).setText("王五");
        ((Comm_TitleEditView) verified.findViewById(R.id.et_idcard)).setText("1101051949123");
        verified.findViewById(R.id.btn_submit).performClick();
        app.settle();
        assertEquals("请输入正确格式的身份证号码！", ShadowToast.getTextOfLatestToast());
        ((Comm_TitleEditView) verified.findViewById(R.id.et_idcard)).setText("11010519491231002X");
        verified.findViewById(R.id.btn_submit).performClick();
        assertEquals(main, app.settle());
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", user.authenticationStatus);
        assertTrue(AppRunner.texts(main).contains("已认证"));
    }

    @Test
    public void cancelTheAccount() throws Exception {
        AppRunner app = new AppRunner();
        MainActivity main = start(app);
        app.server.market().addUser(PHONE, PASSWORD);
        login(app, main);
        main.findViewById(R.id.tv_account_safe).performClick();
        Activity safe = app.settle();
        safe.findViewById(R.id.tv_logout).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        answer(app, "secret9");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        safe.findViewById(R.id.tv_logout).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        answer(app, PASSWORD);
        assertEquals(main, app.settle());
        assertEquals("账号注销成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, app.server.market().userByPhone(PHONE));
        assertTrue(AppRunner.texts(main).contains("登录/注册"));
    }

    @Test
    public void aboutUsWebPagesAndFeedback() throws Exception {
        AppRunner app = new AppRunner();
        MainActivity main = start(app);
        main.bottomTabView.tabViews.get(4).performClick();
        app.settle();
        main.findViewById(R.id.tv_aboutus).performClick();
        Activity about = app.settle();
        assertTrue(about instanceof AboutUsActivity);
        about.findViewById(R.id.tv_help_center).performClick();
        app.settle();
        assertEquals("即将开启，敬请期待", ShadowToast.getTextOfLatestToast());
        about.findViewById(R.id.tv_protocol).performClick();
        Activity page = app.settle();
        assertTrue(page instanceof WebViewActivity);
        assertTrue(AppRunner.texts(page).contains("用户协议"));
        assertTrue(loadedUrl(page).endsWith("/用户协议/用户协议"));
        page.findViewById(R.id.public_title_left_img).performClick();
        assertEquals(about, app.settle());

        about.findViewById(R.id.tv_feedback).performClick();
        Activity feedback = app.settle();
        assertTrue(feedback instanceof FeedBackAcitivty);
        feedback.findViewById(R.id.btn_submit).performClick();
        app.settle();
        assertEquals("请填写问题描述", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("搜索不到附近的保洁");
        edit(feedback, R.id.et_phone, PHONE);
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals(about, app.settle());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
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
        assertEquals(3, ((HeroUniversityActivity) university).tabLayout.getTabCount());
        RecyclerView articles = university.findViewById(R.id.rv_list);
        assertEquals(3, articles.getAdapter().getItemCount());
        university.findViewById(R.id.public_title_left_img).performClick();
        assertEquals(main, app.settle());

        main.bottomTabView.tabViews.get(3).performClick();
        app.settle();
        HomeFragmentFind find = (HomeFragmentFind) main.getSupportFragmentManager()
                .findFragmentByTag(HomeFragmentFind.class.getName());
        assertEquals(3, find.tl_list.getTabCount());
        assertEquals("新手入门", find.tl_list.getTabAt(0).getText().toString());
        RecyclerView news = ((NewsFragment) find.getChildFragmentManager().getFragments().get(0)).rv_list;
        assertEquals(3, news.getAdapter().getItemCount());
        news.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity article = app.settle();
        assertTrue(article instanceof WebViewActivity);
        assertTrue(AppRunner.texts(article).contains("如何发布第一个服务"));
        assertTrue(loadedUrl(article), loadedUrl(article).startsWith(app.server.url()));
    }

    @Test
    public void inviteRecords() throws Exception {
        AppRunner app = new AppRunner();
        MainActivity main = start(app);
        MarketStore.User user = app.server.market().addUser(PHONE, PASSWORD);
        app.server.market().addUser("13800000002", PASSWORD).inviterId = user.id;
        // a home banner opens the invite records (no screen does); logged out, the server refuses them
        clickBanner(app, main, 2);
        Activity records = app.settle();
        assertTrue(records instanceof InviteRecordsActivity);
        assertEquals(View.VISIBLE, ((MultiStateView) records.findViewById(R.id.multiplestatusView))
                .getView(MultiStateView.ViewState.ERROR).getVisibility());
        records.findViewById(R.id.public_title_left_img).performClick();
        assertEquals(main, app.settle());
        login(app, main);
        main.bottomTabView.tabViews.get(0).performClick();
        clickBanner(app, main, 2);
        records = app.settle();
        assertTrue(String.valueOf(records), records instanceof InviteRecordsActivity);
        RecyclerView friends = records.findViewById(R.id.rv_list);
        assertEquals(1, friends.getAdapter().getItemCount());
        assertTrue(AppRunner.texts(records).contains("用户0002"));
    }

    /** Taps the home tab's banner at this index. */
    static void clickBanner(AppRunner app, MainActivity main, int index) throws Exception {
        Banner banner = ((HomeFragmentMain) main.getSupportFragmentManager()
                .findFragmentByTag(HomeFragmentMain.class.getName())).banner;
        app.settle();
        banner.isAutoLoop(false);
        banner.setCurrentItem(index + 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
    }

    /** The address the page's web view loaded. */
    static String loadedUrl(Activity page) {
        android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) page.findViewById(R.id.webview)).getChildAt(0);
        return Uri.decode(shadowOf(web).getLastLoadedUrl());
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
        shadowOf(Looper.getMainLooper()).idle();
    }
}
