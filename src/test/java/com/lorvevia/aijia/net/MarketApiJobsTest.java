/*
 * Drives the service-market app's account, address, label, wallet, order, promotion, catalogue,
 * feedback, upload and cancellation features through its Api classes against an in-process stub
 * server. Each test calls the Api classes and blocks until the callback fires. setUp resets the
 * stub and clears the stored user. Requests carry the token of whichever user keep last saved: the
 * register and login helpers call keep themselves, so the most recently registered phone is the
 * acting user until the test calls keep explicitly. Payments settle only when the test calls
 * server.store().markPaid with the trade number the server issued.
 */
package com.lorvevia.aijia.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import com.lorvevia.aijia.bean.AddressInfo;
import com.lorvevia.aijia.bean.BalanceDetailInfo;
import com.lorvevia.aijia.bean.ServiceDetailInfo;
import com.lorvevia.aijia.bean.UserInfo;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.response.AddressListResponse;
import com.lorvevia.aijia.response.AllClassifactionListResponse;
import com.lorvevia.aijia.response.BalanceDetailListResponse;
import com.lorvevia.aijia.response.BalanceResponse;
import com.lorvevia.aijia.response.BannerListResponse;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.response.CategoriesResponse;
import com.lorvevia.aijia.response.CollegeResourcesResponse;
import com.lorvevia.aijia.response.ComboListResponse;
import com.lorvevia.aijia.response.CommBooleanResponse;
import com.lorvevia.aijia.response.CommStringResponse;
import com.lorvevia.aijia.response.InviteFriendRecordResponse;
import com.lorvevia.aijia.response.LabelListResponse;
import com.lorvevia.aijia.response.NoticeListResponse;
import com.lorvevia.aijia.response.OrderDetailResponse;
import com.lorvevia.aijia.response.OrderListResponse;
import com.lorvevia.aijia.response.ServicesListResponse;
import com.lorvevia.aijia.response.SeviceDetailResponse;
import com.lorvevia.aijia.response.UserConfigResponse;
import com.lorvevia.aijia.response.UserInfoResponse;
import com.lorvevia.aijia.response.WxPayResponse;
import com.lorvevia.aijia.stub.StubServer;
import com.lorvevia.aijia.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 服务市场（第二个程序）的各项工作，经它的 Api 类走到替身服务器
 */
@RunWith(RobolectricTestRunner.class)
public class MarketApiJobsTest {

    /**
     * Two distinct phone numbers, so seller-side and buyer-side permissions can be checked against
     * each other.
     */
    private static final String SELLER = "13900000001";
    private static final String BUYER = "13900000002";
    private static final String CITY = "上海市";

    private StubServer server;
    private Context context;

    @Before
    public void setUp() {
        server = StubServer.start();
        // Reset runs straight after start, so each test begins with an empty store: no accounts,
        // orders or balances left over from earlier tests.
        server.reset();
        context = RuntimeEnvironment.getApplication();
        // Clearing the stored user makes each test start logged out, so no token from a previous
        // test is sent.
        keep(null);
    }

    /** 注册（错的验证码被拒）、密码登录（错的密码被拒）、找回密码、退出登录后 token 失效 */
    @Test
    public void registerLoginResetAndLogout() throws Exception {
        // The "1" send type is the one used before registering. The stub records the code it
        // sends, and server.smsCode reads it back, so no real SMS is involved.
        assertEquals("0", call(cb -> LoginApi.sendVerificationCode(context, SELLER, "1", cb)).code);
        String code = server.smsCode(SELLER);
        // otherCode always returns a six-digit code different from the real one, so the rejection
        // comes from a wrong code and not from a malformed one.
        BaseResponse wrongCode = call(cb -> LoginApi.register(context, SELLER, otherCode(code), "secret1", cb));
        assertEquals("1", wrongCode.code);
        assertEquals("验证码错误", wrongCode.msg);
        assertEquals("0", call(cb -> LoginApi.register(context, SELLER, code, "secret1", cb)).code);
        // Asking for a registration code again after registering is refused with the
        // already-registered message.
        assertEquals("该手机号已注册", call(cb -> LoginApi.sendVerificationCode(context, SELLER, "1", cb)).msg);

        assertEquals("密码错误", call(cb -> LoginApi.login(context, SELLER, "", "secret9", "1", cb)).msg);
        UserInfoResponse login = (UserInfoResponse) call(cb -> LoginApi.login(context, SELLER, "", "secret1", "1", cb));
        assertEquals("0", login.code);
        assertEquals(SELLER, login.data.phoneNumber);
        assertNotNull(login.data.token);

        // The code must be read again after this type "3" send; the reset is checked against the
        // code from this send.
        call(cb -> LoginApi.sendVerificationCode(context, SELLER, "3", cb));
        assertEquals("0", call(cb -> LoginApi.resetPassword(context, SELLER, server.smsCode(SELLER), "secret2", cb)).code);
        assertEquals("密码错误", call(cb -> LoginApi.login(context, SELLER, "", "secret1", "1", cb)).msg);
        // Once the reset succeeds, the old password fails and the new one logs in, and login saves
        // SELLER as the acting user again.
        UserInfo me = login(SELLER, "secret2");

        // After logout the saved token is no longer accepted, so the balance query comes back with
        // code "0006" and not "0".
        assertEquals("0", call(cb -> LoginApi.logout(context, cb)).code);
        assertEquals("0006", call(cb -> AddressApi.getBalance(context, me.id, cb)).code);
    }

