// Part of the stand-in for the app's backend (stubs/): all of the server's data, in memory.
package com.lorvevia.aijia.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

/**
 * 服务器数据（内存）：用户（资料、地址、钱包、积分、签到、抵用券）、短信验证码、登录 token、第三方绑定、
 * 上传的文件、第三方支付、意见反馈；以及启动时读入的目录数据 home-data.json。
 * 由 {@link StubServer} 加锁访问：路由里直接读写即可。
 */
public class StubStore {

    /** 验证码有效期 */
    public static final long SMS_VALID_MILLIS = 5 * 60 * 1000;

    public static final String LOGIN_EXPIRED_MESSAGE = "登录已过期，请重新登录";

    /** user_type：用户 */
    public static final String USER = "1";
    /** user_type：师傅 */
    public static final String MASTER = "2";

    /** 一个账号：用户身份和师傅身份共用 */
    public static class User {
        public final String id;
        public final String phone;
        /** md5 后的登录密码，null 表示未设置 */
        public String password;
        public String nickname;
        public String avatarImg = "";
        public String masterNickname;
        public String masterAvatarImg = "";
        /** 师傅实名认证：1 已认证，2 未认证，3 审核中，4 未通过 */
        public String authentication = "2";
        /** 师傅资料（实名认证时填写）；skill 为所选工种名，逗号分隔 */
        public String trueName = "";
        public String age = "";
        public String sex = "";
        public String workingHours = "";
        public String skill = "";
        /** 会员到期时间（unix 秒），0 表示从未开通 */
        public long memberDueTime;
        /** 推荐人手机号 */
        public String recommendPhone;
        /** 默认地址，null 表示没有 */
        public Address defaultAddress;
        /** 收货地址，按添加顺序 */
        public final List<Address> addresses = new ArrayList<>();
        /** 用户身份 */
        public final Side asUser = new Side();
        /** 师傅身份 */
        public final Side asMaster = new Side();

        /** user_type：1 用户，2 师傅 */
        public Side side(String userType) {
            return MASTER.equals(userType) ? asMaster : asUser;
        }

        User(String id, String phone) {
            this.id = id;
            this.phone = phone;
            this.nickname = "用户" + phone.substring(phone.length() - 4);
            this.masterNickname = nickname;
        }
    }

    /**
     * 一个身份（用户或师傅）自己的数据：钱包（余额、支付密码即提现密码、收支记录）、积分、签到、
     * 背景图、抵用券（用户）或红包（师傅）
     */
    public static class Side {
        public double balance;
        /** md5 后的支付密码，null 表示未设置 */
        public String payPassword;
        /** 收支记录，新的在前 */
        public final List<Trade> trades = new ArrayList<>();
        public int integral;
        /** 签到的日子 yyyy-MM-dd */
        public final TreeSet<String> signDays = new TreeSet<>();
        public String backgroundImg = "";
        /** 最近一次分享得奖励的日子 yyyy-MM-dd */
        public String recommendDay = "";
        /** 收到的打赏次数（师傅） */
        public int rewards;
        /** 未使用的抵用券 / 未领取的红包，新的在前 */
        public final List<Coupon> coupons = new ArrayList<>();
    }

    /**
     * 一条收支记录。师傅账单的类型：2 代付，3 收款，4 质保，5 提现，6 充值；
     * 提现、充值时 accountType、account 为账户类型和账户
     */
    public static class Trade {
        public String id;
        public int type = 3;
        /** 说明（订单支付、打赏、充值、提现……）；师傅账单里是维修内容 */
        public String title;
        /** 对方昵称（师傅账单的付款人） */
        public String nickname = "";
        public String accountType = "";
        public String account = "";
        /** 金额：收入为正，支出为负 */
        public double amount;
        /** unix 秒 */
        public long time;
    }

    public static class Address {
        public String id;
        public String name;
        public String phone;
        public String address;
        public String province;
        public String city;
        public String area;
        public String longitude;
        public String latitude;
    }

    /** 抵用券（用户）或红包（师傅） */
    public static class Coupon {
        public String id;
        public double money;
    }

    /** 会员类型（目录数据） */
    public static class MemberType {
        public String id;
        public String name;
        public String money;
        /** 时长（天） */
        public int days;
    }

    /** 一笔第三方（微信、支付宝）支付：下单后未支付，只有测试调用 {@link #markPaid} 才算付了 */
    public static class Payment {
        /** 商户订单号 */
        public String outTradeNo;
        public String userId;
        public double amount;
        /** 微信 weixin，支付宝 alipay */
        public String channel;
        public boolean paid;
        /** 付款后做的事（入账、订单已付、开通会员……） */
        public Runnable onPaid;
    }

