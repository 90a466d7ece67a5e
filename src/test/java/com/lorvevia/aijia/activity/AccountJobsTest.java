/*
 * Drives the customer app through AppRunner against StubServer: each test starts a new AppRunner,
 * logs a customer in by phone, opens the my tab and then goes through one job, checking both the
 * screens and the server's StubStore. The helpers wrap the common moves: click and answer tap a
 * view and then settle, returning the activity on top; dialog finds the newest dialog still
 * showing; gridItem opens an entry of the my tab's grid; text reads a TextView. Values read
 * through SPUtil show what the app kept locally, such as isLogin, user_type and address_id.
 */
package com.lorvevia.aijia.activity;

import static com.lorvevia.aijia.activity.LoginJobsTest.PHONE;
import static com.lorvevia.aijia.activity.LoginJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.lorvevia.aijia.AppRunner;
import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.login.LoginDefaultActivity;
import com.lorvevia.aijia.activity.user.MainUserActivity;
import com.lorvevia.aijia.activity.login.RoleSelectionActivity;
import com.lorvevia.aijia.activity.master.MainMasterActivity;
import com.lorvevia.aijia.activity.user.my.CommonDetailActivity;
import com.lorvevia.aijia.activity.user.my.CommonProblemActivity;
import com.lorvevia.aijia.activity.user.my.FeedBackActivity;
import com.lorvevia.aijia.activity.user.my.MyAddressActivity;
import com.lorvevia.aijia.activity.user.my.SetUpActivity;
import com.lorvevia.aijia.activity.user.my.SignActivity;
import com.lorvevia.aijia.activity.user.my.UpdatePwdActivity;
import com.lorvevia.aijia.activity.user.my.VersionUpdateActivity;
import com.lorvevia.aijia.activity.user.my.VoucherActivity;
import com.lorvevia.aijia.activity.user.my.WalletActivity;
import com.lorvevia.aijia.activity.user.my.UpdateInfoActivity;
import com.lorvevia.aijia.dialog.SharePopWindow;
import com.lorvevia.aijia.fragment.InsuranceFragment;
import com.lorvevia.aijia.fragment.MyUserFragment;
import com.lorvevia.aijia.net.entity.InformationEntity;
import com.lorvevia.aijia.net.entity.RecommendCouponListEntity;
import com.lorvevia.aijia.stub.StubStore;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.gallery.GalleryActivity;
import com.lorvevia.aijia.util.view.banner.Banner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account jobs of the customer's "my" tab: log out, settings, profile, role, sign-in, wallet, vouchers,
 * addresses, information pages, feedback, customer service, recommending, and the insurance tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** A customer logged in through the app (my tab, log in now, phone and SMS code), on the my tab. */
    static Activity customer(AppRunner app) throws Exception {
        Activity main = LoginJobsTest.customerHome(app);
        AppRunner.tap(main.findViewById(R.id.tv_my));
        app.settle();
        // layout_tourist is what a logged-out customer taps on the my tab to reach the login
        // screens.
        AppRunner.tap(main.findViewById(R.id.layout_tourist));
        main = LoginJobsTest.loginByPhone(app, app.settle(), PHONE);
        assertTrue(main instanceof MainUserActivity);
        // The tab is selected on the activity that loginByPhone returns, so later lookups go to
        // the screen actually on top.
        return tab(app, main, R.id.tv_my);
    }

    static Activity tab(AppRunner app, Activity main, int id) throws Exception {
        // Returns main itself rather than the top activity that settle reports.
        AppRunner.tap(main.findViewById(id));
        app.settle();
        return main;
    }

    /** The view of the "my" tab (MyUserFragment). */
    static View my(Activity main) {
        // The fragment is found by its class name as tag, so the my tab must have been shown
        // before this is called.
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(MyUserFragment.class.getName()).getView();
    }

    /** Clicks a view, then lets the app run; returns the screen on top. */
    static Activity click(AppRunner app, Activity screen, int id) throws Exception {
        AppRunner.tap(screen.findViewById(id));
        // The returned activity may be a newly started screen or the same one, which lets tests
        // check where a tap leads with assertSame.
        return app.settle();
    }

    /** Answers the dialog on top with the view of the given id. */
    static Activity answer(AppRunner app, int id) throws Exception {
        // Callers use this only after a tap that opens a dialog, as dialog() returns null when
        // none is showing.
        AppRunner.tap(dialog().findViewById(id));
        return app.settle();
    }

    /** The latest dialog still showing (the loading dialog comes and goes meanwhile), or null. */
    static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // ShadowDialog lists dialogs in the order they were shown; walking back from the newest
        // skips any already dismissed.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    @Test
    public void logOutAndForcedLogout() throws Exception {
        AppRunner app = new AppRunner();
        Activity main = customer(app);
        Activity setUp = click(app, main, R.id.iv_set_up);
        assertTrue(setUp instanceof SetUpActivity);
        AppRunner.tap(setUp.findViewById(R.id.btn_logut));
        // Answering no leaves the settings screen on top and the customer still logged in, with
        // isLogin at "1".
        assertSame(setUp, answer(app, R.id.btn_no));
        assertEquals("1", SPUtil.get("isLogin", ""));

        AppRunner.tap(setUp.findViewById(R.id.btn_logut));
        // Yes logs out and lands on the main screen: isLogin is cleared while user_type stays "1".
        main = answer(app, R.id.btn_yes);
        assertTrue(main instanceof MainUserActivity);
        assertEquals("", SPUtil.get("isLogin", ""));
        assertEquals("1", SPUtil.get("user_type", ""));
        tab(app, main, R.id.tv_my);
        // The tourist panel is back on the my tab, as for a logged-out customer.
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_tourist).getVisibility());

        // Logged in again; the login expires on the server, whose next answer is 0006
        AppRunner.tap(main.findViewById(R.id.layout_tourist));
        main = tab(app, LoginJobsTest.loginByPhone(app, app.settle(), PHONE), R.id.tv_my);
        StubStore store = app.server.store();
        // The tokens are cleared under the store's lock so the change does not overlap a request
        // the server is handling; the app's token is then unknown to the server.
        synchronized (store) {
            store.tokens.clear();
        }
        setUp = click(app, main, R.id.iv_set_up);
        AppRunner.tap(setUp.findViewById(R.id.btn_logut));
        // The expired login ends on LoginDefaultActivity with type 1 and isLogin "2", and both the
        // settings and main screens are finishing.
        Activity login = answer(app, R.id.btn_yes);
        assertEquals("登录已过期，请重新登录", toast());
        assertTrue(login instanceof LoginDefaultActivity);
        assertEquals(1, login.getIntent().getIntExtra("type", 0));
        assertEquals("2", SPUtil.get("isLogin", ""));
        assertTrue(setUp.isFinishing());
        assertTrue(main.isFinishing());
    }

    /** A picture in the phone's pictures folder, which the app's image picker (GalleryActivity) lists. */
    static void pictureOnThePhone(String name) throws Exception {
        // Robolectric's external storage pictures folder; mkdirs makes it on first use.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // A 64 by 64 blue JPEG, so the folder holds a real image file.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** In the image picker: the first picture, then confirm. */
    static Activity pickFirstPicture(AppRunner app, Activity gallery) throws Exception {
        assertTrue(gallery instanceof GalleryActivity);
        GridView grid = gallery.findViewById(R.id.gallery_grid);
        // tapItem scrolls the grid to the item and waits out the pressed state before the click
        // lands.
        AppRunner.tapItem(grid, 0);
        // Confirm hands the pick back to the screen that opened the picker, and click reports that
        // screen once it is on top again.
        return click(app, gallery, R.id.gallery_confirm);
    }

    /** Taps the only item of a screen's own options menu. */
    static void menu(Activity screen) {
        // A RoboMenu lets the screen fill and select its menu without an action bar; only item 0
        // is selected.
        Menu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        screen.onOptionsItemSelected(menu.getItem(0));
    }

    @Test
    public void profileBackgroundAvatarAndNickname() throws Exception {
        AppRunner app = new AppRunner();
        // The picture has to be in place before the picker is opened, or the grid has nothing to
        // tap.
        pictureOnThePhone("photo.jpg");
        Activity main = customer(app);
        StubStore.User user = app.server.store().userByPhone(PHONE);

        // iv_back on the my tab asks before changing the background picture: no closes the dialog
        // and stays on main.
        AppRunner.tap(main.findViewById(R.id.iv_back));
        assertSame(main, answer(app, R.id.btn_no));
        AppRunner.tap(main.findViewById(R.id.iv_back));
        // Yes opens the picker; the picked image brings the main screen back on top.
        assertSame(main, pickFirstPicture(app, answer(app, R.id.btn_yes)));
        // A further settle lets the upload and save reach the server, where the background becomes
        // a URL under files/.
        app.settle();
        assertTrue(user.asUser.backgroundImg.startsWith(app.server.url() + "files/"));

        Activity setUp = click(app, main, R.id.iv_set_up);
        Activity info = click(app, setUp, R.id.tv_update_info);
        assertTrue(info instanceof UpdateInfoActivity);
        assertEquals(PHONE, ((TextView) info.findViewById(R.id.tv_phone)).getText().toString());
        ((EditText) info.findViewById(R.id.et_name)).setText("王先生");
        menu(info);
        // Saving with a nickname but no avatar is refused with a toast and nothing is sent.
        assertEquals("请先选择头像", toast());
        // iv_image opens the picker, and the picked image is uploaded as soon as it comes back.
        assertSame(info, pickFirstPicture(app, click(app, info, R.id.iv_image)));
        assertEquals("图片上传成功", toast());
        menu(info);
        // The second save succeeds and finishes the info screen, leaving settings on top.
        assertSame(setUp, app.settle());
        assertEquals("王先生", user.nickname);
        assertTrue(user.avatarImg.startsWith(app.server.url() + "files/"));
        // The new nickname is kept locally too, under nickname_user.
        assertEquals("王先生", SPUtil.get("nickname_user", ""));

        setUp.onBackPressed();
        // Backing out of settings returns to main, whose my tab then shows the new name.
        assertSame(main, app.settle());
        TextView name = my(main).findViewById(R.id.tv_name);
        assertEquals("王先生", name.getText().toString());
        // the avatar is drawn at its own size: the name shows above the bottom bar
        int[] at = new int[2];
        int[] bar = new int[2];
        name.getLocationInWindow(at);
        main.findViewById(R.id.tv_my).getLocationInWindow(bar);
        // Window y coordinates: the name's bottom edge must be at or above the top of the my tab
        // button.
        assertTrue(at[1] + name.getHeight() <= bar[1]);
    }

    @Test
    public void settingsVersionAndChangingRole() throws Exception {
        AppRunner app = new AppRunner();
        Activity main = customer(app);
        // tv_update on the my tab opens the version page; tapping the page's own tv_update keeps
        // it on top.
        Activity version = click(app, main, R.id.tv_update);
        assertTrue(version instanceof VersionUpdateActivity);
        assertTrue(AppRunner.texts(version).contains("版本更新"));
        assertSame(version, click(app, version, R.id.tv_update));
        // onBackPressed only finishes the screen; the next settle takes it off AppRunner's stack.
        version.onBackPressed();

        Activity setUp = click(app, main, R.id.iv_set_up);
        Activity password = click(app, setUp, R.id.tv_update_pwd);
        assertTrue(password instanceof UpdatePwdActivity);
        assertTrue(AppRunner.texts(password).contains("修改密码"));
        password.onBackPressed();
        setUp.onBackPressed();
        assertSame(main, app.settle());

        Activity roles = click(app, main, R.id.tv_common);
        assertTrue(roles instanceof RoleSelectionActivity);
        AppRunner.tap(roles.findViewById(R.id.tv_master));
        // Declining the switch to master keeps the role selection screen and user_type "1".
        assertSame(roles, answer(app, R.id.btn_no));
        assertEquals("1", SPUtil.get("user_type", ""));
        AppRunner.tap(roles.findViewById(R.id.tv_master));
        // Accepting opens MainMasterActivity, sets user_type "2" and finishes the customer main
        // screen.
        Activity master = answer(app, R.id.btn_yes);
        assertTrue(master instanceof MainMasterActivity);
        assertEquals("2", SPUtil.get("user_type", ""));
        assertTrue(main.isFinishing());
        // The master side opens logged in, not as a tourist.
        assertFalse(((MainMasterActivity) master).isTourist);
    }

    @Test
    public void dailySignInAsCustomerAndAsMaster() throws Exception {
        AppRunner app = new AppRunner();
        Activity main = customer(app);
        Activity sign = click(app, main, R.id.btn_sign);
        assertTrue(sign instanceof SignActivity);
        // The rule text is loaded and shown before any sign-in.
        assertFalse(text(sign, R.id.tv_rule).isEmpty());
        assertEquals("当月已签到0天", text(sign, R.id.tv_sign_day));
        click(app, sign, R.id.tv_sign);
        // tv_sign sends the sign-in and a dialog reports it; btn_confirm closes it, leaving the
        // sign screen on top.
        assertTrue(answer(app, R.id.btn_confirm) instanceof SignActivity);
        assertEquals("当月已签到1天", text(sign, R.id.tv_sign_day));
        assertEquals("已签到", text(sign, R.id.tv_sign));
        AppRunner.tap(sign.findViewById(R.id.tv_sign)); // signed in already: no second request
        // No dialog opens, and the server still holds one sign day for this customer.
        assertNull(dialog());
        assertEquals(1, app.server.store().userByPhone(PHONE).asUser.signDays.size());
        click(app, sign, R.id.iv_back);

        // The same person as a master signs in on the master's side
        Activity roles = click(app, main, R.id.tv_common);
        AppRunner.tap(roles.findViewById(R.id.tv_master));
        Activity master = tab(app, answer(app, R.id.btn_yes), R.id.tv_my);
        sign = click(app, master, R.id.btn_sign);
        // The master's count starts again at 0 in the same month, as asMaster keeps its own sign
        // days.
        assertEquals("当月已签到0天", text(sign, R.id.tv_sign_day));
        click(app, sign, R.id.tv_sign);
        answer(app, R.id.btn_confirm);
        assertEquals("已签到", text(sign, R.id.tv_sign));
        // asUser and asMaster each hold one day after the two sign-ins.
        assertEquals(1, app.server.store().userByPhone(PHONE).asMaster.signDays.size());
    }

    /** Wallet: balance and history, recharge (unpaid, then paid), pay password by SMS, cash. */
    @Test
    public void walletRechargePayPasswordAndCash() throws Exception {
        AppRunner app = new AppRunner();
        Activity main = customer(app);
        StubStore store = app.server.store();
        StubStore.User user = store.userByPhone(PHONE);
        // Item 0 of the my tab's grid is the wallet.
        Activity wallet = gridItem(app, main, 0);
        assertTrue(wallet instanceof WalletActivity);
        assertTrue(AppRunner.texts(wallet).contains("我的钱包")); // its title, with its menu in the title bar
        assertEquals("0.00", text(wallet, R.id.tv_balance));
        // A newly made customer has no wallet history.
        assertEquals(0, ((ListView) wallet.findViewById(R.id.lv_list)).getAdapter().getCount());

        Activity recharge = click(app, wallet, R.id.layout_recharge);
        ((EditText) recharge.findViewById(R.id.et_money)).setText("100");
        AppRunner.tap(recharge.findViewById(R.id.btn_confirm));
        // An amount with no payment method chosen is refused with a toast.
        assertEquals("请选择充值方式", toast());
        AppRunner.tap(recharge.findViewById(R.id.layout_weixin));
        // layout_weixin chosen, confirm goes through the server without changing the balance.
        click(app, recharge, R.id.btn_confirm);
        AppRunner.tap(recharge.findViewById(R.id.layout_zhi));
        click(app, recharge, R.id.btn_confirm);
        // Without a result set on PayTask, the layout_zhi payment ends in this failure toast.
        assertEquals(":支付失败", toast());
        // Each confirm made one payment record on the server, two so far, and neither credited the
        // balance.
        assertEquals(2, store.payments.size());
        assertEquals(0.0, user.asUser.balance, 0.001);

        // Paid this time: Alipay answers 9000 and its server tells ours
        PayTask.setNextResult("9000");
        // On success the app returns to the wallet showing 100 at once, before the server has
        // credited anything.
        assertSame(wallet, click(app, recharge, R.id.btn_confirm));
        assertEquals("100", text(wallet, R.id.tv_balance));
        synchronized (store) {
            // Takes the key at index 2 of the payments' key set as this third payment and marks it
            // paid under the store's lock; only then does the server balance reach 100.
            store.markPaid(new ArrayList<>(store.payments.keySet()).get(2));
        }
        assertEquals(100.0, user.asUser.balance, 0.001);

        menu(wallet);
        // The wallet's menu item opens the pay-password screen, which shows the customer's phone.
        Activity payPwd = app.settle();
        assertEquals(PHONE, text(payPwd, R.id.tv_phone));
        AppRunner.tap(payPwd.findViewById(R.id.btn_confirm));
        // Confirming with no SMS code is refused with a toast.
        assertEquals("请输入验证码", toast());
        click(app, payPwd, R.id.btn_query_code);
        ((EditText) payPwd.findViewById(R.id.et_code)).setText(app.server.smsCode(PHONE));
        Activity confirm = click(app, payPwd, R.id.btn_confirm);
        ((EditText) confirm.findViewById(R.id.idcv_code)).setText("135790");
        // A six-digit password saved on the next screen returns to the wallet and finishes the SMS
        // screen too.
        assertSame(wallet, click(app, confirm, R.id.btn_confirm));
        assertTrue(payPwd.isFinishing());

        Activity cash = click(app, wallet, R.id.layout_cash);
        // Two decimals of the 100 the server now holds.
        assertEquals("可提现余额：100.00元", text(cash, R.id.tv_balance));
        AppRunner.tap(cash.findViewById(R.id.layout_zhi));
        ((EditText) cash.findViewById(R.id.et_account)).setText("pay@example.com");
        ((EditText) cash.findViewById(R.id.et_money)).setText("300");
        ((EditText) cash.findViewById(R.id.et_pwd)).setText("135790");
        AppRunner.tap(cash.findViewById(R.id.btn_confirm));
        // 300 is more than the 100 balance, so the request is refused with 余额不足.
        assertEquals("余额不足", toast());
        ((EditText) cash.findViewById(R.id.et_money)).setText("30");
        assertSame(wallet, click(app, cash, R.id.btn_confirm));
        assertEquals("提现申请已提交", toast());
        // 30 goes through: 100 - 30 leaves 70 on the server.
        assertEquals(70.0, user.asUser.balance, 0.001);

        wallet.onBackPressed();
        wallet = gridItem(app, main, 0);
        assertEquals("70.00", text(wallet, R.id.tv_balance));
        // Opened again, the wallet reads the server's 70.00 and lists two records.
        assertEquals(2, ((ListView) wallet.findViewById(R.id.lv_list)).getAdapter().getCount());
    }

    /** Vouchers, and recommending to friends (a share earns a voucher once a day). */
    @Test
    public void vouchersAndRecommendingToFriends() throws Exception {
        AppRunner app = new AppRunner();
        Activity main = customer(app);
        Activity vouchers = gridItem(app, main, 1);
        assertTrue(vouchers instanceof VoucherActivity);
        // The new customer starts with two vouchers in StubStore.
        assertEquals(2, ((ListView) vouchers.findViewById(R.id.lv_list)).getAdapter().getCount());
        vouchers.onBackPressed();
        app.settle();

        gridItem(app, main, 2);
        // Item 2 opens the share popup, found as the latest PopupWindow Robolectric recorded.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share instanceof SharePopWindow && share.isShowing());
        AppRunner.tap(share.getContentView().findViewById(R.id.tv_weixin));
        app.settle();
        assertFalse(share.isShowing());
        // Sharing by tv_weixin closes the popup and the reward is granted.
        assertEquals("操作成功", toast());
        gridItem(app, main, 2);
        AppRunner.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_quan));
        app.settle();
        // A second share on the same day, by tv_quan, gets only the refusal toast.
        assertEquals("今天已领取过分享奖励，明天再来", toast());

        vouchers = gridItem(app, main, 1);
        ListView list = vouchers.findViewById(R.id.lv_list);
        assertEquals(3, list.getAdapter().getCount());
        // The reward is one voucher more, listed first, worth 5.00.
        assertEquals("5.00", ((RecommendCouponListEntity) list.getAdapter().getItem(0)).getMoney());
    }

    /**
     * Addresses: added in 我的地址 (the phone is checked, the located address offered), made default, chosen on Home
     * to order with, and deleted: a deleted default is no longer offered to the next order.
     */
    @Test
    public void addressesAddedMadeDefaultOrderedWithAndDeleted() throws Exception {
        AppRunner app = new AppRunner();
        Activity main = customer(app);
        StubStore.User user = app.server.store().userByPhone(PHONE);
        Activity addresses = gridItem(app, main, 3);
        assertTrue(addresses instanceof MyAddressActivity);
        Activity add = click(app, addresses, R.id.btn_add);
        assertTrue(AppRunner.texts(add).contains("添加地址"));
        // The address field is filled from the located position before the customer types
        // anything.
        assertTrue(text(add, R.id.et_address).startsWith("上海市"));
        ((EditText) add.findViewById(R.id.et_name)).setText("张先生");
        ((EditText) add.findViewById(R.id.et_phone)).setText("1390000111");
        assertSame(add, click(app, add, R.id.btn_confirm));
        // A ten-digit phone is refused and the form stays on top.
        assertEquals("请输入正确的手机号", toast());
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900001111");
        // With an eleven-digit phone the address is saved and the list is back on top.
        assertSame(addresses, click(app, add, R.id.btn_confirm));
        add = click(app, addresses, R.id.btn_add);
        ((EditText) add.findViewById(R.id.et_name)).setText("李女士");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900002222");
        assertSame(addresses, click(app, add, R.id.btn_confirm));
        ListView list = addresses.findViewById(R.id.lv_list);
        assertEquals(2, list.getAdapter().getCount());
        // Adding addresses sets no default on the server.
        assertNull(user.defaultAddress);
        AppRunner.tap(list.getChildAt(1).findViewById(R.id.tv_change)); // the first added, listed second
        app.settle();
        assertEquals("张先生", user.defaultAddress.name);
        assertEquals("31.2304", user.defaultAddress.latitude);
        assertEquals("121.4737", user.defaultAddress.longitude);
        // Making it default stores it on the server with its coordinates and keeps its id locally
        // as address_id.
        assertEquals(user.defaultAddress.id, SPUtil.get("address_id", ""));
        addresses.onBackPressed();
        app.settle();

        tab(app, main, R.id.tv_home);
        // On Home, et_location opens the same address list for choosing.
        Activity choose = click(app, main, R.id.et_location);
        assertTrue(choose instanceof MyAddressActivity);
        AppRunner.tapItem((ListView) choose.findViewById(R.id.lv_list), 0);
        assertSame(main, app.settle());
        // Tapping row 0 returns to main with the default address filled into et_location.
        assertEquals(user.defaultAddress.address, text(main, R.id.et_location));
        AppRunner.tapItem((GridView) main.findViewById(R.id.gv_hot), 0);
        // gv_hot item 0 leads to an order screen where tv_confirm places the order with the chosen
        // address.
        click(app, app.settle(), R.id.tv_confirm).onBackPressed(); // the order is placed; back from waiting for a master
        assertSame(main, app.settle());
        // The order's contact name comes from the chosen address.
        assertEquals("张先生", app.server.orders().orders.values().iterator().next().contact_name);

        tab(app, main, R.id.tv_my);
        addresses = gridItem(app, main, 3);
        list = addresses.findViewById(R.id.lv_list);
        AppRunner.tap(list.getChildAt(0).findViewById(R.id.iv_delete));
        // Answering no to the delete dialog keeps both rows.
        answer(app, R.id.btn_no);
        assertEquals(2, list.getAdapter().getCount());
        AppRunner.tap(list.getChildAt(0).findViewById(R.id.iv_delete));
        answer(app, R.id.btn_yes);
        assertEquals(1, list.getAdapter().getCount());
        // Yes removes row 0, and address_id is emptied, so no default is left stored on the phone.
        assertEquals("", SPUtil.get("address_id", ""));
    }

    /** Legal adviser, clause and about pages, common problems, feedback, and calling customer service. */
    @Test
    public void informationFeedbackAndCustomerService() throws Exception {
        AppRunner app = new AppRunner();
        Activity main = customer(app);
        // Grid item 4 and the clause and about links each open CommonDetailActivity; page reads
        // the HTML handed to its WebView.
        assertTrue(page(gridItem(app, main, 4)).contains("<h3>法律顾问</h3>"));
        // app.top() is the detail page just opened; click and settle take it off the stack later.
        app.top().onBackPressed();
        assertTrue(page(click(app, main, R.id.tv_clause)).contains("<h3>用户协议</h3>"));
        app.top().onBackPressed();
        Activity about = click(app, main, R.id.tv_about);
        assertTrue(page(about).contains("<h3>关于我们</h3>"));
        assertTrue(AppRunner.texts(about).contains("关于我们"));
        about.onBackPressed();

        Activity problems = gridItem(app, main, 6);
        assertTrue(problems instanceof CommonProblemActivity);
        ListView list = problems.findViewById(R.id.lv_list);
        // The problem list is filled from server entities, checked through the adapter's first
        // item.
        assertEquals("如何下单维修？", ((InformationEntity) list.getAdapter().getItem(0)).getTitle());
        problems.onBackPressed();

        Activity feedback = click(app, main, R.id.tv_feedback);
        assertTrue(feedback instanceof FeedBackActivity);
        AppRunner.tap(feedback.findViewById(R.id.btn_confirm));
        // Empty feedback is refused with a toast.
        assertEquals("请输入反馈内容", toast());
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("师傅很准时");
        assertSame(main, click(app, feedback, R.id.btn_confirm));
        // Sent feedback returns to main and is stored once on the server.
        assertEquals(1, app.server.store().feedbacks.size());

        gridItem(app, main, 5);
        // Item 5 asks before calling; no leaves main on top.
        assertSame(main, answer(app, R.id.btn_no));
        gridItem(app, main, 5);
        AppRunner.tap(dialog().findViewById(R.id.btn_yes));
        // Only idle, not settle: settle would take the dial intent off the application's started
        // list, and peekNextStartedActivity reads it without removing it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:000-55501234", dial.getDataString());
    }

    /** The HTML an information page (CommonDetailActivity) shows. */
    static String page(Activity detail) {
        assertTrue(detail instanceof CommonDetailActivity);
        // The HTML is the data of the last loadDataWithBaseURL call on the page's WebView.
        return shadowOf((WebView) detail.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data;
    }

    /** The insurance tab, as far as its code goes: fixed banner and lists, insurance or finance chosen. */
    @Test
    public void insuranceTab() throws Exception {
        AppRunner app = new AppRunner();
        // The insurance tab is reached from the customer home, with no login.
        FragmentActivity main = (FragmentActivity) tab(app, LoginJobsTest.customerHome(app), R.id.tv_insurance);
        View insurance = main.getSupportFragmentManager().findFragmentByTag(InsuranceFragment.class.getName()).getView();
        assertTrue(insurance.isShown());
        Banner banner = insurance.findViewById(R.id.insurance_banner);
        // The Banner's child 0 is its ViewPager, as the Banner constructor adds it first; the tab
        // gives it 3 images.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertEquals(4, ((GridView) insurance.findViewById(R.id.gv_meal)).getAdapter().getCount());
        assertEquals(4, ((GridView) insurance.findViewById(R.id.gv_insurance)).getAdapter().getCount());

        TextView finance = insurance.findViewById(R.id.tv_finance);
        TextView insuranceType = insurance.findViewById(R.id.tv_insurance);
        // The chosen type has white text and the other #333333; tapping finance swaps them.
        assertEquals(Color.WHITE, insuranceType.getCurrentTextColor());
        AppRunner.tap(finance);
        assertEquals(Color.WHITE, finance.getCurrentTextColor());
        assertEquals(Color.parseColor("#333333"), insuranceType.getCurrentTextColor());
        AppRunner.tap(insurance.findViewById(R.id.iv_ad)); // the advert does nothing yet
        // Settling after the tap still leaves the main screen on top.
        assertSame(main, app.settle());
    }

    /** Taps an item of the my tab's grid (0 wallet, 1 vouchers, 2 recommend, 3 addresses, 4 legal, 5 service, 6 problems). */
    static Activity gridItem(AppRunner app, Activity main, int position) throws Exception {
        GridView grid = my(main).findViewById(R.id.gv_list);
        // tapItem scrolls the grid to the position first, so items below the visible rows can be
        // tapped.
        AppRunner.tapItem(grid, position);
        return app.settle();
    }

    static String text(Activity screen, int id) {
        // The view with this id must be a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
