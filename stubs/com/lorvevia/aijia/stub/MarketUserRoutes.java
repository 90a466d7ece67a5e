// Part of the stand-in for the app's backend (stubs/): the marketplace app's /market/user, /address, /label, /feedback endpoints.
package com.lorvevia.aijia.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.lorvevia.aijia.stub.StubServer.need;
import static com.lorvevia.aijia.stub.StubServer.str;

/**
 * 服务市场的账号（market/user）：验证码、注册、登录、找回密码、支付密码、用户信息、实名认证、注销、邀请记录；
 * 地址（market/address）、技能标签（market/label）、意见反馈（market/feedback）。
 * 验证码类型（发送时的 type）：1 注册，2 登录，3 找回密码，4 设置支付密码；记在 {@link StubStore}（类型前加 market），
 * 测试用 {@link StubServer#smsCode} 取。
 */
public class MarketUserRoutes {

    private final StubStore sms;
    private final MarketStore store;

    private MarketUserRoutes(StubServer server) {
        this.sms = server.store();
        this.store = server.market();
    }

    public static void register(StubServer server) {
        MarketUserRoutes r = new MarketUserRoutes(server);
        server.route("market/user/sendCode", r::sendCode);
        server.route("market/user/register", r::register);
        server.route("market/user/login", r::login);
        server.route("market/user/logout", r::logout);
        server.route("market/user/resetPassword", r::resetPassword);
        server.route("market/user/setPayPassword", r::setPayPassword);
        server.route("market/user/payPasswordState", r::payPasswordState);
        server.route("market/user/info", r::info);
        server.route("market/user/update", r::update);
        server.route("market/user/verifyPassword", r::verifyPassword);
        server.route("market/user/verifyIdentity", r::verifyIdentity);
        server.route("market/user/cancel", r::cancel);
        server.route("market/user/inviteRecords", r::inviteRecords);
        server.route("market/address/list", r::addressList);
        server.route("market/address/add", r::addAddress);
        server.route("market/address/update", r::updateAddress);
        server.route("market/address/delete", r::deleteAddress);
        server.route("market/label/list", r::labelList);
        server.route("market/label/add", r::addLabel);
        server.route("market/label/update", r::updateLabel);
        server.route("market/label/delete", r::deleteLabel);
        server.route("market/feedback/submit", r::feedback);
    }

    /** 发送验证码（phone, type）：注册时手机号不能已注册，其它类型须已注册 */
    private Object sendCode(JsonObject req) throws StubError {
        String phone = phone(req);
        String type = str(req, "type");
        if (!type.matches("[1-4]")) {
            throw new StubError("验证码类型不正确");
        }
        MarketStore.User user = store.userByPhone(phone);
        if ("1".equals(type) && user != null) {
            throw new StubError("该手机号已注册");
        }
        if (!"1".equals(type) && user == null) {
            throw new StubError("该手机号未注册");
        }
        sms.sendSms(phone, "market" + type);
        return null;
    }

    /** 注册（phone, smsCode, password；可带邀请人的 ID inviteCode） */
    private Object register(JsonObject req) throws StubError {
        String phone = phone(req);
        String password = password(req, "password");
        if (store.userByPhone(phone) != null) {
            throw new StubError("该手机号已注册");
        }
        MarketStore.User inviter = null;
        String inviteCode = str(req, "inviteCode").trim();
        if (!inviteCode.isEmpty()) {
            for (MarketStore.User u : store.users.values()) {
                if (u.userCode.equals(inviteCode)) {
                    inviter = u;
                }
            }
            if (inviter == null) {
                throw new StubError("邀请人不存在");
            }
        }
        sms.checkSms(phone, "market1", need(req, "smsCode", "请输入验证码"), true);
        store.addUser(phone, password).inviterId = inviter == null ? null : inviter.id;
        return null;
    }

