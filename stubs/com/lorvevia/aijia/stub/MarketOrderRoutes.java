// Part of the stand-in for the app's backend (stubs/): the marketplace app's /market/wallet, /pay, /order endpoints.
package com.lorvevia.aijia.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorvevia.aijia.util.MD5;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static com.lorvevia.aijia.stub.StubServer.need;
import static com.lorvevia.aijia.stub.StubServer.str;

/**
 * 服务市场的钱包（market/wallet）、支付（market/pay）、订单（market/order）。
 * <ul>
 * <li>支付 businessType：1 充值，2 订单，5 推广套餐；method：walletPay 余额（校验支付密码和余额，当场付完），
 * wxPay、aliPay 只下单（答复微信调起参数或支付宝订单串），只有测试调用 {@link StubStore#markPaid}
 * （商户订单号 = prepayid，或订单串里的 out_trade_no）才算付了。</li>
 * <li>订单付款后卖家的收入先记在账单余额，买家确认完成后转入可提现余额；付过款的订单取消时退款到买家余额。</li>
 * <li>提现从可提现余额转到账单余额（审核中）。</li>
 * </ul>
 */
public class MarketOrderRoutes {

    private static final Gson gson = new Gson();

    private final StubStore stub;
    private final MarketStore store;

    private MarketOrderRoutes(StubServer server) {
        this.stub = server.store();
        this.store = server.market();
    }

    public static void register(StubServer server) {
        MarketOrderRoutes r = new MarketOrderRoutes(server);
        server.route("market/wallet/balance", r::balance);
        server.route("market/wallet/details", r::details);
        server.route("market/wallet/withdrawConfig", r::withdrawConfig);
        server.route("market/wallet/withdraw", r::withdraw);
        server.route("market/wallet/bindWechat", r::bindWechat);
        server.route("market/pay/create", r::pay);
        server.route("market/order/create", r::createOrder);
        server.route("market/order/createCombo", r::createCombo);
        server.route("market/order/combos", r::combos);
        server.route("market/order/list", r::list);
        server.route("market/order/detail", r::detail);
        server.route("market/order/updateStatus", r::updateStatus);
    }

    /** 余额（userId）：{balance 可提现, frozenBalance 账单余额} */
    private Object balance(JsonObject req) throws StubError {
        MarketStore.User user = store.requireSelf(req);
        JsonObject data = new JsonObject();
        data.addProperty("balance", MarketStore.money(user.balance));
        data.addProperty("frozenBalance", MarketStore.money(user.frozenBalance));
        return data;
    }

    /** 收支明细（userId），新的在前 */
    private Object details(JsonObject req) throws StubError {
        return store.requireSelf(req).details;
    }

    /** 提现设置：{value 手续费百分比} */
    private Object withdrawConfig(JsonObject req) {
        JsonObject data = new JsonObject();
        data.addProperty("value", str(store.catalogue, "withdrawFeeRate"));
        return data;
    }

    /**
     * 申请提现（type wxPay / aliPay, alipayAccount, totalAmount, finalAmount, payPassword）：
     * 起提金额、余额、支付密码；finalAmount 须等于 totalAmount 减去手续费（按分向上取整）
     */
    private Object withdraw(JsonObject req) throws StubError {
        MarketStore.User user = store.requireLogin(req);
        String type = str(req, "type");
        String account;
        if ("wxPay".equals(type)) {
            if (!"1".equals(user.wechatStatus)) {
                throw new StubError("请先绑定微信");
            }
            account = "微信";
        } else if ("aliPay".equals(type)) {
            account = "支付宝" + need(req, "alipayAccount", "请输入支付宝账号").trim();
        } else {
            throw new StubError("请选择提现方式");
        }
        double total = MarketStore.amount(req, "totalAmount");
        if (total < Double.parseDouble(str(store.catalogue, "withdrawMin"))) {
            throw new StubError("提现金额不能小于" + str(store.catalogue, "withdrawMin") + "元");
        }
        double fee = BigDecimal.valueOf(total).multiply(new BigDecimal(str(store.catalogue, "withdrawFeeRate")))
                .divide(BigDecimal.valueOf(100), 2, RoundingMode.UP).doubleValue();
        if (Math.abs(MarketStore.amount(req, "finalAmount") - (total - fee)) > 0.005) {
            throw new StubError("到账金额不正确");
        }
        MarketStore.checkPayPassword(user, str(req, "payPassword"));
        if (user.balance < total - 0.001) {
            throw new StubError("余额不足");
        }
        user.balance = MarketStore.round(user.balance - total);
        user.frozenBalance = MarketStore.round(user.frozenBalance + total);
        store.detail(user, -total, "提现到" + account);
        return null;
    }

