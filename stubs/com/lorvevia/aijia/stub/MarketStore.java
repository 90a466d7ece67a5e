// Part of the stand-in for the app's backend (stubs/): the data of the services-marketplace app (ui/), in memory.
package com.lorvevia.aijia.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvevia.aijia.util.MD5;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * 服务市场（第二个程序）的服务器数据（内存）：账号、登录 token、地址、技能标签、钱包、服务、订单、
 * 推广套餐订单、意见反馈；以及启动时读入的目录 market-data.json。
 * 字段名即应答的字段名（transient 的不发出）。验证码和第三方支付记在 {@link StubStore}（共用短信替身和 markPaid）。
 * 由 {@link StubServer} 加锁访问。
 */
public class MarketStore {

    public static final String LOGIN_EXPIRED_MESSAGE = "登录已过期，请重新登录";

    /** 服务状态：1 上架中，2 已下架，3 已删除 */
    public static final String ON_SALE = "1";
    public static final String DELETED = "3";

    /** 订单状态：1 待付款，2 待服务，3 服务中，4 取消中，5 已完成，6 已取消，7 已删除 */
    public static final String UNPAID = "1";
    public static final String TO_SERVE = "2";
    public static final String SERVING = "3";
    public static final String CANCELLING = "4";
    public static final String DONE = "5";
    public static final String CANCELLED = "6";
    public static final String REMOVED = "7";

    /** 一个账号；应答里的用户信息见 {@link MarketUserRoutes} */
    public static class User {
        public String id;
        /** 对外显示的 ID */
        public String userCode;
        public String phone;
        /** md5 后的登录密码、支付密码（null 为未设置） */
        public String password;
        public String payPassword;
        public String nickname;
        public String avatarUrl = "";
        /** 1 男，2 女，"" 未设置 */
        public String sexCode = "";
        /** 1 已实名认证，0 未认证 */
        public String authenticationStatus = "0";
        public String realName = "";
        public String idCard = "";
        /** 1 已绑定微信（提现到微信） */
        public String wechatStatus = "0";
        public String openid = "";
        /** 可提现余额；账单余额（提现审核中、订单未完成的收入） */
        public double balance;
        public double frozenBalance;
        /** 收支明细，新的在前 */
        public final List<Detail> details = new ArrayList<>();
        public final List<Label> labels = new ArrayList<>();
        public final List<Address> addresses = new ArrayList<>();
        /** 邀请人的 id，没有时为 null */
        public String inviterId;
        /** unix 秒 */
        public String createTime;
    }

    /** 一条收支明细（BalanceDetailInfo） */
    public static class Detail {
        public String remark;
        /** "+10.00" / "-10.00" */
        public String amount;
        public String createTime;
    }

    /** 技能标签（LabelInfo） */
    public static class Label {
        public String id;
        public String name;
    }

    /** 地址（AddressInfo） */
    public static class Address {
        public String id;
        public String contactName;
        /** 1 先生，2 女士 */
        public String contactSexCode;
        public String phoneNumber;
        public String address;
        public String cityName;
        public String longitude;
        public String latitude;
        /** 1 默认地址 */
        public String isDefault;
    }

    /** 发布的服务（ServiceDetailInfo；发布人头像昵称、已售、推广中在应答时加上） */
    public static class Service {
        public String id;
        public String title;
        public String description;
        public String price;
        /** 图片地址，逗号分隔 */
        public String imageUrl;
        public String firstCategoryId;
        public String firstCategoryName;
        public String secondCategoryId;
        public String secondCategoryName;
        public String address;
        public String contactName;
        public String phoneNumber;
        public String latitude;
        public String longitude;
        public String status = ON_SALE;
        public String createTime;
        public String userInfoId;
        public transient String cityName;
        /** 已售数量（付了款的订单的数量） */
        public transient int sold;
        /** 推广到期时间（unix 秒），0 为没有推广 */
        public transient long popularUntil;

        public boolean popular() {
            return popularUntil > System.currentTimeMillis() / 1000;
        }
    }

    /** 订单（OrderDetailInfo；卖家头像昵称在应答时加上） */
    public static class Order {
        public String orderNumber;
        public String status = UNPAID;
        /** 支付方式：1 支付宝，2 微信，3 余额；未付款为 "" */
        public String payment = "";
        public String sellerUserId;
        public String receivingAddress;
        public String contactName;
        public String phoneNumber;
        /** 下单时服务的图片、标题、单价 */
        public String serviceImageUrl;
        public String serviceTitle;
        public String servicePrice;
        /** 数量 */
        public String amount;
        public String remark;
        public String createTime;
        public transient String buyerId;
        public transient String serviceId;

