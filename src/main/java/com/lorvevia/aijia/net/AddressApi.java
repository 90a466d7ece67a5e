/*
 * Static wrappers that each POST one market/ endpoint through ApiClient.post. Each builds the form
 * with ApiClient.params from alternating key and value arguments and names the response class the
 * reply is parsed into. No method keeps state or checks its arguments: every value is a String
 * passed through as given, and parsing and delivery belong to ApiClient and the callback. Path,
 * keys and response class are the only choices each method makes.
 */
package com.lorvevia.aijia.net;

import android.content.Context;

import com.lorvevia.aijia.callback.ResponseCallback;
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
import com.lorvevia.aijia.response.LabelListResponse;
import com.lorvevia.aijia.response.NoticeListResponse;
import com.lorvevia.aijia.response.OrderDetailResponse;
import com.lorvevia.aijia.response.OrderListResponse;
import com.lorvevia.aijia.response.ServicesListResponse;
import com.lorvevia.aijia.response.SeviceDetailResponse;
import com.lorvevia.aijia.response.UserConfigResponse;
import com.lorvevia.aijia.response.WxPayResponse;

import static com.lorvevia.aijia.net.ApiClient.params;

/**
 * 业务接口：地址、技能标签、钱包、支付、订单、分类与首页内容、服务、实名认证
 */
public class AddressApi {

    // ---- 地址 ----

    public static void getAddressList(Context context, String userId, ResponseCallback callback) {
        // The list is scoped by the userId sent in the form, and the reply is parsed as
        // AddressListResponse.
        ApiClient.post(context, "market/address/list", params("userId", userId), AddressListResponse.class, callback);
    }

    /** @param contactSexCode "1" 先生，"2" 女士；isDefault "1" 设为默认 */
    public static void addAddress(Context context, String cityName, String contactName, String contactSexCode,
                                  String phoneNumber, String address, String longitude, String latitude,
                                  String isDefault, String userId, ResponseCallback callback) {
        // The form carries cityName but no province or area fields, unlike the MVP address
        // signatures, and the reply is parsed only as BaseResponse.
        ApiClient.post(context, "market/address/add", params("cityName", cityName, "contactName", contactName,
                "contactSexCode", contactSexCode, "phoneNumber", phoneNumber, "address", address,
                "longitude", longitude, "latitude", latitude, "isDefault", isDefault, "userId", userId),
                BaseResponse.class, callback);
    }

    /**
     * Sends the same form as addAddress, with id added first to name the record being changed.
     */
    public static void updateAddress(Context context, String id, String cityName, String contactName,
                                     String contactSexCode, String phoneNumber, String address, String longitude,
                                     String latitude, String isDefault, String userId, ResponseCallback callback) {
        ApiClient.post(context, "market/address/update", params("id", id, "cityName", cityName,
                "contactName", contactName, "contactSexCode", contactSexCode, "phoneNumber", phoneNumber,
                "address", address, "longitude", longitude, "latitude", latitude, "isDefault", isDefault,
                "userId", userId), BaseResponse.class, callback);
    }

    public static void deleteAddress(Context context, String id, ResponseCallback callback) {
        // Only the id is sent, with no userId, unlike the list and add calls.
        ApiClient.post(context, "market/address/delete", params("id", id), BaseResponse.class, callback);
    }

    // ---- 技能标签 ----

    public static void getLabelList(Context context, String userId, ResponseCallback callback) {
        // Labels are fetched per userId and parsed as LabelListResponse.
        ApiClient.post(context, "market/label/list", params("userId", userId), LabelListResponse.class, callback);
    }

    public static void addLabel(Context context, String name, String userId, ResponseCallback callback) {
        // Adds a label by name for the given user; the reply is parsed only as BaseResponse.
        ApiClient.post(context, "market/label/add", params("name", name, "userId", userId),
                BaseResponse.class, callback);
    }

    public static void updateLabel(Context context, String labelId, String name, String userId,
                                   ResponseCallback callback) {
        // labelId chooses the label and name is its new text.
        ApiClient.post(context, "market/label/update", params("labelId", labelId, "name", name, "userId", userId),
                BaseResponse.class, callback);
    }

    public static void deleteLabel(Context context, String labelId, String userId, ResponseCallback callback) {
        // Needs both labelId and userId, unlike deleteAddress, which sends only the id.
        ApiClient.post(context, "market/label/delete", params("labelId", labelId, "userId", userId),
                BaseResponse.class, callback);
    }

    // ---- 钱包 ----

    public static void getBalance(Context context, String userId, ResponseCallback callback) {
        // The reply is parsed as BalanceResponse.
        ApiClient.post(context, "market/wallet/balance", params("userId", userId), BalanceResponse.class, callback);
    }

    public static void getBalanceDetails(Context context, String userId, ResponseCallback callback) {
        // Balance details for userId come back as BalanceDetailListResponse.
        ApiClient.post(context, "market/wallet/details", params("userId", userId),
                BalanceDetailListResponse.class, callback);
    }