    /** 绑定微信（openid）：提现到微信用 */
    private Object bindWechat(JsonObject req) throws StubError {
        MarketStore.User user = store.requireLogin(req);
        String openid = need(req, "openid", "微信授权失败");
        for (MarketStore.User u : store.users.values()) {
            if (u != user && openid.equals(u.openid)) {
                throw new StubError("该微信已绑定其他账号");
            }
        }
        user.openid = openid;
        user.wechatStatus = "1";
        return null;
    }

    /** 支付（businessType, orderId, amount, method, payPassword） */
    private Object pay(JsonObject req) throws StubError {
        MarketStore.User user = store.requireLogin(req);
        double amount = MarketStore.amount(req, "amount");
        String method = str(req, "method");
        if (!"walletPay".equals(method) && !"wxPay".equals(method) && !"aliPay".equals(method)) {
            throw new StubError("请选择支付方式");
        }
        String subject;
        Runnable paid;
        switch (str(req, "businessType")) {
            case "1":
                if ("walletPay".equals(method)) {
                    throw new StubError("请使用微信或支付宝充值");
                }
                subject = "余额充值";
                paid = () -> {
                    user.balance = MarketStore.round(user.balance + amount);
                    store.detail(user, amount, "充值");
                };
                break;
            case "2": {
                MarketStore.Order order = store.orders.get(str(req, "orderId"));
                if (order == null || !user.id.equals(order.buyerId)) {
                    throw new StubError("订单不存在");
                }
                if (!MarketStore.UNPAID.equals(order.status)) {
                    throw new StubError("订单不是待付款状态");
                }
                checkAmount(amount, order.total());
                subject = "订单支付";
                String payment = "walletPay".equals(method) ? "3" : "wxPay".equals(method) ? "2" : "1";
                paid = () -> {
                    if (MarketStore.UNPAID.equals(order.status)) {
                        order.status = MarketStore.TO_SERVE;
                        order.payment = payment;
                        MarketStore.User seller = store.users.get(order.sellerUserId);
                        if (seller != null) {
                            seller.frozenBalance = MarketStore.round(seller.frozenBalance + order.total());
                        }
                        MarketStore.Service service = store.services.get(order.serviceId);
                        if (service != null) {
                            service.sold += Integer.parseInt(order.amount);
                        }
                    }
                };
                break;
            }
            case "5": {
                MarketStore.ComboOrder combo = store.comboOrders.get(str(req, "orderId"));
                if (combo == null || !user.id.equals(combo.userId)) {
                    throw new StubError("订单不存在");
                }
                if (combo.paid) {
                    throw new StubError("订单已支付");
                }
                checkAmount(amount, combo.price);
                subject = "推广服务";
                paid = () -> {
                    combo.paid = true;
                    MarketStore.Service service = store.services.get(combo.serviceId);
                    if (service != null) {
                        long now = System.currentTimeMillis() / 1000;
                        service.popularUntil = Math.max(service.popularUntil, now) + combo.days * 24L * 3600;
                    }
                };
                break;
            }
            default:
                throw new StubError("支付类型不正确");
        }
        if ("walletPay".equals(method)) {
            MarketStore.checkPayPassword(user, str(req, "payPassword"));
            if (user.balance < amount - 0.001) {
                throw new StubError("余额不足");
            }
            user.balance = MarketStore.round(user.balance - amount);
            store.detail(user, -amount, subject);
            paid.run();
            return null;
        }
        StubStore.Payment payment = new StubStore.Payment();
        payment.outTradeNo = "MK" + System.currentTimeMillis() + store.nextId();
        payment.userId = user.id;
        payment.amount = amount;
        payment.channel = "wxPay".equals(method) ? "weixin" : "alipay";
        payment.onPaid = paid;
        stub.payments.put(payment.outTradeNo, payment);
        if ("aliPay".equals(method)) {
            // Unlike a real Alipay app-pay order string, this one has no sign or sign_type, and
            // its values are not URL-encoded. It also places out_trade_no, total_amount and
            // subject as top-level parameters instead of inside biz_content.
            return "app_id=stub_app&method=alipay.trade.app.pay&out_trade_no=" + payment.outTradeNo
                    + "&total_amount=" + MarketStore.money(amount) + "&subject=" + subject;
        }
        JsonObject wx = new JsonObject();
        wx.addProperty("appid", "wx_stub_app");
        wx.addProperty("partnerid", "stub_partner");
        wx.addProperty("prepayid", payment.outTradeNo);
        wx.addProperty("packageValue", "Sign=WXPay");
        wx.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        wx.addProperty("timestamp", MarketStore.now());
        // This sign is only an MD5 of prepayid, noncestr and timestamp joined together. Real
        // WeChat Pay app signatures are computed over all the call parameters, sorted by name,
        // together with the merchant's API key, so the WeChat client would not accept these
        // parameters as a real payment request.
        wx.addProperty("sign", MD5.getMd5(str(wx, "prepayid") + str(wx, "noncestr") + str(wx, "timestamp")));
        return wx;
    }