    /** 修改资料、实名认证（不合校验的身份证号不通过）、别人看到的资料、安全验证、注销（错的密码被拒） */
    @Test
    public void userInfoIdentityAndCancelAccount() throws Exception {
        // register leaves SELLER as the acting user, so updateUserInfo edits SELLER's own profile,
        // and the profile echoes the session token back to its owner.
        UserInfo me = register(SELLER, "secret1");
        assertEquals("0", call(cb -> LoginApi.updateUserInfo(context, "", "小王", "2", cb)).code);
        UserInfo info = ((UserInfoResponse) call(cb -> LoginApi.getUserInfo(context, me.id, cb))).data;
        assertEquals("小王", info.nickname);
        assertEquals("2", info.sexCode);
        assertEquals(me.token, info.token);

        // The two ID numbers differ only in their last character. Only the one ending in X is
        // accepted, and after it authenticationStatus reads "1".
        assertFalse(((CommBooleanResponse) call(cb -> AddressApi.verifyIdentity(context, "110105194912310021", "王五", cb))).data);
        assertTrue(((CommBooleanResponse) call(cb -> AddressApi.verifyIdentity(context, "11010519491231002X", "王五", cb))).data);
        assertEquals("1", ((UserInfoResponse) call(cb -> LoginApi.getUserInfo(context, me.id, cb))).data.authenticationStatus);

        // Registering BUYER switches the session. From here on, SELLER's profile is seen as
        // another user's: the nickname is visible, but the phone number and token come back null.
        register(BUYER, "secret1");
        UserInfo seen = ((UserInfoResponse) call(cb -> LoginApi.getUserInfo(context, me.id, cb))).data;
        assertEquals("小王", seen.nickname);
        assertNull(seen.phoneNumber);
        assertNull(seen.token);

        // Password checks and the account cancellation below run as BUYER. That is why BUYER's
        // phone, not SELLER's, is unregistered afterwards.
        assertFalse(((CommBooleanResponse) call(cb -> AuthApi.verifyPassword(context, "secret9", cb))).data);
        assertTrue(((CommBooleanResponse) call(cb -> AuthApi.verifyPassword(context, "secret1", cb))).data);
        assertEquals("密码错误", call(cb -> AccountApi.cancelAccount(context, "secret9", cb)).msg);
        assertEquals("0", call(cb -> AccountApi.cancelAccount(context, "secret1", cb)).code);
        assertEquals("该手机号未注册", call(cb -> LoginApi.login(context, BUYER, "", "secret1", "1", cb)).msg);
    }

