package com.lorvevia.aijia.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lorvevia.aijia.AppRunner;
import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.login.LoginPhoneActivity;
import com.lorvevia.aijia.activity.master.MainMasterActivity;
import com.lorvevia.aijia.activity.user.MainUserActivity;
import com.lorvevia.aijia.dialog.DialogSelectOne;
import com.lorvevia.aijia.dialog.SecurityDialog;
import com.lorvevia.aijia.stub.StubStore;
import com.lorvevia.aijia.util.MD5;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.dateAndTime.DatePickDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Steps of the order jobs as a person takes them on the screens (shared by the customer's and the master's tests).
 */
class OrderSteps {

    static final String CUSTOMER = "13800138001";
    static final String MASTER = "13900139002";
    static final String PAY_PASSWORD = "123456";

    private final AppRunner app;
    /** Each phone's app state (its SharedPreferences), kept while the other phone is in use. */
    Map<String, ?> customer;
    Map<String, ?> master;
    /** The master's main screen (its phone stays on it). */
    Activity masterMain;

    OrderSteps(AppRunner app) {
        this.app = app;
    }

    /** The master's phone: the app chosen as master, logged in from the My tab. */
    Activity masterLogsIn() throws Exception {
        // user_type "2" marks the master's role here, "1" the customer's (see
        // customerPlacesOrder).
        freshPhone("2");
        Activity guest = app.open(MainMasterActivity.class, new Intent());
        AppRunner.tap(guest.findViewById(R.id.tv_my));
        settle();
        AppRunner.tap(guest.findViewById(R.id.layout_tourist));
        settle();
        masterMain = login(MASTER);
        // Saved after login, so switching back to the master restores a logged-in phone.
        master = saved();
        return masterMain;
    }

    /** The platform has passed the master's authentication (that job is the Authentication screen's). */
    void authenticated() {
        // Set on the server directly; the Authentication screen's own flow is covered in
        // MasterPagesJobsTest.
        app.server.store().userByPhone(MASTER).authentication = "1";
    }

    /** The master logged in, authenticated and on duty. */
    Activity masterOnDuty() throws Exception {
        masterLogsIn();
        authenticated();
        AppRunner.tap(masterMain.findViewById(R.id.iv_start));
        settle();
        // Confirms going on duty; before authenticated() the same tap would open the
        // authentication prompt instead.
        yes();
        settle();
        return masterMain;
    }

    /**
     * The customer's phone: the app chosen as customer, a hot repair type on the home tab, an order placed
     * (logging in on the way). Returns the order number.
     */
    String customerPlacesOrder() throws Exception {
        freshPhone("1");
        Activity main = app.open(MainUserActivity.class, new Intent());
        click((AdapterView<?>) main.findViewById(R.id.gv_hot), 0);
        String order = placeOrder(settle(), CUSTOMER);
        // Saved after the order, so the customer's later turns resume logged in.
        customer = saved();
        return order;
    }

    /** The master takes the order from the new-order notice; ReceiptMaster shows it. */
    Activity masterTakes() throws Exception {
        // The master's prefs must be back in place before the notice is answered.
        use(master);
        yes();
        return settle();
    }

    /** Lets the app run until nothing has happened for half a second; the screen on top. */
    Activity settle() throws Exception {
        // Half a second with nothing happening counts as settled; a shorter wait could return
        // before the next screen is on top.
        return app.settle(500);
    }

    /** An order taken and the customer's code scanned at the door: the master's MasterOrderDetails. */
    Activity masterAtTheDoor() throws Exception {
        masterOnDuty();
        customerPlacesOrder();
        AppRunner.tap(masterTakes().findViewById(R.id.tv_scan));
        return settle();
    }

    /** On MasterOrderDetails: an add-on item (AddOrder), the second water repair item, with a note. */
    void addOn(Activity details) throws Exception {
        AppRunner.tap(details.findViewById(R.id.tv_add_order));
        Activity add = settle();
        AppRunner.tap(add.findViewById(R.id.tv_value));
        pickRepairType(0, 1);
        ((EditText) add.findViewById(R.id.et_describe)).setText("水管也在漏");
        AppRunner.tap(add.findViewById(R.id.btn_confirm));
        settle();
    }

