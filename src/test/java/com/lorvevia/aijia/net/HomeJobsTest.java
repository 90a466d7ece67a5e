/*
 * Runs the home page, personal centre and payment work through the app's own Model classes against
 * the stub server, checking replies and the state they leave behind. Each test resets the server,
 * logs accounts in through the SMS flow, and switches the acting account or role by writing
 * user_id, token, phone and user_type into storage. The payment test first builds an unpaid order
 * with unpaidOrder(), then follows money through recharge, order payment, tips, a master's
 * withdrawal and a membership fee. The stub store's markPaid() stands in for a payment callback
 * arriving. data() waits for each reply, asserts code "1" and returns its payload.
 */
package com.lorvevia.aijia.net;

import static com.lorvevia.aijia.net.Replies.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvevia.aijia.mvp.model.AddAddressModelImpl;
import com.lorvevia.aijia.mvp.model.AuthenticationModelImpl;
import com.lorvevia.aijia.mvp.model.CashModelImpl;
import com.lorvevia.aijia.mvp.model.CommonDetailModelImpl;
import com.lorvevia.aijia.mvp.model.CommonProblemModelImpl;
import com.lorvevia.aijia.mvp.model.FeedBackModelImpl;
import com.lorvevia.aijia.mvp.model.HomeMasterModelImpl;
import com.lorvevia.aijia.mvp.model.HomeUserModelImpl;
import com.lorvevia.aijia.mvp.model.LoginPhoneModelImpl;
import com.lorvevia.aijia.mvp.model.MasterDetailsMasterModelImpl;
import com.lorvevia.aijia.mvp.model.MasterOrderDetailsModelImpl;
import com.lorvevia.aijia.mvp.model.MasterWalletModelImpl;
import com.lorvevia.aijia.mvp.model.MemberServicesModelImpl;
import com.lorvevia.aijia.mvp.model.MyAddressModelImpl;
import com.lorvevia.aijia.mvp.model.MyUserModelImpl;
import com.lorvevia.aijia.mvp.model.OrderDetailsModelImpl;
import com.lorvevia.aijia.mvp.model.PaymentModelImpl;
import com.lorvevia.aijia.mvp.model.PlaceOrderModelImpl;
import com.lorvevia.aijia.mvp.model.RechargeModelImpl;
import com.lorvevia.aijia.mvp.model.ReceiptMasterModelImpl;
import com.lorvevia.aijia.mvp.model.RedBagModelImpl;
import com.lorvevia.aijia.mvp.model.SetPayPwdConfirmModelImpl;
import com.lorvevia.aijia.mvp.model.SetPayPwdModelImpl;
import com.lorvevia.aijia.mvp.model.SignModelImpl;
import com.lorvevia.aijia.mvp.model.UpdateInfoModelImpl;
import com.lorvevia.aijia.mvp.model.VoucherModelImpl;
import com.lorvevia.aijia.mvp.model.WalletModelImpl;
import com.lorvevia.aijia.net.entity.AddressListEntity;
import com.lorvevia.aijia.net.entity.BaseInfoEntity;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.GetWeiXinPayOrderEntity;
import com.lorvevia.aijia.net.entity.LoginFromPasswordEntity;
import com.lorvevia.aijia.net.entity.MasterTradeHistoryEntity;
import com.lorvevia.aijia.net.entity.RecommendCouponListEntity;
import com.lorvevia.aijia.net.entity.SignRecordEntity;
import com.lorvevia.aijia.stub.StubServer;
import com.lorvevia.aijia.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

