package com.lorvevia.aijia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvevia.aijia.AppRunner;
import com.lorvevia.aijia.R;
import com.lorvevia.aijia.StartApp;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.data.UserSession;
import com.lorvevia.aijia.net.AddressApi;
import com.lorvevia.aijia.net.LoginApi;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.response.CommStringResponse;
import com.lorvevia.aijia.response.UserInfoResponse;
import com.lorvevia.aijia.response.WxPayResponse;
import com.lorvevia.aijia.stub.MarketStore;
import com.lorvevia.aijia.ui.activity.AddressListActivity;
import com.lorvevia.aijia.ui.activity.CheckoutCounterActivity;
import com.lorvevia.aijia.ui.activity.ConfirmOrderActivity;
import com.lorvevia.aijia.ui.activity.FillOrderActivity;
import com.lorvevia.aijia.ui.activity.HeroUniversityActivity;
import com.lorvevia.aijia.ui.activity.HomepageActivity;
import com.lorvevia.aijia.ui.activity.LoginActivity;
import com.lorvevia.aijia.ui.activity.MainActivity;
import com.lorvevia.aijia.ui.activity.NoticeDetailActivity;
import com.lorvevia.aijia.ui.activity.OrderDetailActivity;
import com.lorvevia.aijia.ui.activity.OrderListActivity;
import com.lorvevia.aijia.ui.activity.PaySuccessActivity;
import com.lorvevia.aijia.ui.activity.SearchResultActivity;
import com.lorvevia.aijia.ui.activity.ServiceClassificationActivity;
import com.lorvevia.aijia.ui.activity.ServiceDetailsActivity;
import com.lorvevia.aijia.ui.activity.SystemNoteListActivity;
import com.lorvevia.aijia.ui.fragment.HomeFragmentMain;
import com.lorvevia.aijia.ui.fragment.OrderListFragment;
import com.lorvevia.aijia.ui.view.Comm_EditView;
import com.lorvevia.aijia.ui.view.MultiStateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Consumer;