    /** 登录（account 手机号；loginType 1 密码 password，2 验证码 code）：答复用户信息，带 token */
    private Object login(JsonObject req) throws StubError {
        String phone = need(req, "account", "请输入手机号").trim();
        MarketStore.User user = store.userByPhone(phone);
        if (user == null) {
            throw new StubError("该手机号未注册");
        }
        if ("2".equals(str(req, "loginType"))) {
            sms.checkSms(phone, "market2", need(req, "code", "请输入验证码"), true);
        } else if (!user.password.equals(MarketStore.hash(need(req, "password", "请输入密码")))) {
            throw new StubError("密码错误");
        }
        return userInfo(user, store.login(user));
    }

    /** 退出登录：token 作废 */
    private Object logout(JsonObject req) throws StubError {
        store.requireLogin(req);
        store.tokens.remove(str(req, "token"));
        return null;
    }

    /** 找回密码（phone, smsCode, password） */
    private Object resetPassword(JsonObject req) throws StubError {
        String phone = phone(req);
        String password = password(req, "password");
        MarketStore.User user = store.userByPhone(phone);
        if (user == null) {
            throw new StubError("该手机号未注册");
        }
        sms.checkSms(phone, "market3", need(req, "smsCode", "请输入验证码"), true);
        user.password = MarketStore.hash(password);
        return null;
    }

    /** 设置支付密码（smsCode 发到本人手机，payPassword 6 位数字） */
    private Object setPayPassword(JsonObject req) throws StubError {
        MarketStore.User user = store.requireLogin(req);
        String payPassword = str(req, "payPassword");
        if (!payPassword.matches("\\d{6}")) {
            throw new StubError("支付密码为6位数字");
        }
        sms.checkSms(user.phone, "market4", need(req, "smsCode", "请输入验证码"), true);
        user.payPassword = MarketStore.hash(payPassword);
        return null;
    }

    /** 是否设置了支付密码 */
    private Object payPasswordState(JsonObject req) throws StubError {
        return store.requireLogin(req).payPassword != null;
    }

    /** 用户信息（userId）：本人的带手机号和 token，别人的只有公开的资料 */
    private Object info(JsonObject req) throws StubError {
        MarketStore.User user = store.users.get(str(req, "userId"));
        if (user == null) {
            throw new StubError("用户不存在");
        }
        MarketStore.User me = store.currentUser(req);
        return user == me ? userInfo(user, str(req, "token")) : userInfo(user, null);
    }

    /** 修改资料（avatarUrl, nickname, sexCode）：只改不为空的 */
    private Object update(JsonObject req) throws StubError {
        MarketStore.User user = store.requireLogin(req);
        String sexCode = str(req, "sexCode");
        if (!sexCode.isEmpty() && !sexCode.matches("[12]")) {
            throw new StubError("性别不正确");
        }
        if (!str(req, "avatarUrl").isEmpty()) {
            user.avatarUrl = str(req, "avatarUrl");
        }
        if (!str(req, "nickname").trim().isEmpty()) {
            user.nickname = str(req, "nickname").trim();
        }
        if (!sexCode.isEmpty()) {
            user.sexCode = sexCode;
        }
        return null;
    }

    /** 安全验证：登录密码是否正确 */
    private Object verifyPassword(JsonObject req) throws StubError {
        MarketStore.User user = store.requireLogin(req);
        return user.password.equals(MarketStore.hash(str(req, "password")));
    }

    /**
     * 实名认证（idCard, realName）：18 位身份证号校验末位，15 位为数字；通过时 data 为 true，
     * 一个身份证号只能认证一个账号
     */
    private Object verifyIdentity(JsonObject req) throws StubError {
        MarketStore.User user = store.requireLogin(req);
        String idCard = need(req, "idCard", "请输入身份证号码").trim().toUpperCase();
        String realName = need(req, "realName", "请输入真实姓名").trim();
        if ("1".equals(user.authenticationStatus)) {
            throw new StubError("已实名认证");
        }
        for (MarketStore.User u : store.users.values()) {
            if (u != user && idCard.equals(u.idCard)) {
                throw new StubError("该身份证号已认证其他账号");
            }
        }
        if (!validIdCard(idCard)) {
            return false;
        }
        user.idCard = idCard;
        user.realName = realName;
        user.authenticationStatus = "1";
        return true;
    }