    public static class Sms {
        public final String code;
        public final long time;

        Sms(String code, long time) {
            this.code = code;
            this.time = time;
        }
    }

    public static class StoredFile {
        public final byte[] bytes;
        public final String contentType;

        StoredFile(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    private final SecureRandom random = new SecureRandom();

    /** 用户 id → 用户 */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** 手机号 + "/" + 验证码类型 → 验证码 */
    public final Map<String, Sms> sms = new HashMap<>();
    /** 手机号 → 最近发出的验证码 */
    public final Map<String, String> lastSms = new HashMap<>();
    /** token → 用户 id */
    public final Map<String, String> tokens = new HashMap<>();
    /** 第三方类型 + ":" + 第三方账号 → 用户 id */
    public final Map<String, String> thirdParty = new HashMap<>();
    /** 文件名（id.扩展名）→ 文件 */
    public final Map<String, StoredFile> files = new HashMap<>();
    /** 手机号 + "/" + 验证码类型 → 校验通过的时间（毫秒），设置支付密码时用掉 */
    public final Map<String, Long> verifiedSms = new HashMap<>();
    /** 商户订单号 → 第三方支付 */
    public final Map<String, Payment> payments = new LinkedHashMap<>();
    /** 意见反馈：用户 id + "：" + 内容 */
    public final List<String> feedbacks = new ArrayList<>();

    /** 目录数据（轮播图、协议、签到规则、等级、抵用券……），见 home-data.json */
    public final JsonObject catalogue = loadCatalogue();
    /** 会员类型 */
    public final List<MemberType> memberTypes = new Gson().fromJson(catalogue.get("memberTypes"),
            new TypeToken<List<MemberType>>() {
            }.getType());

    private int nextId = 1;

    public void reset() {
        users.clear();
        sms.clear();
        lastSms.clear();
        tokens.clear();
        thirdParty.clear();
        files.clear();
        verifiedSms.clear();
        payments.clear();
        feedbacks.clear();
        nextId = 1;
    }

    private static JsonObject loadCatalogue() {
        try (InputStream in = StubStore.class.getResourceAsStream("home-data.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("home-data.json", e);
        }
    }

    /** 新的数字 id（用户、地址、文件……共用一个序列） */
    public String nextId() {
        return String.valueOf(nextId++);
    }

    /** 按 id 取用户，没有时为 null */
    public User user(String id) {
        return users.get(id);
    }

    public User userByPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** 新账号：按目录发给新用户的抵用券和新师傅的红包 */
    public User addUser(String phone) {
        User user = new User(nextId(), phone);
        users.put(user.id, user);
        JsonObject coupons = catalogue.getAsJsonObject("newUserCoupons");
        for (String userType : new String[]{USER, MASTER}) {
            for (JsonElement money : coupons.getAsJsonArray(userType)) {
                addCoupon(user.side(userType), money.getAsDouble());
            }
        }
        return user;
    }

    public Coupon addCoupon(Side side, double money) {
        Coupon c = new Coupon();
        c.id = nextId();
        c.money = money;
        side.coupons.add(0, c);
        return c;
    }

    /** 这个身份的一张抵用券（红包），没有时答复 message */
    public Coupon coupon(Side side, String id, String message) throws StubError {
        for (Coupon c : side.coupons) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        throw new StubError(message);
    }

    /** 用户的一个地址 */
    public Address address(User u, String id) throws StubError {
        for (Address a : u.addresses) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        throw new StubError("地址不存在");
    }

    /** 登录：发一个新 token */
    public String login(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        return token;
    }

    /** 需要登录的接口：user_id 和 token 对不上时答复 0006 */
    public User requireLogin(JsonObject req) throws StubError {
        String userId = StubServer.str(req, "user_id");
        User user = users.get(userId);
        if (user == null || !userId.equals(tokens.get(StubServer.str(req, "token")))) {
            throw new StubError(StubError.LOGIN_EXPIRED, LOGIN_EXPIRED_MESSAGE);
        }
        return user;
    }

    /** 带了有效 user_id + token 时的用户，否则 null（游客也能用的接口） */
    public User currentUser(JsonObject req) {
        String userId = StubServer.str(req, "user_id");
        return userId.equals(tokens.get(StubServer.str(req, "token"))) ? users.get(userId) : null;
    }

    /** "发送"验证码：6 位随机数，按手机号和类型保存 */
    public String sendSms(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone + "/" + type, new Sms(code, System.currentTimeMillis()));
        lastSms.put(phone, code);
        return code;
    }

    /** 校验验证码；use 为 true 时校验通过后作废 */
    public void checkSms(String phone, String type, String code, boolean use) throws StubError {
        Sms sent = sms.get(phone + "/" + type);
        if (sent == null) {
            throw new StubError("请先获取验证码");
        }
        if (System.currentTimeMillis() - sent.time > SMS_VALID_MILLIS) {
            throw new StubError("验证码已过期，请重新获取");
        }
        if (!sent.code.equals(code)) {
            throw new StubError("验证码错误");
        }
        if (use) {
            sms.remove(phone + "/" + type);
            verifiedSms.remove(phone + "/" + type);
        } else {
            verifiedSms.put(phone + "/" + type, System.currentTimeMillis());
        }
    }

    /**
     * 用掉一次刚校验过的验证码（先 checkSms 校验、再提交的操作，如设置支付密码）
     */
    public void useVerifiedSms(String phone, String type) throws StubError {
        Long time = verifiedSms.remove(phone + "/" + type);
        if (time == null || System.currentTimeMillis() - time > SMS_VALID_MILLIS) {
            throw new StubError("请先验证手机号");
        }
        sms.remove(phone + "/" + type);
    }

    /** 最近发给这个手机号的验证码（短信的替身），没有时为 null */
    public String smsCode(String phone) {
        return lastSms.get(phone);
    }

    public String addFile(byte[] bytes, String ext, String contentType) {
        String name = nextId() + "." + ext;
        files.put(name, new StoredFile(bytes, contentType));
        return name;
    }

    /** 用户身份的钱包付款，见 {@link #spend(User, String, String, double, String)} */
    public Trade spend(User u, String payPasswordMd5, double amount, String title) throws StubError {
        return spend(u, USER, payPasswordMd5, amount, title);
    }

    /**
     * 钱包付款：校验支付密码（md5）和余额，扣款并记一笔支出
     */
    public Trade spend(User u, String userType, String payPasswordMd5, double amount, String title) throws StubError {
        Side side = u.side(userType);
        checkPayPassword(side, payPasswordMd5);
        if (amount <= 0) {
            throw new StubError("金额不正确");
        }
        if (side.balance < amount - 0.001) {
            throw new StubError("余额不足");
        }
        side.balance = round(side.balance - amount);
        return trade(side, -amount, title);
    }

    public void checkPayPassword(Side side, String payPasswordMd5) throws StubError {
        if (side.payPassword == null) {
            throw new StubError("请先设置支付密码");
        }
        if (!side.payPassword.equals(payPasswordMd5)) {
            throw new StubError("支付密码错误");
        }
    }

    /** 师傅身份收款（订单收入、打赏），见 {@link #credit(User, String, double, String)} */
    public Trade credit(User u, double amount, String title) {
        return credit(u, MASTER, amount, title);
    }

    /** 入账：加余额，记一笔收入 */
    public Trade credit(User u, String userType, double amount, String title) {
        Side side = u.side(userType);
        side.balance = round(side.balance + amount);
        return trade(side, amount, title);
    }

    private Trade trade(Side side, double amount, String title) {
        Trade t = new Trade();
        t.id = nextId();
        t.title = title;
        t.amount = amount;
        t.time = System.currentTimeMillis() / 1000;
        side.trades.add(0, t);
        return t;
    }

    /** 新的第三方支付（未支付） */
    public Payment addPayment(User u, double amount, String channel, Runnable onPaid) {
        Payment p = new Payment();
        p.outTradeNo = "AJ" + System.currentTimeMillis() + nextId();
        p.userId = u.id;
        p.amount = amount;
        p.channel = channel;
        p.onPaid = onPaid;
        payments.put(p.outTradeNo, p);
        return p;
    }

    /**
     * 第三方支付的结果通知（只给测试用：微信、支付宝替身不会付款）
     */
    public synchronized void markPaid(String outTradeNo) {
        Payment p = payments.get(outTradeNo);
        if (p == null || p.paid) {
            throw new IllegalArgumentException("no unpaid payment " + outTradeNo);
        }
        p.paid = true;
        p.onPaid.run();
    }

    /** 金额保留两位小数 */
    public static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }

    /** 金额的字符串形式 "0.00" */
    public static String money(double money) {
        return String.format(Locale.US, "%.2f", money);
    }
}