/**
 * The market program's shop: home, classification, search, buying a service and paying for it, orders and
 * their status; each run from the program's start on the stand-in server. The helpers serve
 * {@link MarketReleaseJobsTest} too.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketShopJobsTest {

    /**
     * Both accounts sign in with the password secret1, which account() registers and login()
     * types.
     */
    static final String SELLER = "13900000001";
    static final String BUYER = "13900000002";

    /** Home: banners, the notices and their list, the category menu and the city's services. */
    @Test
    public void homeShowsBannersNoticesCategoriesAndServices() throws Exception {
        AppRunner app = new AppRunner();
        // Each test starts from an empty market. The counts below, such as one service and one
        // order, hold only for what the test itself creates.
        app.server.reset();
        // The seller must exist before the program starts, so the home tab loads its service on
        // first fetch.
        seller(app);
        Activity main = StartApp.firstRun(app, app.launch("market"));
        HomeFragmentMain home = home(main);
        assertEquals(3, home.bannerInfoList.size());
        assertEquals(1, home.serviceListAdapter.getItemCount());

        // a guest taps the banner that publishes: asked to log in first
        click(home.banner, 1);
        assertTrue(app.settle() instanceof LoginActivity);
        // Finishing the top screen and settling returns to the main screen, so the next tap
        // reaches the home tab again.
        app.top().finish();
        app.settle();
        click(home.banner, 2);
        assertTrue(app.settle() instanceof HeroUniversityActivity);
        app.top().finish();
        app.settle();

        AppRunner.tap(home.view_flipper.getChildAt(0));
        Activity notice = app.settle();
        assertTrue(notice instanceof NoticeDetailActivity);
        assertEquals("平台上线公告", ((TextView) notice.findViewById(R.id.tv_notice_title)).getText().toString());
        notice.finish();
        app.settle();
        AppRunner.tap(home.iv_notice);
        SystemNoteListActivity notices = (SystemNoteListActivity) app.settle();
        assertEquals(4, notices.noteAdapter.getItemCount());
        // The fourth of the four notices.
        click(notices.listView, 3);
        notice = app.settle();
        assertEquals("推广套餐上新", ((TextView) notice.findViewById(R.id.tv_notice_title)).getText().toString());
        notice.finish();
        notices.finish();
        app.settle();

        // the publisher of a service of the city's list
        layout(home.rv_list);
        AppRunner.tap(home.rv_list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_user));
        HomepageActivity homepage = (HomepageActivity) app.settle();
        assertEquals("用户0001", homepage.nicknameText.getText().toString());
        // The count is 1 because seller() publishes exactly one service.
        assertEquals("发布(1)", homepage.publishCountText.getText().toString());
    }

    /** A category of the home menu opens the classification page, a subcategory searches; then the search box. */
    @Test
    public void classificationAndSearchFindTheService() throws Exception {
        AppRunner app = new AppRunner();
        app.server.reset();
        seller(app);
        HomeFragmentMain home = home(StartApp.firstRun(app, app.launch("market")));

        layout(home.bvp_menu);
        click(home.bvp_menu.findViewById(R.id.rv_menu), 1);
        ServiceClassificationActivity classes = (ServiceClassificationActivity) app.settle();
        assertEquals("2", classes.selectedClassId);
        assertEquals(3, classes.childAdapter.getItemCount());
        click(classes.childTypeList, 1);
        SearchResultActivity search = (SearchResultActivity) app.settle();
        // The subcategory's name fills the search box. It matches the subcategory 深度保洁 given in
        // seller(), hence the one result.
        assertEquals("深度保洁", search.searchEdit.getText().toString());
        assertEquals(1, search.resultAdapter.getItemCount());
        search.finish();
        classes.finish();
        app.settle();

        AppRunner.tap(home.ll_search);
        search = (SearchResultActivity) app.settle();
        // searching with nothing typed does nothing: the history stays
        AppRunner.tap(search.searchButton);
        app.settle();
        assertEquals(View.VISIBLE, search.historyLayout.getVisibility());
        assertEquals(0, search.resultAdapter.getItemCount());
        search.searchEdit.setText("两居室");
        AppRunner.tap(search.searchButton);
        app.settle();
        // Once a search has results, the history is hidden.
        assertEquals(View.GONE, search.historyLayout.getVisibility());
        layout(search.resultList);
        assertTrue(AppRunner.texts(search).contains("两居室深度保洁"));
    }

    /** A guest opens a service, logs in to buy it, confirms two of it and fills the order with another address. */
    @Test
    public void orderServiceFromDetailsWithAnAddress() throws Exception {
        AppRunner app = new AppRunner();
        app.server.reset();
        seller(app);
        buyer(app, null, false);
        HomeFragmentMain home = home(StartApp.firstRun(app, app.launch("market")));

        click(home.rv_list, 0);
        ServiceDetailsActivity details = (ServiceDetailsActivity) app.settle();
        assertEquals("两居室深度保洁", details.titleText.getText().toString());
        AppRunner.tap(details.submitButton);
        // After login the program returns to the screen that asked for it, so the same details
        // screen can be tapped again.
        assertTrue(login(app, BUYER) instanceof ServiceDetailsActivity);
        AppRunner.tap(details.submitButton);
        // A dialog comes between the submit button and the confirm page.
        confirm();
        ConfirmOrderActivity confirm = (ConfirmOrderActivity) app.settle();
        // one is the least: taking one away from it does nothing
        AppRunner.tap(confirm.lessButton);
        assertEquals("1", confirm.numberText.getText().toString());
        // The count becomes 2, so the total is 2 × 88 = 176.00.
        AppRunner.tap(confirm.addButton);
        assertEquals("¥ 176.00", confirm.totalText.getText().toString());
        AppRunner.tap(confirm.submitButton);

        FillOrderActivity fill = (FillOrderActivity) app.settle();
        assertEquals("上海市浦东新区世纪大道1号", fill.addressText.getText().toString());
        AppRunner.tap(fill.addressLayout);
        AddressListActivity addresses = (AddressListActivity) app.settle();
        // Position 1 is the second address, the non-default one added in buyer(). The default was
        // shown above.
        click(addresses.recyclerView, 1);
        app.settle();
        assertEquals("上海市黄浦区南京东路2号", fill.addressText.getText().toString());
        fill.messageEdit.setText("下午来");
        AppRunner.tap(fill.submitButton);
        CheckoutCounterActivity checkout = (CheckoutCounterActivity) app.settle();
        assertEquals("176.00", checkout.totalAmount);
        MarketStore.Order order = app.server.market().orders.get(checkout.orderId);
        assertEquals("上海市黄浦区南京东路2号", order.receivingAddress);
        // Here amount is the quantity chosen, not the price.
        assertEquals("2", order.amount);
    }

    /**
     * The buyer pays an unpaid order from its details: Alipay ends unpaid, the wallet wants the right pay
     * password, then the payment succeeds.
     */
    @Test
    public void payOrderAtCheckoutWithTheWallet() throws Exception {
        AppRunner app = new AppRunner();
        app.server.reset();
        String serviceId = seller(app);
        // Unpaid, so the order waits under the pending-payment entry and the wallet still holds
        // the full 200.00 recharge.
        String orderId = buyer(app, serviceId, false);
        MainActivity main = (MainActivity) StartApp.firstRun(app, app.launch("market"));
        loginFromMine(app, main, BUYER);

        AppRunner.tap(main.findViewById(R.id.tv_pending_payment));
        OrderListActivity orders = (OrderListActivity) app.settle();
        // The pending-payment entry opens the list whose fragment is tagged f1.
        OrderListFragment unpaid = (OrderListFragment) orders.getSupportFragmentManager().findFragmentByTag("f1");
        click(unpaid.rv_list, 0);
        OrderDetailActivity detail = (OrderDetailActivity) app.settle();
        AppRunner.tap(detail.payNowButton);
        CheckoutCounterActivity checkout = (CheckoutCounterActivity) app.settle();
        assertEquals("200.00", checkout.balanceText.getText().toString());

        AppRunner.tap(checkout.alipayLayout);
        AppRunner.tap(checkout.submitButton);
        app.settle();
        assertEquals("支付取消", toast());
        // A cancelled Alipay payment leaves the order in its unpaid status.
        assertEquals("1", app.server.market().orders.get(orderId).status);

        AppRunner.tap(checkout.balancePayLayout);
        AppRunner.tap(checkout.submitButton);
        app.settle();
        payPassword("654321");
        app.settle();
        // buyer() set the pay password to 123456, so 654321 is refused. The dialog closes, and the
        // button must be tapped again to reopen it.
        assertEquals("支付密码错误", toast());
        AppRunner.tap(checkout.submitButton);
        app.settle();
        payPassword("123456");
        PaySuccessActivity success = (PaySuccessActivity) app.settle();
        assertEquals("余额支付", success.payMethodText.getText().toString());
        // One service at 88, paid from the 200.00 balance.
        assertEquals("¥ 88.00", success.amountText.getText().toString());
        assertEquals("2", app.server.market().orders.get(orderId).status);
    }

    /**
     * The order's status changes from its details: the seller starts the paid order, the buyer finishes it and
     * deletes it.
     */
    @Test
    public void orderListsByStatusAndDetailsChangeStatus() throws Exception {
        AppRunner app = new AppRunner();
        app.server.reset();
        // The order is already paid from the wallet, so it is listed under to-be-served (tag f2),
        // not pending payment.
        String orderId = buyer(app, seller(app), true);
        MainActivity main = (MainActivity) StartApp.firstRun(app, app.launch("market"));
        loginFromMine(app, main, SELLER);

        // looking under 待付款: nothing there
        AppRunner.tap(main.findViewById(R.id.tv_pending_payment));
        OrderListActivity orders = (OrderListActivity) app.settle();
        OrderListFragment list = (OrderListFragment) orders.getSupportFragmentManager().findFragmentByTag("f1");
        assertEquals(View.VISIBLE, list.multiplestatusView.getView(MultiStateView.ViewState.EMPTY).getVisibility());
        orders.finish();
        app.settle();
        AppRunner.tap(main.findViewById(R.id.tv_tobe_served));
        orders = (OrderListActivity) app.settle();
        list = (OrderListFragment) orders.getSupportFragmentManager().findFragmentByTag("f2");
        click(list.rv_list, 0);
        OrderDetailActivity detail = (OrderDetailActivity) app.settle();
        assertEquals("待服务", detail.statusText.getText().toString());
        AppRunner.tap(detail.startButton);
        confirm();
        app.settle();
        assertEquals("服务中", detail.statusText.getText().toString());
        // Once the service has started, only the buyer can finish it. The seller's screen hides
        // the button.
        assertEquals(View.GONE, detail.finishButton.getVisibility());
        detail.finish();
        orders.finish();
        app.settle();

        // The session is cleared on the device, so the buyer logs in through the mine tab as a
        // guest would.
        UserSession.clearUserInfo(main);
        AppRunner.tap(main.bottomTabView.tabViews.get(0)); // the mine tab shows the logout when shown again
        loginFromMine(app, main, BUYER);
        AppRunner.tap(main.findViewById(R.id.ll_order));
        orders = (OrderListActivity) app.settle();
        click(((OrderListFragment) orders.getSupportFragmentManager().findFragmentByTag("f0")).rv_list, 0);
        detail = (OrderDetailActivity) app.settle();
        AppRunner.tap(detail.finishButton);
        confirm();
        app.settle();
        assertEquals("已完成", detail.statusText.getText().toString());
        assertEquals(View.VISIBLE, detail.deleteButton.getVisibility());
        // The 88 paid for the one service reaches the seller's balance by the time the buyer
        // finishes the order.
        assertEquals(88.0, app.server.market().userByPhone(SELLER).balance, 0.001);
        AppRunner.tap(detail.deleteButton);
        confirm();
        app.settle();
        assertTrue(detail.isFinishing());
        // Deleting keeps the order on the server and changes its status to 7.
        assertEquals("7", app.server.market().orders.get(orderId).status);
    }

    // ---- helpers ----

    static HomeFragmentMain home(Activity main) {
        assertTrue(main instanceof MainActivity);
        // The home fragment is found by the tag holding its class name. Any other first screen
        // fails the assertion above instead.
        return (HomeFragmentMain) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag(HomeFragmentMain.class.getName());
    }

    /** Taps the item at a position of a list (or the page of a looping banner: 1 is its first), laying it out first. */
    static void click(ViewGroup list, int position) {
        layout(list);
        // A non-RecyclerView group uses its first RecyclerView found depth-first, such as the
        // banner's inner pager.
        RecyclerView recycler = list instanceof RecyclerView ? (RecyclerView) list : find(list, RecyclerView.class);
        AppRunner.tap(MasterSteps.recyclerRow(recycler, position));
    }

    /** Lets its window lay a list out, as a phone does, so that its items are made. */
    static void layout(View list) {
        // The main looper is idled for 50 ms of simulated time so posted layout passes run. The
        // view passed in is not itself touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Searches depth-first, the view itself first, and returns the first view of the type. Returns
     * null when the tree holds none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logs in on the login screen on top, as a person types it. */
    static Activity login(AppRunner app, String phone) throws Exception {
        Activity login = app.settle();
        assertTrue(login instanceof LoginActivity);
        ((Comm_EditView) login.findViewById(R.id.et_phone)).setText(phone);
        ((Comm_EditView) login.findViewById(R.id.et_pwd)).setText("secret1");
        AppRunner.tap(login.findViewById(R.id.btn_login));
        return app.settle();
    }

    /** Logs in from the mine tab's login entry; back on the main screen. */
    static void loginFromMine(AppRunner app, MainActivity main, String phone) throws Exception {
        AppRunner.tap(main.bottomTabView.tabViews.get(4));
        app.settle();
        AppRunner.tap(main.findViewById(R.id.tv_go_login));
        // Login from the mine tab returns to the same MainActivity, not a new screen.
        assertTrue(login(app, phone) instanceof MainActivity);
    }

    /** The text of the latest toast (they are shown from the main looper). */
    static String toast() {
        // Toasts are posted to the main looper, so it is idled before the latest one is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the positive button of the dialog on top. */
    static void confirm() {
        // Acts on the most recently shown dialog. It fails if that one is not an AlertDialog.
        AppRunner.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Types a pay password into the pay password dialog and confirms it. */
    static void payPassword(String password) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first EditText in the dialog is taken as the password field.
        find(dialog.getWindow().getDecorView(), EditText.class).setText(password);
        AppRunner.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * A buyer with two addresses (the first default), the pay password 123456 and 200.00 recharged by WeChat
     * (through the Api); with a service, also its order of one, paid from the wallet or not. Logged out afterwards.
     */
    static String buyer(AppRunner app, String serviceId, boolean pay) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // The buyer's first address, from address(), is the default one. The one added below
        // passes 0 and is second.
        account(app, BUYER);
        address(context);
        assertEquals("0", call(cb -> AddressApi.addAddress(context, "上海市", "李先生", "1", "13900000008",
                "上海市黄浦区南京东路2号", "121.48", "31.24", "0", UserSession.getUserInfo().id, cb)).code);
        // setPayPassword needs the SMS code sent here, read back from the server by phone.
        call(cb -> LoginApi.sendVerificationCode(context, BUYER, "4", cb));
        call(cb -> LoginApi.setPayPassword(context, app.server.smsCode(BUYER), "123456", cb));
        WxPayResponse recharge = (WxPayResponse) call(cb -> AddressApi.createPayment(context, "1", "", "200", "wxPay", "", cb));
        // Marking the WeChat prepay as paid is what puts 200.00 into the wallet.
        app.server.store().markPaid(recharge.data.prepayid);
        String orderId = null;
        if (serviceId != null) {
            String id = ((CommStringResponse) call(cb -> AddressApi.createOrder(context, serviceId,
                    app.server.market().userByPhone(BUYER).addresses.get(0).id, "1", "", app.server.market().userByPhone(SELLER).id, cb))).data;
            if (pay) {
                // This spends 88 of the 200.00 with the pay password set above.
                call(cb -> AddressApi.createPayment(context, "2", id, "88", "walletPay", "123456", cb));
            }
            orderId = id;
        }
        // The program later starts as a guest, with no saved session.
        UserSession.clearUserInfo(context);
        return orderId;
    }

    /** A verified seller with an address who has published a service in Shanghai (through the Api); its id. */
    static String seller(AppRunner app) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        account(app, SELLER);
        call(cb -> AddressApi.verifyIdentity(context, "11010519491231002X", "王五", cb));
        address(context);
        assertEquals("0", call(cb -> AddressApi.publishService(context, "上海市", "上海市浦东新区世纪大道1号", "王女士",
                "上门深度保洁", "2", "家政保洁", "", "31.2", "121.5", SELLER, "88", "202", "深度保洁", "两居室深度保洁",
                UserSession.getUserInfo().id, cb)).code);
        UserSession.clearUserInfo(context);
        // After reset the market holds only this service, so the first key is its id.
        return app.server.market().services.keySet().iterator().next();
    }

    /** Registers and logs in an account through the Api (the session stays on this device). */
    static void account(AppRunner app, String phone) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        call(cb -> LoginApi.sendVerificationCode(context, phone, "1", cb));
        // The code is read from the server after sendVerificationCode, so the order of these two
        // calls matters.
        call(cb -> LoginApi.register(context, phone, app.server.smsCode(phone), "secret1", cb));
        // login() and the Api calls that follow use this saved session's user id.
        UserSession.saveUserInfo(((UserInfoResponse) call(cb -> LoginApi.login(context, phone, "", "secret1", "1", cb))).data);
    }

    static void address(Context context) throws InterruptedException {
        assertEquals("0", call(cb -> AddressApi.addAddress(context, "上海市", "王女士", "2", "13900000009",
                "上海市浦东新区世纪大道1号", "121.5", "31.2", "1", UserSession.getUserInfo().id, cb)).code);
    }

    /** Sends a request and waits for its reply, letting the main looper run. */
    static BaseResponse call(Consumer<ResponseCallback> request) throws InterruptedException {
        // A one-element array lets the callback, which can only capture effectively final locals,
        // hand back the reply.
        BaseResponse[] reply = new BaseResponse[1];
        request.accept(new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                reply[0] = response;
            }

            @Override
            public void onFailure(BaseResponse response) {
                reply[0] = response;
            }
        });
        // Waits at most 1000 × 10 ms, about 10 s. The callback may be posted to the main looper,
        // which runs only when idled here. With no reply it returns null, and callers reading code
        // then fail with a NullPointerException.
        for (int i = 0; i < 1000 && reply[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reply[0];
    }
}