    /** 地址（默认地址只有一个）和技能标签（不能重复），别人的标签也能看 */
    @Test
    public void addressesAndLabels() throws Exception {
        UserInfo me = register(SELLER, "secret1");
        // The phone field "123" fails the server's phone check before anything is stored.
        assertEquals("请输入正确的手机号码", call(cb -> AddressApi.addAddress(context, CITY, "王女士", "2", "123",
                "上海市浦东新区世纪大道1号", "121.5", "31.2", "0", me.id, cb)).msg);
        addAddress(me, "上海市浦东新区世纪大道1号");
        // The list puts the default address first. Adding 李先生 with isDefault "1" moves him to
        // index 0 and demotes the earlier address to "0".
        assertEquals("0", call(cb -> AddressApi.addAddress(context, CITY, "李先生", "1", SELLER,
                "上海市徐汇区漕溪北路2号", "121.4", "31.1", "1", me.id, cb)).code);
        AddressInfo[] list = addresses(me);
        assertEquals(2, list.length);
        assertEquals("李先生", list[0].contactName);
        assertEquals("1", list[0].isDefault);
        assertEquals("0", list[1].isDefault);

        // list is a snapshot taken before this call. Making list[1] (王女士) the default moves her to
        // index 0, now with the new street number.
        assertEquals("0", call(cb -> AddressApi.updateAddress(context, list[1].id, CITY, "王女士", "2", SELLER,
                "上海市浦东新区世纪大道100号", "121.5", "31.2", "1", me.id, cb)).code);
        assertEquals("上海市浦东新区世纪大道100号", addresses(me)[0].address);
        // list[0] in the snapshot is still 李先生, so deleting it leaves only the edited 王女士 address.
        assertEquals("0", call(cb -> AddressApi.deleteAddress(context, list[0].id, cb)).code);
        assertEquals(1, addresses(me).length);

        assertEquals("0", call(cb -> AddressApi.addLabel(context, "保洁", me.id, cb)).code);
        assertEquals("0", call(cb -> AddressApi.addLabel(context, "搬家", me.id, cb)).code);
        // Label names are unique per user, so adding 保洁 a second time is refused.
        assertEquals("标签已存在", call(cb -> AddressApi.addLabel(context, "保洁", me.id, cb)).msg);
        // Labels come back in the order they were added. Index 0 (保洁) is renamed, then index 1
        // (搬家) is deleted, which leaves only 深度保洁.
        String labelId = labels(me.id).data.get(0).id;
        assertEquals("0", call(cb -> AddressApi.updateLabel(context, labelId, "深度保洁", me.id, cb)).code);
        String second = labels(me.id).data.get(1).id;
        assertEquals("0", call(cb -> AddressApi.deleteLabel(context, second, me.id, cb)).code);

        // As BUYER, SELLER's labels are readable but SELLER's address list is refused.
        register(BUYER, "secret1");
        LabelListResponse seen = labels(me.id);
        assertEquals(1, seen.data.size());
        assertEquals("深度保洁", seen.data.get(0).name);
        assertEquals("无权操作", call(cb -> AddressApi.getAddressList(context, me.id, cb)).msg);
    }

