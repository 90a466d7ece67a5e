// Part of the stand-in for the app's backend (stubs/): the /personal/* endpoints and /other/feedback.
package com.lorvevia.aijia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import static com.lorvevia.aijia.stub.HomeRoutes.page;
import static com.lorvevia.aijia.stub.HomeRoutes.userType;
import static com.lorvevia.aijia.stub.StubServer.need;
import static com.lorvevia.aijia.stub.StubServer.str;

/**
 * 个人中心 (personal)：资料、背景图、地址、余额和收支记录、签到、协议、支付密码，师傅的钱包、资料和主页；
 * 以及意见反馈 (other/feedback)。user_type / type：1 用户，2 师傅，两个身份各有自己的钱包、积分和签到。
 */
public class PersonalRoutes {

    /** 设置支付密码前要校验的验证码类型（SetPayPwdActivity 发的是 register） */
    static final String PAY_PASSWORD_SMS_TYPE = "register";

    private final StubStore store;
    private final OrderStore orders;

    private PersonalRoutes(StubServer server) {
        this.store = server.store();
        this.orders = server.orders();
    }

    public static void register(StubServer server) {
        PersonalRoutes r = new PersonalRoutes(server);
        server.route("personal/baseInfo", r::baseInfo);
        server.route("personal/saveBaseInfo", r::saveBaseInfo);
        server.route("personal/saveBackgroundImg", r::saveBackgroundImg);
        server.route("personal/addAddress", r::addAddress);
        server.route("personal/editAddress", r::editAddress);
        server.route("personal/delAddress", r::delAddress);
        server.route("personal/addressList", r::addressList);
        server.route("personal/agreement", r::agreement);
        server.route("personal/getUserBalance", r::getUserBalance);
        server.route("personal/userTradeHistory", r::userTradeHistory);
        server.route("personal/setPayPassword", r::setPayPassword);
        server.route("personal/sign", r::sign);
        server.route("personal/signRecord", r::signRecord);
        server.route("personal/signRule", r::signRule);
        server.route("personal/masterBaseInfo", r::masterBaseInfo);
        server.route("personal/masterAmount", r::masterAmount);
        server.route("personal/masterTradeHistory", r::masterTradeHistory);
        server.route("personal/getMasterData", r::getMasterData);
        server.route("other/feedback", r::feedback);
    }

    /** 用户资料：{avatar_img, background_img, balance, integral, level{integral}, nickname, phone} */
    private Object baseInfo(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        JsonObject data = new JsonObject();
        data.addProperty("avatar_img", user.avatarImg);
        data.addProperty("background_img", user.asUser.backgroundImg);
        data.addProperty("balance", StubStore.money(user.asUser.balance));
        data.addProperty("integral", user.asUser.integral);
        JsonObject level = new JsonObject();
        level.addProperty("integral", level(user.asUser.integral).get("integral").getAsInt());
        data.add("level", level);
        data.addProperty("nickname", user.nickname);
        data.addProperty("phone", user.phone);
        return data;
    }

    /** 修改资料（nickname, avatar_img, phone, user_type）：该身份的昵称和头像；手机号另有换绑流程，不在这里改 */
    private Object saveBaseInfo(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        String nickname = need(req, "nickname", "请输入昵称").trim();
        String avatar = need(req, "avatar_img", "请先选择头像");
        if (StubStore.MASTER.equals(userType(req))) {
            user.masterNickname = nickname;
            user.masterAvatarImg = avatar;
        } else {
            user.nickname = nickname;
            user.avatarImg = avatar;
        }
        return new JsonObject();
    }

    /** 更换"我的"页背景图（background_img, user_type） */
    private Object saveBackgroundImg(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        user.side(userType(req)).backgroundImg = need(req, "background_img", "请先选择图片");
        return new JsonObject();
    }

    /** 添加地址：{address_id}；is_default 1 时设为默认地址 */
    private Object addAddress(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        StubStore.Address address = new StubStore.Address();
        fill(address, req);
        address.id = store.nextId();
        user.addresses.add(address);
        if ("1".equals(str(req, "is_default"))) {
            user.defaultAddress = address;
        }
        JsonObject data = new JsonObject();
        data.addProperty("address_id", address.id);
        return data;
    }

