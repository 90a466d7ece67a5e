/*
 * Builds the encoded request bodies for the app's network calls, with one static method per call
 * and no state of its own. Each method reads the session values it needs through SPUtil: user_id
 * and token, and sometimes user_type, province or city. It puts version, client and its own fields
 * into a HashMap and signs that map together with a time-based nonce via MD5.getMd5. It then
 * serializes a request object holding the app key, nonce, sign and the same fields with Gson,
 * passes that JSON through MyAes.Encrypt and URL-encodes the result. Callers receive that string,
 * or null when any step inside the try throws.
 */
package com.lorvevia.aijia.net;

import com.lorvevia.aijia.Config;
import com.lorvevia.aijia.net.request.AddAddressRequest;
import com.lorvevia.aijia.net.request.AddOrderRequest;
import com.lorvevia.aijia.net.request.AddOrderServiceNoticeDetailRequest;
import com.lorvevia.aijia.net.request.AddOrderServiceNoticeOperationRequest;
import com.lorvevia.aijia.net.request.ApplicationInsurancePayRequest;
import com.lorvevia.aijia.net.request.AuthenticationRequest;
import com.lorvevia.aijia.net.request.BindPhoneRequest;
import com.lorvevia.aijia.net.request.BindThirdPartyRequest;
import com.lorvevia.aijia.net.request.ChangeTimeOrderServiceNoticeOperationRequest;
import com.lorvevia.aijia.net.request.CheckSmsRequest;
import com.lorvevia.aijia.net.request.CheckUserNameRequest;
import com.lorvevia.aijia.net.request.CollectionCommunityRequest;
import com.lorvevia.aijia.net.request.CommentCommunityRequest;
import com.lorvevia.aijia.net.request.CommunityListRequest;
import com.lorvevia.aijia.net.request.CustomerServiceRequest;
import com.lorvevia.aijia.net.request.DelAddressRequest;
import com.lorvevia.aijia.net.request.DisagreeCustomerServiceRequest;
import com.lorvevia.aijia.net.request.EditAddressRequest;
import com.lorvevia.aijia.net.request.EvaluationRequest;
import com.lorvevia.aijia.net.request.FeedbackRequest;
import com.lorvevia.aijia.net.request.FollowRequest;
import com.lorvevia.aijia.net.request.ForgetPasswordRequest;
import com.lorvevia.aijia.net.request.ForgetWithdrawalsPasswordRequest;
import com.lorvevia.aijia.net.request.GetCommunityListRequest;
import com.lorvevia.aijia.net.request.GetMasterCommunityRequest;
import com.lorvevia.aijia.net.request.GetReleaseOrderRequest;
import com.lorvevia.aijia.net.request.GetSlideRepairTypePcRequest;
import com.lorvevia.aijia.net.request.GetSlideRepairTypeRequest;
import com.lorvevia.aijia.net.request.GetSlideRepairTypeRequestRequest;
import com.lorvevia.aijia.net.request.GetUserBalanceRequest;
import com.lorvevia.aijia.net.request.GetUserCouponRequest;
import com.lorvevia.aijia.net.request.GetWeiXinPayOrderRequest;
import com.lorvevia.aijia.net.request.InformationRequest;
import com.lorvevia.aijia.net.request.LoginFromPassword;
import com.lorvevia.aijia.net.request.LoginFromPhone;
import com.lorvevia.aijia.net.request.LoginFromThirdPartyRequest;
import com.lorvevia.aijia.net.request.MasterWorkRequest;
import com.lorvevia.aijia.net.request.MasterWorkerReceiptRequest;
import com.lorvevia.aijia.net.request.NoticeRedPassword;
import com.lorvevia.aijia.net.request.OrderForWithdrawalsRequest;
import com.lorvevia.aijia.net.request.OrderListRequest;
import com.lorvevia.aijia.net.request.OrderMessageUntreatedRequest;
import com.lorvevia.aijia.net.request.OrderReportRequest;
import com.lorvevia.aijia.net.request.PayMemberRequest;
import com.lorvevia.aijia.net.request.PayOrderNewRequest;
import com.lorvevia.aijia.net.request.PayOrderRequest;
import com.lorvevia.aijia.net.request.RecommendCouponListRequest;
import com.lorvevia.aijia.net.request.RegisterFromPhoneRequest;
import com.lorvevia.aijia.net.request.ReleaseCommunityRequest;
import com.lorvevia.aijia.net.request.ReleaseOrderRequest;
import com.lorvevia.aijia.net.request.ReplyCommunityRequest;
import com.lorvevia.aijia.net.request.ReportCommentRequest;
import com.lorvevia.aijia.net.request.ResetWithdrawalsPasswordRequest;
import com.lorvevia.aijia.net.request.RetransmissionCommunityRequest;
import com.lorvevia.aijia.net.request.SaveBackgroundImgRequest;
import com.lorvevia.aijia.net.request.SaveBaseInfoRequest;
import com.lorvevia.aijia.net.request.SendSmsCodeRequest;
import com.lorvevia.aijia.net.request.ServiceNoticeRequest;
import com.lorvevia.aijia.net.request.SetLoginPasswordRequest;
import com.lorvevia.aijia.net.request.SetPayPasswordRequest;
import com.lorvevia.aijia.net.request.SignRecordRequest;
import com.lorvevia.aijia.net.request.SubmitCancelOrderRequest;
import com.lorvevia.aijia.net.request.SubmitadjustmentReasonRequest;
import com.lorvevia.aijia.net.request.SystemNoticeRequest;
import com.lorvevia.aijia.net.request.UpdateBindPhoneRequest;
import com.lorvevia.aijia.net.request.UpdateLocationRequest;
import com.lorvevia.aijia.net.request.UserAgreementPassword;
import com.lorvevia.aijia.net.request.UserLogoutRequest;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.MD5;
import com.lorvevia.aijia.util.MyAes;
import com.lorvevia.aijia.util.SPUtil;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods and no fields, so calls can come in any order and never depend on one
 * another. The only shared inputs are the values behind SPUtil and Config.getVersion(), which
 * every method reads afresh. Many methods reuse one request class whenever their field lists
 * match. As a result, the request class alone does not tell which operation a payload is for.
 */