    /** 支付密码（错的验证码被拒）、微信充值（付款通知到了才入账）、提现（支付密码错、余额不足、未绑微信） */
    @Test
    public void payPasswordRechargeAndWithdrawal() throws Exception {
        UserInfo me = register(SELLER, "secret1");
        assertFalse(((CommBooleanResponse) call(cb -> LoginApi.queryPayPwdState(context, cb))).data);
        // The "4" send type is the one whose code setPayPassword accepts.
        call(cb -> LoginApi.sendVerificationCode(context, SELLER, "4", cb));
        String code = server.smsCode(SELLER);
        assertEquals("验证码错误", call(cb -> LoginApi.setPayPassword(context, otherCode(code), "123456", cb)).msg);
        assertEquals("0", call(cb -> LoginApi.setPayPassword(context, code, "123456", cb)).code);
        assertTrue(((CommBooleanResponse) call(cb -> LoginApi.queryPayPwdState(context, cb))).data);

        // Recharging is businessType "1" with no order id, and the wallet itself is refused as a
        // recharge method.
        assertEquals("请使用微信或支付宝充值",
                call(cb -> AddressApi.createPayment(context, "1", null, "100", "walletPay", "123456", cb)).msg);
        WxPayResponse wx = (WxPayResponse) call(cb -> AddressApi.createPayment(context, "1", null, "100", "wxPay", "", cb));
        assertEquals("0", wx.code);
        // The WeChat recharge stays pending at 0.00 until markPaid is called with its prepayid;
        // then 100.00 is credited.
        assertEquals("0.00", balance(me).data.balance);
        server.store().markPaid(wx.data.prepayid);
        assertEquals("100.00", balance(me).data.balance);

        assertEquals("1", ((UserConfigResponse) call(cb -> AddressApi.getWithdrawConfig(context, cb))).data.value);
        // Each finalAmount is 99% of its total as the test passes them (49.50 of 50, 198.00 of
        // 200, 9.90 of 10). The refusals come from a wrong pay password, 200 exceeding the 100
        // balance, and wxPay with no bound WeChat account. None of them moves money.
        assertEquals("支付密码错误", withdraw("aliPay", "50", "49.50", "654321").msg);
        assertEquals("余额不足", withdraw("aliPay", "200", "198.00", "123456").msg);
        assertEquals("请先绑定微信", withdraw("wxPay", "50", "49.50", "123456").msg);
        assertEquals("0", withdraw("aliPay", "50", "49.50", "123456").code);
        assertEquals("0", call(cb -> AddressApi.bindWechat(context, "openid-1", cb)).code);
        assertEquals("0", withdraw("wxPay", "10", "9.90", "123456").code);

        // From 100, withdrawals of 50 and 10 leave 40.00 spendable, and the 60.00 withdrawn is
        // held as frozenBalance.
        BalanceResponse balance = balance(me);
        assertEquals("40.00", balance.data.balance);
        assertEquals("60.00", balance.data.frozenBalance);
        BalanceDetailInfo[] details = ((BalanceDetailListResponse) call(cb -> AddressApi.getBalanceDetails(context, me.id, cb)))
                .data.toArray(new BalanceDetailInfo[0]);
        assertEquals(3, details.length);
        assertEquals("-10.00", details[0].amount);
        assertEquals("提现到支付宝a@b.com", details[1].remark);
        assertEquals("+100.00", details[2].amount);
    }

    /**
     * 下单 → 余额不足被拒 → 支付宝下单未付不算 → 充值 → 支付密码错被拒 → 余额付款 → 卖家开始服务 → 买家确认完成，
     * 卖家的收入从账单余额转入可提现余额；付过款的订单取消后退款；不合规的状态变更被拒
     */
    @Test
    public void ordersAndPayment() throws Exception {
        UserInfo seller = register(SELLER, "secret1");
        String serviceId = publish(seller, "两居室深度保洁", "88");
        // Registering BUYER last makes the buyer the acting user for the pay password, the address
        // and the order that follow.
        UserInfo buyer = register(BUYER, "secret1");
        setPayPassword(BUYER);
        String addressId = addAddress(buyer, "上海市徐汇区漕溪北路2号");

        // Quantity "2" at 88 each makes the order total 176.00, which every later payment must
        // match.
        String orderId = order(serviceId, addressId, "2", seller.id);
        OrderDetailResponse detail = detail(orderId);
        assertEquals("1", detail.data.status);
        assertEquals("88.00", detail.data.servicePrice);
        assertEquals("2", detail.data.amount);
        assertEquals(seller.nickname, detail.data.nickname);
        assertEquals("上海市徐汇区漕溪北路2号", detail.data.receivingAddress);

        // The buyer's wallet is empty, so walletPay is refused. The Alipay attempt returns an
        // order string but leaves the order unpaid, still in status "1".
        assertEquals("余额不足", pay("2", orderId, "176.00", "walletPay", "123456").msg);
        CommStringResponse ali = (CommStringResponse) pay("2", orderId, "176.00", "aliPay", "");
        assertTrue(ali.data.contains("out_trade_no="));
        assertEquals("1", detail(orderId).data.status);
        recharge("300");
        // After the 300 recharge, paying 88.00 is refused because the order total is 176.00. A
        // wrong pay password is then refused, and the correct payment leaves 300 − 176 = 124.00
        // and moves the order to status "2".
        assertEquals("支付金额不正确，应付176.00元", pay("2", orderId, "88.00", "walletPay", "123456").msg);
        assertEquals("支付密码错误", pay("2", orderId, "176.00", "walletPay", "000000").msg);
        assertEquals("0", pay("2", orderId, "176.00", "walletPay", "123456").code);
        assertEquals("2", detail(orderId).data.status);
        assertEquals("3", detail(orderId).data.payment);
        assertEquals("124.00", balance(buyer).data.balance);
        assertEquals(1, orders("2").data.size());
        assertEquals(0, orders("1").data.size());

        // The buyer may not move the order to "3". Only the seller can, and until the buyer
        // confirms, the seller's 176.00 sits in frozenBalance.
        assertEquals("订单状态不正确", status(orderId, "3").msg);
        keep(seller);
        assertEquals("176.00", balance(seller).data.frozenBalance);
        assertEquals("0", status(orderId, "3").code);
        assertEquals(orderId, orders("3").data.get(0).orderNumber);
        keep(buyer);
        // The buyer's confirmation ("5") releases the 176.00 from the seller's frozenBalance into
        // balance. sold on the service counts units, so it reads 2.
        assertEquals("0", status(orderId, "5").code);
        keep(seller);
        assertEquals("176.00", balance(seller).data.balance);
        assertEquals("0.00", balance(seller).data.frozenBalance);
        assertEquals("2", ((SeviceDetailResponse) call(cb -> AddressApi.getServiceDetail(context, serviceId, cb))).data.sold);

        keep(buyer);
        // Second order, one unit: 124 − 88 = 36.00. Cancelling it ("6") refunds the 88 back to
        // 124.00, and after status "7" the buyer can no longer find it.
        String second = order(serviceId, addressId, "1", seller.id);
        assertEquals("0", pay("2", second, "88.00", "walletPay", "123456").code);
        assertEquals("36.00", balance(buyer).data.balance);
        assertEquals("0", status(second, "6").code);
        assertEquals("124.00", balance(buyer).data.balance);
        assertEquals("6", detail(second).data.status);
        assertEquals("0", status(second, "7").code);
        assertEquals("订单不存在", call(cb -> AddressApi.getOrderDetail(context, second, buyer.id, cb)).msg);
    }