    /** 修改地址（target_id + 添加时的字段）；也用来设默认地址 */
    private Object editAddress(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        StubStore.Address address = store.address(user, str(req, "target_id"));
        fill(address, req);
        if ("1".equals(str(req, "is_default"))) {
            user.defaultAddress = address;
        } else if (user.defaultAddress == address) {
            user.defaultAddress = null;
        }
        return new JsonObject();
    }

    /** 删除地址（target_id） */
    private Object delAddress(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        StubStore.Address address = store.address(user, str(req, "target_id"));
        user.addresses.remove(address);
        if (user.defaultAddress == address) {
            user.defaultAddress = null;
        }
        return new JsonObject();
    }

    /** 地址列表：默认地址在前（首页取第一个当默认地址），其余新的在前；is_default 1 是，2 否 */
    private Object addressList(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        List<StubStore.Address> sorted = new ArrayList<>();
        if (user.defaultAddress != null) {
            sorted.add(user.defaultAddress);
        }
        for (int i = user.addresses.size() - 1; i >= 0; i--) {
            if (user.addresses.get(i) != user.defaultAddress) {
                sorted.add(user.addresses.get(i));
            }
        }
        JsonArray list = new JsonArray();
        for (StubStore.Address a : sorted) {
            JsonObject item = new JsonObject();
            item.addProperty("id", a.id);
            item.addProperty("name", a.name);
            item.addProperty("phone", a.phone);
            item.addProperty("address", a.address);
            item.addProperty("province", a.province);
            item.addProperty("city", a.city);
            item.addProperty("area", a.area);
            item.addProperty("longitude", a.longitude);
            item.addProperty("latitude", a.latitude);
            item.addProperty("is_default", a == user.defaultAddress ? 1 : 2);
            list.add(item);
        }
        return list;
    }

    /** 协议和说明文字（type：1 关于我们，2 用户协议，3 保险条款，4 使用教程，5 服务说明，7 法律顾问，8 会员协议）：{title, content} */
    private Object agreement(JsonObject req) throws StubError {
        JsonElement text = store.catalogue.getAsJsonObject("agreements").get(str(req, "type"));
        if (text == null) {
            throw new StubError("内容不存在");
        }
        return text;
    }

    /** 余额（user_type）：{balance} */
    private Object getUserBalance(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        JsonObject data = new JsonObject();
        data.addProperty("balance", StubStore.money(user.side(userType(req)).balance));
        return data;
    }

    /** 用户的收支记录，分页，新的在前：[{title, cost（+收入 / -支出）, create_time}] */
    private Object userTradeHistory(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        List<JsonObject> all = new ArrayList<>();
        for (StubStore.Trade t : user.asUser.trades) {
            JsonObject item = new JsonObject();
            item.addProperty("title", t.title);
            item.addProperty("cost", signed(t.amount));
            item.addProperty("create_time", String.valueOf(t.time));
            all.add(item);
        }
        return page(all, str(req, "page"));
    }

    /**
     * 设置（或重设）支付密码 = 提现密码（user_type, withdrawals_password md5）：
     * 要先用短信验证码验证登录手机号（register/checkSms），验证一次只能设置一次
     */
    private Object setPayPassword(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        String password = need(req, "withdrawals_password", "请输入支付密码");
        store.useVerifiedSms(user.phone, PAY_PASSWORD_SMS_TYPE);
        user.side(userType(req)).payPassword = password;
        return new JsonObject();
    }

    /** 签到（type = user_type）：每个身份每天一次，得签到规则里的积分 */
    private Object sign(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        String type = signType(req);
        StubStore.Side side = user.side(type);
        String today = LocalDate.now().toString();
        if (side.signDays.contains(today)) {
            throw new StubError("今天已经签到过了");
        }
        side.signDays.add(today);
        side.integral += store.catalogue.getAsJsonObject("signRule").getAsJsonObject(type).get("integral").getAsInt();
        return new JsonObject();
    }

