// Part of the stand-in for the app's backend (stubs/): the /register/* endpoints (SMS, login, register, third-party).
package com.lorvevia.aijia.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static com.lorvevia.aijia.stub.StubServer.need;
import static com.lorvevia.aijia.stub.StubServer.str;

/**
 * 注册、登录 (register)。验证码类型：login（验证码登录）、register（注册）、bindPhone（第三方绑定手机号）等，
 * 由发送验证码时的 sms_type 决定。
 */
public class RegisterRoutes {

    private final StubStore store;

    private RegisterRoutes(StubStore store) {
        this.store = store;
    }

    public static void register(StubServer server) {
        RegisterRoutes r = new RegisterRoutes(server.store());
        server.route("register/sendSmsCode", r::sendSmsCode);
        server.route("register/checkSms", r::checkSms);
        server.route("register/loginFromPassword", r::loginFromPassword);
        server.route("register/registerFromPhone", r::registerFromPhone);
        server.route("register/loginFromThirdParty", r::loginFromThirdParty);
        server.route("register/bindPhone", r::bindPhone);
        server.route("register/bindThirdParty", r::bindThirdParty);
        server.route("register/userLogout", r::userLogout);
    }

    /** 发送验证码（phone, sms_type） */
    private Object sendSmsCode(JsonObject req) throws StubError {
        String phone = phone(req);
        String type = need(req, "sms_type", "验证码类型不能为空");
        if ("forgetPassword".equals(type) && store.userByPhone(phone) == null) {
            throw new StubError("该手机号未注册");
        }
        store.sendSms(phone, type);
        return new JsonObject();
    }

    /** 检验验证码（phone, sms_code, sms_type），不作废 */
    private Object checkSms(JsonObject req) throws StubError {
        String phone = phone(req);
        store.checkSms(phone, str(req, "sms_type"), need(req, "sms_code", "请输入验证码"), false);
        return new JsonObject();
    }

    /**
     * 登录：带 sms_code 时是验证码登录（phone, sms_code, recommend_phone；新手机号自动注册），
     * 否则是密码登录（phone, password = md5）
     */
    private Object loginFromPassword(JsonObject req) throws StubError {
        String phone = phone(req);
        StubStore.User user = store.userByPhone(phone);
        if (req.has("sms_code")) {
            String code = need(req, "sms_code", "请输入验证码");
            String recommend = str(req, "recommend_phone").trim();
            if (user == null && !recommend.isEmpty()
                    && (recommend.equals(phone) || store.userByPhone(recommend) == null)) {
                throw new StubError("推荐人手机号不存在");
            }
            store.checkSms(phone, "login", code, true);
            if (user == null) {
                user = store.addUser(phone);
                user.recommendPhone = recommend.isEmpty() ? null : recommend;
            }
        } else {
            String password = need(req, "password", "请输入密码");
            if (user == null) {
                throw new StubError("该手机号未注册");
            }
            if (user.password == null) {
                throw new StubError("该账号未设置密码，请使用验证码登录");
            }
            if (!user.password.equals(password)) {
                throw new StubError("密码错误");
            }
        }
        return loginData(user, store.login(user));
    }

    /** 手机号注册（phone, password = md5, sms_code）：答复 user_id, token, phone */
    private Object registerFromPhone(JsonObject req) throws StubError {
        String phone = phone(req);
        String password = need(req, "password", "请输入密码");
        String code = need(req, "sms_code", "请输入验证码");
        if (store.userByPhone(phone) != null) {
            throw new StubError("该手机号已注册");
        }
        store.checkSms(phone, "register", code, true);
        StubStore.User user = store.addUser(phone);
        user.password = password;
        JsonObject data = new JsonObject();
        data.addProperty("user_id", user.id);
        data.addProperty("token", store.login(user));
        data.addProperty("phone", user.phone);
        return data;
    }

    /** 第三方登录（third_party_type, third_party_return_json）：未绑定手机号时答复 10001 */
    private Object loginFromThirdParty(JsonObject req) throws StubError {
        String key = thirdPartyKey(str(req, "third_party_type"), str(req, "third_party_return_json"));
        StubStore.User user = store.users.get(store.thirdParty.get(key));
        if (user == null) {
            throw new StubError(StubError.NOT_BOUND, "请先绑定手机号");
        }
        return loginData(user, store.login(user));
    }