    /** 推广套餐：下单、微信支付到账后服务进入“热门”分类，城市的分类里有了“热门” */
    @Test
    public void promotionCombo() throws Exception {
        UserInfo seller = register(SELLER, "secret1");
        String serviceId = publish(seller, "两居室深度保洁", "88");
        // The combo order is priced at the first combo's price. Before payment, the city lists
        // only the service's own category.
        ComboListResponse combos = (ComboListResponse) call(cb -> AddressApi.getComboList(context, cb));
        assertEquals(3, combos.data.size());
        String comboOrder = ((CommStringResponse) call(cb -> AddressApi.createComboOrder(context, serviceId,
                combos.data.get(0).id, combos.data.get(0).price, "1", cb))).data;
        assertEquals(1, classifications(CITY).data.size());

        // Promotion payments use businessType "5". Until markPaid, category "1" has no services.
        // After it, the service appears there with isPopularize "1" and 热门 heads the city's
        // categories. Paying a second time is refused.
        WxPayResponse wx = (WxPayResponse) pay("5", comboOrder, "9.90", "wxPay", "");
        assertEquals("0", services(CITY, "1").code);
        assertEquals(0, services(CITY, "1").data.size());
        server.store().markPaid(wx.data.prepayid);
        assertEquals(serviceId, services(CITY, "1").data.get(0).id);
        assertEquals("1", services(CITY, "1").data.get(0).isPopularize);
        assertEquals("热门", classifications(CITY).data.get(0).name);
        assertEquals("订单已支付", pay("5", comboOrder, "9.90", "wxPay", "").msg);
    }

