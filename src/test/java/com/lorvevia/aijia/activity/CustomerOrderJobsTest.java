/*
 * Drives the customer side of the repair-order app through its screens under Robolectric, with one
 * test per job: placing an order, then following it through waiting, acceptance, service notices,
 * payment, details, rating, complaint and after-sales. Before each test, setUp builds a fresh
 * AppRunner, resets its server and binds an OrderSteps helper to that runner. Each test then
 * chains OrderSteps calls with direct taps through AppRunner.tap. Checks read toasts, view texts,
 * adapter counts and the records the server keeps. Some OrderSteps calls are named for the
 * master's side, and the test keeps the master's screens they return so it can tap them later.
 */
package com.lorvevia.aijia.activity;

import static com.lorvevia.aijia.activity.OrderSteps.click;
import static com.lorvevia.aijia.activity.OrderSteps.showing;
import static com.lorvevia.aijia.activity.OrderSteps.text;
import static com.lorvevia.aijia.activity.OrderSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.lorvevia.aijia.AppRunner;
import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.master.order.MasterCancelOrderActivity;
import com.lorvevia.aijia.activity.user.MainUserActivity;
import com.lorvevia.aijia.activity.user.home.PlaceOrderActivity;
import com.lorvevia.aijia.activity.user.my.CommonDetailActivity;
import com.lorvevia.aijia.activity.user.order.AdjustmentRequestActivity;
import com.lorvevia.aijia.activity.user.order.CodeActivity;
import com.lorvevia.aijia.activity.user.order.EvaluateActivity;
import com.lorvevia.aijia.activity.user.order.MasterDetailsActivity;
import com.lorvevia.aijia.activity.user.order.OrderDetailsActivity;
import com.lorvevia.aijia.activity.user.order.ReceiptUserActivity;
import com.lorvevia.aijia.activity.user.order.WaitReceiptActivity;
import com.lorvevia.aijia.adapter.user.AddSingleActivity;
import com.lorvevia.aijia.dialog.DialogContent;
import com.lorvevia.aijia.dialog.DialogReward;
import com.lorvevia.aijia.dialog.SecurityDialog;
import com.lorvevia.aijia.net.entity.OrderListEntity;
import com.lorvevia.aijia.stub.OrderStore;
import com.lorvevia.aijia.util.view.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The customer's order jobs, each through the screens on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerOrderJobsTest {

    /**
     * One runner per test, built anew in setUp; both the steps helper and the direct taps act on
     * it, so they share one app and one server.
     */
    private AppRunner app;
    /**
     * Bound to the same runner as the field above, so helper steps and the test's own taps land on
     * the same screens.
     */
    private OrderSteps steps;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner();
        // The server is reset before the helper exists and before any screen opens, so no test
        // depends on orders another test left behind.
        app.server.reset();
        steps = new OrderSteps(app);
        // Runs before any screen opens; the single order photo asserted later on the waiting and
        // details screens (gv_order_image with one child) depends on it.
        OrderSteps.photoInGallery();
    }

    /**
     * Home tab as a guest, a repair type picked, an order with two items, a photo and an appointment, logging in
     * on the way; back on the home tab the order's address is the default one, and a hot type orders at once.
     */
    @Test
    public void homeTabThenPlaceOrder() throws Exception {
        // chooseRole returns the screen reached after tapping the customer role, and it must be
        // the customer main screen.
        Activity main = steps.chooseRole(R.id.tv_user);
        assertTrue(main instanceof MainUserActivity);
        assertEquals("黄浦区", text(main, R.id.tv_location));
        // The banner's first child is its ViewPager; a non-empty adapter shows banner data is
        // loaded before the tap below opens a detail page from it.
        assertTrue(((ViewPager) ((Banner) main.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount() > 0);
        AppRunner.tap(main.findViewById(R.id.banner));
        Activity page = steps.settle();
        assertTrue(page instanceof CommonDetailActivity);
        page.onBackPressed();
        // An identity check: pressing back must return to this same main instance, not to a newly
        // created one.
        assertTrue(steps.settle() == main);
        assertTrue(((AdapterView<?>) main.findViewById(R.id.gv_hot)).getAdapter().getCount() > 0);
        // Confirming before any type is chosen must be refused with a toast, and no order screen
        // opens.
        AppRunner.tap(main.findViewById(R.id.btn_confirm));
        assertEquals("请先选择类型", toast());

        AppRunner.tap(main.findViewById(R.id.tv_repair_type));
        // Picks the first group and its first item; the expected label joins the group name and
        // the item name with a hyphen.
        steps.pickRepairType(0, 0);
        assertEquals("水路维修-更换水龙头", text(app.top(), R.id.tv_repair_type));
        AppRunner.tap(main.findViewById(R.id.btn_confirm));
        Activity place = steps.settle();
        assertTrue(place instanceof PlaceOrderActivity);

        // Fills and submits the order form as the CUSTOMER phone and returns the new order number,
        // which the waiting screen must echo in tv_order.
        String order = steps.placeOrder(place, OrderSteps.CUSTOMER);
        Activity wait = app.top();
        assertTrue(wait instanceof WaitReceiptActivity);
        assertEquals(order, text(wait, R.id.tv_order));
        // Two repair items and one photo, as placed by placeOrder, and a service window that
        // starts at 09:00.
        assertEquals(2, ((AdapterView<?>) wait.findViewById(R.id.lv_repair)).getAdapter().getCount());
        assertEquals(1, ((ViewGroup) wait.findViewById(R.id.gv_order_image)).getChildCount());
        assertTrue(text(wait, R.id.tv_service_time).contains("09:00 - "));

        // A second MainUserActivity opened with an empty Intent; its et_location holds the full
        // area string, unlike the district-only tv_location checked at the start.
        Activity home = app.open(MainUserActivity.class, new Intent());
        assertEquals("上海市上海市黄浦区", text(home, R.id.et_location));
        // A hot type skips the picker: the first hot entry opens a screen whose tv_confirm goes
        // straight to a waiting screen.
        click((AdapterView<?>) home.findViewById(R.id.gv_hot), 0);
        AppRunner.tap(steps.settle().findViewById(R.id.tv_confirm));
        Activity second = steps.settle();
        assertTrue(second instanceof WaitReceiptActivity);
        // The new order id travels in the waiting screen's "order" extra; looking it up in the
        // server's order map checks the contact name the server stored for it.
        assertEquals("王女士", app.server.orders().orders.get(second.getIntent().getStringExtra("order")).contact_name);
    }

    /** My orders by status: the published order, waiting for a master (resent), cancelled with a reason. */
    @Test
    public void myOrdersWaitingThenCancelled() throws Exception {
        // Places an order and backs out to the main screen, so the order tab can be chosen from
        // there.
        String order = steps.customerPlacesOrder();
        steps.back();
        Activity main = steps.tab(R.id.tv_order);
        AdapterView<?> list = main.findViewById(R.id.lv_list);
        // The first list entry must be the order just placed, compared by order number.
        assertEquals(order, ((OrderListEntity) list.getAdapter().getItem(0)).getOrder());
        click(list, 0);
        Activity wait = steps.settle();
        assertTrue(wait instanceof WaitReceiptActivity);
        // Resending keeps the waiting screen open and only shows a toast.
        AppRunner.tap(wait.findViewById(R.id.tv_resend));
        steps.settle();
        assertEquals("订单已重新发起", toast());

        // Cancelling needs a reason; the one at index 1 is the reason later shown on the cancelled
        // order.
        AppRunner.tap(wait.findViewById(R.id.tv_cancel));
        Activity cancel = steps.settle();
        AppRunner.tap(cancel.findViewById(R.id.btn_confirm));
        assertEquals("请先选择原因", toast());
        click((AdapterView<?>) cancel.findViewById(R.id.gv_reason), 1);
        AppRunner.tap(cancel.findViewById(R.id.btn_confirm));
        assertTrue(steps.settle() instanceof MainUserActivity);
        // The list was fetched before cancelling; it now shows no orders in its current filter, so
        // the cancelled order has left it.
        assertEquals(0, list.getAdapter().getCount());

        // Switching the filter to cancelled reuses the same lv_list object held in list.
        AppRunner.tap(main.findViewById(R.id.layout_cancel));
        steps.settle();
        click(list, 0);
        Activity cancelled = steps.settle();
        // A cancelled order opened from the customer list shows on MasterCancelOrderActivity, with
        // the reason picked at index 1.
        assertTrue(cancelled instanceof MasterCancelOrderActivity);
        assertEquals("下错单了", text(cancelled, R.id.tv_reason));
    }

    /** The accepted master and the route (ReceiptUser), the service QR code (Code) until the master scans it. */
    @Test
    public void acceptedMasterRouteAndServiceCode() throws Exception {
        // The master goes on duty before the order exists; masterTakes returns the master's
        // receipt screen, which is kept for the scan near the end.
        steps.masterOnDuty();
        steps.customerPlacesOrder();
        Activity receipt = steps.masterTakes();
        // Switches back to the customer app before its order tab is read.
        steps.customerApp();
        Activity main = steps.tab(R.id.tv_order);
        AppRunner.tap(main.findViewById(R.id.layout_receipt));
        steps.settle();
        click((AdapterView<?>) main.findViewById(R.id.lv_list), 0);
        Activity accepted = steps.settle();
        assertTrue(accepted instanceof ReceiptUserActivity);
        // The accepted master's display name and a distance line, both shown on the customer's
        // accepted-order screen.
        assertEquals("用户9002", text(accepted, R.id.tv_name));
        assertTrue(text(accepted, R.id.tv_distance).startsWith("技师距您"));
        // Cancelling after acceptance also requires a reason; back then returns to the accepted
        // screen for the code step.
        AppRunner.tap(accepted.findViewById(R.id.tv_cancel));
        AppRunner.tap(steps.settle().findViewById(R.id.btn_confirm));
        assertEquals("请先选择原因", toast());
        steps.back();

        AppRunner.tap(accepted.findViewById(R.id.tv_code_click));
        Activity code = steps.settle();
        assertTrue(code instanceof CodeActivity);
        // A non-null drawable means the QR image was built before the master scans.
        assertTrue(((ImageView) code.findViewById(R.id.iv_code)).getDrawable() != null);
        // Acts as the master again so the scan tap on the saved receipt screen is made on the
        // master's side.
        OrderSteps.use(steps.master);
        AppRunner.tap(receipt.findViewById(R.id.tv_scan));
        steps.settle();
        assertTrue(ShadowToast.showedToast("师傅扫码成功"));
        // A successful scan must finish both the code screen and the accepted-order screen on the
        // customer side.
        assertTrue(code.isFinishing() && accepted.isFinishing());
    }

    /** The service notices (Message): a new time agreed to (AdjustmentRequest), an add-on refused (AddSingle). */
    @Test
    public void serviceNoticesAnswered() throws Exception {
        // masterAtTheDoor returns the master's order details screen; the add-on is sent from it
        // first and the new-time request second.
        Activity details = steps.masterAtTheDoor();
        steps.addOn(details);
        steps.askNewTime(details);
        Activity messages = steps.customerMessages();
        AdapterView<?> notices = messages.findViewById(R.id.lv_list);
        // Although the add-on was sent first, the first notice opened is the time request.
        click(notices, 0);
        Activity time = steps.settle();
        assertTrue(time instanceof AdjustmentRequestActivity);
        assertEquals("配件未到", text(time, R.id.tv_reason));
        // The message argument prints the actual text on failure; the pattern allows any non-space
        // date token before each time.
        assertTrue(text(time, R.id.tv_update_time), text(time, R.id.tv_update_time).matches("\\S+ 14:00 - \\S+ 16:00"));
        // Refusing without a typed reason is blocked by a toast; agreeing then goes through and
        // removes that notice, leaving one.
        AppRunner.tap(time.findViewById(R.id.tv_no));
        assertEquals("请输入不同意的理由", toast());
        AppRunner.tap(time.findViewById(R.id.tv_yes));
        steps.settle();
        assertEquals(1, notices.getAdapter().getCount());

        click(notices, 0);
        Activity addOn = steps.settle();
        assertTrue(addOn instanceof AddSingleActivity);
        // The add-on's price as the customer sees it; refusing it leaves the notice list empty.
        assertEquals("￥60", text(addOn, R.id.tv_money));
        AppRunner.tap(addOn.findViewById(R.id.tv_no));
        steps.settle();
        assertEquals(0, notices.getAdapter().getCount());
    }

    /** The unpaid order on the home tab, paid from the wallet with a voucher (Payment), then on to rating. */
    @Test
    public void payWithWalletAndVoucher() throws Exception {
        // The master finishes the job at the door; customerWallet runs before customerApp, so the
        // wallet step is done when payment starts.
        steps.masterFinishes(steps.masterAtTheDoor());
        steps.customerWallet();
        steps.customerApp();
        // On reopening, a DialogContent prompt for the unpaid order is showing, and its yes button
        // opens the payment screen.
        Dialog unpaid = showing(DialogContent.class);
        AppRunner.tap(unpaid.findViewById(R.id.btn_yes));
        Activity pay = steps.settle();
        assertEquals("￥90", text(pay, R.id.tv_all_money));
        AppRunner.tap(pay.findViewById(R.id.layout_voucher));
        click((AdapterView<?>) steps.settle().findViewById(R.id.lv_list), 0);
        steps.settle();
        // The total of 90 less the chosen voucher leaves 80.00 to pay, so the first voucher is
        // worth 10.
        assertEquals("￥80.00", text(pay, R.id.tv_pay_money));
        // Pays from the balance; the wrong password 654321 must produce an error toast and leave
        // the pay screen open for another try.
        AppRunner.tap(pay.findViewById(R.id.layout_balance));
        AppRunner.tap(pay.findViewById(R.id.btn_confirm));
        ((EditText) showing(SecurityDialog.class).findViewById(R.id.et_password)).setText("654321");
        steps.settle();
        assertEquals("支付密码错误", toast());
        AppRunner.tap(pay.findViewById(R.id.btn_confirm));
        ((EditText) showing(SecurityDialog.class).findViewById(R.id.et_password)).setText(OrderSteps.PAY_PASSWORD);
        // The right password pays, and the next screen is the rating screen.
        assertTrue(steps.settle() instanceof EvaluateActivity);
        assertTrue(ShadowToast.showedToast("支付成功"));
        // The unpaid prompt shown at the start must have closed by now.
        assertFalse(unpaid.isShowing());
    }

    /** Order details of a paid order with its photo, a reward to the master, then rating him (Evaluate). */
    @Test
    public void orderDetailsRewardAndRating() throws Exception {
        // The screen customerPays returns is left unrated here; back returns the main screen,
        // whose list is checked at the end.
        steps.customerPays();
        Activity main = steps.back();
        Activity details = steps.customerOrderToRate();
        // Captured now so the final count reads the same adapter after rating.
        AdapterView<?> list = main.findViewById(R.id.lv_list);
        assertTrue(details instanceof OrderDetailsActivity);
        assertEquals(1, ((ViewGroup) details.findViewById(R.id.gv_order_image)).getChildCount());
        assertEquals("已更换水龙头和开关", text(details, R.id.tv_remark_master));

        // A reward with no amount is refused; an amount of 5 then goes to the pay-password dialog.
        AppRunner.tap(details.findViewById(R.id.tv_reward));
        Dialog reward = showing(DialogReward.class);
        AppRunner.tap(reward.findViewById(R.id.btn_confirm));
        assertEquals("请输入打赏金额", toast());
        ((EditText) reward.findViewById(R.id.et_money)).setText("5");
        AppRunner.tap(reward.findViewById(R.id.btn_confirm));
        ((EditText) showing(SecurityDialog.class).findViewById(R.id.et_password)).setText(OrderSteps.PAY_PASSWORD);
        steps.settle();
        // The master's reward count on the server reads 1 after one paid reward.
        assertEquals(1, app.server.store().userByPhone(OrderSteps.MASTER).asMaster.rewards);

        AppRunner.tap(details.findViewById(R.id.tv_evaluate));
        steps.rate(steps.settle());
        // After rating, the details screen shows its already-rated marker, and once back on the
        // main screen the list holds no orders.
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_have_evaluate).getVisibility());
        steps.back();
        assertEquals(0, list.getAdapter().getCount());
    }

    /**
     * All orders lists each of the customer's, newest first; the rated one: the master's profile (MasterDetails),
     * a complaint (Complaint).
     */
    @Test
    public void masterProfileAndComplaint() throws Exception {
        // Pays and rates the first order in one chain, so it carries the single rating checked on
        // the master's profile.
        steps.rate(steps.customerPays());
        // A second order for the same customer, put straight into the server's order map under the
        // next id; no screen creates it.
        OrderStore.Order waiting = new OrderStore.Order(); // a later order, still waiting for a master
        waiting.id = app.server.orders().nextId();
        waiting.user_id = app.server.store().userByPhone(OrderSteps.CUSTOMER).id;
        waiting.category = "水管维修";
        app.server.orders().orders.put(waiting.id, waiting);
        AppRunner.tap(steps.tab(R.id.tv_order).findViewById(R.id.tv_watcl_all));
        AdapterView<?> all = steps.settle().findViewById(R.id.lv_list);
        // Both orders are listed and newest comes first, so the rated order sits at index 1.
        assertEquals(2, all.getAdapter().getCount());
        click(all, 1);
        Activity details = steps.settle();
        AppRunner.tap(details.findViewById(R.id.iv_image));
        Activity master = steps.settle();
        assertTrue(master instanceof MasterDetailsActivity);
        assertEquals("用户9002", text(master, R.id.tv_name));
        // One impression and one evaluation, both from the single rating given above.
        assertEquals(1, ((AdapterView<?>) master.findViewById(R.id.gv_impression)).getAdapter().getCount());
        assertEquals(1, ((AdapterView<?>) master.findViewById(R.id.lv_evaluation)).getAdapter().getCount());
        steps.back();

        AppRunner.tap(details.findViewById(R.id.tv_complain));
        Activity complaint = steps.settle();
        // Submitting a complaint without a reason is refused; reason index 1 plus a description is
        // then stored on the server as the first complaint.
        AppRunner.tap(complaint.findViewById(R.id.btn_confirm));
        assertEquals("请先选择原因", toast());
        click((AdapterView<?>) complaint.findViewById(R.id.gv_reason), 1);
        ((EditText) complaint.findViewById(R.id.et_describe)).setText("修完还在滴水");
        AppRunner.tap(complaint.findViewById(R.id.btn_confirm));
        assertTrue(steps.settle() instanceof OrderDetailsActivity);
        assertEquals("维修质量差", app.server.orders().complaints.get(0).reason);
    }

    /** After-sales asked for (UserSafeApply); once the master agrees, its details (UserSafeDetails) and closing it. */
    @Test
    public void afterSalesAskedAndClosed() throws Exception {
        steps.customerPays();
        steps.back();
        Activity details = steps.customerOrderToRate();
        // Submitting the after-sales form with no reason is refused, then back returns to details,
        // where afterSales fills the form properly.
        AppRunner.tap(details.findViewById(R.id.tv_apply));
        AppRunner.tap(steps.settle().findViewById(R.id.btn_confirm));
        assertEquals("请先选择原因", toast());
        steps.back();
        steps.afterSales(details);
        // Submitting after-sales finishes the details screen.
        assertTrue(details.isFinishing());

        // Opens the master's orders on the refund filter; the first order there is the one just
        // applied for, and tv_yes agrees to it.
        Activity master = steps.masterOrders(R.id.layout_refund);
        click((AdapterView<?>) master.findViewById(R.id.lv_order), 0);
        AppRunner.tap(steps.settle().findViewById(R.id.tv_yes));
        steps.settle();
        // customerApp returns the customer main screen, whose lv_list is read after the
        // after-sales filter is tapped.
        Activity main = steps.customerApp();
        AppRunner.tap(steps.tab(R.id.tv_order).findViewById(R.id.layout_after_safe));
        steps.settle();
        AdapterView<?> list = main.findViewById(R.id.lv_list);
        click(list, 0);
        Activity safe = steps.settle();
        assertEquals("师傅已同意", text(safe, R.id.tv_safe_status));
        assertEquals("维修后问题复发", text(safe, R.id.tv_reason));
        AppRunner.tap(safe.findViewById(R.id.tv_over));
        steps.settle();
        // Closing the after-sales request removes it from the list.
        assertEquals(0, list.getAdapter().getCount());
    }
}