    private static void checkAmount(double amount, double due) throws StubError {
        if (Math.abs(amount - due) > 0.005) {
            throw new StubError("支付金额不正确，应付" + MarketStore.money(due) + "元");
        }
    }

    /**
     * 下单（serviceId, addressId, num, remark, sellerUserId）：上架中的别人的服务，本人的地址；
     * 记下服务的图片、标题、单价和收货地址。答复订单号
     */
    private Object createOrder(JsonObject req) throws StubError {
        MarketStore.User user = store.requireLogin(req);
        MarketStore.Service service = store.services.get(str(req, "serviceId"));
        if (service == null || !MarketStore.ON_SALE.equals(service.status)
                || !service.userInfoId.equals(str(req, "sellerUserId"))) {
            throw new StubError("服务不存在或已下架");
        }
        if (user.id.equals(service.userInfoId)) {
            throw new StubError("不能购买自己发布的服务");
        }
        MarketStore.Address address = null;
        for (MarketStore.Address a : user.addresses) {
            if (a.id.equals(str(req, "addressId"))) {
                address = a;
            }
        }
        if (address == null) {
            throw new StubError("请选择地址");
        }
        if (!str(req, "num").matches("[1-9]\\d{0,3}")) {
            throw new StubError("购买数量不正确");
        }
        MarketStore.Order order = new MarketStore.Order();
        order.orderNumber = "MO" + System.currentTimeMillis() + store.nextId();
        order.buyerId = user.id;
        order.serviceId = service.id;
        order.sellerUserId = service.userInfoId;
        order.serviceImageUrl = service.imageUrl;
        order.serviceTitle = service.title;
        order.servicePrice = service.price;
        order.amount = str(req, "num");
        order.remark = str(req, "remark");
        order.receivingAddress = address.address;
        order.contactName = address.contactName;
        order.phoneNumber = address.phoneNumber;
        order.createTime = MarketStore.now();
        store.orders.put(order.orderNumber, order);
        return order.orderNumber;
    }

    /**
     * 推广套餐下单（serviceId, comboId, price 套餐单价, num 份数）：本人上架中的服务。答复套餐订单号
     */
    private Object createCombo(JsonObject req) throws StubError {
        MarketStore.User user = store.requireLogin(req);
        MarketStore.Service service = store.services.get(str(req, "serviceId"));
        if (service == null || !user.id.equals(service.userInfoId) || !MarketStore.ON_SALE.equals(service.status)) {
            throw new StubError("只能推广自己上架中的服务");
        }
        JsonObject combo = null;
        for (JsonElement e : store.catalogue.getAsJsonArray("combos")) {
            if (str(e.getAsJsonObject(), "id").equals(str(req, "comboId"))) {
                combo = e.getAsJsonObject();
            }
        }
        if (combo == null) {
            throw new StubError("请选择推广套餐");
        }
        if (Math.abs(MarketStore.amount(req, "price") - Double.parseDouble(str(combo, "price"))) > 0.005) {
            throw new StubError("套餐价格不正确");
        }
        if (!str(req, "num").matches("[1-9]\\d{0,1}")) {
            throw new StubError("购买数量不正确");
        }
        int num = Integer.parseInt(str(req, "num"));
        MarketStore.ComboOrder order = new MarketStore.ComboOrder();
        order.id = "MP" + System.currentTimeMillis() + store.nextId();
        order.userId = user.id;
        order.serviceId = service.id;
        order.price = MarketStore.round(Double.parseDouble(str(combo, "price")) * num);
        order.days = combo.get("days").getAsInt() * num;
        store.comboOrders.put(order.id, order);
        return order.id;
    }