    /**
     * 第三方登录后绑定手机号（phone, sms_code, third_party_type, third_party_return_json）：
     * 手机号没有账号时新建，绑定后登录
     */
    private Object bindPhone(JsonObject req) throws StubError {
        String phone = phone(req);
        String code = need(req, "sms_code", "请输入验证码");
        String key = thirdPartyKey(str(req, "third_party_type"), str(req, "third_party_return_json"));
        StubStore.User user = store.userByPhone(phone);
        String boundTo = store.thirdParty.get(key);
        if (boundTo != null && (user == null || !boundTo.equals(user.id))) {
            throw new StubError("该第三方账号已绑定其他手机号");
        }
        store.checkSms(phone, "bindPhone", code, true);
        if (user == null) {
            user = store.addUser(phone);
        }
        store.thirdParty.put(key, user.id);
        return loginData(user, store.login(user));
    }

    /** 绑定、解绑第三方账号（user_id, type, union_json, method：1 绑定，0 解绑） */
    private Object bindThirdParty(JsonObject req) throws StubError {
        StubStore.User user = store.users.get(str(req, "user_id"));
        if (user == null) {
            throw new StubError("用户不存在");
        }
        String key = thirdPartyKey(str(req, "type"), str(req, "union_json"));
        String boundTo = store.thirdParty.get(key);
        if ("1".equals(str(req, "method"))) {
            if (boundTo != null && !boundTo.equals(user.id)) {
                throw new StubError("该第三方账号已绑定其他手机号");
            }
            store.thirdParty.put(key, user.id);
        } else if ("0".equals(str(req, "method"))) {
            if (!user.id.equals(boundTo)) {
                throw new StubError("未绑定该第三方账号");
            }
            store.thirdParty.remove(key);
        } else {
            throw new StubError("绑定操作不正确");
        }
        return new JsonObject();
    }

    /** 退出登录（user_id, token）：token 作废 */
    private Object userLogout(JsonObject req) throws StubError {
        store.requireLogin(req);
        store.tokens.remove(str(req, "token"));
        return new JsonObject();
    }

    private static String phone(JsonObject req) throws StubError {
        String phone = need(req, "phone", "请输入手机号").trim();
        if (!phone.matches("^1[3-9]\\d{9}$")) {
            throw new StubError("手机号格式不正确");
        }
        return phone;
    }

    /**
     * 第三方账号的键：类型 + 第三方返回 JSON 里的账号标识
     * （微信 unionid/openid，支付宝 alipayOpenId/user_id……）
     */
    private static String thirdPartyKey(String type, String json) throws StubError {
        if (type.trim().isEmpty()) {
            throw new StubError("第三方登录类型不能为空");
        }
        JsonObject info = null;
        try {
            JsonElement e = JsonParser.parseString(json);
            if (e.isJsonObject()) {
                info = e.getAsJsonObject();
            }
        } catch (Exception ignored) {
            // 不是 JSON
        }
        if (info != null) {
            for (String id : new String[]{"unionid", "openid", "alipayOpenId", "alipay_open_id", "user_id",
                    "userId", "uid", "authCode", "auth_code"}) {
                if (!str(info, id).trim().isEmpty()) {
                    return type + ":" + str(info, id).trim();
                }
            }
        }
        throw new StubError("第三方授权信息无效");
    }

    /** 登录答复（LoginFromPasswordEntity / LoginFromThirdPartyEntity） */
    static JsonObject loginData(StubStore.User user, String token) {
        JsonObject address = new JsonObject();
        if (user.defaultAddress != null) {
            address.addProperty("id", user.defaultAddress.id);
            address.addProperty("name", user.defaultAddress.name);
            address.addProperty("phone", user.defaultAddress.phone);
            address.addProperty("address", user.defaultAddress.address);
        }
        JsonObject u = new JsonObject();
        u.addProperty("avatar_img", user.avatarImg);
        u.addProperty("nickname", user.nickname);
        u.addProperty("phone", user.phone);
        u.add("default_address", address);
        JsonObject master = new JsonObject();
        master.addProperty("avatar_img", user.masterAvatarImg);
        master.addProperty("nickname", user.masterNickname);
        master.addProperty("phone", user.phone);
        master.addProperty("authentication", user.authentication);
        JsonObject data = new JsonObject();
        data.addProperty("user_id", user.id);
        data.addProperty("token", token);
        data.add("user", u);
        data.add("master", master);
        return data;
    }
}