    /** On MasterOrderDetails: a new time asked for (InvoiceDetails → AdjustmentApply), tomorrow 14:00-16:00. */
    void askNewTime(Activity details) throws Exception {
        AppRunner.tap(details.findViewById(R.id.iv_more));
        AppRunner.tap(settle().findViewById(R.id.tv_change_time));
        Activity apply = settle();
        // Reason at position 1 of the grid.
        click((AdapterView<?>) apply.findViewById(R.id.gv_reason), 1);
        appointment(apply, 14, 16);
        AppRunner.tap(apply.findViewById(R.id.btn_confirm));
        settle();
        back();
    }

    /** On MasterOrderDetails: the work reported finished with a remark; the order waits for payment. */
    void masterFinishes(Activity details) throws Exception {
        ((EditText) details.findViewById(R.id.et_remarks)).setText("已更换水龙头和开关");
        AppRunner.tap(details.findViewById(R.id.tv_finish));
        settle();
    }

    /**
     * The customer's wallet (its jobs are the wallet screens'): 200 yuan, the pay password {@link #PAY_PASSWORD}
     * and a 10-yuan voucher.
     */
    void customerWallet() {
        StubStore.User user = app.server.store().userByPhone(CUSTOMER);
        // 200 yuan credited directly, enough for the order, so payment from the balance can
        // succeed.
        app.server.store().credit(user, StubStore.USER, 200, "充值");
        // Stored as its MD5, the form the pay dialog is checked against.
        user.asUser.payPassword = MD5.getMd5(PAY_PASSWORD);
        app.server.store().addCoupon(user.asUser, 10);
    }

    /**
     * The work done and reported; the customer opens the app, pays the unpaid order from the wallet
     * (no voucher) and is asked to rate (Evaluate on top).
     */
    Activity customerPays() throws Exception {
        masterFinishes(masterAtTheDoor());
        return customerPaysNow();
    }

    /** The customer opens the app and pays the unpaid order from the wallet; Evaluate on top. */
    Activity customerPaysNow() throws Exception {
        customerWallet();
        customerApp();
        // Opening the customer's app shows the prompt about the unpaid order; yes leads to the pay
        // screen.
        yes();
        Activity pay = settle();
        AppRunner.tap(pay.findViewById(R.id.layout_balance));
        AppRunner.tap(pay.findViewById(R.id.btn_confirm));
        ((EditText) showing(SecurityDialog.class).findViewById(R.id.et_password)).setText(PAY_PASSWORD);
        return settle();
    }

    /** On Evaluate: the first impression, five stars each, a few words; confirmed. */
    void rate(Activity evaluate) throws Exception {
        AppRunner.tap(evaluate.findViewById(R.id.tv_impression));
        settle();
        click((AdapterView<?>) showing(DialogSelectOne.class).findViewById(R.id.lv_list), 0);
        for (int id : new int[]{R.id.sb_attitude, R.id.sb_quality, R.id.sb_speed}) {
            // x = 1000 lies past the bar's stars, so the last star, the fifth, is taken.
            tap(evaluate.findViewById(id), 1000);
        }
        ((EditText) evaluate.findViewById(R.id.et_evaluate)).setText("很专业");
        AppRunner.tap(evaluate.findViewById(R.id.btn_confirm));
        settle();
    }

    /** From the Order tab's "to rate" orders: the paid order's details (OrderDetails). */
    Activity customerOrderToRate() throws Exception {
        Activity main = tab(R.id.tv_order);
        AppRunner.tap(main.findViewById(R.id.layout_evaluated));
        settle();
        click((AdapterView<?>) main.findViewById(R.id.lv_list), 0);
        return settle();
    }

    /** On OrderDetails: after-sales asked for (UserSafeApply) with the first reason and a description. */
    void afterSales(Activity details) throws Exception {
        AppRunner.tap(details.findViewById(R.id.tv_apply));
        Activity apply = settle();
        AppRunner.tap(apply.findViewById(R.id.tv_reason));
        settle();
        click((AdapterView<?>) showing(DialogSelectOne.class).findViewById(R.id.lv_list), 0);
        ((EditText) apply.findViewById(R.id.et_reason)).setText("又开始滴水");
        AppRunner.tap(apply.findViewById(R.id.btn_confirm));
        settle();
    }

