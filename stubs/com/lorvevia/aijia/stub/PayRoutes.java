// Part of the stand-in for the app's backend (stubs/): the /pay/* endpoints (wallet, Alipay/WeChat billing).
package com.lorvevia.aijia.stub;

import com.google.gson.JsonObject;
import com.lorvevia.aijia.util.MD5;

import java.util.UUID;

import static com.lorvevia.aijia.stub.HomeRoutes.userType;
import static com.lorvevia.aijia.stub.StubServer.need;
import static com.lorvevia.aijia.stub.StubServer.str;

/**
 * 支付 (pay)。pay_type：1 微信，2 支付宝，3 余额。
 * <ul>
 * <li>余额：校验支付密码（md5），扣款，记收支，订单进入下一步、师傅收款，当场完成，答复 {type: 3}。</li>
 * <li>微信、支付宝：只下单，答复 {type: 1, order_weixin} 或 {type: 2, order_zhifubao}；
 * 付款结果只有测试调用 {@link StubStore#markPaid} 才会到（商户订单号 = order_weixin.prepayid，
 * 或支付宝订单串里的 out_trade_no）。</li>
 * </ul>
 */
public class PayRoutes {

    static final String WEIXIN = "1";
    static final String ALIPAY = "2";
    static final String BALANCE = "3";

    private final StubStore store;
    private final OrderStore orders;

    private PayRoutes(StubServer server) {
        this.store = server.store();
        this.orders = server.orders();
    }

    public static void register(StubServer server) {
        PayRoutes r = new PayRoutes(server);
        server.route("pay/payOrder", r::payOrder);
        server.route("pay/exceptional", r::exceptional);
        server.route("pay/payMember", r::payMember);
        server.route("pay/getWeiXinPayOrder", r::getWeiXinPayOrder);
        server.route("pay/getAliPayOrder", r::getAliPayOrder);
        server.route("pay/OrderForUserWithdrawals", r::withdraw);
    }

    /**
     * 支付订单（order, money, pay_type, withdrawals_password, recommend_coupon_id）：
     * 只能付自己的待支付订单；money 须等于订单金额减去抵用券。付款后订单进入待评价，
     * 师傅收到订单全额（抵用券由平台承担），抵用券用掉
     */
    private Object payOrder(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        OrderStore.Order order = orders.get(need(req, "order", "订单不存在"));
        if (!user.id.equals(order.user_id)) {
            throw new StubError("订单不存在");
        }
        if (order.status != OrderStore.UNPAID) {
            throw new StubError("订单不是待支付状态");
        }
        String couponId = str(req, "recommend_coupon_id").trim();
        StubStore.Coupon coupon = couponId.isEmpty() ? null
                : store.coupon(user.asUser, couponId, "抵用券不存在或已使用");
        double due = StubStore.round(Math.max(order.price - (coupon == null ? 0 : coupon.money), 0));
        if (Math.abs(amount(req) - due) > 0.005) {
            throw new StubError("支付金额不正确，应付" + StubStore.money(due) + "元");
        }
        String payType = str(req, "pay_type");
        Runnable paid = () -> {
            if (order.status == OrderStore.UNPAID) {
                user.asUser.coupons.remove(coupon);
                orders.paid(order);
                StubStore.User master = store.user(order.master_id);
                if (master != null) {
                    StubStore.Trade t = store.credit(master, order.price, order.category);
                    t.nickname = user.nickname;
                }
            }
        };
        if (BALANCE.equals(payType)) {
            String password = str(req, "withdrawals_password");
            if (due > 0) {
                store.spend(user, password, due, "订单支付");
            } else {
                store.checkPayPassword(user.asUser, password);
            }
            paid.run();
            return result(BALANCE);
        }
        return billing(user, payType, due, "维修订单" + order.id, paid);
    }

    /**
     * 打赏师傅（order, money, pay_type 3, withdrawals_password）：从余额付给这个订单的师傅
     */
    private Object exceptional(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        OrderStore.Order order = orders.get(need(req, "order", "订单不存在"));
        if (!user.id.equals(order.user_id)) {
            throw new StubError("订单不存在");
        }
        StubStore.User master = store.user(order.master_id);
        if (master == null) {
            throw new StubError("该订单还没有师傅接单");
        }
        if (!BALANCE.equals(str(req, "pay_type"))) {
            throw new StubError("打赏只能使用余额支付");
        }
        double money = money(req);
        store.spend(user, str(req, "withdrawals_password"), money, "打赏师傅");
        StubStore.Trade t = store.credit(master, money, "打赏");
        t.nickname = user.nickname;
        master.asMaster.rewards++;
        return result(BALANCE);
    }