    /** 推广套餐 [{id, name, price}] */
    private Object combos(JsonObject req) {
        return store.catalogue.get("combos");
    }

    /** 我买的和我卖的订单（pageNo, pageSize, status "" 全部），新的在前，已删除的不列出 */
    private Object list(JsonObject req) throws StubError {
        MarketStore.User user = store.requireLogin(req);
        String status = str(req, "status");
        List<JsonObject> all = new ArrayList<>();
        for (MarketStore.Order o : store.orders.values()) {
            if ((user.id.equals(o.buyerId) || user.id.equals(o.sellerUserId))
                    && !MarketStore.REMOVED.equals(o.status) && (status.isEmpty() || status.equals(o.status))) {
                all.add(0, orderInfo(o));
            }
        }
        return MarketStore.page(all, req);
    }

    /** 订单详情（orderId, userId）：只有买卖双方能看 */
    private Object detail(JsonObject req) throws StubError {
        return orderInfo(party(req, str(req, "orderId")));
    }

    /**
     * 改订单状态（orderNumber, status）：
     * 取消 6：待付款、待服务的双方都能取消，服务中的卖家能取消，取消中的由卖家同意；付过款的退款到买家余额。
     * 开始服务 3：待服务的由卖家开始；取消中的由买家撤回。申请取消 4：服务中的买家申请。
     * 完成 5：服务中的买家确认，卖家收入转入可提现余额。删除 7：已完成、已取消的
     */
    private Object updateStatus(JsonObject req) throws StubError {
        MarketStore.Order order = party(req, str(req, "orderNumber"));
        boolean seller = store.requireLogin(req).id.equals(order.sellerUserId);
        String from = order.status;
        String to = str(req, "status");
        boolean allowed;
        switch (to) {
            case MarketStore.CANCELLED:
                allowed = MarketStore.UNPAID.equals(from) || MarketStore.TO_SERVE.equals(from)
                        || seller && (MarketStore.SERVING.equals(from) || MarketStore.CANCELLING.equals(from));
                break;
            case MarketStore.SERVING:
                allowed = seller ? MarketStore.TO_SERVE.equals(from) : MarketStore.CANCELLING.equals(from);
                break;
            case MarketStore.CANCELLING:
            case MarketStore.DONE:
                allowed = !seller && MarketStore.SERVING.equals(from);
                break;
            case MarketStore.REMOVED:
                allowed = MarketStore.DONE.equals(from) || MarketStore.CANCELLED.equals(from);
                break;
            default:
                allowed = false;
        }
        if (!allowed) {
            throw new StubError("订单状态不正确");
        }
        MarketStore.User buyerUser = store.users.get(order.buyerId);
        MarketStore.User sellerUser = store.users.get(order.sellerUserId);
        double total = order.total();
        if (MarketStore.CANCELLED.equals(to) && !MarketStore.UNPAID.equals(from)) {
            if (buyerUser != null) {
                buyerUser.balance = MarketStore.round(buyerUser.balance + total);
                store.detail(buyerUser, total, "订单退款");
            }
            if (sellerUser != null) {
                sellerUser.frozenBalance = MarketStore.round(sellerUser.frozenBalance - total);
            }
        }
        if (MarketStore.DONE.equals(to) && sellerUser != null) {
            sellerUser.frozenBalance = MarketStore.round(sellerUser.frozenBalance - total);
            sellerUser.balance = MarketStore.round(sellerUser.balance + total);
            store.detail(sellerUser, total, "订单收入");
        }
        order.status = to;
        return null;
    }

    /** 本人是买家或卖家的订单 */
    private MarketStore.Order party(JsonObject req, String orderNumber) throws StubError {
        MarketStore.User user = store.requireLogin(req);
        MarketStore.Order order = store.orders.get(orderNumber);
        if (order == null || MarketStore.REMOVED.equals(order.status)
                || !user.id.equals(order.buyerId) && !user.id.equals(order.sellerUserId)) {
            throw new StubError("订单不存在");
        }
        return order;
    }

    /** 应答的订单：加上卖家的头像、昵称 */
    private JsonObject orderInfo(MarketStore.Order order) {
        JsonObject info = gson.toJsonTree(order).getAsJsonObject();
        MarketStore.User seller = store.users.get(order.sellerUserId);
        info.addProperty("avatarUrl", seller == null ? "" : seller.avatarUrl);
        info.addProperty("nickname", seller == null ? "" : seller.nickname);
        return info;
    }
}
