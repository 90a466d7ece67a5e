/*
 * Contract for coupon data: claiming one coupon by target_id, and paging through recommended
 * coupons with the page number passed as a string.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.RecommendCouponListEntity;

import io.reactivex.Observable;

import java.util.List;

public interface RedBagModel {
    //领取优惠卷
    Observable<BaseResult<EmptyEntity>> getRedBag(String target_id);
    //推荐优惠卷列表
    Observable<BaseResult<List<RecommendCouponListEntity>>> recommendCouponList(String page);
}
