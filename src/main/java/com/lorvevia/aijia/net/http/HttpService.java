/*
 * Declares each server endpoint as a Retrofit form POST that sends one field, named by PARAM, and
 * returns an RxJava Observable of BaseResult wrapping that endpoint's data type. The paths are
 * relative, so they resolve against the base URL of whichever Retrofit instance creates the
 * service, such as the one from HttpClient.getInstance. Calling a method sends nothing: with the
 * plain RxJava2CallAdapterFactory, the request runs on the subscribing thread when the Observable
 * is subscribed. A non-2xx status, or a body the converter can't parse, arrives through onError
 * rather than as a BaseResult.
 */
package com.lorvevia.aijia.net.http;

import com.lorvevia.aijia.net.entity.ActivitySurpriseEntity;
import com.lorvevia.aijia.net.entity.AddAddressEntity;
import com.lorvevia.aijia.net.entity.AddOrderServiceNoticeDetailEntity;
import com.lorvevia.aijia.net.entity.AddressListEntity;
import com.lorvevia.aijia.net.entity.AgreementEntity;
import com.lorvevia.aijia.net.entity.BaseInfoEntity;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.CancelOrderServiceNoticeDetailEntity;
import com.lorvevia.aijia.net.entity.CancelReasonEntity;
import com.lorvevia.aijia.net.entity.ChangeTimeOrderServiceNoticeDetailEntity;
import com.lorvevia.aijia.net.entity.CommunityDetailEntity;
import com.lorvevia.aijia.net.entity.CommunityListEntity;
import com.lorvevia.aijia.net.entity.CustomerServiceDetailEntity;
import com.lorvevia.aijia.net.entity.DiscountEntity;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.GetAliPayOrderEntity;
import com.lorvevia.aijia.net.entity.GetAuthenticationEntity;
import com.lorvevia.aijia.net.entity.GetBalanceEntity;
import com.lorvevia.aijia.net.entity.GetBannerEntity;
import com.lorvevia.aijia.net.entity.GetCommunityListEntity;
import com.lorvevia.aijia.net.entity.GetLevelThreeRepairTypeEntity;
import com.lorvevia.aijia.net.entity.GetMasterCommunityEntity;
import com.lorvevia.aijia.net.entity.GetMasterDataEntity;
import com.lorvevia.aijia.net.entity.GetRepairTypeEntity;
import com.lorvevia.aijia.net.entity.GetServicePriceEntity;
import com.lorvevia.aijia.net.entity.GetSlideRepairTypeEntity;
import com.lorvevia.aijia.net.entity.GetWeiXinPayOrderEntity;
import com.lorvevia.aijia.net.entity.GetWorkTypeEntity;
import com.lorvevia.aijia.net.entity.HomePageImgEntity;
import com.lorvevia.aijia.net.entity.InformationDetailsEntity;
import com.lorvevia.aijia.net.entity.InformationEntity;
import com.lorvevia.aijia.net.entity.LoginFromPasswordEntity;
import com.lorvevia.aijia.net.entity.LoginFromThirdPartyEntity;
import com.lorvevia.aijia.net.entity.MasterAmountEntity;
import com.lorvevia.aijia.net.entity.MasterBaseInfoEntity;
import com.lorvevia.aijia.net.entity.MasterGetOrderCustomerServiceEntity;
import com.lorvevia.aijia.net.entity.MasterGetOrderDetailsEntity;
import com.lorvevia.aijia.net.entity.MasterTradeHistoryEntity;
import com.lorvevia.aijia.net.entity.MasterWorkStatusEntity;
import com.lorvevia.aijia.net.entity.MasterWorkerReceiptEntity;
import com.lorvevia.aijia.net.entity.MemberTypeEntity;
import com.lorvevia.aijia.net.entity.MyFollowListEntity;
import com.lorvevia.aijia.net.entity.NoticeRedEntity;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;
import com.lorvevia.aijia.net.entity.OrderListEntity;
import com.lorvevia.aijia.net.entity.OrderMasterListEntity;
import com.lorvevia.aijia.net.entity.OrderMessageUntreatedEntity;
import com.lorvevia.aijia.net.entity.RecommendCouponListEntity;
import com.lorvevia.aijia.net.entity.RegisterEntity;
import com.lorvevia.aijia.net.entity.ReleaseOrderEntity;
import com.lorvevia.aijia.net.entity.ServiceNoticeEntity;
import com.lorvevia.aijia.net.entity.SignRecordEntity;
import com.lorvevia.aijia.net.entity.SignRuleEntity;
import com.lorvevia.aijia.net.entity.SystemNoticeEntity;
import com.lorvevia.aijia.net.entity.UseCouponStatusEntity;
import com.lorvevia.aijia.net.entity.UserTradeHistoryEntity;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 接口定义，参数均为 {@link com.lorvevia.aijia.net.GenerateParam} 生成的加密串
 */
