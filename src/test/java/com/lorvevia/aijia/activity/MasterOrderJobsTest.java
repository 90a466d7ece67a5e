/*
 * Runs the master's order jobs through the screens, with OrderSteps playing both the master and
 * the customer in one process and switching which phone's state is current through use. setUp
 * gives every test a new AppRunner, a reset server, new steps and a photo in the gallery, so no
 * test depends on another. The tests follow an order from going on duty and the new-order notice,
 * through add-ons, time changes, after-sales, insurance, finishing and billing, to rating and
 * cancel requests. They check dialog texts, toasts, list counts and order fields read back from
 * the server.
 */
package com.lorvevia.aijia.activity;

import static com.lorvevia.aijia.activity.OrderSteps.click;
import static com.lorvevia.aijia.activity.OrderSteps.showing;
import static com.lorvevia.aijia.activity.OrderSteps.text;
import static com.lorvevia.aijia.activity.OrderSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.lorvevia.aijia.AppRunner;
import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.master.order.InvoiceDetailsActivity;
import com.lorvevia.aijia.activity.master.order.MasterApplySafeActivity;
import com.lorvevia.aijia.activity.master.order.MasterCancelOrderActivity;
import com.lorvevia.aijia.activity.master.order.MasterFinishOrderDetailsActivity;
import com.lorvevia.aijia.activity.master.order.MasterOrderDetailsActivity;
import com.lorvevia.aijia.activity.master.order.ReceiptMasterActivity;
import com.lorvevia.aijia.activity.master.order.SafeDetailsMaterActivity;
import com.lorvevia.aijia.dialog.DialogNewOrder;
import com.lorvevia.aijia.dialog.DialogYesOrNoUtil;
import com.lorvevia.aijia.net.entity.OrderMasterListEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The master's order jobs, each through the screens on the stand-in server (the customer on a second phone).
 */
@RunWith(RobolectricTestRunner.class)
public class MasterOrderJobsTest {