/**
 * 首页、个人中心、支付的各项工作，经应用自己的 Model 走到替身服务器
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * One customer phone and one master phone are shared by all the tests. Because the server is
     * reset before each test, both register afresh each time.
     */
    private static final String USER = "13800138000";
    private static final String MASTER = "13900139000";

    private StubServer server;
    /** 手机号 → {user_id, token} */
    private final Map<String, String[]> sessions = new HashMap<>();

    @Before
    public void setUp() {
        server = StubServer.start();
        // Resetting clears accounts, orders and balances left by earlier tests, so every count and
        // balance below starts from the server's initial data.
        server.reset();
    }

    /** 首页目录（游客也能看），抵用券、分享有礼（一天一次），师傅领红包入钱包 */
    @Test
    public void homeCatalogueCouponsAndRedBags() throws Exception {
        // Empty user_id and token make the requests run as a guest, and the catalogue calls must
        // still succeed.
        SPUtil.put("user_id", "");
        SPUtil.put("token", "");
        HomeUserModelImpl home = new HomeUserModelImpl();
        // The counts here (3 banners, 2 surprises, 3 discounts, 6 ads, 10 and 2 help entries) are
        // fixed by the stub server's initial data after reset.
        assertEquals(3, data(home.getBanner("1")).size());
        assertTrue(data(home.getBanner("1")).get(0).getLink().startsWith("data:text/html"));
        assertEquals(2, data(home.activitySurprise()).size());
        assertEquals(3, data(home.discount()).size());
        assertNotNull(data(home.homePageImg()));
        assertEquals(6, data(new HomeMasterModelImpl().adInformation()).size());
        assertEquals("30.00", data(new PlaceOrderModelImpl().getServicePrice()).getMoney());
        assertEquals("用户协议", data(new CommonDetailModelImpl().agreement("2")).getTitle());
        CommonProblemModelImpl problems = new CommonProblemModelImpl();
        assertEquals(10, data(problems.information("1")).size());
        assertEquals(2, data(problems.information("2")).size());

        // 新用户有两张抵用券；分享得一张，同一天第二次分享被拒
        login(USER, "1");
        // A new user starts with two vouchers, and the status check expects coupon use to be
        // available.
        assertEquals(2, data(new VoucherModelImpl().recommendCouponList("1")).size());
        assertEquals(1, data(new PaymentModelImpl().useCouponStatus()).getStatus());
        MyUserModelImpl my = new MyUserModelImpl();
        assertEquals("1", await(my.recommend()).getCode());
        // The second share on the same day is refused, so only one extra coupon is added: 2 + 1 =
        // 3 below.
        assertEquals("今天已领取过分享奖励，明天再来", await(my.recommend()).getMessage());
        List<RecommendCouponListEntity> coupons = data(new VoucherModelImpl().recommendCouponList("1"));
        assertEquals(3, coupons.size());
        // The test expects the coupon from sharing, worth 5.00, at index 0.
        assertEquals("5.00", coupons.get(0).getMoney());

        // 师傅身份：一个新师傅红包，领取后入师傅钱包、记一笔账
        SPUtil.put("user_type", "2");
        RedBagModelImpl redBag = new RedBagModelImpl();
        List<RecommendCouponListEntity> bags = data(redBag.recommendCouponList("1"));
        assertEquals(1, bags.size());
        assertEquals("1", await(redBag.getRedBag(bags.get(0).getId())).getCode());
        // A red bag can be claimed once; the second claim with the same id is refused.
        assertEquals("红包不存在或已领取", await(redBag.getRedBag(bags.get(0).getId())).getMessage());
        assertEquals("5.00", data(new MasterWalletModelImpl().masterAmount()).getBalance());
        // The claimed 5.00 appears as the master balance, and the newest master trade record has
        // type 6.
        assertEquals(6, data(new MasterWalletModelImpl().masterTradeHistory("1", "1")).get(0).getType());
    }

    /** 个人资料、地址、签到（一天一次）、支付密码（先验证手机号）、意见反馈 */
    @Test
    public void personalProfileAddressesSignInAndPayPassword() throws Exception {
        login(USER, "1");
        // The phone passed to saveBaseInfo is the login phone, and baseInfo later echoes it back.
        assertEquals("1", await(new UpdateInfoModelImpl().saveBaseInfo("小王", "http://127.0.0.1/a.jpg", USER)).getCode());
        assertEquals("1", await(new MyUserModelImpl().saveBackgroundImg("http://127.0.0.1/b.jpg")).getCode());
        BaseInfoEntity info = data(new MyUserModelImpl().baseInfo());
        assertEquals("小王", info.getNickname());
        assertEquals("http://127.0.0.1/b.jpg", info.getBackground_img());
        assertEquals(USER, info.getPhone());

        // 地址：默认地址排第一；改为非默认、删除
        AddAddressModelImpl add = new AddAddressModelImpl();
        // The last argument is the default flag: "2" is added as non-default, then office is added
        // with "1" as default.
        String home = data(add.addAddress("王", USER, "幸福路1号", "广东省", "深圳市", "南山区", "113.9", "22.5", "2")).getAddress_id();
        String office = data(add.addAddress("王", USER, "科技园2号", "广东省", "深圳市", "南山区", "113.9", "22.5", "1")).getAddress_id();
        MyAddressModelImpl addresses = new MyAddressModelImpl();
        List<AddressListEntity> list = data(addresses.addressList());
        // The default address is listed first, so office, added second, is at index 0 with
        // is_default 1.
        assertEquals(office, list.get(0).getId());
        assertEquals(1, list.get(0).getIs_default());
        assertEquals(2, list.get(1).getIs_default());
        // Editing home with flag "1" makes it the default, and the list then puts it first with
        // its new street.
        assertEquals("1", await(addresses.editAddress(home, "王", USER, "幸福路3号", "广东省", "深圳市", "南山区", "113.9", "22.5", "1")).getCode());
        list = data(addresses.addressList());
        assertEquals("幸福路3号", list.get(0).getAddress());
        assertEquals("1", await(addresses.delAddress(office)).getCode());
        assertEquals(1, data(addresses.addressList()).size());
        // Deleting an id that is already gone returns the not-found message instead of succeeding
        // again.
        assertEquals("地址不存在", await(addresses.delAddress(office)).getMessage());

        // 签到：当天第二次被拒；当月记录是 yyyy-MM-dd，签到得积分
        SignModelImpl sign = new SignModelImpl();
        assertEquals("1", await(sign.sign("1")).getCode());
        // Signing in twice on the same day is refused.
        assertEquals("今天已经签到过了", await(sign.sign("1")).getMessage());
        SignRecordEntity record = data(sign.signRecord("1", ""));
        // The expected record is today's date in yyyy-MM-dd form from LocalDate, which must match
        // what the server writes.
        String today = LocalDate.now().toString();
        assertEquals(today, record.getRecord());
        assertEquals("1", record.getCount());
        assertEquals(1, record.getUser_today_sign_status());
        assertEquals(2, record.getMaster_today_sign_status());
        // The month argument is year plus getMonthValue() with no zero padding, the same form as
        // "2001-1". A month with no sign-ins returns count "0".
        assertEquals(today, data(sign.signRecord("1", LocalDate.now().getYear() + "-" + LocalDate.now().getMonthValue())).getRecord());
        assertEquals("0", data(sign.signRecord("1", "2001-1")).getCount());
        assertFalse(data(sign.signRule()).getText().isEmpty());
        // One sign-in is expected to raise integral to 5.
        assertEquals(5, data(new MyUserModelImpl().baseInfo()).getIntegral());

        // 支付密码：没验证手机号不能设置
        SetPayPwdConfirmModelImpl confirm = new SetPayPwdConfirmModelImpl();
        // Setting a pay password before the phone is verified by SMS is refused; setPayPassword()
        // then does the verification and sets it.
        assertEquals("请先验证手机号", await(confirm.setPayPassword("123456")).getMessage());
        setPayPassword(USER, "123456");

        assertEquals("1", await(new FeedBackModelImpl().feedback("很好用", "1")).getCode());
        // Feedback of only a space is treated as empty.
        assertEquals("请输入反馈内容", await(new FeedBackModelImpl().feedback(" ", "1")).getMessage());
    }

    /**
     * 余额支付订单（密码错误、余额不足被拒），微信充值和支付宝支付下单后未支付、测试标记后到账；
     * 打赏、师傅提现、微信缴会员费
     */
    @Test
    public void payOrderAndMembershipWithWalletAndBilling() throws Exception {
        // unpaidOrder() leaves the master session active, so the customer is logged back in before
        // paying.
        String order = unpaidOrder("120");
        login(USER, "1");
        setPayPassword(USER, "123456");

        // 微信充值：下单后余额不变，支付结果到了才入账
        GetWeiXinPayOrderEntity wx = data(new RechargeModelImpl().getWeiXinPayOrder("100"));
        assertEquals(1, wx.getType());
        WalletModelImpl wallet = new WalletModelImpl();
        assertEquals("0.00", data(wallet.getUserBalance()).getBalance());
        // markPaid with the prepay id plays the payment callback, and only then is the 100.00
        // credited.
        server.store().markPaid(wx.getOrder_weixin().getPrepayid());
        assertEquals("100.00", data(wallet.getUserBalance()).getBalance());

        // 支付宝支付订单：订单仍未支付
        PaymentModelImpl payment = new PaymentModelImpl();
        // Pay type "2" returns an Alipay order string and leaves the order unpaid, still status 4.
        GetWeiXinPayOrderEntity ali = data(payment.payOrder(order, "120.00", "2", "", ""));
        assertEquals(2, ali.getType());
        assertTrue(ali.getOrder_zhifubao().contains("out_trade_no="));
        assertEquals(4, data(payment.orderDetail(order)).getStatus());

        // 余额支付：密码错误、余额不足；用抵用券后够付
        assertEquals("支付密码错误", await(payment.payOrder(order, "120.00", "3", "654321", "")).getMessage());
        // With the right password, 120.00 against a balance of 100.00 is refused.
        assertEquals("余额不足", await(payment.payOrder(order, "120.00", "3", "123456", "")).getMessage());
        List<RecommendCouponListEntity> coupons = data(new VoucherModelImpl().recommendCouponList("1"));
        // The two vouchers are not in a fixed order, so whichever one is worth 20.00 is picked.
        RecommendCouponListEntity twenty = "20.00".equals(coupons.get(0).getMoney()) ? coupons.get(0) : coupons.get(1);
        // 100.00 from the balance plus the 20.00 voucher covers the 120 order. Balance drops to
        // 0.00, status becomes 5, the trade shows -100.00 and one voucher is left.
        assertEquals(3, data(payment.payOrder(order, "100.00", "3", "123456", twenty.getId())).getType());
        assertEquals("0.00", data(wallet.getUserBalance()).getBalance());
        assertEquals(5, data(payment.orderDetail(order)).getStatus());
        assertEquals("-100.00", data(wallet.userTradeHistory("1")).get(0).getCost());
        assertEquals(1, data(new VoucherModelImpl().recommendCouponList("1")).size());

        // 打赏：余额不足被拒；充值到账后打赏成功
        OrderDetailsModelImpl details = new OrderDetailsModelImpl();
        // The balance is 0.00 after paying the order, so a tip of 10 is refused until another 10
        // is topped up and marked paid.
        assertEquals("余额不足", await(details.exceptional(order, "10", "123456")).getMessage());
        GetWeiXinPayOrderEntity topUp = data(new RechargeModelImpl().getWeiXinPayOrder("10"));
        server.store().markPaid(topUp.getOrder_weixin().getPrepayid());
        assertEquals("1", await(details.exceptional(order, "10", "123456")).getCode());

        // 师傅：订单全额和打赏入师傅钱包，账单有付款人；提现要师傅身份自己的支付密码
        login(MASTER, "2");
        MasterWalletModelImpl masterWallet = new MasterWalletModelImpl();
        // The master receives the full order amount plus the tip: 120 (100 paid + 20 voucher) + 10
        // = 130.00.
        assertEquals("130.00", data(masterWallet.masterAmount()).getBalance());
        List<MasterTradeHistoryEntity> bills = data(masterWallet.masterTradeHistory("3", "1"));
        assertEquals(2, bills.size());
        // Bill type "3" has two entries, and the one at index 1 carries the payer's nickname set
        // in unpaidOrder().
        assertEquals("小张", bills.get(1).getNickname());
        assertEquals("1", data(new MemberServicesModelImpl().masterBaseInfo()).getReward());
        CashModelImpl cash = new CashModelImpl();
        // The master account has no pay password yet; the customer's password belongs to a
        // different phone.
        assertEquals("请先设置支付密码", await(cash.OrderForUserWithdrawals("alipay", "a@b.com", "30", "888888")).getMessage());
        setPayPassword(MASTER, "888888");
        assertEquals("1", await(cash.OrderForUserWithdrawals("alipay", "a@b.com", "30", "888888")).getCode());
        // After withdrawing 30 the balance is 100.00, so a withdrawal of 101 is refused and the
        // balance stays 100.00.
        assertEquals("余额不足", await(cash.OrderForUserWithdrawals("weixin", "wx1", "101", "888888")).getMessage());
        assertEquals("100.00", data(cash.getUserBalance()).getBalance());
        // The newest type "5" record is the withdrawal and keeps the Alipay account it was paid
        // to.
        assertEquals("a@b.com", data(masterWallet.masterTradeHistory("5", "1")).get(0).getAccount());

        // 会员费（微信）：下单后还不是会员，支付结果到了才开通
        MemberServicesModelImpl member = new MemberServicesModelImpl();
        GetWeiXinPayOrderEntity fee = data(member.payMember("30.00", "1", "1"));
        assertEquals(1, fee.getType());
        // is_member stays 2 after the fee order is placed and becomes 1 only once markPaid
        // delivers the payment result.
        assertEquals(2, data(member.masterBaseInfo()).getIs_member());
        server.store().markPaid(fee.getOrder_weixin().getPrepayid());
        assertEquals(1, data(member.masterBaseInfo()).getIs_member());
        // sessions still holds the master's user_id, so the profile lookup shows the one order
        // handled in unpaidOrder().
        assertEquals("1", data(new MasterDetailsMasterModelImpl().getMasterData(sessions.get(MASTER)[0])).getOrder_num());
    }

    /**
     * 经各方的 Model 走到一笔未支付订单：用户下单，师傅认证、开工、接单、上门、完工报价 price
     */
    private String unpaidOrder(String price) throws Exception {
        login(USER, "1");
        // The nickname set here is what the master's bill later shows as the payer.
        await(new UpdateInfoModelImpl().saveBaseInfo("小张", "http://127.0.0.1/a.jpg", USER));
        String address = data(new AddAddressModelImpl().addAddress("张", USER, "幸福路1号", "广东省", "深圳市",
                "南山区", "113.9", "22.5", "1")).getAddress_id();
        // The demand JSON lists one item; the same string is sent again with the completion
        // report.
        String demand = "[{\"id\":\"1\",\"name\":\"水管维修\",\"price\":\"100\",\"start_price\":\"50\",\"unit\":\"次\",\"number\":1.0}]";
        String order = data(new PlaceOrderModelImpl().releaseOrder("", "", "1", address, "", "厨房漏水",
                "100", "30", "2", demand)).getOrder();

        login(MASTER, "2");
        // The master must pass authentication and start work before receiving orders, so these
        // calls come first.
        assertEquals("1", await(new AuthenticationModelImpl().authentication("李师傅", "35", "男", "10", MASTER,
                "110101198001010011", "z.jpg", "f.jpg", "", "1", "广东省", "深圳市", "南山区")).getCode());
        assertEquals("1", await(new HomeMasterModelImpl().masterWork("1", "113.9", "22.5")).getCode());
        ReceiptMasterModelImpl receipt = new ReceiptMasterModelImpl();
        // Receiving the order, arriving at the door and reporting completion must run in this
        // order; the report's price becomes the amount the customer owes.
        assertEquals("1", await(receipt.orderMessageUntreated(order, "22.5", "113.9")).getCode());
        assertEquals("1", await(receipt.enterMasterWorkerToDoor(order)).getCode());
        assertEquals("1", await(new MasterOrderDetailsModelImpl().orderReport(order, "", "已修好", "[]", demand, price)).getCode());
        return order;
    }

    /** 设置支付密码：验证码验证登录手机号，再设置（当前身份） */
    private void setPayPassword(String phone, String password) throws Exception {
        // The SMS is sent to and checked for the given phone, and the password is then set for
        // whichever account and role are stored at that moment.
        SetPayPwdModelImpl sms = new SetPayPwdModelImpl();
        assertEquals("1", await(sms.sendSmsCode(phone)).getCode());
        assertEquals("1", await(sms.checkSms(phone, server.smsCode(phone))).getCode());
        assertEquals("1", await(new SetPayPwdConfirmModelImpl().setPayPassword(password)).getCode());
    }

    /** 验证码登录（第一次即注册），或换回已登录的账号；user_type 1 用户，2 师傅 */
    private void login(String phone, String userType) throws Exception {
        // A cached session is reused, so switching back to an account does not log it in again.
        String[] session = sessions.get(phone);
        if (session == null) {
            LoginPhoneModelImpl model = new LoginPhoneModelImpl();
            assertEquals("1", await(model.sendSmsCode(phone)).getCode());
            // The stub server returns the code it issued for this phone, and the empty third
            // argument lets a first login register the number.
            LoginFromPasswordEntity entity = data(model.login(phone, server.smsCode(phone), ""));
            session = new String[]{"" + entity.getUser_id(), "" + entity.getToken()};
            sessions.put(phone, session);
        }
        SPUtil.put("user_id", session[0]);
        SPUtil.put("token", session[1]);
        // phone is stored along with the session and role, since a later pay password setup
        // verifies a phone by SMS.
        SPUtil.put("phone", phone);
        SPUtil.put("user_type", userType);
    }

    /** 成功答复的 data */
    private static <T> T data(Observable<BaseResult<T>> observable) throws InterruptedException {
        BaseResult<T> result = await(observable);
        // The server's message becomes the assertion message, so a refused step reports the
        // server's reason.
        assertEquals(result.getMessage(), "1", result.getCode());
        return result.getData();
    }
}