    /** 注销账号（password）：账号、登录、发布的服务都删除 */
    private Object cancel(JsonObject req) throws StubError {
        MarketStore.User user = store.requireLogin(req);
        if (!user.password.equals(MarketStore.hash(str(req, "password")))) {
            throw new StubError("密码错误");
        }
        store.users.remove(user.id);
        store.tokens.values().removeIf(user.id::equals);
        for (MarketStore.Service s : store.services.values()) {
            if (user.id.equals(s.userInfoId)) {
                s.status = MarketStore.DELETED;
            }
        }
        return null;
    }

    /** 邀请来的好友（pageNo, pageSize）：新的在前 [{avatarUrl, nickname, createTime}] */
    private Object inviteRecords(JsonObject req) throws StubError {
        MarketStore.User user = store.requireLogin(req);
        List<JsonObject> all = new ArrayList<>();
        for (MarketStore.User u : store.users.values()) {
            if (user.id.equals(u.inviterId)) {
                JsonObject item = new JsonObject();
                item.addProperty("avatarUrl", u.avatarUrl);
                item.addProperty("nickname", u.nickname);
                item.addProperty("createTime", u.createTime);
                all.add(0, item);
            }
        }
        return MarketStore.page(all, req);
    }

    /** 本人的地址（userId），默认地址在前 */
    private Object addressList(JsonObject req) throws StubError {
        List<MarketStore.Address> list = new ArrayList<>();
        for (MarketStore.Address a : store.requireSelf(req).addresses) {
            if ("1".equals(a.isDefault)) {
                list.add(0, a);
            } else {
                list.add(a);
            }
        }
        return list;
    }

    private Object addAddress(JsonObject req) throws StubError {
        MarketStore.User user = store.requireSelf(req);
        MarketStore.Address a = new MarketStore.Address();
        a.id = store.nextId();
        fillAddress(user, a, req);
        user.addresses.add(a);
        return null;
    }

    private Object updateAddress(JsonObject req) throws StubError {
        MarketStore.User user = store.requireSelf(req);
        fillAddress(user, address(user, str(req, "id")), req);
        return null;
    }

    private Object deleteAddress(JsonObject req) throws StubError {
        MarketStore.User user = store.requireLogin(req);
        user.addresses.remove(address(user, str(req, "id")));
        return null;
    }

    /**
     * 地址字段（cityName, contactName, contactSexCode, phoneNumber, address, longitude, latitude, isDefault）；
     * 设为默认时其它地址不再默认，第一个地址总是默认
     */
    private void fillAddress(MarketStore.User user, MarketStore.Address a, JsonObject req) throws StubError {
        String contactName = need(req, "contactName", "请输入联系人").trim();
        String phone = need(req, "phoneNumber", "请输入手机号码").trim();
        if (!phone.matches("^1[3-9]\\d{9}$")) {
            throw new StubError("请输入正确的手机号码");
        }
        String address = need(req, "address", "请输入地址").trim();
        a.cityName = str(req, "cityName").trim();
        a.contactName = contactName;
        a.contactSexCode = "2".equals(str(req, "contactSexCode")) ? "2" : "1";
        a.phoneNumber = phone;
        a.address = address;
        a.longitude = str(req, "longitude");
        a.latitude = str(req, "latitude");
        boolean isDefault = "1".equals(str(req, "isDefault")) || user.addresses.isEmpty()
                || user.addresses.size() == 1 && user.addresses.contains(a);
        if (isDefault) {
            for (MarketStore.Address other : user.addresses) {
                other.isDefault = "0";
            }
        }
        a.isDefault = isDefault ? "1" : "0";
    }