    /**
     * Shared with steps, which is built on this same runner, so both see the same server.
     */
    private AppRunner app;
    private OrderSteps steps;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner();
        app.server.reset();
        steps = new OrderSteps(app);
        // The image grids asserted below hold exactly one child, which comes from this gallery
        // photo.
        OrderSteps.photoInGallery();
    }

    /** On duty (not before the authentication is through), the new-order notice, taking the order, scanning at the door. */
    @Test
    public void onDutyNewOrderTakenAndScanned() throws Exception {
        Activity main = steps.masterLogsIn();
        // Before authentication, going on duty only shows the yes-or-no dialog; answering no just
        // closes it.
        AppRunner.tap(main.findViewById(R.id.iv_start));
        steps.settle();
        Dialog authenticate = showing(DialogYesOrNoUtil.class);
        assertEquals("使用该功能实名认证,是否去认证？", text(authenticate, R.id.tv_content));
        AppRunner.tap(authenticate.findViewById(R.id.btn_no));
        steps.authenticated();
        AppRunner.tap(main.findViewById(R.id.iv_start));
        steps.settle();
        // Confirms going on duty; the on-duty layout becomes visible afterwards.
        OrderSteps.yes();
        steps.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_work_out).getVisibility());

        String order = steps.customerPlacesOrder();
        // The order was placed on the customer's phone, so the master's state must be current
        // again before its dialog is read.
        OrderSteps.use(steps.master);
        // endsWith, since the dialog's order text carries more before the order id.
        assertTrue(text(showing(DialogNewOrder.class), R.id.tv_order).endsWith(order));
        OrderSteps.yes();
        Activity receipt = steps.settle();
        assertTrue(receipt instanceof ReceiptMasterActivity);
        assertEquals(order, text(receipt, R.id.tv_order));
        assertEquals("上海市上海市黄浦区", text(receipt, R.id.tv_address));
        AppRunner.tap(receipt.findViewById(R.id.tv_scan));
        Activity details = steps.settle();
        assertTrue(details instanceof MasterOrderDetailsActivity);
    }

    /** An add-on item (AddOrder) the customer agrees to, shown on MasterOrderDetails; a new time asked for (AdjustmentApply). */
    @Test
    public void addOnAndTimeChange() throws Exception {
        Activity details = steps.masterAtTheDoor();
        AppRunner.tap(details.findViewById(R.id.tv_add_order));
        // Confirming the add-on with nothing chosen is refused with a toast and changes nothing,
        // so back leaves the details as they were.
        AppRunner.tap(steps.settle().findViewById(R.id.btn_confirm));
        assertEquals("请先选择维修内容", toast());
        steps.back();
        steps.addOn(details);
        steps.askNewTime(details);

        Activity messages = steps.customerMessages();
        AdapterView<?> notices = messages.findViewById(R.id.lv_list);
        // Two notices, one for the add-on and one for the new time asked for just above; position
        // 1 is the add-on.
        assertEquals(2, notices.getAdapter().getCount());
        click(notices, 1);
        Activity addOn = steps.settle();
        assertEquals("水路维修-水管漏水", text(addOn, R.id.tv_value));
        // not a tap, which runs the app on: both phones share one process, so the push must reach the master's
        // screen after its phone state is back in place
        addOn.findViewById(R.id.tv_yes).performClick();
        OrderSteps.use(steps.master);
        steps.settle();
        // After the customer agrees, the master's details list exactly one add-price row.
        assertEquals(1, ((AdapterView<?>) details.findViewById(R.id.lv_add_price)).getAdapter().getCount());
    }

    /** The customer's after-sales request agreed to (MasterApplySafe), its details (SafeDetailsMater), insurance applied for. */
    @Test
    public void afterSalesAndInsurance() throws Exception {
        steps.customerPays();
        steps.back();
        steps.afterSales(steps.customerOrderToRate());
        // The refund tab's order list, where the after-sales request appears.
        Activity main = steps.masterOrders(R.id.layout_refund);
        AdapterView<?> orders = main.findViewById(R.id.lv_order);
        click(orders, 0);
        Activity apply = steps.settle();
        assertTrue(apply instanceof MasterApplySafeActivity);
        assertEquals(1, ((ViewGroup) apply.findViewById(R.id.gv_order_image)).getChildCount());
        assertEquals("维修后问题复发", text(apply, R.id.tv_reason));
        AppRunner.tap(apply.findViewById(R.id.tv_no));
        // Disagreeing needs a reason; with the box empty only a toast appears.
        assertEquals("请输入不同意的理由", toast());
        AppRunner.tap(apply.findViewById(R.id.tv_yes));
        steps.settle();

        // After agreeing, the same row opens the after-sales details instead of the request.
        click(orders, 0);
        Activity safe = steps.settle();
        assertTrue(safe instanceof SafeDetailsMaterActivity);
        assertEquals(1, ((ViewGroup) safe.findViewById(R.id.gv_order_image)).getChildCount());
        assertEquals(View.VISIBLE, safe.findViewById(R.id.tv_agree).getVisibility());
        AppRunner.tap(safe.findViewById(R.id.tv_insurance_apply));
        Activity insurance = steps.settle();
        ((EditText) insurance.findViewById(R.id.et_describe)).setText("水管爆裂泡坏地板");
        AppRunner.tap(insurance.findViewById(R.id.btn_confirm));
        assertTrue(steps.settle() instanceof SafeDetailsMaterActivity);
        // The reset server holds this single order, so the first value is it; status 3 follows the
        // insurance application.
        assertEquals(3, app.server.orders().orders.values().iterator().next().customer_service_status);
    }

    /** Finishing (MasterOrderDetails), the bill (InvoiceDetails); once paid and rated, under all orders (AllMasterOrder, MasterFinishOrderDetails). */
    @Test
    public void finishedBilledAndRated() throws Exception {
        Activity details = steps.masterAtTheDoor();
        AppRunner.tap(details.findViewById(R.id.tv_finish));
        // Finishing with neither a note nor an image is refused with a toast.
        assertEquals("请输入备注或添加相关图片", toast());
        steps.masterFinishes(details);
        assertTrue(details.isFinishing());
        Activity main = steps.masterOrders(R.id.layout_maintenance);
        click((AdapterView<?>) main.findViewById(R.id.lv_order), 0);
        AppRunner.tap(steps.settle().findViewById(R.id.iv_more));
        Activity bill = steps.settle();
        assertTrue(bill instanceof InvoiceDetailsActivity);
        assertEquals(View.VISIBLE, bill.findViewById(R.id.layout_money).getVisibility());
        // The bill's total as the server computes it for this order.
        assertEquals("90", text(bill, R.id.tv_all_money));

        // The order the customer pays is the one then rated, which puts it under finished.
        steps.rate(steps.customerPaysNow());
        AppRunner.tap(steps.masterOrders(R.id.layout_treated).findViewById(R.id.tv_more));
        Activity all = steps.settle();
        AppRunner.tap(all.findViewById(R.id.layout_finished));
        steps.settle();
        click((AdapterView<?>) all.findViewById(R.id.lv_list), 0);
        Activity finished = steps.settle();
        assertTrue(finished instanceof MasterFinishOrderDetailsActivity);
        assertEquals(1, ((ViewGroup) finished.findViewById(R.id.gv_order_image)).getChildCount());
        // The customer's rating and impression show on the master's finished details.
        assertEquals("很专业", text(finished, R.id.tv_evaluate));
        assertEquals("技术过硬", text(finished, R.id.tv_impression));
    }

    /** The customer's cancel request refused with a reason (Message → MasterCancelOrder), asked again and agreed to. */
    @Test
    public void cancelRequestRefusedThenAgreed() throws Exception {
        steps.masterOnDuty();
        steps.customerPlacesOrder();
        steps.masterTakes();
        steps.customerCancels();
        Activity main = steps.masterOrders(R.id.layout_treated);
        AppRunner.tap(main.findViewById(R.id.iv_message));
        Activity messages = steps.settle();
        click((AdapterView<?>) messages.findViewById(R.id.lv_list), 0);
        Activity cancel = steps.settle();
        assertTrue(cancel instanceof MasterCancelOrderActivity);
        assertEquals("不想修了", text(cancel, R.id.tv_reason));
        AppRunner.tap(cancel.findViewById(R.id.tv_no));
        // As with after-sales, refusing without a reason only toasts.
        assertEquals("请输入不同意的理由", toast());
        ((EditText) cancel.findViewById(R.id.et_reason)).setText("材料已买好");
        AppRunner.tap(cancel.findViewById(R.id.tv_no));
        steps.settle();
        // Refusing removes the cancel request from the message list.
        assertEquals(0, ((AdapterView<?>) messages.findViewById(R.id.lv_list)).getAdapter().getCount());

        // A second request, which is then agreed to from the cancel tab.
        steps.customerCancels();
        main = steps.masterOrders(R.id.layout_cancel);
        AdapterView<?> orders = main.findViewById(R.id.lv_order);
        click(orders, 0);
        AppRunner.tap(steps.settle().findViewById(R.id.tv_yes));
        steps.settle();
        // Cancel status 2 is what the list's first order holds after the master agrees.
        assertEquals(2, ((OrderMasterListEntity) orders.getAdapter().getItem(0)).getCancel_status());
    }
}
