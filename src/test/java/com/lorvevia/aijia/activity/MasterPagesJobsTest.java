/*
 * Robolectric tests that drive a master through the own-account screens (the My page,
 * authentication, wallet, membership and follows) by tapping views and settling the app. They
 * check the screen, the toasts and the stub server's stored state. Each test builds its own
 * AppRunner and logs in through loginMaster, which resets the server first, so no test depends on
 * another's data. The MasterSteps helpers (tap, item, pick, type, row) each return the activity on
 * top once the app has settled, so calls chain screen to screen.
 */
package com.lorvevia.aijia.activity;

import static com.lorvevia.aijia.activity.MasterSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvevia.aijia.AppRunner;
import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.master.my.RewardTaskActivity;
import com.lorvevia.aijia.activity.user.my.SetUpActivity;
import com.lorvevia.aijia.stub.OrderStore;
import com.lorvevia.aijia.stub.StubStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/**
 * The master's own pages: "my" page, authentication, wallet, membership, red bags, reward tasks, follows.
 */
@RunWith(RobolectricTestRunner.class)
public class MasterPagesJobsTest {

    /**
     * The expected default nickname 用户9002 carries this number's last four digits.
     */
    private static final String PHONE = "13900139002";

    /** My page: base info; share (a red bag, once a day); red bags exchanged into the balance; reward tasks. */
    @Test
    public void shareRedBagsAndRewardTasks() throws Exception {
        AppRunner app = new AppRunner();
        Activity main = loginMaster(app, PHONE);
        tap(app, main, R.id.tv_my);
        assertTrue(AppRunner.texts(main).containsAll(Arrays.asList("用户9002", PHONE, "0.00元", "会员服务")));

        // Grid item 0 of the My page is the share entry, which opens a pop-up of share targets.
        item(app, (GridView) main.findViewById(R.id.gv_list), 0);
        AppRunner.tap(popup().findViewById(R.id.tv_weixin));
        app.settle();
        StubStore.User me = app.server.store().userByPhone(PHONE);
        // One share leaves the master with two coupons, and the red bag list below shows the same
        // two.
        assertEquals(2, me.asMaster.coupons.size());
        // A second share on the same day is refused with a toast, and no coupon is added.
        item(app, (GridView) main.findViewById(R.id.gv_list), 0);
        AppRunner.tap(popup().findViewById(R.id.tv_quan));
        app.settle();
        assertEquals("今天已领取过分享奖励，明天再来", ShadowToast.getTextOfLatestToast());

        Activity bags = tap(app, main, R.id.layout_reward);
        ListView list = bags.findViewById(R.id.lv_list);
        assertEquals(2, list.getAdapter().getCount());
        // Exchanging the first bag removes it from the list (2 → 1) and credits the balance, shown
        // as 2.00元 back on the main screen.
        AppRunner.tap(row(list, 0).findViewById(R.id.tv_exchange));
        app.settle();
        assertEquals(1, list.getAdapter().getCount());
        bags.onBackPressed();
        // Back from the bags screen must land on the very same main activity, so identity is
        // compared rather than the class.
        assertTrue(app.settle() == main);
        assertEquals("2.00元", text(main, R.id.tv_balance));

        // The reward task screen is opened straight by an intent rather than through the My page.
        Activity tasks = app.open(RewardTaskActivity.class, new Intent());
        assertEquals(3, ((ListView) tasks.findViewById(R.id.lv_list)).getAdapter().getCount());
    }

    /** My page: a new background picture from the gallery (none ticked: nothing happens); settings. */
    @Test
    public void backgroundAndSettings() throws Exception {
        AppRunner app = new AppRunner();
        Activity main = loginMaster(app, PHONE);
        tap(app, main, R.id.tv_my);
        StubStore.User me = app.server.store().userByPhone(PHONE);
        File wall = photo("wall.jpg");

        tap(app, main, R.id.iv_back);
        // The dialog's yes button leads into the gallery, where pick does the choosing.
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        app.settle();
        // Confirming with no photo ticked leaves the background empty.
        pick(app);
        assertEquals("", me.asMaster.backgroundImg);

        tap(app, main, R.id.iv_back);
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        app.settle();
        // With a photo ticked, the gallery returns to the main screen and the stored background
        // becomes an upload under the stub server's URL.
        assertTrue(pick(app, wall) == main);
        assertTrue(me.asMaster.backgroundImg.startsWith(app.server.url()));

        assertTrue(tap(app, main, R.id.iv_set_up) instanceof SetUpActivity);
    }