    private static MarketStore.Address address(MarketStore.User user, String id) throws StubError {
        for (MarketStore.Address a : user.addresses) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        throw new StubError("地址不存在");
    }

    /** 一个用户的技能标签（userId），谁都能看 */
    private Object labelList(JsonObject req) throws StubError {
        MarketStore.User user = store.users.get(str(req, "userId"));
        if (user == null) {
            throw new StubError("用户不存在");
        }
        return user.labels;
    }

    private Object addLabel(JsonObject req) throws StubError {
        MarketStore.User user = store.requireSelf(req);
        String name = labelName(user, req, null);
        MarketStore.Label label = new MarketStore.Label();
        label.id = store.nextId();
        label.name = name;
        user.labels.add(label);
        return null;
    }

    private Object updateLabel(JsonObject req) throws StubError {
        MarketStore.User user = store.requireSelf(req);
        MarketStore.Label label = label(user, str(req, "labelId"));
        label.name = labelName(user, req, label);
        return null;
    }

    private Object deleteLabel(JsonObject req) throws StubError {
        MarketStore.User user = store.requireSelf(req);
        user.labels.remove(label(user, str(req, "labelId")));
        return null;
    }

    /** 标签名：不为空，不与本人的其它标签重复 */
    private static String labelName(MarketStore.User user, JsonObject req, MarketStore.Label editing)
            throws StubError {
        String name = need(req, "name", "请输入标签名称").trim();
        for (MarketStore.Label l : user.labels) {
            if (l != editing && l.name.equals(name)) {
                throw new StubError("标签已存在");
            }
        }
        return name;
    }

    private static MarketStore.Label label(MarketStore.User user, String id) throws StubError {
        for (MarketStore.Label l : user.labels) {
            if (l.id.equals(id)) {
                return l;
            }
        }
        throw new StubError("标签不存在");
    }

    /** 意见反馈（content, phone, imageUrls），未登录也能提交 */
    private Object feedback(JsonObject req) throws StubError {
        String content = need(req, "content", "请填写问题描述").trim();
        MarketStore.User user = store.currentUser(req);
        store.feedbacks.add(new String[]{user == null ? "" : user.id, content, str(req, "phone"),
                str(req, "imageUrls")});
        return null;
    }

    /** 应答的用户信息（UserInfo）；token 不为 null 时是本人的：带手机号和 token */
    static JsonObject userInfo(MarketStore.User user, String token) {
        JsonObject info = new JsonObject();
        info.addProperty("id", user.id);
        info.addProperty("nickname", user.nickname);
        info.addProperty("avatarUrl", user.avatarUrl);
        info.addProperty("userCode", user.userCode);
        info.addProperty("sexCode", user.sexCode);
        info.addProperty("authenticationStatus", user.authenticationStatus);
        if (token != null) {
            info.addProperty("phoneNumber", user.phone);
            info.addProperty("wechatStatus", user.wechatStatus);
            info.addProperty("token", token);
        }
        return info;
    }

    private static String phone(JsonObject req) throws StubError {
        String phone = need(req, "phone", "请输入手机号码").trim();
        if (!phone.matches("^1[3-9]\\d{9}$")) {
            throw new StubError("请输入正确的手机号码");
        }
        return phone;
    }

    private static String password(JsonObject req, String key) throws StubError {
        String password = need(req, key, "请输入密码");
        if (password.length() < 6) {
            throw new StubError("密码长度不能小于6个字符或数字");
        }
        return password;
    }

    /** 身份证号：15 位数字，或 18 位（末位按 GB 11643 校验） */
    private static boolean validIdCard(String idCard) {
        if (idCard.matches("\\d{15}")) {
            return true;
        }
        if (!idCard.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == idCard.charAt(17);
    }
}