    /** The master's phone again: its app brought to the front, the home tab's orders under the given filter. */
    Activity masterOrders(int filterId) throws Exception {
        use(master);
        Activity main = app.open(MainMasterActivity.class, new Intent());
        AppRunner.tap(main.findViewById(filterId));
        settle();
        return main;
    }

    /** The customer asks to cancel the accepted order (Order tab → ReceiptUser → CancelOrder) for the first reason. */
    void customerCancels() throws Exception {
        Activity main = customerApp();
        // The "received" filter of the Order tab lists the accepted order at position 0.
        AppRunner.tap(tab(R.id.tv_order).findViewById(R.id.layout_receipt));
        settle();
        click((AdapterView<?>) main.findViewById(R.id.lv_list), 0);
        AppRunner.tap(settle().findViewById(R.id.tv_cancel));
        Activity cancel = settle();
        click((AdapterView<?>) cancel.findViewById(R.id.gv_reason), 0);
        AppRunner.tap(cancel.findViewById(R.id.btn_confirm));
        settle();
    }

    /** The customer's service notices: Message from the Order tab (the customer's phone brought to the front). */
    Activity customerMessages() throws Exception {
        customerApp();
        AppRunner.tap(tab(R.id.tv_order).findViewById(R.id.layout_message));
        return settle();
    }

    /** The customer's phone again: its app brought to the front (its main screen). */
    Activity customerApp() throws Exception {
        use(customer);
        return app.open(MainUserActivity.class, new Intent());
    }

    /** Back from the screen on top; the screen under it. */
    Activity back() throws Exception {
        app.top().onBackPressed();
        return settle();
    }

    /** A bottom tab of the main screen on top. */
    Activity tab(int id) throws Exception {
        Activity main = app.top();
        AppRunner.tap(main.findViewById(id));
        settle();
        return main;
    }

    /** A phone where the app has run before, its role chosen (RoleSelection opens its main screen), nobody logged in. */
    private static void freshPhone(String userType) {
        // Clears everything first, so no login from the other phone survives the switch.
        SPUtil.clear();
        SPUtil.put("isFirst", false);
        SPUtil.put("user_type", userType);
    }

    private static Map<String, ?> saved() {
        // A copy, so later writes to the preferences do not change the snapshot.
        return new HashMap<>(prefs().getAll());
    }

