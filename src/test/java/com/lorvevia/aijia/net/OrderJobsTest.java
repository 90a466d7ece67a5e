/*
 * Runs the repair-order lifecycle through the app's own Model classes against the stub server. A
 * customer and a master share one account kind and are told apart by user_type. Each Model call
 * returns an Observable, which ok or fail blocks on through Replies.await before checking the
 * BaseResult code ("1" means success). The acting identity is whatever as() last wrote to SPUtil,
 * so helpers such as detail, take and pay switch accounts themselves. Tests re-call as() before
 * acting as the master again after any such helper. setUp leaves a logged-in customer with one
 * address and a verified master who is at work.
 */
package com.lorvevia.aijia.net;

import static com.lorvevia.aijia.net.Replies.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.lorvevia.aijia.mvp.model.AddAddressModelImpl;
import com.lorvevia.aijia.mvp.model.AddOrderModelImpl;
import com.lorvevia.aijia.mvp.model.AddSingleModelImpl;
import com.lorvevia.aijia.mvp.model.AdjustmentApplyModelImpl;
import com.lorvevia.aijia.mvp.model.AdjustmentRequestModelImpl;
import com.lorvevia.aijia.mvp.model.AuthenticationModelImpl;
import com.lorvevia.aijia.mvp.model.CancelOrderModelImpl;
import com.lorvevia.aijia.mvp.model.EvaluateModelImpl;
import com.lorvevia.aijia.mvp.model.HomeMasterModelImpl;
import com.lorvevia.aijia.mvp.model.LoginPhoneModelImpl;
import com.lorvevia.aijia.mvp.model.MasterApplySafeModelImpl;
import com.lorvevia.aijia.mvp.model.MasterCancelOrderModelImpl;
import com.lorvevia.aijia.mvp.model.MasterDetailsModelImpl;
import com.lorvevia.aijia.mvp.model.MasterOrderDetailsModelImpl;
import com.lorvevia.aijia.mvp.model.MessageModelImpl;
import com.lorvevia.aijia.mvp.model.OrderUserModelImpl;
import com.lorvevia.aijia.mvp.model.PaymentModelImpl;
import com.lorvevia.aijia.mvp.model.PlaceOrderModelImpl;
import com.lorvevia.aijia.mvp.model.ReceiptMasterModelImpl;
import com.lorvevia.aijia.mvp.model.RechargeModelImpl;
import com.lorvevia.aijia.mvp.model.SetPayPwdConfirmModelImpl;
import com.lorvevia.aijia.mvp.model.SetPayPwdModelImpl;
import com.lorvevia.aijia.mvp.model.UserSafeApplyModelImpl;
import com.lorvevia.aijia.mvp.model.UserSafeDetailsModelImpl;
import com.lorvevia.aijia.mvp.model.WaitReceiptModelImpl;
import com.lorvevia.aijia.net.bean.RepairPriceBean;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.LoginFromPasswordEntity;
import com.lorvevia.aijia.net.entity.MasterGetOrderCustomerServiceEntity;
import com.lorvevia.aijia.net.entity.MasterWorkerReceiptEntity;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;
import com.lorvevia.aijia.net.entity.OrderListEntity;
import com.lorvevia.aijia.net.entity.OrderMasterListEntity;
import com.lorvevia.aijia.net.entity.ServiceNoticeEntity;
import com.lorvevia.aijia.stub.StubServer;
import com.lorvevia.aijia.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