        /** 应付金额 = 单价 × 数量 */
        public double total() {
            return round(Double.parseDouble(servicePrice) * Integer.parseInt(amount));
        }
    }

    /** 推广套餐订单 */
    public static class ComboOrder {
        public String id;
        public String userId;
        public String serviceId;
        public double price;
        public int days;
        public boolean paid;
    }

    /** 用户 id → 用户 */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** token → 用户 id */
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, Service> services = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<String, ComboOrder> comboOrders = new HashMap<>();
    /** 意见反馈：用户 id（未登录为 ""）、内容、联系电话、图片 */
    public final List<String[]> feedbacks = new ArrayList<>();

    /** 目录，见 market-data.json */
    public final JsonObject catalogue = loadCatalogue();

    private int nextId = 1;

    public void reset() {
        users.clear();
        tokens.clear();
        services.clear();
        orders.clear();
        comboOrders.clear();
        feedbacks.clear();
        nextId = 1;
    }

    private static JsonObject loadCatalogue() {
        try (InputStream in = MarketStore.class.getResourceAsStream("market-data.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("market-data.json", e);
        }
    }

    public String nextId() {
        return String.valueOf(nextId++);
    }

    public User userByPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    public User addUser(String phone, String password) {
        User user = new User();
        user.id = nextId();
        user.userCode = String.valueOf(100000 + Integer.parseInt(user.id));
        user.phone = phone;
        user.password = hash(password);
        user.nickname = "用户" + phone.substring(phone.length() - 4);
        user.createTime = now();
        users.put(user.id, user);
        return user;
    }

    /** 登录：发一个新 token */
    public String login(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        return token;
    }

    /** 请求头 token 对应的用户，没有时答复登录过期 */
    public User requireLogin(JsonObject req) throws StubError {
        User user = currentUser(req);
        if (user == null) {
            throw new StubError(StubError.LOGIN_EXPIRED, LOGIN_EXPIRED_MESSAGE);
        }
        return user;
    }

    /** 登录的本人；请求带的 userId 须是本人 */
    public User requireSelf(JsonObject req) throws StubError {
        User user = requireLogin(req);
        String userId = StubServer.str(req, "userId");
        if (!userId.isEmpty() && !userId.equals(user.id)) {
            throw new StubError("无权操作");
        }
        return user;
    }

    /** 请求头 token 对应的用户，未登录为 null */
    public User currentUser(JsonObject req) {
        String userId = tokens.get(StubServer.str(req, "token"));
        return userId == null ? null : users.get(userId);
    }

    /** 记一笔收支 */
    public void detail(User user, double amount, String remark) {
        Detail d = new Detail();
        d.remark = remark;
        d.amount = (amount >= 0 ? "+" : "-") + money(Math.abs(amount));
        d.createTime = now();
        user.details.add(0, d);
    }

    /** 校验支付密码（明文） */
    public static void checkPayPassword(User user, String payPassword) throws StubError {
        if (user.payPassword == null) {
            throw new StubError("请先设置支付密码");
        }
        if (!user.payPassword.equals(hash(payPassword))) {
            throw new StubError("支付密码错误");
        }
    }

    /** 密码存 md5 */
    public static String hash(String password) {
        return MD5.getMd5(password);
    }

    public static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** 金额保留两位小数 */
    public static double round(double money) {
        return BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** 金额的字符串形式 "0.00" */
    public static String money(double money) {
        return String.format(Locale.US, "%.2f", money);
    }

    /** 金额字段：大于 0 的数 */
    public static double amount(JsonObject req, String key) throws StubError {
        try {
            double money = round(Double.parseDouble(StubServer.str(req, key).trim()));
            if (money > 0) {
                return money;
            }
        } catch (NumberFormatException ignored) {
            // 不是数字
        }
        throw new StubError("请输入正确的金额");
    }

    /** 分页：pageNo 从 1 起 */
    public static <T> List<T> page(List<T> all, JsonObject req) {
        int pageNo = Math.max(parse(StubServer.str(req, "pageNo"), 1), 1);
        int pageSize = Math.max(parse(StubServer.str(req, "pageSize"), 10), 1);
        long from = (long) (pageNo - 1) * pageSize;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + pageSize)));
    }

    private static int parse(String number, int defaultValue) {
        try {
            return Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