    /**
     * 分类、商学院、轮播图、公告；发布服务（要实名认证）、修改、城市列表、按分类、某人发布的、搜索、详情
     */
    @Test
    public void catalogueAndServices() throws Exception {
        // An empty city name returns the full category tree of seven, with 热门 first. Shanghai has
        // none until a service is published there.
        AllClassifactionListResponse all = classifications("");
        assertEquals(7, all.data.size());
        assertEquals("热门", all.data.get(0).name);
        assertEquals("保洁", all.data.get(0).subsets.get(0).name);
        assertEquals(0, classifications(CITY).data.size());
        CategoriesResponse columns = (CategoriesResponse) call(cb -> AddressApi.getCategories(context, cb));
        assertEquals("新手入门", columns.data.get(0).name);
        // Page 2 with page size 2 holds a single resource. Its URL points at the stub server's
        // files/ path.
        CollegeResourcesResponse page2 = (CollegeResourcesResponse) call(cb -> AddressApi.getCollegeResources(context, "2", "2", "1", cb));
        assertEquals(1, page2.data.size());
        assertTrue(page2.data.get(0).resourceUrl.startsWith(server.url() + "files/"));
        assertEquals(3, ((BannerListResponse) call(cb -> AddressApi.getBanners(context, cb))).data.size());
        assertEquals("平台上线公告", ((NoticeListResponse) call(cb -> AddressApi.getNotices(context, cb))).data.get(0).title);

        UserInfo seller = register(SELLER, "secret1");
        // Publishing before identity verification is refused; the publish helper verifies first.
        BaseResponse unverified = call(cb -> AddressApi.publishService(context, CITY, "上海市浦东新区世纪大道1号", "王女士",
                "", "2", "家政保洁", "", "31.2", "121.5", SELLER, "88", "202", "深度保洁", "保洁", seller.id, cb));
        assertEquals("请先实名认证", unverified.msg);
        String cleaning = publish(seller, "两居室深度保洁", "88");
        // The update raises the price to 99 and adds 含擦窗 to the description. That text is what the
        // later search for 擦窗 matches.
        assertEquals("0", call(cb -> AddressApi.updateService(context, "上海市浦东新区世纪大道1号", "王女士", "含擦窗",
                "2", "家政保洁", cleaning, "", "31.2", "121.5", SELLER, "99", "202", "深度保洁", "两居室深度保洁",
                seller.id, cb)).code);
        assertEquals("0", call(cb -> AddressApi.publishService(context, CITY, "上海市徐汇区漕溪北路2号", "王女士", "",
                "4", "搬家货运", "", "31.1", "121.4", SELLER, "300", "401", "居民搬家", "同城搬家", seller.id, cb)).code);

        // With services in categories "2" and "4", the city now has two categories, 家政保洁 first.
        // Filtering by "2" returns the cleaning service, and another city returns nothing.
        assertEquals("家政保洁", classifications(CITY).data.get(0).name);
        assertEquals(2, classifications(CITY).data.size());
        assertEquals(2, services(CITY, "").data.size());
        assertEquals(cleaning, services(CITY, "2").data.get(0).id);
        assertEquals(0, services("北京市", "").data.size());
        ServicesListResponse mine = (ServicesListResponse) call(cb -> AddressApi.getServiceList(context, "1", "10", "", seller.id, cb));
        assertEquals(2, mine.data.size());
        ServicesListResponse found = (ServicesListResponse) call(cb -> AddressApi.searchServices(context, CITY, "擦窗", "31.2", "121.5", cb));
        assertEquals(1, found.data.size());
        assertEquals(0, ((ServicesListResponse) call(cb -> AddressApi.searchServices(context, CITY, "家教", "", "", cb))).data.size());
        ServiceDetailInfo detail = ((SeviceDetailResponse) call(cb -> AddressApi.getServiceDetail(context, cleaning, cb))).data;
        // The price is reported with two decimals, so the updated 99 reads "99.00".
        assertEquals("99.00", detail.price);
        assertEquals(seller.id, detail.userInfoId);
        assertEquals(seller.nickname, detail.nickname);
        assertEquals("1", detail.status);
    }