public class GenerateParam {
    /**
     * 手机手机号注册
     *
     * @param phone           手机号
     * @param sms_code        验证码
     * @param recommend_phone 推荐人
     * @return
     */
    public static String loginFromPasswordForPhone(String phone, String sms_code, String recommend_phone) {
        // Starts as null and stays null if anything inside the try throws, so callers must test
        // the result for null before sending it. This builder reads no stored user_id or token.
        // Its payload is only version, client and the three caller values.
        String encode = null;
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            // The map holds exactly the fields, other than app key, nonce and sign, that also go
            // into LoginFromPhone. Only this map enters the sign, so a field added to the request
            // object but not to the map would be sent without being signed.
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("phone", phone);
            map.put("sms_code", sms_code);
            // recommend_phone may be null. HashMap accepts a null value, and Gson leaves null
            // fields out of the JSON by default.
            map.put("recommend_phone", recommend_phone);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            // Config.getVersion() is called a second time here. Both calls must return the same
            // value, and "android" must equal the map's client entry, or the JSON would carry
            // values other than the signed ones.
            String json = new Gson().toJson(new LoginFromPhone("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", phone, sms_code, recommend_phone));
            // The one-argument URLEncoder.encode uses the platform default charset. It turns any
            // '+', '/' or '=' in the MyAes.Encrypt output into %2B, %2F and %3D, and spaces into
            // '+'.
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            // The exception is only printed and not rethrown, so to the caller the failure shows
            // up solely as the null return.
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 用户登录
     *
     * @param phone    手机号
     * @param password 密码
     * @return
     */
    public static String loginFromPassword(String phone, String password) {
        // Same steps as the builder above, but the password never leaves this method as given. Its
        // MD5.getMd5 digest is what goes into both the signed map and LoginFromPassword.
        String encode = null;
        try {
            // md5加密密码
            String md5 = MD5.getMd5(password);
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            // The map's password entry is the digest md5, not the raw password. The sign therefore
            // covers exactly the value the JSON carries: for input "abc", both hold
            // MD5.getMd5("abc").
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("phone", phone);
            map.put("password", md5);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            // Arguments follow the LoginFromPassword constructor: app key, nonce, sign, version,
            // client, phone, then the password digest.
            String json = new Gson().toJson(new LoginFromPassword("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", phone, md5));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encode;
    }

    /**
     * 第三方登录
     *
     * @param third_party_type        第三方登录：WX，QQ
     * @param third_party_return_json 第三方返回的json
     * @return
     */
    public static String loginFromThirdParty(String third_party_type, String third_party_return_json) {
        // third_party_return_json is a whole JSON string returned by the sign-in provider, and it
        // is signed and sent as one opaque value. Gson writes it as a string field, so its quotes
        // are escaped inside the outer JSON rather than nested as an object.
        String encode = null;
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            // The doc lists WX and QQ as the valid types. Nothing here checks the value, so any
            // string is signed and sent.
            map.put("third_party_type", third_party_type);
            map.put("third_party_return_json", third_party_return_json);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new LoginFromThirdPartyRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", third_party_type, third_party_return_json));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encode;
    }

    /**
     * 第三方登录后绑定手机号
     *
     * @param phone                   手机号
     * @param sms_code                验证码
     * @param third_party_type        第三方登录：WX，QQ
     * @param third_party_return_json 第三方返回的json
     * @return
     */
    public static String bindPhone(String phone, String sms_code, String third_party_type, String third_party_return_json) {
        // Combines the SMS-check fields with the third-party sign-in fields. phone and sms_code
        // identify the number, and third_party_type with third_party_return_json identify the
        // account it is bound to. Nothing from a stored session enters this payload.
        String encode = null;
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("phone", phone);
            map.put("sms_code", sms_code);
            map.put("third_party_type", third_party_type);
            map.put("third_party_return_json", third_party_return_json);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            // BindPhoneRequest takes the four caller values in the same order as the parameters,
            // after the five common leading arguments.
            String json = new Gson().toJson(new BindPhoneRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", phone, sms_code, third_party_type, third_party_return_json));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encode;
    }

    /**
     * 绑定第三方登录
     *
     * @param user_id    用户id
     * @param type       用户类型：WX，QQ
     * @param union_json 用户类型：WX，QQ时填写
     * @param method     绑定操作：1:绑定；0:解绑
     * @return
     */
    public static String bindThirdParty(String user_id, String type, String union_json, String method) {
        // Unlike the session-based builders further down, user_id comes from the caller here
        // rather than from SPUtil, and no token is read or sent.
        String encode = null;
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("type", type);
            // The doc ties union_json to the WX and QQ types, yet the value is always put into the
            // map. An empty or null value is therefore still part of what gets signed.
            map.put("union_json", union_json);
            // method is "1" to bind and "0" to unbind. It is passed through as a string without
            // any check.
            map.put("method", method);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new BindThirdPartyRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, type, union_json, method));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encode;
    }

    /**
     * 协议获取协议
     *
     * @return
     */
    public static String agreement(String type) {
        // From here on most builders add the stored session: user_id and token are read through
        // SPUtil with "" as the default. These reads sit before the try, so a ClassCastException
        // from either String cast reaches the caller instead of producing a null return.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            // type is the caller's agreement type. UserAgreementPassword is reused by signRule,
            // sign and getBanner, which fill the same type slot with values of their own.
            map.put("type", type);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new UserAgreementPassword("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, type));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encode;
    }

    /**
     * 签到规则
     *
     * @return
     */
    public static String signRule() {
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        // The stored user_type, read with "1" as the default, is signed under the map key "type"
        // and passed in UserAgreementPassword's type slot. So if the stored value is "2",
        // signRule() builds what agreement("2") builds for the same nonce.
        String user_type = (String) SPUtil.get("user_type", "1");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("type", user_type);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new UserAgreementPassword("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, user_type));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encode;
    }

    /**
     * 查询通知红点
     *
     * @return
     */
    public static String noticeRed() {
        // Same session reads as signRule, but the stored user_type is signed under its own key
        // "user_type" rather than "type". It is passed as the last NoticeRedPassword argument.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        String user_type = (String) SPUtil.get("user_type", "1");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            // The key name matters: "user_type" here versus "type" in signRule gives a different
            // map and so a different sign, even when the stored value is the same.
            map.put("user_type", user_type);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new NoticeRedPassword("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, user_type));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encode;
    }

    /**
     * 发送验证码
     *
     * @param phone    手机号
     * @param sms_type 验证码类型：register，reset_password，bind_phone，update_bind_phone，reset_withdrawals_password，electronic_code
     * @return
     */
    public static String sendSmsCode(String phone, String sms_type) {
        // No session is read; only phone and sms_type are signed. The doc's values include
        // register, used before registerFromPhone, and reset_withdrawals_password, used before
        // resetWithdrawalsPassword. The value is not checked here.
        String encode = null;
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("phone", phone);
            map.put("sms_type", sms_type);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new SendSmsCodeRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", phone, sms_type));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encode;
    }

    /**
     * 检验验证码
     *
     * @param phone    手机号
     * @param sms_code 验证码
     * @param sms_type 验证码类型：register，reset_password，bind_phone，update_bind_phone，reset_withdrawals_password，electronic_code
     * @return
     */
    public static String checkSms(String phone, String sms_code, String sms_type) {
        // Signs phone, sms_code and sms_type together. The doc lists the same sms_type values as
        // sendSmsCode, so the type passed here is meant to be the one the code was requested with.
        String encode = null;
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("phone", phone);
            map.put("sms_code", sms_code);
            map.put("sms_type", sms_type);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new CheckSmsRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", phone, sms_code, sms_type));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encode;
    }

    /**
     * 手机手机号注册
     *
     * @param phone    手机号
     * @param password 密码
     * @param sms_code 验证码
     * @return
     */
    public static String registerFromPhone(String phone, String password, String sms_code) {
        // The password is digested before the nonce is taken, and that digest, not the input, is
        // both signed and sent. Together with phone and sms_code, these are the only caller
        // fields; no session value is included.
        String encode = null;
        try {
            // md5加密密码
            String md5 = MD5.getMd5(password);
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("phone", phone);
            map.put("password", md5);
            map.put("sms_code", sms_code);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new RegisterFromPhoneRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", phone, md5, sms_code));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 用户名重复验证
     *
     * @param nickname 用户名
     * @return
     */
    public static String checkUserName(String nickname) {
        // Smallest payload in the class. Besides version and client, the map has one entry,
        // nickname, so the sign covers three values plus the nonce.
        String encode = null;
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("nickname", nickname);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new CheckUserNameRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", nickname));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 忘记密码
     *
     * @param phone    手机号
     * @param password 密码
     * @return
     */
    public static String forgetPassword(String phone, String password) {
        // Sends only phone and the new password's digest. No SMS code and no session field is part
        // of this payload.
        String encode = null;
        try {
            // md5加密密码
            String md5 = MD5.getMd5(password);
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("phone", phone);
            map.put("password", md5);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new ForgetPasswordRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", phone, md5));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encode;
    }

    /**
     * 注销登录
     *
     * @return
     */
    public static String userLogout() {
        // The minimal session payload: version, client, user_id and token are signed.
        // UserLogoutRequest carries exactly these four, and many builders below reuse it for the
        // same set.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new UserLogoutRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encode;
    }

    /**
     * 开始、暂停
     *
     * @return
     */
    public static String masterWorkStatus() {
        // Runs the very same steps as userLogout. For one nonce and one stored session it yields
        // the same string, because nothing in the payload names the operation.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            // Reuses UserLogoutRequest because this call needs only the session fields. Adding a
            // field here would require a request class that carries it, plus the matching map
            // entry.
            String json = new Gson().toJson(new UserLogoutRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 去认证
     *
     * @return
     */
    public static String getAuthentication() {
        // Another session-only payload built through UserLogoutRequest, the same as userLogout and
        // masterWorkStatus for a given nonce.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new UserLogoutRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 我的优惠信息
     *
     * @return
     */
    public static String discount() {
        // Session-only payload through UserLogoutRequest. With nothing stored under user_id or
        // token, the "" defaults are what gets signed and sent.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new UserLogoutRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 活动惊喜
     *
     * @return
     */
    public static String activitySurprise() {
        // Session-only payload through UserLogoutRequest, built step for step like discount.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new UserLogoutRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 广告信息
     *
     * @return
     */
    public static String adInformation() {
        // Session-only payload through UserLogoutRequest. The ad builder further down produces the
        // same content.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new UserLogoutRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 签到
     *
     * @param type 签到类型
     * @return
     */
    public static String sign(String type) {
        // Same payload shape as agreement(type): UserAgreementPassword with the caller's value in
        // the type slot, signed under the key "type".
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("type", type);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new UserAgreementPassword("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, type));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 签到记录
     *
     * @param type 签到类型
     * @param date 时间
     * @return
     */
    public static String signRecord(String type, String date) {
        // Adds date to the session and type fields. date is signed exactly as passed; its format
        // is neither checked nor converted here.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("type", type);
            map.put("date", date);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            // SignRecordRequest takes type before date, matching the parameter order.
            String json = new Gson().toJson(new SignRecordRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, type, date));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 获取轮播图
     *
     * @param type 类型
     * @return
     */
    public static String getBanner(String type) {
        // Same steps and request class as agreement and sign. Only the meaning of type, the banner
        // type here, differs.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("type", type);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new UserAgreementPassword("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, type));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 资讯列表
     *
     * @param type 类型
     * @param page 当前页码
     * @return
     */
    public static String information(String type, String page) {
        // page is a string, so the caller formats the number, e.g. "1" for the first page. An
        // overload with only page exists further down and uses a different request class.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("type", type);
            map.put("page", page);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            // InformationRequest is shared with masterTradeHistory, which fills the same type and
            // page slots.
            String json = new Gson().toJson(new InformationRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, type, page));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 师傅点滴
     *
     * @param type 类型
     * @param page 当前页码
     * @return
     */
    public static String masterTradeHistory(String type, String page) {
        // Built exactly like information(type, page). For the same arguments and nonce the two
        // return the same string.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("type", type);
            map.put("page", page);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new InformationRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, type, page));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 获取余额
     *
     * @return
     */
    public static String getBalance() {
        // Session-only payload through UserLogoutRequest. getUserBalance below adds the stored
        // user_type.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new UserLogoutRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encode;
    }

    /**
     * 获取服务价格
     *
     * @return
     */
    public static String getServicePrice() {
        // Session-only payload through UserLogoutRequest, with no fields beyond user_id and token.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new UserLogoutRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 获取余额
     *
     * @return
     */
    public static String getUserBalance() {
        // Adds the stored user_type, default "1", under the key "user_type". GetUserBalanceRequest
        // is reused by recommend, which therefore builds the same content.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        String user_type = (String) SPUtil.get("user_type", "1");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("user_type", user_type);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new GetUserBalanceRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, user_type));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 收入情况
     *
     * @return
     */
    public static String masterAmount() {
        // Session-only payload through UserLogoutRequest, built like getBalance.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new UserLogoutRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 入驻平台协议
     *
     * @return
     */
    public static String legalAgreement() {
        // Session-only payload through UserLogoutRequest.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new UserLogoutRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 获取微信支付订单
     *
     * @param money 金额（单位：元）
     * @return
     */
    public static String getWeiXinPayOrder(String money) {
        // money is in yuan as a string, e.g. "12.50", and is signed and sent unchanged with no
        // conversion to smaller units. user_type comes from storage with "1" as the default.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        String user_type = (String) SPUtil.get("user_type", "1");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("money", money);
            map.put("user_type", user_type);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            // GetWeiXinPayOrderRequest takes money before user_type, while both follow the session
            // fields.
            String json = new Gson().toJson(new GetWeiXinPayOrderRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, money, user_type));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 获取支付宝支付订单
     *
     * @param money 金额（单位：元）
     * @return
     */
    public static String getAliPayOrder(String money) {
        // Builds exactly the same payload as getWeiXinPayOrder for the same money, session and
        // nonce, using the same request class.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        String user_type = (String) SPUtil.get("user_type", "1");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("money", money);
            map.put("user_type", user_type);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new GetWeiXinPayOrderRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, money, user_type));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 缴纳会员费
     *
     * @param money     会费金额
     * @param target_id 会费Id
     * @param pay_type  支付方式（WX：微信,ALI：支付宝）
     * @return
     */
    public static String payMember(String money, String target_id, String pay_type) {
        // pay_type is WX or ALI per the doc, and target_id identifies the fee. All three caller
        // values are signed alongside the session fields.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("money", money);
            map.put("target_id", target_id);
            map.put("pay_type", pay_type);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            // PayMemberRequest takes money, target_id and pay_type in parameter order.
            String json = new Gson().toJson(new PayMemberRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, money, target_id, pay_type));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 会员提现
     *
     * @param order                订单号
     * @param money                会费金额
     * @param pay_type             支付方式（WX：微信,ALI：支付宝）
     * @param withdrawals_password md5加密
     * @return
     */
    public static String exceptional(String order, String money, String pay_type, String withdrawals_password) {
        // The withdrawal password is digested before the try. Anything MD5.getMd5 throws here
        // therefore reaches the caller instead of being caught and turned into null.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        // md5加密密码
        String md5 = MD5.getMd5(withdrawals_password);
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("order", order);
            map.put("money", money);
            map.put("pay_type", pay_type);
            // Only the digest md5 is signed and sent under withdrawals_password; the raw password
            // is not used again after the digest line.
            map.put("withdrawals_password", md5);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            // PayOrderRequest takes order, money, pay_type, then the digest. payOrder uses a wider
            // class with one more field.
            String json = new Gson().toJson(new PayOrderRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, order, money, pay_type, md5));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 设置支付密码
     *
     * @param withdrawals_password
     * @return
     */
    public static String setPayPassword(String withdrawals_password) {
        // Combines the stored session and user_type, default "1", with the digest of the new
        // payment password. The digest is taken outside the try, as in exceptional.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        String user_type = (String) SPUtil.get("user_type", "1");
        // md5加密密码
        String md5 = MD5.getMd5(withdrawals_password);
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("user_type", user_type);
            map.put("withdrawals_password", md5);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            // SetPayPasswordRequest takes user_type before the digest, the reverse of nothing else
            // but worth keeping when editing, since the order must follow the constructor.
            String json = new Gson().toJson(new SetPayPasswordRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, user_type, md5));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }


    /**
     * 订单支付
     *
     * @param order                     订单号
     * @param money                     会费金额
     * @param pay_type                  支付方式（WX：微信,ALI：支付宝）
     * @param withdrawals_password      md5加密
     * @param recommend_coupon_id       用户选择的优惠券Id
     * @return
     */
    public static String payOrder(String order, String money, String pay_type, String withdrawals_password, String recommend_coupon_id) {
        // Same as exceptional plus recommend_coupon_id. A null coupon id is accepted by HashMap
        // and left out of the JSON by Gson's default settings.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        // md5加密密码
        String md5 = MD5.getMd5(withdrawals_password);
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("order", order);
            map.put("money", money);
            map.put("pay_type", pay_type);
            map.put("withdrawals_password", md5);
            map.put("recommend_coupon_id", recommend_coupon_id);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            // PayOrderNewRequest adds the coupon id after the password digest. The other fields
            // keep the order used by PayOrderRequest.
            String json = new Gson().toJson(new PayOrderNewRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, order, money, pay_type, md5, recommend_coupon_id));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 订单提现
     *
     * @param money                会费金额
     * @param account              账号
     * @param type                 提现类型：WX,ALI
     * @param withdrawals_password 提现密码
     * @return
     */
    public static String OrderForUserWithdrawals(String type, String account, String money, String withdrawals_password) {
        // Parameters arrive as type, account, money, password, but the request takes money,
        // account, type, digest, user_type. Keep that reordering when changing either list.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        // md5加密密码
        String md5 = MD5.getMd5(withdrawals_password);
        // user_type is read after the digest. Both lines sit before the try, so their exceptions
        // propagate.
        String user_type = (String) SPUtil.get("user_type", "1");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("money", money);
            map.put("account", account);
            map.put("type", type);
            map.put("withdrawals_password", md5);
            map.put("user_type", user_type);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            // The map keys match the constructor's field list: money, account, type,
            // withdrawals_password, user_type. The sign is independent of the order in which
            // HashMap stores them.
            String json = new Gson().toJson(new OrderForWithdrawalsRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, money, account, type, md5, user_type));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 获取用户优惠券列表
     *
     * @param page 当前页码
     * @return
     */
    public static String getUserCoupon(String page) {
        // Paged session payload: page is the only caller field. GetUserCouponRequest is shared
        // with information(page), myFollowList and userTradeHistory.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("page", page);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new GetUserCouponRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, page));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 获取跑腿信息
     *
     * @param page 当前页码
     * @return
     */
    public static String information(String page) {
        // One-argument overload of information. Overload resolution by arity decides between this
        // and information(type, page), and the two produce different payload shapes.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("page", page);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new GetUserCouponRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, page));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 我关注的列表
     *
     * @param page 当前页码
     * @return
     */
    public static String myFollowList(String page) {
        // Same steps and request class as getUserCoupon. For equal page and nonce the output is
        // the same.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("page", page);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new GetUserCouponRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, page));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 用户点滴
     *
     * @param page 当前页码
     * @return
     */
    public static String userTradeHistory(String page) {
        // Paged session payload built like getUserCoupon.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("page", page);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new GetUserCouponRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, page));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 意见反馈
     *
     * @param word 反馈文字
     * @param type Android1Ios2
     * @return
     */
    public static String feedback(String word, String type) {
        // type is documented as Android1Ios2 and comes from the caller. It is signed next to
        // client, which is always "android" here, and is not checked against it.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("word", word);
            map.put("type", type);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new FeedbackRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, word, type));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 重置支付密码
     *
     * @param phone                   手机号
     * @param sms_code                验证码
     * @param sms_type                验证码类型：register，reset_password，bind_phone，update_bind_phone，reset_withdrawals_password，electronic_code
     * @param new_withdrawals_password 现在的密码md5加密
     * @return
     */
    public static String resetWithdrawalsPassword(String phone, String sms_code, String sms_type, String new_withdrawals_password) {
        // Mixes the session with the SMS fields. The doc lists reset_withdrawals_password among
        // the sms_type values, and the new password is digested outside the try before signing.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        // md5加密密码
        String md5 = MD5.getMd5(new_withdrawals_password);
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("phone", phone);
            map.put("sms_code", sms_code);
            map.put("sms_type", sms_type);
            map.put("new_withdrawals_password", md5);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            // ResetWithdrawalsPasswordRequest takes phone, sms_code, sms_type, then the digest.
            String json = new Gson().toJson(new ResetWithdrawalsPasswordRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, phone, sms_code, sms_type, md5));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 忘记支付密码
     *
     * @param new_withdrawals_password 现在的密码md5加密
     * @return
     */
    public static String forgetWithdrawalsPassword(String new_withdrawals_password) {
        // Sends only the session and the new password's digest; no SMS fields are part of this
        // payload, unlike resetWithdrawalsPassword.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        // md5加密密码
        String md5 = MD5.getMd5(new_withdrawals_password);
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("new_withdrawals_password", md5);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new ForgetWithdrawalsPasswordRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, md5));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 修改绑定手机号
     *
     * @param phone     现在的手机号
     * @param sms_code  现在的验证码
     * @param sms_type  现在的验证码类型 ：verify_old_phone
     * @param new_phone 新的手机号
     * @return
     */
    public static String updateBindPhone(String phone, String sms_code, String sms_type, String new_phone) {
        // phone and sms_code prove the current number, with sms_type documented as
        // verify_old_phone. new_phone is signed and sent without any format check.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("phone", phone);
            map.put("sms_code", sms_code);
            map.put("sms_type", sms_type);
            map.put("new_phone", new_phone);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new UpdateBindPhoneRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, phone, sms_code, sms_type, new_phone));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 设置登录密码
     *
     * @param new_password 新密码
     * @param old_password 旧密码
     * @return
     */
    public static String setLoginPassword(String new_password, String old_password) {
        // Digests both passwords before the try, so exceptions from either digest propagate. md5
        // is the new password and md51 is the old one.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        String md5 = MD5.getMd5(new_password);
        String md51 = MD5.getMd5(old_password);
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("new_password", md5);
            map.put("old_password", md51);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            // The constructor takes the new digest before the old; swapping md5 and md51 here
            // would send the old password as the new one.
            String json = new Gson().toJson(new SetLoginPasswordRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, md5, md51));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 获取客服详情
     *
     * @param order 订单号
     * @return
     */
    public static String customerServiceDetail(String order) {
        // Order-based session payload: GetReleaseOrderRequest carries the session plus order. Many
        // builders below reuse it with order as their only caller field.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("order", order);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new GetReleaseOrderRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, order));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 取消用户同意取消订单
     *
     * @param order 订单号
     * @return
     */
    public static String cancelWithOrderServiceNoticeDetail(String order) {
        // Same steps and request class as customerServiceDetail; for the same order and nonce the
        // output is the same.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("order", order);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new GetReleaseOrderRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, order));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 获取师傅基本信息
     *
     * @return
     */
    public static String masterBaseInfo() {
        // Session-only payload through UserLogoutRequest.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new UserLogoutRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 获取师傅级别
     *
     * @return
     */
    public static String memberType() {
        // Session-only payload through UserLogoutRequest, built like masterBaseInfo.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new UserLogoutRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 获取师傅信息
     *
     * @param target_id 师傅id
     * @return
     */
    public static String getMasterData(String target_id) {
        // target_id here is a master's id. AddOrderServiceNoticeDetailRequest is reused by every
        // builder whose only caller field is target_id, whatever that id refers to.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("target_id", target_id);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new AddOrderServiceNoticeDetailRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, target_id));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 获取通知详情
     *
     * @param target_id 通知消息id
     * @return
     */
    public static String informationDetails(String target_id) {
        // Same shape as getMasterData, with target_id holding a notice id this time.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("target_id", target_id);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new AddOrderServiceNoticeDetailRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, target_id));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 举报评论
     *
     * @param target_id 评论id
     * @param message   举报理由
     * @return
     */
    public static String reportComment(String target_id, String message) {
        // Signs target_id, the comment's id, together with message, the report reason.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("target_id", target_id);
            map.put("message", message);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new ReportCommentRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, target_id, message));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 添加跑腿服务详情
     *
     * @param target_id 通知消息id
     * @return
     */
    public static String addOrderServiceNoticeDetail(String target_id) {
        // target_id-only payload through AddOrderServiceNoticeDetailRequest.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("target_id", target_id);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new AddOrderServiceNoticeDetailRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, target_id));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 删除评论
     *
     * @param target_id 评论ID
     * @return
     */
    public static String deleteComment(String target_id) {
        // target_id-only payload with the comment id. It matches the other target_id builders for
        // the same value.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("target_id", target_id);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new AddOrderServiceNoticeDetailRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, target_id));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 社区详情
     *
     * @param target_id 社区ID
     * @return
     */
    public static String communityDetail(String target_id) {
        // target_id-only payload with a community id.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("target_id", target_id);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new AddOrderServiceNoticeDetailRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, target_id));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * @param target_id 社区ID
     * @return
     */
    public static String deleteCommunity(String target_id) {
        // target_id-only payload. It is the same as communityDetail for the same id and nonce.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("target_id", target_id);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new AddOrderServiceNoticeDetailRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, target_id));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * @param target_id 社区ID
     * @return
     */
    public static String likeCommunity(String target_id) {
        // target_id-only payload, built like deleteCommunity.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("target_id", target_id);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new AddOrderServiceNoticeDetailRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, target_id));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 上传位置信息
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @return
     */
    public static String updateLocation(String latitude, String longitude) {
        // user_type is the fixed string "2" in both the map and the request, not the stored value.
        // latitude and longitude are signed exactly as passed.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("user_type", "2");
            map.put("latitude", latitude);
            map.put("longitude", longitude);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            // "2" must stay identical in the map and in this constructor call, since only the
            // map's copy is signed.
            String json = new Gson().toJson(new UpdateLocationRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, "2", latitude, longitude));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 转发社区动态
     *
     * @param target_id 社区动态Id
     * @param latitude  当前纬度
     * @param longitude 当前经度
     * @return
     */
    public static String retransmissionCommunity(String target_id, String latitude, String longitude) {
        // Signs the community id with the caller's current position.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("target_id", target_id);
            map.put("latitude", latitude);
            map.put("longitude", longitude);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            // RetransmissionCommunityRequest takes latitude before longitude.
            String json = new Gson().toJson(new RetransmissionCommunityRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, target_id, latitude, longitude));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 未处理的订单消息
     *
     * @param order     订单号
     * @param latitude  当前纬度
     * @param longitude 当前经度
     * @return
     */
    public static String orderMessageUntreated(String order, String latitude, String longitude) {
        // Same shape as retransmissionCommunity but keyed by order. OrderMessageUntreatedRequest
        // also takes latitude before longitude.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("order", order);
            map.put("latitude", latitude);
            map.put("longitude", longitude);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new OrderMessageUntreatedRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, order, latitude, longitude));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 跑腿服务取消待同意详情
     *
     * @param target_id 通知Id
     * @return
     */
    public static String cancelOrderServiceNoticeDetail(String target_id) {
        // target_id-only payload with a notice id.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("target_id", target_id);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new AddOrderServiceNoticeDetailRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, target_id));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 跑腿服务同意修改时间详情
     *
     * @param target_id 通知Id
     * @return
     */
    public static String changeTimeOrderServiceNoticeDetail(String target_id) {
        // target_id-only payload, built like cancelOrderServiceNoticeDetail.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("target_id", target_id);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new AddOrderServiceNoticeDetailRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, target_id));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 新增跑腿消息通知操作
     *
     * @param target_id 跑腿通知Id
     * @param type      操作类型
     * @return
     */
    public static String addOrderServiceNoticeOperation(String target_id, String type) {
        // Signs the notice id with the operation type. The type value is passed through unchecked.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("target_id", target_id);
            map.put("type", type);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new AddOrderServiceNoticeOperationRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, target_id, type));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 同意修改时间的通知操作
     *
     * @param target_id 跑腿通知Id
     * @param type      操作类型
     * @param message   反馈信息
     * @return
     */
    public static String changeTimeOrderServiceNoticeOperation(String target_id, String type, String message) {
        // Adds message, the feedback text, to target_id and type.
        // ChangeTimeOrderServiceNoticeOperationRequest is shared with
        // cancelOrderServiceNoticeOperation.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("target_id", target_id);
            map.put("type", type);
            map.put("message", message);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new ChangeTimeOrderServiceNoticeOperationRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, target_id, type, message));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 订单报告
     *
     * @param order          订单id
     * @param img_set        上传图片
     * @param message        项目说明
     * @param increase_demand 是否需要增加需求 否0是1
     * @param demand         需要增加的需求
     * @param count_price    合计价格
     * @return
     */
    public static String orderReport(String order, String img_set, String message, String increase_demand, String demand, String count_price) {
        // increase_demand is "0" or "1" and demand holds the added needs. Both are always signed,
        // so demand is signed even when increase_demand is "0".
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("order", order);
            map.put("img_set", img_set);
            map.put("message", message);
            map.put("increase_demand", increase_demand);
            map.put("demand", demand);
            map.put("count_price", count_price);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            // count_price is a string total sent unchanged. OrderReportRequest takes the six
            // caller fields in parameter order.
            String json = new Gson().toJson(new OrderReportRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, order, img_set, message, increase_demand, demand, count_price));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 取消待同意详情
     *
     * @param target_id 通知Id
     * @param type      操作类型：1同意、0拒绝
     * @param message   反馈信息
     * @return
     */
    public static String cancelOrderServiceNoticeOperation(String target_id, String type, String message) {
        // Same request class and field set as changeTimeOrderServiceNoticeOperation. type is "1"
        // to accept and "0" to refuse, per the doc.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("target_id", target_id);
            map.put("type", type);
            map.put("message", message);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new ChangeTimeOrderServiceNoticeOperationRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, target_id, type, message));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 获取维修类型 (3层,地区PC)
     *
     * @param keyword 维修类型名称
     * @return
     */
    public static String getSlideRepairType(String keyword) {
        // Adds the stored province and city, default "", to the signed map, so the stored location
        // scopes the keyword search.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        String province = (String) SPUtil.get("province", "");
        String city = (String) SPUtil.get("city", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("province", province);
            map.put("city", city);
            map.put("keyword", keyword);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            // GetSlideRepairTypePcRequest takes province, city, then keyword.
            String json = new Gson().toJson(new GetSlideRepairTypePcRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, province, city, keyword));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 获取维修类型 (级联3层)
     *
     * @param keyword 维修类型名称
     * @return
     */
    public static String getRepairType(String keyword) {
        // Same search without province or city: only the session and keyword are signed.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("keyword", keyword);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new GetSlideRepairTypeRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, keyword));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 获取第3层维修类型 (级联3层)
     *
     * @param keyword 维修类型名称
     * @return
     */
    public static String getLevelThreeRepairType(String target_id, String keyword) {
        // Adds target_id, the parent level, to the location-scoped search. The stored province and
        // city are read before the try.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        String province = (String) SPUtil.get("province", "");
        String city = (String) SPUtil.get("city", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("province", province);
            map.put("city", city);
            map.put("target_id", target_id);
            map.put("keyword", keyword);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            // GetSlideRepairTypeRequestRequest takes province, city, target_id, keyword.
            String json = new Gson().toJson(new GetSlideRepairTypeRequestRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, province, city, target_id, keyword));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 地址列表
     *
     * @return
     */
    public static String addressList() {
        // Session-only payload through UserLogoutRequest.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new UserLogoutRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 获取调整原因
     *
     * @return
     */
    public static String adjustmentReason() {
        // Session-only payload through UserLogoutRequest.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new UserLogoutRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 提交调整原因
     *
     * @param order      订单号
     * @param reason     修改理由
     * @param img_set    上传图片
     * @param describe   说明
     * @param start_time 开始时间
     * @param end_time   结束时间
     * @return
     */
    public static String submitadjustmentReason(String order, String reason, String img_set, String describe, String start_time, String end_time) {
        // Signs six caller fields. start_time and end_time go out as given, with no check that
        // start precedes end.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("order", order);
            map.put("reason", reason);
            map.put("img_set", img_set);
            map.put("describe", describe);
            map.put("start_time", start_time);
            map.put("end_time", end_time);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new SubmitadjustmentReasonRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, order, reason, img_set, describe, start_time, end_time));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 新增地址
     *
     * @param name       姓名
     * @param phone      手机号
     * @param address    详细地址
     * @param province   省份
     * @param city       城市
     * @param area       区县
     * @param longitude  经度
     * @param latitude   纬度
     * @param is_default 是否设为默认地址 0否1是
     * @return
     */
    public static String addAddress(String name, String phone, String address, String province, String city,
                                    String area, String longitude, String latitude, String is_default) {
        // Nine address fields are signed. is_default is "0" or "1", and latitude and longitude are
        // sent as the given strings.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("name", name);
            map.put("phone", phone);
            map.put("address", address);
            map.put("province", province);
            map.put("city", city);
            map.put("area", area);
            map.put("longitude", longitude);
            map.put("latitude", latitude);
            map.put("is_default", is_default);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            // AddAddressRequest takes longitude before latitude, matching the parameter order.
            String json = new Gson().toJson(new AddAddressRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, name, phone, address, province, city, area, longitude, latitude, is_default));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 编辑地址
     *
     * @param target_id  地址id
     * @param name       姓名
     * @param phone      手机号
     * @param address    详细地址
     * @param province   省份
     * @param city       城市
     * @param area       区县
     * @param longitude  经度
     * @param latitude   纬度
     * @param is_default 是否设为默认地址 0否1是
     * @return
     */
    public static String editAddress(String target_id, String name, String phone, String address, String province, String city,
                                     String area, String longitude, String latitude, String is_default) {
        // Same as addAddress with the address id target_id first. Every field is resent, not only
        // the changed ones.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("target_id", target_id);
            map.put("name", name);
            map.put("phone", phone);
            map.put("address", address);
            map.put("province", province);
            map.put("city", city);
            map.put("area", area);
            map.put("longitude", longitude);
            map.put("latitude", latitude);
            map.put("is_default", is_default);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new EditAddressRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, target_id, name, phone, address, province, city, area, longitude, latitude, is_default));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 删除地址
     *
     * @param target_id 地址id
     * @return
     */
    public static String delAddress(String target_id) {
        // Signs only the address id besides the session.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("target_id", target_id);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new DelAddressRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, target_id));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 提交跑腿请求
     *
     * @param service_date_start 意向服务时间（开始）
     * @param service_date_end   意向服务时间（结束）
     * @param is_appointment     是否预约上门 0否1是
     * @param address_id         选择的地址id
     * @param img_set            上传图片
     * @param message            故障描述
     * @param price              金额
     * @param service_price      服务费
     * @param is_insurance       是否包含保险 0否1是
     * @param demand             需求
     * @return
     */
    public static String releaseOrder(String service_date_start, String service_date_end,
                                      String is_appointment, String address_id, String img_set, String message, String price,
                                      String service_price, String is_insurance, String demand) {
        // The widest order payload: ten caller fields. is_appointment and is_insurance are "0" or
        // "1", and price and service_price are strings sent unchanged.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("service_date_start", service_date_start);
            map.put("service_date_end", service_date_end);
            map.put("is_appointment", is_appointment);
            map.put("address_id", address_id);
            map.put("img_set", img_set);
            map.put("message", message);
            map.put("price", price);
            map.put("service_price", service_price);
            map.put("is_insurance", is_insurance);
            map.put("demand", demand);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            // ReleaseOrderRequest takes the ten fields in parameter order; keep both lists in step
            // when changing them.
            String json = new Gson().toJson(new ReleaseOrderRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, service_date_start, service_date_end, is_appointment, address_id, img_set, message, price, service_price, is_insurance, demand));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 添加订单
     *
     * @param order   订单Id
     * @param price   金额
     * @param img_set 图片
     * @param message 需求说明
     * @param demand  需求
     * @return
     */
    public static String addOrder(String order, String price, String img_set, String message, String demand) {
        // Signs the order id with price, images, message and demand.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("order", order);
            map.put("price", price);
            map.put("img_set", img_set);
            map.put("message", message);
            map.put("demand", demand);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new AddOrderRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, order, price, img_set, message, demand));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 唤醒师傅
     *
     * @param target_user_id 师傅id
     * @return
     */
    public static String masterWorkerReceipt(String target_user_id) {
        // The target is passed as target_user_id, not target_id, so the signed key differs from
        // the target_id builders.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("target_user_id", target_user_id);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new MasterWorkerReceiptRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, target_user_id));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 获取师傅社群
     *
     * @param target_user_id 师傅id
     * @param page           页码
     * @return
     */
    public static String getMasterCommunity(String target_user_id, String page) {
        // Paged payload keyed by target_user_id.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("target_user_id", target_user_id);
            map.put("page", page);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new GetMasterCommunityRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, target_user_id, page));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 关注师傅
     *
     * @param target_user_id 师傅id
     * @return
     */
    public static String follow(String target_user_id) {
        // Signs only target_user_id besides the session.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("target_user_id", target_user_id);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new FollowRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, target_user_id));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 结束客服服务
     *
     * @param order 定单号
     * @return
     */
    public static String enterCustomerServiceOver(String order) {
        // order-only payload through GetReleaseOrderRequest.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("order", order);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new GetReleaseOrderRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, order));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 申请保险赔付
     *
     * @param order   订单号
     * @param message 申请原因
     * @param img_set 保险图片评价
     * @return
     */
    public static String applicationInsurancePay(String order, String message, String img_set) {
        // Signs order, message and img_set in that constructor order.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("order", order);
            map.put("message", message);
            map.put("img_set", img_set);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new ApplicationInsurancePayRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, order, message, img_set));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 获取订单详情
     *
     * @param order 订单号
     * @return
     */
    public static String orderDetail(String order) {
        // order-only payload through GetReleaseOrderRequest.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("order", order);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new GetReleaseOrderRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, order));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 同意客服
     *
     * @param order 订单号
     * @return
     */
    public static String agreeCustomerService(String order) {
        // order-only payload, the same as orderDetail for the same order and nonce.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("order", order);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new GetReleaseOrderRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, order));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 获取客户信息
     *
     * @param order 订单号
     * @return
     */
    public static String masterGetOrderUserInfo(String order) {
        // order-only payload through GetReleaseOrderRequest.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("order", order);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new GetReleaseOrderRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, order));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encode;
    }

    /**
     * 获取客户客服信息
     *
     * @param order 订单号
     * @return
     */
    public static String masterGetOrderCustomerService(String order) {
        // order-only payload through GetReleaseOrderRequest.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("order", order);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new GetReleaseOrderRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, order));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encode;
    }

    /**
     * 客户申请客服服务界面拒绝后师傅拒绝的操作
     *
     * @param order         订单号
     * @param master_reason 师傅拒绝原因
     * @param master_img_set 图片设置
     * @return
     */
    public static String disagreeCustomerService(String order, String master_reason, String master_img_set) {
        // Signs the master's reason and image set with the order. The map keys carry the master_
        // prefix.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("order", order);
            map.put("master_reason", master_reason);
            map.put("master_img_set", master_img_set);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new DisagreeCustomerServiceRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, order, master_reason, master_img_set));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encode;
    }

    /**
     * 获取取消原因
     *
     * @return
     */
    public static String cancelReason() {
        // Session-only payload through UserLogoutRequest.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new UserLogoutRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 获取评价类型
     *
     * @return
     */
    public static String evaluationType() {
        // Session-only payload through UserLogoutRequest.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new UserLogoutRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 获取工种
     *
     * @return
     */
    public static String getWorkType() {
        // Session-only payload through UserLogoutRequest.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new UserLogoutRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 获取投诉原因
     *
     * @return
     */
    public static String complaintsReason() {
        // Session-only payload through UserLogoutRequest.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new UserLogoutRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 获取客服原因
     *
     * @return
     */
    public static String getCustomerServiceReason() {
        // Session-only payload through UserLogoutRequest.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new UserLogoutRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 设置师傅工作状态
     *
     * @param work_status 工作状态
     * @param longitude   当前经度
     * @param latitude    当前纬度
     * @return
     */
    public static String masterWork(String work_status, String longitude, String latitude) {
        // work_status and the position are signed as passed. MasterWorkRequest takes longitude
        // before latitude, unlike retransmissionCommunity.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("work_status", work_status);
            map.put("longitude", longitude);
            map.put("latitude", latitude);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new MasterWorkRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, work_status, longitude, latitude));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 提交取消订单
     *
     * @param order    订单号
     * @param reason   取消原因
     * @param img_set  上传图片
     * @param describe 取消说明
     * @return
     */
    public static String submitCancelOrder(String order, String reason, String img_set, String describe) {
        // Signs the order with reason, images and description. SubmitCancelOrderRequest is reused
        // by submitComplaintsReason.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("order", order);
            map.put("reason", reason);
            map.put("img_set", img_set);
            map.put("describe", describe);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new SubmitCancelOrderRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, order, reason, img_set, describe));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 提交投诉原因
     *
     * @param order    订单号
     * @param reason   投诉原因
     * @param img_set  上传图片
     * @param describe 投诉说明
     * @return
     */
    public static String submitComplaintsReason(String order, String reason, String img_set, String describe) {
        // Same request class and keys as submitCancelOrder; for equal arguments and nonce the two
        // outputs match.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("order", order);
            map.put("reason", reason);
            map.put("img_set", img_set);
            map.put("describe", describe);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new SubmitCancelOrderRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, order, reason, img_set, describe));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 客服请求
     *
     * @param order   订单号
     * @param word    客服内容
     * @param reason  客服原因
     * @param url_set 上传图片
     * @return
     */
    public static String customerService(String order, String word, String reason, String url_set) {
        // The images travel under url_set, not img_set. The signed key follows that name.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("order", order);
            map.put("word", word);
            map.put("reason", reason);
            map.put("url_set", url_set);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new CustomerServiceRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, order, word, reason, url_set));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 提交评价
     *
     * @param order        订单号
     * @param tag          评价
     * @param word         评价内容
     * @param img_set      评价图片
     * @param attitude     服务态度
     * @param quality      服务质量
     * @param to_door_time 上门时间
     * @return
     */
    public static String evaluation(String order, String tag, String word, String img_set, String attitude, String quality, String to_door_time) {
        // Seven caller fields: attitude, quality and to_door_time are ratings sent as strings
        // without range checks.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("order", order);
            map.put("tag", tag);
            map.put("word", word);
            map.put("img_set", img_set);
            map.put("attitude", attitude);
            map.put("quality", quality);
            map.put("to_door_time", to_door_time);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new EvaluationRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, order, tag, word, img_set, attitude, quality, to_door_time));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 订单列表 （包括一口价）
     *
     * @param page   当前页码
     * @param status 订单类型ALL待师傅上门,SERVING服务中,WAITER_PAY待付款,WAITER_APPLY待评价, FINISH已完成
     * @return
     */
    public static String orderList(String page, String status) {
        // status is one of the doc's user order states. OrderListRequest is shared with
        // orderMasterList.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("page", page);
            map.put("status", status);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new OrderListRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, page, status));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 师傅订单列表
     *
     * @param page   当前页码
     * @param status 订单类型： CUSTOMER_WAITER_CANCEL待取消列表,FIRST_TODO待师傅上门首页,SECOND_TODO服务中,FINAL_TODO待客户支付,ADJUSTMENT_TODO调整阶段,APPLY_TODO待评价
     * @return
     */
    public static String orderMasterList(String page, String status) {
        // Same shape as orderList; only the accepted status values differ, per the doc.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("page", page);
            map.put("status", status);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new OrderListRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, page, status));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 背景图修改
     *
     * @param background_img 背景图
     * @return
     */
    public static String saveBackgroundImg(String background_img) {
        // Adds the stored user_type, default "1", to the new background image. The constructor
        // takes the image before user_type.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        String user_type = (String) SPUtil.get("user_type", "1");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("background_img", background_img);
            map.put("user_type", user_type);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new SaveBackgroundImgRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, background_img, user_type));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 获取消息通知
     *
     * @param user_type 是否为偶是师傅 1否2是
     * @param page      当前页码
     * @return
     */
    public static String serviceNotice(String user_type, String page) {
        // user_type comes from the caller here, not from storage: "1" for a user and "2" for a
        // master, per the doc.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("user_type", user_type);
            map.put("page", page);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new ServiceNoticeRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, user_type, page));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 获取系统通知
     *
     * @param page      当前页码
     * @return
     */
    public static String systemNotice(String page) {
        // Paged session payload through SystemNoticeRequest.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("page", page);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new SystemNoticeRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, page));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 重新发布订单
     *
     * @param order 订单号
     * @return
     */
    public static String resendOrder(String order) {
        // order-only payload through GetReleaseOrderRequest.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("order", order);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new GetReleaseOrderRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, order));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 师傅到达
     *
     * @param order 订单号
     * @return
     */
    public static String enterMasterWorkerToDoor(String order) {
        // order-only payload through GetReleaseOrderRequest.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("order", order);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new GetReleaseOrderRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, order));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 订单详情
     *
     * @param order 订单号
     * @return
     */
    public static String masterGetOrderDetails(String order) {
        // order-only payload through GetReleaseOrderRequest.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("order", order);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new GetReleaseOrderRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, order));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 广告信息
     *
     * @return
     */
    public static String ad() {
        // Session-only payload through UserLogoutRequest. It is the same content as adInformation.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new UserLogoutRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 首页图片
     *
     * @return
     */
    public static String homePageImg() {
        // Session-only payload through UserLogoutRequest.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new UserLogoutRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 获取个人基本信息
     *
     * @return
     */
    public static String baseInfo() {
        // Session-only payload through UserLogoutRequest.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new UserLogoutRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 使用优惠券显示状态
     *
     * @return
     */
    public static String useCouponStatus() {
        // Session-only payload through UserLogoutRequest.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new UserLogoutRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 编辑保存基本信息
     *
     * @param nickname    用户昵称
     * @param avatar_img  头像URL
     * @param phone       手机号
     * @return
     */
    public static String saveBaseInfo(String nickname, String avatar_img, String phone) {
        // user_type is read from storage twice, once for the map and once for the constructor.
        // Both reads sit inside the try, so their exceptions produce the null return.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("nickname", nickname);
            map.put("avatar_img", avatar_img);
            map.put("user_type", (String) SPUtil.get("user_type", "1"));
            map.put("phone", phone);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            // SaveBaseInfoRequest takes nickname, avatar_img, phone, then user_type, which is not
            // the order the map was filled in; HashMap order does not matter for the map.
            String json = new Gson().toJson(new SaveBaseInfoRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, nickname, avatar_img, phone, (String) SPUtil.get("user_type", "1")));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 获取社群动态列表
     *
     * @param type      1:最新,2:附近
     * @param latitude  当前纬度
     * @param longitude 当前经度
     * @param page      当前页码
     * @return
     */
    public static String getCommunityList(String page, String type, String latitude, String longitude) {
        // Here the SPUtil reads sit inside the try, so a failing cast yields null instead of
        // propagating as in most other builders.
        String encode = null;
        try {
            String user_id = (String) SPUtil.get("user_id", "");
            String token = (String) SPUtil.get("token", "");
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("type", type);
            map.put("latitude", latitude);
            map.put("longitude", longitude);
            map.put("page", page);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            // Parameters arrive as page, type, latitude, longitude, but the request takes type,
            // latitude, longitude, page. type is "1" for latest and "2" for nearby.
            String json = new Gson().toJson(new GetCommunityListRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, type, latitude, longitude, page));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encode;
    }

    /**
     * 发布社群动态
     *
     * @param word      内容
     * @param url_set   图片链接(逗号隔开)
     * @param latitude  当前纬度
     * @param longitude 当前经度
     * @return
     */
    public static String releaseCommunity(String word, String url_set, String latitude, String longitude) {
        // url_set is the comma-separated image links, signed as one string together with the text
        // and position.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("word", word);
            map.put("url_set", url_set);
            map.put("latitude", latitude);
            map.put("longitude", longitude);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new ReleaseCommunityRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, word, url_set, latitude, longitude));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encode;
    }

    /**
     * 新增评论
     *
     * @param comment   评论内容
     * @param target_id 评论对象社区id
     * @return
     */
    public static String commentCommunity(String comment, String target_id) {
        // Signs the comment text with the community id it belongs to.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("comment", comment);
            map.put("target_id", target_id);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new CommentCommunityRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, comment, target_id));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encode;
    }

    /**
     * 师傅动态列表
     *
     * @param target_id 社群id
     * @param page      当前页码
     * @return
     */
    public static String communityList(String target_id, String page) {
        // Paged payload keyed by target_id, here a community id.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("target_id", target_id);
            map.put("page", page);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new CommunityListRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, target_id, page));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encode;
    }

    /**
     * 社区删除收藏
     *
     * @param community_id 社区id
     * @return
     */
    public static String deleteCommunityCollectionList(String community_id) {
        // The id travels under the key community_id, not target_id, so the signed map differs from
        // the target_id builders.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("community_id", community_id);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new CollectionCommunityRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, community_id));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encode;
    }

    /**
     * 回复评论
     *
     * @param comment       回复内容
     * @param target_id     回复对象id
     * @param reply_user_id 回复用户id
     * @return
     */
    public static String replyCommunity(String comment, String target_id, String reply_user_id) {
        // Adds reply_user_id, the user being answered, to the comment and target.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("comment", comment);
            map.put("target_id", target_id);
            map.put("reply_user_id", reply_user_id);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new ReplyCommunityRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, comment, target_id, reply_user_id));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encode;
    }

    /**
     * 实名认证
     *
     * @param true_name              师傅姓名
     * @param age                    师傅年龄
     * @param sex                    师傅性别
     * @param working_hours          工作年限
     * @param phone                  手机号
     * @param id_card_num            身份证号
     * @param id_card_img_z          身份证正面照示例
     * @param id_card_img_f          身份证反面照示例
     * @param skills_certificate_set 技能证书示例
     * @param skill_ids              技能证Id (最多三个技能Id,逗号隔开)
     * @param province               省份id
     * @param city                   城市id
     * @param area                   区id
     * @return
     */
    public static String authentication(String true_name, String age, String sex, String working_hours,
                                        String phone, String id_card_num, String id_card_img_z, String id_card_img_f,
                                        String skills_certificate_set, String skill_ids, String province, String city, String area) {
        // The largest payload: thirteen caller fields. skill_ids may hold at most three ids per
        // the doc, but nothing here counts them.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("true_name", true_name);
            map.put("age", age);
            map.put("sex", sex);
            map.put("working_hours", working_hours);
            map.put("phone", phone);
            map.put("id_card_num", id_card_num);
            map.put("id_card_img_z", id_card_img_z);
            map.put("id_card_img_f", id_card_img_f);
            map.put("skills_certificate_set", skills_certificate_set);
            map.put("skill_ids", skill_ids);
            map.put("province", province);
            map.put("city", city);
            map.put("area", area);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            // The constructor takes the thirteen fields in parameter order after the session
            // fields; the map must hold the same thirteen keys.
            String json = new Gson().toJson(new AuthenticationRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, true_name, age, sex, working_hours,
                    phone, id_card_num, id_card_img_z, id_card_img_f, skills_certificate_set, skill_ids,
                    province, city, area));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 推荐赚钱
     *
     * @return
     */
    public static String recommend() {
        // Same steps and request class as getUserBalance, so both produce the same string for one
        // nonce.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        String user_type = (String) SPUtil.get("user_type", "1");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("user_type", user_type);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new GetUserBalanceRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, user_type));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }
    /**
     * 推荐优惠券列表
     *
     * @return
     */
    public static String recommendCouponList(String page) {
        // Adds page to the stored user_type. RecommendCouponListRequest takes user_type before
        // page.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        String user_type = (String) SPUtil.get("user_type", "1");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("user_type", user_type);
            map.put("page", page);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new RecommendCouponListRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, user_type, page));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 领取红包集赞
     *
     * @return
     */
    public static String getRedBag(String target_id) {
        // target_id-only payload through AddOrderServiceNoticeDetailRequest.
        String encode = null;
        String user_id = (String) SPUtil.get("user_id", "");
        String token = (String) SPUtil.get("token", "");
        try {
            // unix时间戳
            String nonce = CommonUtils.getStrUnixTime();
            Map<String, String> map = new HashMap<>();
            map.put("version", Config.getVersion());
            map.put("client", "android");
            map.put("user_id", user_id);
            map.put("token", token);
            map.put("target_id", target_id);
            // 表单签名
            String sign = MD5.getMd5(nonce, CommonUtils.map2Str(map));
            String json = new Gson().toJson(new AddOrderServiceNoticeDetailRequest("YOUR_APP_KEY", nonce, sign, Config.getVersion(),
                    "android", user_id, token, target_id));
            encode = URLEncoder.encode(MyAes.Encrypt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }
}