/**
 * 维修订单的各项工作：一个用户和一个师傅（同一种账号，user_type 区分身份）经应用自己的 Model 走到替身服务器
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    private static final String CUSTOMER_PHONE = "13800138001";
    private static final String MASTER_PHONE = "13900139002";
    private static final String PAY_PASSWORD = "123456";
    /**
     * A one-item repair price list serialized to JSON. It is reused as the order's demand, the
     * completion report's items and one of the add-on requests.
     */
    private static final String DEMAND = new Gson().toJson(Collections.singletonList(
            new RepairPriceBean("111", "水路维修-更换水龙头", "30", "50", "个", 1.0, "不含材料费")));

    private StubServer server;
    private Account customer;
    private Account master;
    private String addressId;

    /** 登录后的账号 */
    private static class Account {
        String id;
        String token;
        String phone;
        String userType;
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
        // login ends by calling as() on the new account, so after these two calls the master is
        // acting. The explicit as(customer) before adding the address is needed.
        customer = login(CUSTOMER_PHONE, "1");
        master = login(MASTER_PHONE, "2");
        readyToWork(master, MASTER_PHONE);
        as(customer);
        // The address coordinates (116.4700, 39.9960) differ from the master's work spot
        // (116.4600, 39.9900), so the distance reported after taking an order is above zero.
        addressId = ok(new AddAddressModelImpl().addAddress("王女士", CUSTOMER_PHONE, "北京市朝阳区望京花园1号楼101",
                "北京市", "北京市", "朝阳区", "116.4700", "39.9960", "1")).getData().getAddress_id();
    }

    /** (a) 下单 → 师傅接单 → 上门扫码 → 完工报告 → 用户用余额支付 → 评价；师傅的接单量、星级、印象随之更新 */
    @Test
    public void orderFromReleaseToRating() throws Exception {
        String order = release();
        assertEquals(1, detail(order).getStatus());
        // The customer's list filtered by "1" shows the newly released order.
        List<OrderListEntity> released = ok(new OrderUserModelImpl().orderList("1", "1")).getData();
        assertEquals(order, released.get(0).getOrder());

        take(master, order);
        OrderDetailEntity taken = detail(order);
        assertEquals(2, taken.getStatus());
        assertEquals(master.id, taken.getMaster_worker_id());
        assertEquals(MASTER_PHONE, taken.getMaster_info().getPhone());
        assertTrue(Double.parseDouble(taken.getDistance()) > 0);

        as(master);
        ok(new ReceiptMasterModelImpl().enterMasterWorkerToDoor(order));
        assertEquals(3, detail(order).getStatus());
        as(master);
        // The report's final cost 50.0 replaces the 30 quoted at release; the detail shows it as
        // "50".
        ok(new MasterOrderDetailsModelImpl().orderReport(order, "", "已更换水龙头", "[]", DEMAND, "50.0"));
        OrderDetailEntity reported = detail(order);
        assertEquals(4, reported.getStatus());
        assertEquals("50", reported.getCost());
        assertEquals("已更换水龙头", reported.getReport().getMessage());

        // The pay helper sets a pay password, tops up 200 and pays 50.00 from the balance, which
        // moves the order from 4 to 5.
        pay(order, "50.00");
        assertEquals(5, detail(order).getStatus());

        // After this review the master's card shows one order, one review, a star value of 5 and
        // the tag and comment given here.
        ok(new EvaluateModelImpl().evaluation(order, "技术过硬", "很专业", "", "5", "5", "4"));
        assertEquals(6, detail(order).getStatus());
        MasterWorkerReceiptEntity card = ok(new MasterDetailsModelImpl().masterWorkerReceipt(master.id)).getData();
        assertEquals("1", card.getOrder_num());
        assertEquals("1", card.getEvaluate_count());
        assertEquals(5, card.getStar());
        assertEquals("技术过硬", card.getEvaluate_tag().get(0).getName());
        assertEquals("很专业", card.getEvaluate().get(0).getWord());

        as(master);
        List<OrderMasterListEntity> finished = ok(new HomeMasterModelImpl().orderMasterList("1", "3")).getData();
        assertEquals(order, finished.get(0).getOrder());
        assertEquals(6, finished.get(0).getStatus());
    }

    /** (b) 取消：未接单的直接取消；已接单的向师傅申请，师傅不同意（须说明理由）则恢复，同意则已取消 */
    @Test
    public void cancelOrder() throws Exception {
        String open = release();
        ok(new CancelOrderModelImpl().submitCancelOrder(open, "下错单了", "", ""));
        // An order nobody has taken is cancelled outright: cancel_status 2. The master can then no
        // longer take it.
        OrderListEntity cancelled = ok(new OrderUserModelImpl().orderList("1", "8")).getData().get(0);
        assertEquals(open, cancelled.getOrder());
        assertEquals(2, cancelled.getCancel_status());
        as(master);
        fail(new ReceiptMasterModelImpl().orderMessageUntreated(open, "39.99", "116.46"), "订单已取消");

        String order = release();
        take(master, order);
        as(customer);
        // Once the order is taken, cancelling only files a request (cancel_status 1). The master
        // sees it as a type 3 service notice, whose detail target_id is that notice's id.
        ok(new CancelOrderModelImpl().submitCancelOrder(order, "不想修了", "", "临时有事"));
        assertEquals(1, ok(new OrderUserModelImpl().orderList("1", "8")).getData().get(0).getCancel_status());

        as(master);
        ServiceNoticeEntity notice = ok(new MessageModelImpl().serviceNotice("2", "1")).getData().get(0);
        assertEquals(3, notice.getType());
        MasterCancelOrderModelImpl cancel = new MasterCancelOrderModelImpl();
        String target = ok(cancel.cancelWithOrderServiceNoticeDetail(order)).getData().getTarget_id();
        assertEquals(notice.getId(), target);
        // Refusing needs a reason. After a refusal the same request cannot be approved ("already
        // handled"), and the order stays in status 2.
        fail(cancel.cancelOrderServiceNoticeOperation(target, "2", ""), "请输入不同意的理由");
        ok(cancel.cancelOrderServiceNoticeOperation(target, "2", "材料已买好"));
        fail(cancel.cancelOrderServiceNoticeOperation(target, "1", ""), "该申请已处理");
        assertEquals(2, detail(order).getStatus());

        // A second request, approved by the master, cancels the order: status 8 and cancel_status
        // 2.
        ok(new CancelOrderModelImpl().submitCancelOrder(order, "不想修了", "", ""));
        as(master);
        String again = ok(cancel.cancelWithOrderServiceNoticeDetail(order)).getData().getTarget_id();
        ok(cancel.cancelOrderServiceNoticeOperation(again, "1", ""));
        assertEquals(8, detail(order).getStatus());
        OrderListEntity done = ok(new OrderUserModelImpl().orderList("1", "8")).getData().get(0);
        assertEquals(order, done.getOrder());
        assertEquals(2, done.getCancel_status());
    }

    /** (c) 增项：用户在服务通知里同意的计入金额和增项列表，不同意的不计；已处理的不能再处理 */
    @Test
    public void addOnAgreedAndRefused() throws Exception {
        String order = release();
        take(master, order);
        as(master);
        ok(new ReceiptMasterModelImpl().enterMasterWorkerToDoor(order));
        String addOn = new Gson().toJson(Collections.singletonList(
                new RepairPriceBean("112", "水路维修-水管漏水", "60", "80", "处", 0.0, "")));
        // Two add-on requests of 60 and 80. Notices list newest first, so index 0 is the 80
        // request (refused below) and index 1 is the 60 one (agreed).
        ok(new AddOrderModelImpl().addOrder(order, "60", "", "水管也在漏", addOn));
        ok(new AddOrderModelImpl().addOrder(order, "80", "", "顺便换个阀门", DEMAND));

        as(customer);
        // is_red is 1 while add-on notices await the customer, and drops to 0 once both are
        // handled.
        assertEquals(1, ok(new OrderUserModelImpl().noticeRed()).getData().getIs_red());
        List<ServiceNoticeEntity> notices = ok(new MessageModelImpl().serviceNotice("1", "1")).getData();
        assertEquals(2, notices.size());
        String refused = notices.get(0).getId();
        String agreed = notices.get(1).getId();
        AddSingleModelImpl single = new AddSingleModelImpl();
        assertEquals(1, ok(single.addOrderServiceNoticeDetail(agreed)).getData().getStatus());
        ok(single.addOrderServiceNoticeOperation(agreed, "1"));
        ok(single.addOrderServiceNoticeOperation(refused, "2"));
        assertEquals(3, ok(single.addOrderServiceNoticeDetail(refused)).getData().getStatus());
        fail(single.addOrderServiceNoticeOperation(agreed, "2"), "该申请已处理");
        assertEquals(0, ok(new OrderUserModelImpl().noticeRed()).getData().getIs_red());

        OrderDetailEntity detail = detail(order);
        // Only the agreed add-on counts: the 30 from release plus 60 gives "90", and the refused
        // 80 is not in the increase list.
        assertEquals("90", detail.getCost());
        assertEquals(1, detail.getIncrease().size());
        assertEquals("水管也在漏", detail.getIncrease().get(0).getMessage());
        as(master);
        assertEquals(agreed, ok(new MasterOrderDetailsModelImpl().masterGetOrderDetails(order)).getData()
                .getIncrease().get(0).getId());
    }

    /** (d) 改时间：师傅申请，用户不同意（须说明理由）时不变，同意后订单改为新的预约时间 */
    @Test
    public void changeOfTime() throws Exception {
        String order = release();
        take(master, order);
        as(master);
        AdjustmentApplyModelImpl apply = new AdjustmentApplyModelImpl();
        assertEquals("客户要求改时间", ok(apply.adjustmentReason()).getData().get(0).getName());
        // Two reschedule requests, each a window of 7200 seconds. Notice index 1 is the earlier
        // one (1900000000) and index 0 the later.
        ok(apply.submitadjustmentReason(order, "配件未到", "", "明天上午来", "1900000000", "1900007200"));
        ok(apply.submitadjustmentReason(order, "配件未到", "", "后天上午来", "1900086400", "1900093600"));

        as(customer);
        List<ServiceNoticeEntity> notices = ok(new MessageModelImpl().serviceNotice("1", "1")).getData();
        AdjustmentRequestModelImpl request = new AdjustmentRequestModelImpl();
        assertEquals("1900000000", ok(request.changeTimeOrderServiceNoticeDetail(notices.get(1).getId())).getData()
                .getStart_time());
        fail(request.changeTimeOrderServiceNoticeOperation(notices.get(1).getId(), "2", ""), "请输入不同意的理由");
        ok(request.changeTimeOrderServiceNoticeOperation(notices.get(1).getId(), "2", "明天没人在家"));
        // Refusing the first request leaves the released order's unset start time at 0. Accepting
        // the second writes its window into the order.
        assertEquals(0, detail(order).getService_date_start());
        ok(request.changeTimeOrderServiceNoticeOperation(notices.get(0).getId(), "1", ""));
        OrderDetailEntity changed = detail(order);
        assertEquals(1900086400L, changed.getService_date_start());
        assertEquals(1900093600L, changed.getService_date_end());
    }

    /** (e) 售后：支付后申请，师傅同意，用户确认售后完成 */
    @Test
    public void afterSales() throws Exception {
        String order = release();
        take(master, order);
        as(master);
        ok(new ReceiptMasterModelImpl().enterMasterWorkerToDoor(order));
        ok(new MasterOrderDetailsModelImpl().orderReport(order, "", "已修好", "[]", DEMAND, "50.0"));
        pay(order, "50.00");

        // An after-sales request moves the paid order to 7. The customer cannot close it while it
        // waits for the master.
        ok(new UserSafeApplyModelImpl().customerService(order, "又开始滴水", "维修后问题复发", ""));
        assertEquals(7, detail(order).getStatus());
        fail(new UserSafeDetailsModelImpl().enterCustomerServiceOver(order), "售后申请等待师傅处理");

        as(master);
        MasterApplySafeModelImpl safe = new MasterApplySafeModelImpl();
        MasterGetOrderCustomerServiceEntity applied = ok(safe.masterGetOrderCustomerService(order)).getData();
        assertEquals(1, applied.getCustomer_service_status());
        assertEquals("维修后问题复发", applied.getReason());
        // Once the master agrees, disagreeing is refused as already handled.
        ok(safe.agreeCustomerService(order));
        fail(safe.disagreeCustomerService(order, "不是维修的问题", ""), "售后申请已处理");

        as(customer);
        ok(new UserSafeDetailsModelImpl().enterCustomerServiceOver(order));
        as(master);
        // After the customer closes after-sales, the master's list filtered by "4" shows the order
        // with customer_service_status 5.
        OrderMasterListEntity row = ok(new HomeMasterModelImpl().orderMasterList("1", "4")).getData().get(0);
        assertEquals(order, row.getOrder());
        assertEquals(5, row.getCustomer_service_status());
    }

    /** (f) 抢单：别的师傅接走的订单、下班时、未认证时都接不了 */
    @Test
    public void takingAnOrderAnotherMasterTook() throws Exception {
        String order = release();
        // login makes the new master the acting user, so the first masterWork call is refused
        // because this master has not verified their identity.
        Account other = login("13700137003", "2");
        fail(new HomeMasterModelImpl().masterWork("1", "116.40", "39.90"), "请先完成实名认证");
        readyToWork(other, "13700137003");
        // Going off work with "2" blocks taking orders until masterWork("1") puts the master back
        // at work.
        ok(new HomeMasterModelImpl().masterWork("2", "116.40", "39.90"));
        fail(new ReceiptMasterModelImpl().orderMessageUntreated(order, "39.99", "116.46"), "请先开工再接单");
        ok(new HomeMasterModelImpl().masterWork("1", "116.40", "39.90"));

        take(master, order);
        as(other);
        // After the first master takes the order, the second is refused, and for the second the
        // order does not exist. The customer cannot re-release it.
        fail(new ReceiptMasterModelImpl().orderMessageUntreated(order, "39.99", "116.46"), "订单已被其他师傅接单");
        fail(new ReceiptMasterModelImpl().enterMasterWorkerToDoor(order), "订单不存在");
        as(customer);
        fail(new WaitReceiptModelImpl().resendOrder(order), "订单已有师傅接单，无需重新发起");
    }

    /** (g) 状态不对的操作：未上门就报完工、未完工就支付、未支付就评价、未支付就申请售后 */
    @Test
    public void actingOnAnOrderInTheWrongStatus() throws Exception {
        String order = release();
        // Each step is tried before the status it needs. A failing check leaves the order
        // unchanged, which is why the door scan afterwards still succeeds.
        fail(new EvaluateModelImpl().evaluation(order, "技术过硬", "", "", "5", "5", "5"), "订单尚未支付，不能评价");
        take(master, order);
        as(master);
        fail(new MasterOrderDetailsModelImpl().orderReport(order, "", "已修好", "[]", DEMAND, "50.0"), "请先上门扫码开始服务");
        fail(new AddOrderModelImpl().addOrder(order, "60", "", "", DEMAND), "订单不在维修中，不能增项");
        ok(new ReceiptMasterModelImpl().enterMasterWorkerToDoor(order));
        fail(new ReceiptMasterModelImpl().enterMasterWorkerToDoor(order), "订单已开始服务");

        as(customer);
        fail(new PaymentModelImpl().payOrder(order, "30.00", "3", PAY_PASSWORD, ""), "订单不是待支付状态");
        fail(new UserSafeApplyModelImpl().customerService(order, "", "维修质量问题", ""), "订单尚未支付，不能申请售后");
        // The reason is checked first, so an empty reason is refused before anything about the
        // order's status.
        fail(new CancelOrderModelImpl().submitCancelOrder(order, "", "", ""), "请先选择原因");
    }

    // ---------------------------------------------------------------- 步骤

    /** 手机号 + 验证码登录（新号自动注册） */
    private Account login(String phone, String userType) throws Exception {
        LoginPhoneModelImpl model = new LoginPhoneModelImpl();
        ok(model.sendSmsCode(phone));
        LoginFromPasswordEntity entity = ok(model.login(phone, server.smsCode(phone), "")).getData();
        Account account = new Account();
        // Concatenating with "" turns the entity's id and token into strings, whatever their
        // types.
        account.id = "" + entity.getUser_id();
        account.token = "" + entity.getToken();
        account.phone = phone;
        account.userType = userType;
        as(account);
        return account;
    }

    /** 之后的请求以这个账号、这个身份发出（应用从 SP 读 user_id、token、user_type） */
    private static void as(Account account) {
        // Apart from user_id, token and user_type, isLogin is set to "1" so the app treats the
        // session as logged in.
        SPUtil.put("user_id", account.id);
        SPUtil.put("token", account.token);
        SPUtil.put("user_type", account.userType);
        SPUtil.put("isLogin", "1");
    }

    /** 师傅实名认证、开工 */
    private void readyToWork(Account account, String phone) throws Exception {
        as(account);
        // The authentication form is fixed apart from the phone number, so any master account can
        // be readied with it.
        ok(new AuthenticationModelImpl().authentication("张师傅", "35", "男", "10", phone, "110101198001011234",
                "http://img/z.jpg", "http://img/f.jpg", "", "1,2", "北京市", "北京市", "朝阳区"));
        ok(new HomeMasterModelImpl().masterWork("1", "116.4600", "39.9900"));
    }

    /** 用户下一个实时维修的单（更换水龙头，30 元 + 上门费） */
    private String release() throws Exception {
        as(customer);
        // A real-time order ("1") with no service dates, priced at 30 for the one faucet item.
        return ok(new PlaceOrderModelImpl().releaseOrder("", "", "1", addressId, "", "厨房水龙头漏水", "30.0",
                "30.00", "1", DEMAND)).getData().getOrder();
    }

    /** 师傅接单 */
    private void take(Account account, String order) throws Exception {
        as(account);
        // The coordinates sent when taking the order match the work spot set in readyToWork.
        ok(new ReceiptMasterModelImpl().orderMessageUntreated(order, "39.9900", "116.4600"));
    }

    /** 用户看订单详情 */
    private OrderDetailEntity detail(String order) throws Exception {
        as(customer);
        return ok(new WaitReceiptModelImpl().orderDetail(order)).getData();
    }

    /** 用户设支付密码（先验证短信）、微信充值 200 元（测试确认到账），再用余额支付 */
    private void pay(String order, String money) throws Exception {
        as(customer);
        SetPayPwdModelImpl sms = new SetPayPwdModelImpl();
        ok(sms.sendSmsCode(CUSTOMER_PHONE));
        ok(sms.checkSms(CUSTOMER_PHONE, server.smsCode(CUSTOMER_PHONE)));
        ok(new SetPayPwdConfirmModelImpl().setPayPassword(PAY_PASSWORD));
        // The 200 top-up is credited only when the test marks its WeChat prepayid paid. After that
        // the balance covers the 50.00 charged here.
        String tradeNo = ok(new RechargeModelImpl().getWeiXinPayOrder("200")).getData().getOrder_weixin().getPrepayid();
        server.store().markPaid(tradeNo);
        // Paying with type "3" and the pay password; the response must echo type 3.
        assertEquals(3, ok(new PaymentModelImpl().payOrder(order, money, "3", PAY_PASSWORD, "")).getData().getType());
    }

    // ---------------------------------------------------------------- 断言

    private static <T> BaseResult<T> ok(Observable<BaseResult<T>> observable) throws Exception {
        BaseResult<T> result = await(observable);
        assertEquals(result.getMessage(), "1", result.getCode());
        return result;
    }

    /**
     * Success is code "1". This helper demands any other code together with the exact server
     * message.
     */
    private static void fail(Observable<? extends BaseResult<?>> observable, String message) throws Exception {
        BaseResult<?> result = await(observable);
        assertNotEquals("1", result.getCode());
        assertEquals(message, result.getMessage());
    }
}