    /** Authentication: identity card photos and a certificate from the gallery, the form, work types (empty form: refused). */
    @Test
    public void authentication() throws Exception {
        AppRunner app = new AppRunner();
        Activity main = loginMaster(app, PHONE);
        tap(app, main, R.id.tv_my);
        Activity auth = item(app, (GridView) main.findViewById(R.id.gv_list), 3);
        // Confirming the empty form is refused before any photo or field is filled.
        tap(app, auth, R.id.btn_confirm);
        assertEquals("请先完善资料", ShadowToast.getTextOfLatestToast());

        File card = photo("card.jpg");
        tap(app, auth, R.id.iv_font_image);
        // The same photo serves as the card's front, its back and one certificate; each pick
        // returns to the form.
        pick(app, card);
        tap(app, auth, R.id.iv_back_image);
        pick(app, card);
        tap(app, auth, R.id.tv_added);
        pick(app, card);
        type(auth, R.id.et_name, "张三");
        type(auth, R.id.et_age, "35");
        type(auth, R.id.et_phone, PHONE);
        type(auth, R.id.et_work_life, "10");
        type(auth, R.id.et_card_number, "11010119900101123X");
        tap(app, auth, R.id.tv_choice_gender);
        // The first gender row is what the stored sex 男 comes from.
        AppRunner.tapItem((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list), 0);
        tap(app, auth, R.id.tv_choice_area);
        Dialog area = ShadowDialog.getLatestDialog();
        ((EditText) area.findViewById(R.id.et_province)).setText("上海市");
        ((EditText) area.findViewById(R.id.et_city)).setText("上海市");
        ((EditText) area.findViewById(R.id.et_area)).setText("黄浦区");
        // The area is typed into the dialog's three edit boxes instead of being chosen from a
        // list.
        AppRunner.tap(area.findViewById(R.id.tv_confirm));
        // Work type 1 in the field grid becomes the stored skill 家电维修.
        item(app, (GridView) auth.findViewById(R.id.gv_field), 1);
        // A complete form closes authentication and returns to the main screen.
        assertTrue(tap(app, auth, R.id.btn_confirm) == main);

        StubStore.User me = app.server.store().userByPhone(PHONE);
        assertEquals("1", me.authentication);
        assertEquals("男", me.sex);
        assertEquals("家电维修", me.skill);
        OrderStore.Master master = app.server.orders().master(me.id);
        assertTrue(master.id_card_img_z.startsWith(app.server.url()) && master.id_card_img_f.startsWith(app.server.url()));
        // The certificate set holds one comma-separated entry for the single certificate added.
        assertEquals(1, master.skills_certificate_set.split(",").length);
    }

    /** Wallet: the red bag's money, a pay password by SMS code, a withdrawal (wrong password: refused), the bills. */
    @Test
    public void walletPayPasswordAndCash() throws Exception {
        AppRunner app = new AppRunner();
        Activity main = loginMaster(app, PHONE);
        tap(app, main, R.id.tv_my);
        Activity bags = tap(app, main, R.id.layout_reward);
        // Without a share first, exchanging the first bag gives a balance of 5.00.
        AppRunner.tap(row((ListView) bags.findViewById(R.id.lv_list), 0).findViewById(R.id.tv_exchange));
        app.settle();
        bags.onBackPressed();
        app.settle();

        Activity wallet = tap(app, main, R.id.layout_balance);
        assertEquals("5.00", text(wallet, R.id.tv_balance));
        Activity pwd = menu(app, wallet, "支付密码");
        tap(app, pwd, R.id.btn_query_code);
        // The SMS code is read from the stub server, which stands for the phone receiving it.
        type(pwd, R.id.et_code, app.server.smsCode(PHONE));
        Activity confirm = tap(app, pwd, R.id.btn_confirm);
        // 123456 becomes the pay password; the confirm screen then returns to the wallet.
        type(confirm, R.id.idcv_code, "123456");
        assertTrue(tap(app, confirm, R.id.btn_confirm) == wallet);

        Activity cash = tap(app, wallet, R.id.layout_cash);
        tap(app, cash, R.id.layout_zhi);
        type(cash, R.id.et_account, "master@alipay.com");
        type(cash, R.id.et_money, "3");
        // A password other than 123456 is refused and the cash screen stays open.
        type(cash, R.id.et_pwd, "654321");
        tap(app, cash, R.id.btn_confirm);
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        type(cash, R.id.et_pwd, "123456");
        assertTrue(tap(app, cash, R.id.btn_confirm) == wallet);
        // Withdrawing 3 from 5.00 leaves 5 − 3 = 2.0 in the stored balance.
        assertEquals(2.0, app.server.store().userByPhone(PHONE).asMaster.balance, 0.001);
        // The cash bills tab lists the withdrawal with its account and −3.00.
        tap(app, wallet, R.id.tv_type_cash);
        assertTrue(AppRunner.texts(wallet).containsAll(Arrays.asList("master@alipay.com", "-3.00")));
    }