    /** Switches to a phone: its saved app state. */
    static void use(Map<String, ?> phone) {
        // Only Booleans keep their type; every other value comes back as a String, so an int or
        // long saved by the app would not survive a switch.
        SharedPreferences.Editor editor = prefs().edit().clear();
        for (Map.Entry<String, ?> e : phone.entrySet()) {
            if (e.getValue() instanceof Boolean) {
                editor.putBoolean(e.getKey(), (Boolean) e.getValue());
            } else {
                editor.putString(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        // commit, not apply, so the write is finished before the next screen reads the
        // preferences.
        editor.commit();
    }

    private static SharedPreferences prefs() {
        // The phone switches cover this one file only; preferences kept in any other file are not
        // swapped.
        return RuntimeEnvironment.getApplication().getSharedPreferences("aijia", Context.MODE_PRIVATE);
    }

    /** From the app's start (not the first run): the role chosen on RoleSelection, its main screen. */
    Activity chooseRole(int roleId) throws Exception {
        SPUtil.put("isFirst", false);
        Activity roles = app.launch("home");
        AppRunner.tap(roles.findViewById(roleId));
        yes();
        return settle();
    }

    /** On LoginDefault: by phone and the code the server "sent". Returns the screen after the login. */
    Activity login(String phone) throws Exception {
        AppRunner.tap(app.top().findViewById(R.id.btn_login));
        Activity login = settle();
        // Fails at once if btn_login led anywhere but the phone login.
        assertTrue(login instanceof LoginPhoneActivity);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        AppRunner.tap(login.findViewById(R.id.btn_query_code));
        settle();
        ((EditText) login.findViewById(R.id.et_code)).setText(app.server.smsCode(phone));
        AppRunner.tap(login.findViewById(R.id.btn_confirm));
        return settle();
    }

    /** On RepairContent: the second-level type at {@code second}, then the item at {@code item} on RepairContentThree. */
    void pickRepairType(int second, int item) throws Exception {
        Activity content = settle();
        click((AdapterView<?>) content.findViewById(R.id.gv_type), second);
        Activity three = settle();
        click((AdapterView<?>) three.findViewById(R.id.gv_type), item);
        settle();
    }

    /**
     * On PlaceOrder as a guest: a second item, a photo from the gallery, logging in when asked, a look at the
     * addresses (none yet) and back, contact, an appointment tomorrow 9:00-11:00, confirm. Returns the order
     * number WaitReceipt shows.
     */
    String placeOrder(Activity place, String phone) throws Exception {
        AppRunner.tap(place.findViewById(R.id.tv_add));
        pickRepairType(1, 0);
        GridView pictures = place.findViewById(R.id.gv_picture);
        // Child 0 of the picture grid is the add tile.
        AppRunner.tap(pictures.getChildAt(0).findViewById(R.id.iv_add_img));
        Activity gallery = settle();
        click((AdapterView<?>) gallery.findViewById(R.id.gallery_grid), 0);
        AppRunner.tap(gallery.findViewById(R.id.gallery_confirm));
        settle();

        // Confirming as a guest asks to log in; yes opens LoginDefault, and login() returns to
        // PlaceOrder.
        AppRunner.tap(place.findViewById(R.id.tv_confirm));
        yes();
        settle();
        login(phone);
        AppRunner.tap(place.findViewById(R.id.tv_address));
        settle();
        back();
        ((EditText) place.findViewById(R.id.et_contact)).setText("王女士");
        ((EditText) place.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) place.findViewById(R.id.et_value)).setText("厨房水龙头漏水");
        AppRunner.tap(place.findViewById(R.id.tv_appointment));
        appointment(place, 9, 11);
        AppRunner.tap(place.findViewById(R.id.tv_confirm));
        // WaitReceipt gets the order number as its "order" extra.
        return settle().getIntent().getStringExtra("order");
    }

    /** tv_date, tv_time_start, tv_time_end: tomorrow, from and to the given hours. */
    private void appointment(Activity activity, int from, int to) {
        Calendar tomorrow = Calendar.getInstance();
        // add() carries over month and year ends, so the last day of a month gives the first of
        // the next.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        AppRunner.tap(activity.findViewById(R.id.tv_date));
        Dialog date = showing(DatePickDialog.class);
        ((DatePicker) date.findViewById(R.id.date_picker)).updateDate(tomorrow.get(Calendar.YEAR),
                tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        AppRunner.tap(date.findViewById(R.id.tv_sure));
        time(activity, R.id.tv_time_start, from);
        time(activity, R.id.tv_time_end, to);
    }

    private void time(Activity activity, int id, int hour) {
        AppRunner.tap(activity.findViewById(id));
        Dialog dialog = showing(DatePickDialog.class);
        TimePicker picker = dialog.findViewById(R.id.time_picker);
        picker.setHour(hour);
        // Whole hours only: the minute is always set to 0.
        picker.setMinute(0);
        AppRunner.tap(dialog.findViewById(R.id.tv_sure));
    }

    /** A photo in the folder the gallery lists. */
    static void photoInGallery() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        // A filled colour, so the saved PNG has content.
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "leak.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** "Yes" on the dialog on top. */
    static void yes() {
        // Whichever non-progress dialog is showing last takes the tap; it must have a btn_yes.
        AppRunner.tap(showing(Dialog.class).findViewById(R.id.btn_yes));
    }

    /** The dialog of this kind shown last and still showing (not the progress dialogs of requests). */
    static Dialog showing(Class<? extends Dialog> cls) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the newest shown dialog back, so a dialog opened later wins.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            // Progress dialogs of requests are skipped, as they can stay on top while a request
            // runs.
            if (dialog.isShowing() && cls.isInstance(dialog) && !(dialog instanceof ProgressDialog)) {
                return dialog;
            }
        }
        // Fails the test at once rather than returning null to the caller.
        throw new AssertionError("no " + cls.getSimpleName() + " showing");
    }

    static void click(AdapterView<?> list, int position) {
        AppRunner.tapItem(list, position);
    }

    /** The latest toast, once the main looper has shown what was posted. */
    static String toast() {
        // Toasts posted to the main looper appear only after it idles.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** A finger lifted at x on a view (a StartBar: the star under it). */
    static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same x with the same time, y = 1, as a plain tap; the StartBar picks
        // the star under x.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