    /**
     * 签到记录（type, date：空为本月，或 "yyyy-M"）：
     * {record: 该月签到的日子 "yyyy-MM-dd" 逗号分隔, count: 该月天数, user_today_sign_status, master_today_sign_status（1 今天已签，2 未签）}
     */
    private Object signRecord(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        StubStore.Side side = user.side(signType(req));
        YearMonth month = YearMonth.now();
        String date = str(req, "date").trim();
        if (!date.isEmpty()) {
            try {
                String[] ym = date.split("-");
                month = YearMonth.of(Integer.parseInt(ym[0]), Integer.parseInt(ym[1]));
            } catch (RuntimeException e) {
                throw new StubError("日期格式不正确");
            }
        }
        List<String> days = new ArrayList<>();
        for (String day : side.signDays) {
            if (day.startsWith(month + "-")) {
                days.add(day);
            }
        }
        String today = LocalDate.now().toString();
        JsonObject data = new JsonObject();
        data.addProperty("record", String.join(",", days));
        data.addProperty("count", String.valueOf(days.size()));
        data.addProperty("user_today_sign_status", user.asUser.signDays.contains(today) ? 1 : 2);
        data.addProperty("master_today_sign_status", user.asMaster.signDays.contains(today) ? 1 : 2);
        return data;
    }

    /** 签到规则（type = user_type）：{text} */
    private Object signRule(JsonObject req) throws StubError {
        JsonObject data = new JsonObject();
        data.addProperty("text", str(store.catalogue.getAsJsonObject("signRule").getAsJsonObject(signType(req)), "text"));
        return data;
    }

    /**
     * 师傅"我的"页：{avatar_img, background_img, balance, integral, is_member（1 是）, labour（等级名）,
     * level{img, integral}, member_due_time, nickname, order_num, phone, reward（收到的打赏次数）, star}
     */
    private Object masterBaseInfo(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        StubStore.Side side = user.asMaster;
        JsonObject level = level(side.integral);
        JsonObject data = new JsonObject();
        data.addProperty("avatar_img", user.masterAvatarImg);
        data.addProperty("background_img", side.backgroundImg);
        data.addProperty("balance", StubStore.money(side.balance));
        data.addProperty("integral", side.integral);
        data.addProperty("is_member", user.memberDueTime > now() ? 1 : 2);
        data.addProperty("labour", str(level, "name"));
        JsonObject levelBean = new JsonObject();
        levelBean.addProperty("img", str(level, "img"));
        levelBean.addProperty("integral", level.get("integral").getAsInt());
        data.add("level", levelBean);
        data.addProperty("member_due_time", user.memberDueTime == 0 ? "" : String.valueOf(user.memberDueTime));
        data.addProperty("nickname", user.masterNickname);
        data.addProperty("order_num", String.valueOf(orders.orderNum(user.id)));
        data.addProperty("phone", user.phone);
        data.addProperty("reward", String.valueOf(side.rewards));
        data.addProperty("star", orders.star(user.id));
        return data;
    }