    /**
     * 缴纳会员费（money, target_id 会员类型, pay_type 1 微信 / 2 支付宝）：付款后会员期顺延该类型的天数
     */
    private Object payMember(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        StubStore.MemberType type = null;
        for (StubStore.MemberType t : store.memberTypes) {
            if (t.id.equals(str(req, "target_id"))) {
                type = t;
            }
        }
        if (type == null) {
            throw new StubError("请先选择会员类型");
        }
        double money = Double.parseDouble(type.money);
        if (Math.abs(money(req) - money) > 0.005) {
            throw new StubError("会费金额不正确");
        }
        long days = type.days;
        return billing(user, str(req, "pay_type"), money, type.name, () -> {
            long now = System.currentTimeMillis() / 1000;
            user.memberDueTime = Math.max(user.memberDueTime, now) + days * 24 * 3600;
        });
    }

    /** 充值下单（微信）（money, user_type）：付款后入该身份的钱包 */
    private Object getWeiXinPayOrder(JsonObject req) throws StubError {
        return recharge(req, WEIXIN);
    }

    /** 充值下单（支付宝）（money, user_type）：答复 {order_zhifubao} */
    private Object getAliPayOrder(JsonObject req) throws StubError {
        return recharge(req, ALIPAY);
    }

    private Object recharge(JsonObject req, String payType) throws StubError {
        StubStore.User user = store.requireLogin(req);
        String userType = userType(req);
        double money = money(req);
        return billing(user, payType, money, "余额充值", () -> {
            StubStore.Trade t = store.credit(user, userType, money, "充值");
            t.type = 6;
            t.accountType = WEIXIN.equals(payType) ? "微信" : "支付宝";
            t.account = "余额";
        });
    }

    /**
     * 提现（money, account, type alipay / weixin, withdrawals_password, user_type）：
     * 校验提现密码（即支付密码）和余额，从该身份的钱包扣款
     */
    private Object withdraw(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        String account = need(req, "account", "请输入提现账户").trim();
        String accountType;
        if ("alipay".equals(str(req, "type"))) {
            accountType = "支付宝";
        } else if ("weixin".equals(str(req, "type"))) {
            accountType = "微信";
        } else {
            throw new StubError("请选择提现方式");
        }
        StubStore.Trade t = store.spend(user, userType(req), str(req, "withdrawals_password"), money(req),
                "提现到" + accountType);
        t.type = 5;
        t.accountType = accountType;
        t.account = account;
        return new JsonObject();
    }

    /** 第三方支付下单：记一笔未支付的 Payment，答复微信的调起参数或支付宝的订单串 */
    private JsonObject billing(StubStore.User user, String payType, double amount, String subject, Runnable onPaid)
            throws StubError {
        if (!WEIXIN.equals(payType) && !ALIPAY.equals(payType)) {
            throw new StubError("请选择支付方式");
        }
        StubStore.Payment payment = store.addPayment(user, amount, WEIXIN.equals(payType) ? "weixin" : "alipay", onPaid);
        JsonObject data = result(payType);
        if (WEIXIN.equals(payType)) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "wx_stub_app");
            wx.addProperty("partnerid", "stub_partner");
            wx.addProperty("prepayid", payment.outTradeNo);
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // As in the market stub, this sign is only an MD5 of three fields with no merchant
            // key. Real WeChat Pay signs every call parameter, sorted by name, with the merchant's
            // API key.
            wx.addProperty("sign", MD5.getMd5(str(wx, "prepayid") + str(wx, "noncestr") + str(wx, "timestamp")));
            data.add("order_weixin", wx);
        } else {
            // This order string has no sign, does not URL-encode its values, and does not put
            // out_trade_no inside biz_content, so it differs from what Alipay's SDK expects.
            data.addProperty("order_zhifubao", "app_id=stub_app&method=alipay.trade.app.pay&out_trade_no="
                    + payment.outTradeNo + "&total_amount=" + StubStore.money(amount) + "&subject=" + subject);
        }
        return data;
    }

    private static JsonObject result(String payType) {
        JsonObject data = new JsonObject();
        data.addProperty("type", Integer.parseInt(payType));
        return data;
    }

    /** money 字段：大于 0 的金额 */
    private static double money(JsonObject req) throws StubError {
        double money = amount(req);
        if (money <= 0) {
            throw new StubError("请输入正确的金额");
        }
        return money;
    }

    /** money 字段（可以为 0：抵用券抵扣了全部金额） */
    private static double amount(JsonObject req) throws StubError {
        try {
            return StubStore.round(Double.parseDouble(str(req, "money").trim()));
        } catch (NumberFormatException e) {
            throw new StubError("请输入正确的金额");
        }
    }
}