public interface HttpService {

    /**
     * Must be a compile-time constant because annotation values have to be constants. Every
     * endpoint below names its only form field with it, so changing the value renames the field in
     * all requests.
     */
    String PARAM = "param";

    //注册、登录 (register)
    @FormUrlEncoded
    @POST("register/bindPhone")
    Observable<BaseResult<LoginFromPasswordEntity>> bindPhone(@Field(value = PARAM, encoded = true) String param);

    /**
     * encoded = true makes Retrofit send the param string unchanged, so callers must pass text
     * that is already form-URL-encoded. A raw '&' or '=' would split the body into extra fields,
     * and a '+' would reach the server as a space.
     */
    @FormUrlEncoded
    @POST("register/bindThirdParty")
    Observable<BaseResult<EmptyEntity>> bindThirdParty(@Field(value = PARAM, encoded = true) String param);

    /**
     * If param is null, Retrofit skips the field, so the form body goes out without param instead
     * of failing locally.
     */
    @FormUrlEncoded
    @POST("register/checkSms")
    Observable<BaseResult<EmptyEntity>> checkSms(@Field(value = PARAM, encoded = true) String param);

    /**
     * Returns the same LoginFromPasswordEntity as bindPhone, so a field added for one response is
     * also parsed, or left null, for the other.
     */
    @FormUrlEncoded
    @POST("register/loginFromPassword")
    Observable<BaseResult<LoginFromPasswordEntity>> loginFromPassword(@Field(value = PARAM, encoded = true) String param);