    /** Membership: a card type and Alipay or WeChat, which end unpaid (no type chosen: refused). */
    @Test
    public void membershipEndsUnpaid() throws Exception {
        AppRunner app = new AppRunner();
        Activity main = loginMaster(app, PHONE);
        tap(app, main, R.id.tv_my);
        Activity member = tap(app, main, R.id.btn_vip);
        // Confirming before a card type is chosen is refused with a toast.
        tap(app, member, R.id.btn_confirm);
        assertEquals("请先选择会员类型", ShadowToast.getTextOfLatestToast());
        item(app, (GridView) member.findViewById(R.id.gv_list), 1);
        tap(app, member, R.id.layout_zhi);
        tap(app, member, R.id.btn_confirm);
        // The Alipay attempt ends in a failure toast.
        assertEquals(":支付失败", ShadowToast.getTextOfLatestToast());
        tap(app, member, R.id.layout_weixin);
        tap(app, member, R.id.btn_confirm);
        // After WeChat the membership screen stays on top.
        assertTrue(app.top() == member);
        // Both attempts recorded a payment, none of them paid, so the membership due time stays 0.
        assertEquals(2, app.server.store().payments.size());
        assertTrue(app.server.store().payments.values().stream().noneMatch(p -> p.paid));
        assertEquals(0, app.server.store().userByPhone(PHONE).memberDueTime);
    }

    /** Follows: a colleague's public page from the community list, follow, comment (empty: refused); My follows, unfollow. */
    @Test
    public void followsAndPublicPage() throws Exception {
        AppRunner app = new AppRunner();
        Activity main = loginMaster(app, PHONE);
        // The colleague's post is the only one, so it is row 0 of the community list.
        StubStore.User colleague = colleagueWithPost(app, "13700137003", "李师傅", "今天换了个水龙头");
        tap(app, main, R.id.tv_community);
        AppRunner.tap(row((ListView) main.findViewById(R.id.lv_list), 0).findViewById(R.id.iv_image));
        Activity page = app.settle();
        assertTrue(AppRunner.texts(page).contains("李师傅"));
        tap(app, page, R.id.iv_follow);
        // After following, the unfollow icon shows, and the follow is stored for the pair of user
        // IDs.
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_dis_follow).getVisibility());
        assertTrue(app.server.orders().follows(app.server.store().userByPhone(PHONE).id, colleague.id));
        // Recycler position 1 is the first post, since position 0 is the page's header.
        AppRunner.tap(recyclerRow((RecyclerView) page.findViewById(R.id.rlv_info), 1)
                .findViewById(R.id.tv_reply));
        // An empty comment is refused; only the second, non-empty one is stored, so the first
        // stored comment is it.
        dialog(app, R.id.et_comment, "", R.id.btn_send);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        dialog(app, R.id.et_comment, "手艺不错", R.id.btn_send);
        assertEquals("手艺不错", app.server.orders().comments.values().iterator().next().word);
        page.onBackPressed();
        app.settle();

        tap(app, main, R.id.tv_my);
        // Grid item 2 of the My page opens My follows, listing the one colleague followed.
        Activity follows = item(app, (GridView) main.findViewById(R.id.gv_list), 2);
        ListView list = follows.findViewById(R.id.lv_list);
        assertEquals(1, list.getAdapter().getCount());
        AppRunner.tap(row(list, 0).findViewById(R.id.iv_image));
        page = app.settle();
        // Reopened from My follows, the public page still shows the followed state.
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_dis_follow).getVisibility());
        page.onBackPressed();
        app.settle();
        // The row's follow button unfollows, emptying both the list and the stored follow set.
        AppRunner.tap(row(list, 0).findViewById(R.id.tv_follow));
        app.settle();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(app.server.orders().follows.get(app.server.store().userByPhone(PHONE).id).isEmpty());
    }
}