    /** 提现设置：data.value 为手续费百分比 */
    public static void getWithdrawConfig(Context context, ResponseCallback callback) {
        // Called with no key/value pairs, so the request carries no fields of its own.
        ApiClient.post(context, "market/wallet/withdrawConfig", params(), UserConfigResponse.class, callback);
    }

    /** @param type wxPay 提现到微信（须先绑定），aliPay 提现到支付宝账号 alipayAccount */
    public static void applyWithdrawal(Context context, String type, String alipayAccount, String totalAmount,
                                       String finalAmount, String payPassword, ResponseCallback callback) {
        // alipayAccount is sent whatever the type, and totalAmount and finalAmount are both
        // supplied by the caller, so this method does no fee arithmetic.
        ApiClient.post(context, "market/wallet/withdraw", params("type", type, "alipayAccount", alipayAccount,
                "totalAmount", totalAmount, "finalAmount", finalAmount, "payPassword", payPassword),
                BaseResponse.class, callback);
    }

    public static void bindWechat(Context context, String openid, ResponseCallback callback) {
        // Sends only the openid, with no userId.
        ApiClient.post(context, "market/wallet/bindWechat", params("openid", openid), BaseResponse.class, callback);
    }

    // ---- 支付 ----

    /**
     * 支付；businessType "1" 充值，"2" 订单，"5" 推广套餐；method walletPay（余额，要支付密码）、
     * wxPay（应答 WxPayResponse）、aliPay（应答 CommStringResponse，支付宝订单串）
     */
    public static void createPayment(Context context, String businessType, String orderId, String amount,
                                     String method, String payPassword, ResponseCallback callback) {
        // The response class follows the method, and the literal sits on the left so a null method
        // is safe. The comparison is case-sensitive, so "WXPAY" or null fall through to
        // BaseResponse just as walletPay does.
        Class<? extends BaseResponse> type = "wxPay".equals(method) ? WxPayResponse.class
                : "aliPay".equals(method) ? CommStringResponse.class : BaseResponse.class;
        // The chosen type decides the response class handed to the callback, and payPassword is
        // sent for every method, not just walletPay.
        ApiClient.post(context, "market/pay/create", params("businessType", businessType, "orderId", orderId,
                "amount", amount, "method", method, "payPassword", payPassword), type, callback);
    }

    // ---- 订单 ----

    /** 下单：data 为订单号 */
    public static void createOrder(Context context, String serviceId, String addressId, String num, String remark,
                                   String sellerUserId, ResponseCallback callback) {
        // Sends serviceId, addressId, num, remark and sellerUserId, all as strings, so numeric
        // values such as num must already be formatted by the caller.
        ApiClient.post(context, "market/order/create", params("serviceId", serviceId, "addressId", addressId,
                "num", num, "remark", remark, "sellerUserId", sellerUserId), CommStringResponse.class, callback);
    }

    /** 推广套餐下单：data 为套餐订单号 */
    public static void createComboOrder(Context context, String serviceId, String comboId, String price, String num,
                                        ResponseCallback callback) {
        // Unlike createOrder, the caller supplies the price and no address is sent.
        ApiClient.post(context, "market/order/createCombo", params("serviceId", serviceId, "comboId", comboId,
                "price", price, "num", num), CommStringResponse.class, callback);
    }

    public static void getComboList(Context context, ResponseCallback callback) {
        // The combo list request takes no form fields.
        ApiClient.post(context, "market/order/combos", params(), ComboListResponse.class, callback);
    }

    /** 我买的和我卖的订单；status "" 全部 */
    public static void getOrderList(Context context, String pageNo, String pageSize, String status,
                                    ResponseCallback callback) {
        // pageNo and pageSize are sent as given, with no default or range check here.
        ApiClient.post(context, "market/order/list", params("pageNo", pageNo, "pageSize", pageSize,
                "status", status), OrderListResponse.class, callback);
    }

    public static void getOrderDetail(Context context, String orderId, String userId, ResponseCallback callback) {
        // Both orderId and userId are sent, and the reply is parsed as OrderDetailResponse.
        ApiClient.post(context, "market/order/detail", params("orderId", orderId, "userId", userId),
                OrderDetailResponse.class, callback);
    }

    /** @param status "3" 开始服务（或撤回取消），"4" 申请取消，"5" 完成，"6" 取消，"7" 删除 */
    public static void updateOrderStatus(Context context, String orderNumber, String status,
                                         ResponseCallback callback) {
        // Keyed by orderNumber rather than the orderId that getOrderDetail uses.
        ApiClient.post(context, "market/order/updateStatus", params("orderNumber", orderNumber, "status", status),
                BaseResponse.class, callback);
    }

    // ---- 分类、首页内容、商学院 ----

    /** 服务分类；cityName 不为空时只有该城市有服务的分类 */
    public static void getAllClassifications(Context context, String cityName, ResponseCallback callback) {
        // cityName is sent even when empty; the filtering described above is applied on the
        // receiving side.
        ApiClient.post(context, "market/catalog/classifications", params("cityName", cityName),
                AllClassifactionListResponse.class, callback);
    }

    /** 商学院的栏目 */
    public static void getCategories(Context context, ResponseCallback callback) {
        // No form fields are sent, and the reply is parsed as CategoriesResponse.
        ApiClient.post(context, "market/catalog/categories", params(), CategoriesResponse.class, callback);
    }