    /**
     * Has its own LoginFromThirdPartyEntity, unlike bindThirdParty, which yields only EmptyEntity.
     */
    @FormUrlEncoded
    @POST("register/loginFromThirdParty")
    Observable<BaseResult<LoginFromThirdPartyEntity>> loginFromThirdParty(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("register/registerFromPhone")
    Observable<BaseResult<RegisterEntity>> registerFromPhone(@Field(value = PARAM, encoded = true) String param);

    /**
     * Each subscription to the returned Observable sends a new request, so resubscribing or using
     * retry operators posts this request again.
     */
    @FormUrlEncoded
    @POST("register/sendSmsCode")
    Observable<BaseResult<EmptyEntity>> sendSmsCode(@Field(value = PARAM, encoded = true) String param);

    /**
     * The path is relative with no leading slash. A leading '/' would resolve against the host
     * root and drop any path segment in the base URL.
     */
    @FormUrlEncoded
    @POST("register/userLogout")
    Observable<BaseResult<EmptyEntity>> userLogout(@Field(value = PARAM, encoded = true) String param);

    //首页 (home)
    @FormUrlEncoded
    @POST("home/activitySurprise")
    Observable<BaseResult<List<ActivitySurpriseEntity>>> activitySurprise(@Field(value = PARAM, encoded = true) String param);

    /**
     * Parses into the same List<ActivitySurpriseEntity> as activitySurprise, so both endpoints
     * must return items of one JSON shape.
     */
    @FormUrlEncoded
    @POST("home/adInformation")
    Observable<BaseResult<List<ActivitySurpriseEntity>>> adInformation(@Field(value = PARAM, encoded = true) String param);

    /**
     * List endpoints expect a JSON array as their data. An object in that place makes the
     * converter fail, and the Observable ends in onError.
     */
    @FormUrlEncoded
    @POST("home/discount")
    Observable<BaseResult<List<DiscountEntity>>> discount(@Field(value = PARAM, encoded = true) String param);

    /**
     * An empty JSON array parses to an empty List rather than an error.
     */
    @FormUrlEncoded
    @POST("home/getBanner")
    Observable<BaseResult<List<GetBannerEntity>>> getBanner(@Field(value = PARAM, encoded = true) String param);

    /**
     * Shares EmptyEntity with many other endpoints, so that type's shape can't change for this
     * call alone.
     */
    @FormUrlEncoded
    @POST("home/getRedBag")
    Observable<BaseResult<EmptyEntity>> getRedBag(@Field(value = PARAM, encoded = true) String param);

    /**
     * The data is parsed as one GetServicePriceEntity, so an array in its place ends in onError.
     */
    @FormUrlEncoded
    @POST("home/getServicePrice")
    Observable<BaseResult<GetServicePriceEntity>> getServicePrice(@Field(value = PARAM, encoded = true) String param);

    /**
     * Disposing the subscription before the response arrives cancels the underlying OkHttp call,
     * so no onNext or onError follows.
     */
    @FormUrlEncoded
    @POST("home/homePageImg")
    Observable<BaseResult<HomePageImgEntity>> homePageImg(@Field(value = PARAM, encoded = true) String param);

    /**
     * Summaries come back as a list here, while informationDetails parses its own single entity,
     * so the two shapes can change independently.
     */
    @FormUrlEncoded
    @POST("home/information")
    Observable<BaseResult<List<InformationEntity>>> information(@Field(value = PARAM, encoded = true) String param);

    /**
     * Retrofit reads each method's annotations the first time the method is called and caches
     * them, so a malformed annotation throws only when that method is first used.
     */
    @FormUrlEncoded
    @POST("home/informationDetails")
    Observable<BaseResult<InformationDetailsEntity>> informationDetails(@Field(value = PARAM, encoded = true) String param);

    /**
     * Retrofit takes the response type from the full generic signature, so these type arguments
     * decide how the body is parsed. A raw Observable would be rejected.
     */
    @FormUrlEncoded
    @POST("home/recommend")
    Observable<BaseResult<EmptyEntity>> recommend(@Field(value = PARAM, encoded = true) String param);

    /**
     * Its items parse into RecommendCouponListEntity, a type no other endpoint in this interface
     * uses.
     */
    @FormUrlEncoded
    @POST("home/recommendCouponList")
    Observable<BaseResult<List<RecommendCouponListEntity>>> recommendCouponList(@Field(value = PARAM, encoded = true) String param);

    /**
     * With the converter that HttpClient installs, an absent status stays 0, so a 0 cannot tell an
     * absent value from a real zero.
     */
    @FormUrlEncoded
    @POST("home/useCouponStatus")
    Observable<BaseResult<UseCouponStatusEntity>> useCouponStatus(@Field(value = PARAM, encoded = true) String param);

    //个人中心 (personal)
    @FormUrlEncoded
    @POST("personal/addAddress")
    Observable<BaseResult<AddAddressEntity>> addAddress(@Field(value = PARAM, encoded = true) String param);

    /**
     * addAddress returns its own AddAddressEntity and editAddress and delAddress return
     * EmptyEntity, while this list parses as AddressListEntity items.
     */
    @FormUrlEncoded
    @POST("personal/addressList")
    Observable<BaseResult<List<AddressListEntity>>> addressList(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("personal/agreement")
    Observable<BaseResult<AgreementEntity>> agreement(@Field(value = PARAM, encoded = true) String param);

    /**
     * User and master profiles use separate types: baseInfo maps to BaseInfoEntity and
     * masterBaseInfo maps to MasterBaseInfoEntity.
     */
    @FormUrlEncoded
    @POST("personal/baseInfo")
    Observable<BaseResult<BaseInfoEntity>> baseInfo(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("personal/delAddress")
    Observable<BaseResult<EmptyEntity>> delAddress(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("personal/editAddress")
    Observable<BaseResult<EmptyEntity>> editAddress(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("personal/getMasterData")
    Observable<BaseResult<GetMasterDataEntity>> getMasterData(@Field(value = PARAM, encoded = true) String param);

    /**
     * The data type is GetBalanceEntity, so renaming the method, the path or the type leaves the
     * other two as they are.
     */
    @FormUrlEncoded
    @POST("personal/getUserBalance")
    Observable<BaseResult<GetBalanceEntity>> getUserBalance(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("personal/masterAmount")
    Observable<BaseResult<MasterAmountEntity>> masterAmount(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("personal/masterBaseInfo")
    Observable<BaseResult<MasterBaseInfoEntity>> masterBaseInfo(@Field(value = PARAM, encoded = true) String param);

    /**
     * Master and user trade histories use separate item types. userTradeHistory items hold only
     * cost, create_time and title, all as raw strings.
     */
    @FormUrlEncoded
    @POST("personal/masterTradeHistory")
    Observable<BaseResult<List<MasterTradeHistoryEntity>>> masterTradeHistory(@Field(value = PARAM, encoded = true) String param);

    /**
     * This call changes state, so a retry or a second subscription submits the same save again.
     */
    @FormUrlEncoded
    @POST("personal/saveBackgroundImg")
    Observable<BaseResult<EmptyEntity>> saveBackgroundImg(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("personal/saveBaseInfo")
    Observable<BaseResult<EmptyEntity>> saveBaseInfo(@Field(value = PARAM, encoded = true) String param);

    /**
     * The password travels inside the one param string. Nothing in this interface adds headers or
     * other fields to the request.
     */
    @FormUrlEncoded
    @POST("personal/setPayPassword")
    Observable<BaseResult<EmptyEntity>> setPayPassword(@Field(value = PARAM, encoded = true) String param);

    /**
     * sign returns only EmptyEntity. The count and today's status flags come from signRecord
     * below.
     */
    @FormUrlEncoded
    @POST("personal/sign")
    Observable<BaseResult<EmptyEntity>> sign(@Field(value = PARAM, encoded = true) String param);

    /**
     * SignRecordEntity keeps count and record as strings, and keeps the two today-status flags as
     * ints that default to 0 when absent.
     */
    @FormUrlEncoded
    @POST("personal/signRecord")
    Observable<BaseResult<SignRecordEntity>> signRecord(@Field(value = PARAM, encoded = true) String param);

    /**
     * Returns one SignRuleEntity, whose only field is text.
     */
    @FormUrlEncoded
    @POST("personal/signRule")
    Observable<BaseResult<SignRuleEntity>> signRule(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("personal/userTradeHistory")
    Observable<BaseResult<List<UserTradeHistoryEntity>>> userTradeHistory(@Field(value = PARAM, encoded = true) String param);

    //订单 (order)
    @FormUrlEncoded
    @POST("order/addOrder")
    Observable<BaseResult<EmptyEntity>> addOrder(@Field(value = PARAM, encoded = true) String param);

    /**
     * The add, cancel and changeTime order service notice endpoints come in pairs: a Detail call
     * with its own data type and an Operation call that returns EmptyEntity.
     */
    @FormUrlEncoded
    @POST("order/addOrderServiceNoticeDetail")
    Observable<BaseResult<AddOrderServiceNoticeDetailEntity>> addOrderServiceNoticeDetail(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("order/addOrderServiceNoticeOperation")
    Observable<BaseResult<EmptyEntity>> addOrderServiceNoticeOperation(@Field(value = PARAM, encoded = true) String param);

    /**
     * Parses into CancelReasonEntity lists, the same item type as cancelReason, complaintsReason,
     * evaluationType and getCustomerServiceReason, so all five must return one JSON shape.
     */
    @FormUrlEncoded
    @POST("order/adjustmentReason")
    Observable<BaseResult<List<CancelReasonEntity>>> adjustmentReason(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("order/agreeCustomerService")
    Observable<BaseResult<EmptyEntity>> agreeCustomerService(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("order/applicationInsurancePay")
    Observable<BaseResult<EmptyEntity>> applicationInsurancePay(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("order/cancelOrderServiceNoticeDetail")
    Observable<BaseResult<CancelOrderServiceNoticeDetailEntity>> cancelOrderServiceNoticeDetail(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("order/cancelOrderServiceNoticeOperation")
    Observable<BaseResult<EmptyEntity>> cancelOrderServiceNoticeOperation(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("order/cancelReason")
    Observable<BaseResult<List<CancelReasonEntity>>> cancelReason(@Field(value = PARAM, encoded = true) String param);

    /**
     * Shares CancelOrderServiceNoticeDetailEntity with cancelOrderServiceNoticeDetail, so a field
     * added for one response affects how both are parsed.
     */
    @FormUrlEncoded
    @POST("order/cancelWithOrderServiceNoticeDetail")
    Observable<BaseResult<CancelOrderServiceNoticeDetailEntity>> cancelWithOrderServiceNoticeDetail(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("order/changeTimeOrderServiceNoticeDetail")
    Observable<BaseResult<ChangeTimeOrderServiceNoticeDetailEntity>> changeTimeOrderServiceNoticeDetail(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("order/changeTimeOrderServiceNoticeOperation")
    Observable<BaseResult<EmptyEntity>> changeTimeOrderServiceNoticeOperation(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("order/complaintsReason")
    Observable<BaseResult<List<CancelReasonEntity>>> complaintsReason(@Field(value = PARAM, encoded = true) String param);

    /**
     * customerService returns only EmptyEntity, while customerServiceDetail returns a
     * CustomerServiceDetailEntity, so the two need separate calls.
     */
    @FormUrlEncoded
    @POST("order/customerService")
    Observable<BaseResult<EmptyEntity>> customerService(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("order/customerServiceDetail")
    Observable<BaseResult<CustomerServiceDetailEntity>> customerServiceDetail(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("order/disagreeCustomerService")
    Observable<BaseResult<EmptyEntity>> disagreeCustomerService(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("order/enterCustomerServiceOver")
    Observable<BaseResult<EmptyEntity>> enterCustomerServiceOver(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("order/evaluation")
    Observable<BaseResult<EmptyEntity>> evaluation(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("order/evaluationType")
    Observable<BaseResult<List<CancelReasonEntity>>> evaluationType(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("order/getCustomerServiceReason")
    Observable<BaseResult<List<CancelReasonEntity>>> getCustomerServiceReason(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("order/getLevelThreeRepairType")
    Observable<BaseResult<List<GetLevelThreeRepairTypeEntity>>> getLevelThreeRepairType(@Field(value = PARAM, encoded = true) String param);

    /**
     * The three repair-type lists each parse into their own item type: GetRepairTypeEntity,
     * GetLevelThreeRepairTypeEntity and GetSlideRepairTypeEntity.
     */
    @FormUrlEncoded
    @POST("order/getRepairType")
    Observable<BaseResult<List<GetRepairTypeEntity>>> getRepairType(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("order/getSlideRepairType")
    Observable<BaseResult<List<GetSlideRepairTypeEntity>>> getSlideRepairType(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("order/masterGetOrderCustomerService")
    Observable<BaseResult<MasterGetOrderCustomerServiceEntity>> masterGetOrderCustomerService(@Field(value = PARAM, encoded = true) String param);

    /**
     * Master and user order details use different types: masterGetOrderDetails maps to
     * MasterGetOrderDetailsEntity and orderDetail maps to OrderDetailEntity.
     */
    @FormUrlEncoded
    @POST("order/masterGetOrderDetails")
    Observable<BaseResult<MasterGetOrderDetailsEntity>> masterGetOrderDetails(@Field(value = PARAM, encoded = true) String param);

    /**
     * When the service comes from HttpClient's Retrofit, connect, read and write each time out
     * after 15 seconds, and the timeout arrives through onError.
     */
    @FormUrlEncoded
    @POST("order/masterWorkerReceipt")
    Observable<BaseResult<MasterWorkerReceiptEntity>> masterWorkerReceipt(@Field(value = PARAM, encoded = true) String param);

    /**
     * Returns a single NoticeRedEntity, unlike the serviceNotice and systemNotice lists further
     * down.
     */
    @FormUrlEncoded
    @POST("order/noticeRed")
    Observable<BaseResult<NoticeRedEntity>> noticeRed(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("order/orderDetail")
    Observable<BaseResult<OrderDetailEntity>> orderDetail(@Field(value = PARAM, encoded = true) String param);

    /**
     * orderList and orderMasterList parse into different item types, so the user and master order
     * lists can change shape independently.
     */
    @FormUrlEncoded
    @POST("order/orderList")
    Observable<BaseResult<List<OrderListEntity>>> orderList(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("order/orderMasterList")
    Observable<BaseResult<List<OrderMasterListEntity>>> orderMasterList(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("order/orderMessageUntreated")
    Observable<BaseResult<OrderMessageUntreatedEntity>> orderMessageUntreated(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("order/orderReport")
    Observable<BaseResult<EmptyEntity>> orderReport(@Field(value = PARAM, encoded = true) String param);

    /**
     * releaseOrder and resendOrder both return ReleaseOrderEntity, whose only field is the order
     * string.
     */
    @FormUrlEncoded
    @POST("order/releaseOrder")
    Observable<BaseResult<ReleaseOrderEntity>> releaseOrder(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("order/resendOrder")
    Observable<BaseResult<ReleaseOrderEntity>> resendOrder(@Field(value = PARAM, encoded = true) String param);

    /**
     * ServiceNoticeEntity items carry read_status, the only field with a setter, so callers can
     * update it on a parsed item without another request.
     */
    @FormUrlEncoded
    @POST("order/serviceNotice")
    Observable<BaseResult<List<ServiceNoticeEntity>>> serviceNotice(@Field(value = PARAM, encoded = true) String param);

    /**
     * The path keeps its lower-case 'a'. URL paths are case-sensitive, so the string must match
     * the server route exactly.
     */
    @FormUrlEncoded
    @POST("order/submitadjustmentReason")
    Observable<BaseResult<EmptyEntity>> submitadjustmentReason(@Field(value = PARAM, encoded = true) String param);

    /**
     * Each subscription posts the cancellation again, so subscribe once per user action.
     */
    @FormUrlEncoded
    @POST("order/submitCancelOrder")
    Observable<BaseResult<EmptyEntity>> submitCancelOrder(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("order/submitComplaintsReason")
    Observable<BaseResult<EmptyEntity>> submitComplaintsReason(@Field(value = PARAM, encoded = true) String param);

    /**
     * SystemNoticeEntity items hold content, create_time and title as strings, with no date
     * parsing.
     */
    @FormUrlEncoded
    @POST("order/systemNotice")
    Observable<BaseResult<List<SystemNoticeEntity>>> systemNotice(@Field(value = PARAM, encoded = true) String param);

    //师傅 (master)
    @FormUrlEncoded
    @POST("master/authentication")
    Observable<BaseResult<EmptyEntity>> authentication(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("master/enterMasterWorkerToDoor")
    Observable<BaseResult<EmptyEntity>> enterMasterWorkerToDoor(@Field(value = PARAM, encoded = true) String param);

    /**
     * getAuthentication is a separate read that returns GetAuthenticationEntity, while
     * authentication itself returns only EmptyEntity.
     */
    @FormUrlEncoded
    @POST("master/getAuthentication")
    Observable<BaseResult<GetAuthenticationEntity>> getAuthentication(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("master/getWorkType")
    Observable<BaseResult<List<GetWorkTypeEntity>>> getWorkType(@Field(value = PARAM, encoded = true) String param);

    /**
     * masterWork returns EmptyEntity. masterWorkStatus below is the endpoint with its own data
     * type, MasterWorkStatusEntity.
     */
    @FormUrlEncoded
    @POST("master/masterWork")
    Observable<BaseResult<EmptyEntity>> masterWork(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("master/masterWorkStatus")
    Observable<BaseResult<MasterWorkStatusEntity>> masterWorkStatus(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("master/memberType")
    Observable<BaseResult<List<MemberTypeEntity>>> memberType(@Field(value = PARAM, encoded = true) String param);

    //社区 (community)
    @FormUrlEncoded
    @POST("community/commentCommunity")
    Observable<BaseResult<EmptyEntity>> commentCommunity(@Field(value = PARAM, encoded = true) String param);

    /**
     * Returns one CommunityDetailEntity, while communityList, getCommunityList and
     * getMasterCommunity each parse lists of their own item types.
     */
    @FormUrlEncoded
    @POST("community/communityDetail")
    Observable<BaseResult<CommunityDetailEntity>> communityDetail(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("community/communityList")
    Observable<BaseResult<List<CommunityListEntity>>> communityList(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("community/deleteComment")
    Observable<BaseResult<EmptyEntity>> deleteComment(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("community/deleteCommunity")
    Observable<BaseResult<EmptyEntity>> deleteCommunity(@Field(value = PARAM, encoded = true) String param);

    /**
     * follow returns EmptyEntity. myFollowList is the separate list endpoint, parsed into
     * MyFollowListEntity items.
     */
    @FormUrlEncoded
    @POST("community/follow")
    Observable<BaseResult<EmptyEntity>> follow(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("community/getCommunityList")
    Observable<BaseResult<List<GetCommunityListEntity>>> getCommunityList(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("community/getMasterCommunity")
    Observable<BaseResult<List<GetMasterCommunityEntity>>> getMasterCommunity(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("community/likeCommunity")
    Observable<BaseResult<EmptyEntity>> likeCommunity(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("community/myFollowList")
    Observable<BaseResult<List<MyFollowListEntity>>> myFollowList(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("community/releaseCommunity")
    Observable<BaseResult<EmptyEntity>> releaseCommunity(@Field(value = PARAM, encoded = true) String param);

    /**
     * A service built from one Retrofit keeps that instance's base URL. HttpClient.getInstance
     * builds a new Retrofit when Config.SERVER_URL changes, but service objects created earlier
     * still post to the old host.
     */
    @FormUrlEncoded
    @POST("community/replyCommunity")
    Observable<BaseResult<EmptyEntity>> replyCommunity(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("community/reportComment")
    Observable<BaseResult<EmptyEntity>> reportComment(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("community/retransmissionCommunity")
    Observable<BaseResult<EmptyEntity>> retransmissionCommunity(@Field(value = PARAM, encoded = true) String param);

    //支付 (pay)
    @FormUrlEncoded
    @POST("pay/exceptional")
    Observable<BaseResult<GetWeiXinPayOrderEntity>> exceptional(@Field(value = PARAM, encoded = true) String param);

    /**
     * getAliPayOrder parses its own GetAliPayOrderEntity, while exceptional, getWeiXinPayOrder,
     * payMember and payOrder all share GetWeiXinPayOrderEntity.
     */
    @FormUrlEncoded
    @POST("pay/getAliPayOrder")
    Observable<BaseResult<GetAliPayOrderEntity>> getAliPayOrder(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("pay/getWeiXinPayOrder")
    Observable<BaseResult<GetWeiXinPayOrderEntity>> getWeiXinPayOrder(@Field(value = PARAM, encoded = true) String param);

    /**
     * The method and the path both start with a capital O. URL paths are case-sensitive, so the
     * path string must keep that case.
     */
    @FormUrlEncoded
    @POST("pay/OrderForUserWithdrawals")
    Observable<BaseResult<EmptyEntity>> OrderForUserWithdrawals(@Field(value = PARAM, encoded = true) String param);

    @FormUrlEncoded
    @POST("pay/payMember")
    Observable<BaseResult<GetWeiXinPayOrderEntity>> payMember(@Field(value = PARAM, encoded = true) String param);

    /**
     * Every subscription sends the payment order request again, so a retry posts it a second time.
     */
    @FormUrlEncoded
    @POST("pay/payOrder")
    Observable<BaseResult<GetWeiXinPayOrderEntity>> payOrder(@Field(value = PARAM, encoded = true) String param);

    //其他 (other)
    @FormUrlEncoded
    @POST("other/feedback")
    Observable<BaseResult<EmptyEntity>> feedback(@Field(value = PARAM, encoded = true) String param);
}