    /** 意见反馈（内容为空被拒）、邀请记录、上传图片 */
    @Test
    public void feedbackInvitesAndUpload() throws Exception {
        // Content that is only whitespace is refused. Accepted feedback is stored as an array
        // whose element 1 is the content.
        assertEquals("请填写问题描述", call(cb -> FeedbackApi.submit(context, " ", SELLER, "", cb)).msg);
        assertEquals("0", call(cb -> FeedbackApi.submit(context, "搜索不到附近的服务", SELLER, "", cb)).code);
        assertEquals("搜索不到附近的服务", server.market().feedbacks.get(0)[1]);

        UserInfo inviter = register(SELLER, "secret1");
        call(cb -> LoginApi.sendVerificationCode(context, BUYER, "1", cb));
        // Registration is posted directly to its endpoint so it can carry inviteCode. The session
        // stays with the inviter, so the invite record below is the inviter's and lists BUYER
        // under its default nickname.
        assertEquals("0", call(cb -> ApiClient.post(context, "market/user/register", ApiClient.params("phone", BUYER,
                "smsCode", server.smsCode(BUYER), "password", "secret1", "inviteCode", inviter.userCode),
                BaseResponse.class, cb)).code);
        InviteFriendRecordResponse invites = (InviteFriendRecordResponse) call(cb -> FriendApi.getInviteFriendRecord(context, "1", "10", "", cb));
        assertEquals(1, invites.data.size());
        assertEquals("用户0002", invites.data.get(0).nickname);

        // A three-byte temp file is uploaded. The returned URL is fetched with the app's shared
        // OkHttp client and must give back the same bytes.
        File image = File.createTempFile("avatar", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        CommStringResponse uploaded = (CommStringResponse) call(cb -> UploadApi.upload(context, "1", image, cb));
        assertEquals("0", uploaded.code);
        try (Response file = HttpClient.getOkHttpClient().newCall(new Request.Builder().url(uploaded.data).build()).execute()) {
            assertArrayEquals(new byte[]{1, 2, 3}, file.body().bytes());
        }
    }

    /** 页面销毁时取消它的请求：不再回调；请求失败时 onFailure 收到说明 */
    @Test
    public void cancelledAndFailedRequests() throws Exception {
        // Wrapping the application context gives this request a context object of its own to hand
        // to ApiClient.cancel.
        Context page = new ContextWrapper(context);
        BaseResponse[] reply = new BaseResponse[2];
        AddressApi.getBanners(page, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                reply[0] = response;
            }

            @Override
            public void onFailure(BaseResponse response) {
                reply[1] = response;
            }
        });
        ApiClient.cancel(page);
        // The test waits about 300 ms (30 × 10 ms) while running the main looper, so any late
        // callback would have landed; both slots must still be empty.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertArrayEquals(new BaseResponse[2], reply);

