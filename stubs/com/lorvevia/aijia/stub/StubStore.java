// Part of the stand-in for the app's backend (stubs/): all of the server's data, in memory.
package com.lorvevia.aijia.stub;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 服务器数据（内存）：用户、短信验证码、登录 token、第三方绑定、上传的文件。
 * 由 {@link StubServer} 加锁访问：路由里直接读写即可。
 */
public class StubStore {

    /** 验证码有效期 */
    public static final long SMS_VALID_MILLIS = 5 * 60 * 1000;

    public static final String LOGIN_EXPIRED_MESSAGE = "登录已过期，请重新登录";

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
        /** 推荐人手机号 */
        public String recommendPhone;
        /** 默认地址，null 表示没有 */
        public Address defaultAddress;

        User(String id, String phone) {
            this.id = id;
            this.phone = phone;
            this.nickname = "用户" + phone.substring(phone.length() - 4);
            this.masterNickname = nickname;
        }
    }

    public static class Address {
        public String id;
        public String name;
        public String phone;
        public String address;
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

    private int nextId = 1;

    public void reset() {
        users.clear();
        sms.clear();
        lastSms.clear();
        tokens.clear();
        thirdParty.clear();
        files.clear();
        nextId = 1;
    }

    /** 新的数字 id（用户、地址、文件……共用一个序列） */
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

    public User addUser(String phone) {
        User user = new User(nextId(), phone);
        users.put(user.id, user);
        return user;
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
        }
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
}