    public static void getBanners(Context context, ResponseCallback callback) {
        // Banners, like the notices below, take no fields.
        ApiClient.post(context, "market/catalog/banners", params(), BannerListResponse.class, callback);
    }

    public static void getNotices(Context context, ResponseCallback callback) {
        // The reply is parsed as NoticeListResponse.
        ApiClient.post(context, "market/catalog/notices", params(), NoticeListResponse.class, callback);
    }

    public static void getCollegeResources(Context context, String pageNo, String pageSize, String categoryId,
                                           ResponseCallback callback) {
        // Pages through one category's resources; pageNo, pageSize and categoryId are strings sent
        // as given.
        ApiClient.post(context, "market/catalog/college", params("pageNo", pageNo, "pageSize", pageSize,
                "categoryId", categoryId), CollegeResourcesResponse.class, callback);
    }

    // ---- 服务 ----

    /** 城市里的服务；classId "" 全部分类，status "1" 上架中 */
    public static void getServicesList(Context context, String cityName, String classId, String status,
                                       String pageNo, String pageSize, ResponseCallback callback) {
        // Lists services for a city with class and status filters plus paging, and the reply is
        // parsed as ServicesListResponse, like the other service lists.
        ApiClient.post(context, "market/service/list", params("cityName", cityName, "classId", classId,
                "status", status, "pageNo", pageNo, "pageSize", pageSize), ServicesListResponse.class, callback);
    }

    /** 一个用户发布的服务；status "" 全部，"1" 上架中，"2" 已下架，"3" 已删除 */
    public static void getServiceList(Context context, String pageNo, String pageSize, String status, String userId,
                                      ResponseCallback callback) {
        // Filters by userId instead of by city and class, but uses the same ServicesListResponse
        // as getServicesList.
        ApiClient.post(context, "market/service/byUser", params("pageNo", pageNo, "pageSize", pageSize,
                "status", status, "userId", userId), ServicesListResponse.class, callback);
    }

    public static void searchServices(Context context, String cityName, String keyword, String latitude,
                                      String longitude, ResponseCallback callback) {
        // Sends the position as latitude then longitude strings, alongside cityName and keyword.
        ApiClient.post(context, "market/service/search", params("cityName", cityName, "keyword", keyword,
                "latitude", latitude, "longitude", longitude), ServicesListResponse.class, callback);
    }

    public static void getServiceDetail(Context context, String serviceId, ResponseCallback callback) {
        // A single serviceId goes in, and SeviceDetailResponse comes out.
        ApiClient.post(context, "market/service/detail", params("serviceId", serviceId),
                SeviceDetailResponse.class, callback);
    }

    /** @param imageUrl 图片地址，逗号分隔 */
    public static void publishService(Context context, String cityName, String address, String contactName,
                                      String description, String firstCategoryId, String firstCategoryName,
                                      String imageUrl, String latitude, String longitude, String phoneNumber,
                                      String price, String secondCategoryId, String secondCategoryName,
                                      String title, String userId, ResponseCallback callback) {
        // Fifteen fields are sent. The category is given as both an id and a name at each of the
        // two levels, and imageUrl joins several addresses with commas, as in "a.jpg,b.jpg".
        ApiClient.post(context, "market/service/publish", params("cityName", cityName, "address", address,
                "contactName", contactName, "description", description, "firstCategoryId", firstCategoryId,
                "firstCategoryName", firstCategoryName, "imageUrl", imageUrl, "latitude", latitude,
                "longitude", longitude, "phoneNumber", phoneNumber, "price", price,
                "secondCategoryId", secondCategoryId, "secondCategoryName", secondCategoryName, "title", title,
                "userId", userId), BaseResponse.class, callback);
    }

    public static void updateService(Context context, String address, String contactName, String description,
                                     String firstCategoryId, String firstCategoryName, String id, String imageUrl,
                                     String latitude, String longitude, String phoneNumber, String price,
                                     String secondCategoryId, String secondCategoryName, String title,
                                     String userId, ResponseCallback callback) {
        // Sends the same fields as publishService, except that cityName is absent and id is added
        // to select the service.
        ApiClient.post(context, "market/service/update", params("address", address, "contactName", contactName,
                "description", description, "firstCategoryId", firstCategoryId,
                "firstCategoryName", firstCategoryName, "id", id, "imageUrl", imageUrl, "latitude", latitude,
                "longitude", longitude, "phoneNumber", phoneNumber, "price", price,
                "secondCategoryId", secondCategoryId, "secondCategoryName", secondCategoryName, "title", title,
                "userId", userId), BaseResponse.class, callback);
    }

    // ---- 实名认证 ----

    /** data：身份证号与姓名是否通过认证 */
    public static void verifyIdentity(Context context, String idCard, String realName, ResponseCallback callback) {
        // Sends only idCard and realName, with no userId, and the reply is parsed as
        // CommBooleanResponse.
        ApiClient.post(context, "market/user/verifyIdentity", params("idCard", idCard, "realName", realName),
                CommBooleanResponse.class, callback);
    }
}