        // An unknown path returns HTTP 404, which reaches onFailure with a message naming the
        // status.
        BaseResponse failure = exchange(cb -> ApiClient.post(context, "market/none", ApiClient.params(),
                BaseResponse.class, cb))[1];
        assertEquals("网络请求失败：HTTP 404", failure.msg);
    }

    // ---- 步骤 ----

    /** 请求并等应答（onSuccess 的）*/
    private static BaseResponse call(Consumer<ResponseCallback> request) throws InterruptedException {
        // Any onFailure reply fails the test, so callers get a non-null success reply.
        BaseResponse[] reply = exchange(request);
        if (reply[1] != null) {
            fail("request failed: " + reply[1].msg);
        }
        return reply[0];
    }

    /**
     * 请求并等回调：{onSuccess 的应答, onFailure 的应答}。回调在主线程（Robolectric 中暂停的 looper），
     * 所以边等边让主 looper 运行
     */
    private static BaseResponse[] exchange(Consumer<ResponseCallback> request) throws InterruptedException {
        BaseResponse[] reply = new BaseResponse[2];
        request.accept(new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                reply[0] = response;
            }

            @Override
            public void onFailure(BaseResponse response) {
                reply[1] = response;
            }
        });
        // The loop polls every 10 ms for up to 1000 rounds (10 s) and stops as soon as either
        // callback has filled its slot.
        for (int i = 0; i < 1000 && reply[0] == null && reply[1] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no reply in 10 s", reply[0] != null || reply[1] != null);
        return reply;
    }

    /** 登录的用户，像 UserSession.saveUserInfo 那样存下（请求带它的 token）；null 为未登录 */
    private static void keep(UserInfo user) {
        PrefsHelper.put("sp_user_info", user);
    }

    private UserInfo register(String phone, String password) throws InterruptedException {
        call(cb -> LoginApi.sendVerificationCode(context, phone, "1", cb));
        assertEquals("0", call(cb -> LoginApi.register(context, phone, server.smsCode(phone), password, cb)).code);
        return login(phone, password);
    }

    private UserInfo login(String phone, String password) throws InterruptedException {
        UserInfoResponse login = (UserInfoResponse) call(cb -> LoginApi.login(context, phone, "", password, "1", cb));
        // The server's msg is used as the assertion message, so a failed login shows the server's
        // reason.
        assertEquals(login.msg, "0", login.code);
        keep(login.data);
        return login.data;
    }

    private void setPayPassword(String phone) throws InterruptedException {
        call(cb -> LoginApi.sendVerificationCode(context, phone, "4", cb));
        assertEquals("0", call(cb -> LoginApi.setPayPassword(context, server.smsCode(phone), "123456", cb)).code);
    }

    /** 实名认证后发布一个上海的家政服务，答复它的 id */
    private String publish(UserInfo seller, String title, String price) throws InterruptedException {
        // Verification uses the ID number shown above to pass the check. Repeating it for an
        // already verified seller is not checked.
        call(cb -> AddressApi.verifyIdentity(context, "11010519491231002X", "王五", cb));
        assertEquals("0", call(cb -> AddressApi.publishService(context, CITY, "上海市浦东新区世纪大道1号", "王女士",
                "上门深度保洁", "2", "家政保洁", "", "31.2", "121.5", SELLER, price, "202", "深度保洁", title,
                seller.id, cb)).code);
        // The id returned is the first entry of the seller's service list.
        return ((ServicesListResponse) call(cb -> AddressApi.getServiceList(context, "1", "10", "1", seller.id, cb)))
                .data.get(0).id;
    }

    private String addAddress(UserInfo user, String address) throws InterruptedException {
        assertEquals("0", call(cb -> AddressApi.addAddress(context, CITY, "王女士", "2", user.phoneNumber, address,
                "121.5", "31.2", "0", user.id, cb)).code);
        // The id returned is the first entry in the user's address list.
        return addresses(user)[0].id;
    }

    private AddressInfo[] addresses(UserInfo user) throws InterruptedException {
        return ((AddressListResponse) call(cb -> AddressApi.getAddressList(context, user.id, cb)))
                .data.toArray(new AddressInfo[0]);
    }

    private LabelListResponse labels(String userId) throws InterruptedException {
        return (LabelListResponse) call(cb -> AddressApi.getLabelList(context, userId, cb));
    }

    private BalanceResponse balance(UserInfo user) throws InterruptedException {
        return (BalanceResponse) call(cb -> AddressApi.getBalance(context, user.id, cb));
    }

    private BaseResponse withdraw(String type, String total, String finalAmount, String payPassword)
            throws InterruptedException {
        return call(cb -> AddressApi.applyWithdrawal(context, type, "a@b.com", total, finalAmount, payPassword, cb));
    }

    private BaseResponse pay(String businessType, String orderId, String amount, String method, String payPassword)
            throws InterruptedException {
        return call(cb -> AddressApi.createPayment(context, businessType, orderId, amount, method, payPassword, cb));
    }

    /** 支付宝充值，由测试发出付款通知 */
    private void recharge(String amount) throws InterruptedException {
        String orderString = ((CommStringResponse) pay("1", null, amount, "aliPay", "")).data;
        // The regex keeps the characters after out_trade_no= up to the next & or the end. If the
        // key is missing, replaceAll returns the string unchanged.
        String tradeNo = orderString.replaceAll(".*out_trade_no=([^&]+).*", "$1");
        server.store().markPaid(tradeNo);
    }

    private String order(String serviceId, String addressId, String num, String sellerId) throws InterruptedException {
        CommStringResponse order = (CommStringResponse) call(cb -> AddressApi.createOrder(context, serviceId, addressId,
                num, "上午来", sellerId, cb));
        assertEquals(order.msg, "0", order.code);
        return order.data;
    }

    private OrderDetailResponse detail(String orderId) throws InterruptedException {
        return (OrderDetailResponse) call(cb -> AddressApi.getOrderDetail(context, orderId, "", cb));
    }

    private OrderListResponse orders(String status) throws InterruptedException {
        return (OrderListResponse) call(cb -> AddressApi.getOrderList(context, "1", "10", status, cb));
    }

    private BaseResponse status(String orderId, String status) throws InterruptedException {
        return call(cb -> AddressApi.updateOrderStatus(context, orderId, status, cb));
    }

    private AllClassifactionListResponse classifications(String cityName) throws InterruptedException {
        return (AllClassifactionListResponse) call(cb -> AddressApi.getAllClassifications(context, cityName, cb));
    }

    private ServicesListResponse services(String cityName, String classId) throws InterruptedException {
        return (ServicesListResponse) call(cb -> AddressApi.getServicesList(context, cityName, classId, "1", "1", "10", cb));
    }

    /**
     * If code is "000000" this returns "111111"; any other code gets "000000". Either way the
     * result differs from code.
     */
    private static String otherCode(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }
}
