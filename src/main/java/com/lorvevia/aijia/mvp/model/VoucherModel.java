/*
 * Declares the paged coupon list call; the page is passed as a string and the reply holds a list
 * of coupons.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.RecommendCouponListEntity;

import io.reactivex.Observable;

import java.util.List;

public interface VoucherModel {
    /**
     * 优惠券列表
     * @param page
     */
    Observable<BaseResult<List<RecommendCouponListEntity>>> recommendCouponList(String page);
}