    /**
     * 师傅钱包：{balance 可用余额, to_be_paid 待用户支付的订单金额, quality_assurance 质保（质保记录之和）}
     */
    private Object masterAmount(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        double toBePaid = 0;
        for (OrderStore.Order o : orders.orders.values()) {
            if (user.id.equals(o.master_id) && o.status == 4) {
                toBePaid += o.price;
            }
        }
        double assurance = 0;
        for (StubStore.Trade t : user.asMaster.trades) {
            if (t.type == 4) {
                assurance += t.amount;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("balance", StubStore.money(user.asMaster.balance));
        data.addProperty("to_be_paid", StubStore.money(toBePaid));
        data.addProperty("quality_assurance", StubStore.money(assurance));
        return data;
    }

    /**
     * 师傅账单（type：1 全部，2 代付，3 收款，4 质保，5 提现；page），新的在前：
     * [{type, nickname, demand, cost, account, account_type, create_time}]
     */
    private Object masterTradeHistory(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        String type = str(req, "type");
        List<JsonObject> all = new ArrayList<>();
        for (StubStore.Trade t : user.asMaster.trades) {
            if (type.isEmpty() || "1".equals(type) || type.equals(String.valueOf(t.type))) {
                JsonObject item = new JsonObject();
                item.addProperty("type", t.type);
                item.addProperty("nickname", t.nickname);
                item.addProperty("demand", t.title);
                item.addProperty("cost", signed(t.amount));
                item.addProperty("account", t.account);
                item.addProperty("account_type", t.accountType);
                item.addProperty("create_time", String.valueOf(t.time));
                all.add(item);
            }
        }
        return page(all, str(req, "page"));
    }

    /**
     * 一个师傅的主页（target_id）：{age, avatar_img, is_follow_master（1 已关注，2 未关注）, labour, level{img},
     * nickname, order_num, phone, sex, skill, star, word_num（评价数）, working_hours}；游客也能看
     */
    private Object getMasterData(JsonObject req) throws StubError {
        StubStore.User master = store.user(str(req, "target_id"));
        if (master == null) {
            throw new StubError("师傅不存在");
        }
        StubStore.User viewer = store.currentUser(req);
        JsonObject level = level(master.asMaster.integral);
        JsonObject data = new JsonObject();
        data.addProperty("age", master.age);
        data.addProperty("avatar_img", master.masterAvatarImg);
        data.addProperty("is_follow_master", viewer != null && orders.follows(viewer.id, master.id) ? 1 : 2);
        data.addProperty("labour", str(level, "name"));
        JsonObject levelBean = new JsonObject();
        levelBean.addProperty("img", str(level, "img"));
        data.add("level", levelBean);
        data.addProperty("nickname", master.masterNickname);
        data.addProperty("order_num", String.valueOf(orders.orderNum(master.id)));
        data.addProperty("phone", master.phone);
        data.addProperty("sex", master.sex);
        data.addProperty("skill", master.skill);
        data.addProperty("star", orders.star(master.id));
        data.addProperty("word_num", String.valueOf(orders.evaluationCount(master.id)));
        data.addProperty("working_hours", master.workingHours);
        return data;
    }

    /** 意见反馈（word, type：Android 1） */
    private Object feedback(JsonObject req) throws StubError {
        StubStore.User user = store.requireLogin(req);
        store.feedbacks.add(user.id + "：" + need(req, "word", "请输入反馈内容").trim());
        return new JsonObject();
    }

    private static void fill(StubStore.Address address, JsonObject req) throws StubError {
        address.name = need(req, "name", "请输入联系人").trim();
        address.phone = need(req, "phone", "请输入手机号").trim();
        address.address = need(req, "address", "请输入详细地址").trim();
        address.province = str(req, "province");
        address.city = str(req, "city");
        address.area = str(req, "area");
        address.longitude = str(req, "longitude");
        address.latitude = str(req, "latitude");
    }

    /** 签到、签到规则的 type 就是 user_type */
    private static String signType(JsonObject req) throws StubError {
        String type = str(req, "type");
        if (!StubStore.USER.equals(type) && !StubStore.MASTER.equals(type)) {
            throw new StubError("签到类型不正确");
        }
        return type;
    }

    /** 积分所在的等级：第一个门槛高于积分的等级（已到最高级时是最高级）{name, integral 门槛, img} */
    private JsonObject level(int integral) {
        JsonArray levels = store.catalogue.getAsJsonArray("levels");
        for (JsonElement e : levels) {
            if (e.getAsJsonObject().get("integral").getAsInt() > integral) {
                return e.getAsJsonObject();
            }
        }
        return levels.get(levels.size() - 1).getAsJsonObject();
    }

    /** 金额带符号："+10.00" 收入，"-10.00" 支出 */
    static String signed(double amount) {
        return (amount >= 0 ? "+" : "-") + StubStore.money(Math.abs(amount));
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
