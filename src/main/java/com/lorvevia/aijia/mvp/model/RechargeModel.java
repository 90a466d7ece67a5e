/*
 * Contract for starting a top-up, with one call per payment channel; each call takes the amount as
 * a string.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.GetAliPayOrderEntity;
import com.lorvevia.aijia.net.entity.GetWeiXinPayOrderEntity;

import io.reactivex.Observable;

public interface RechargeModel {
    //微信支付创建网页统一下单
    Observable<BaseResult<GetWeiXinPayOrderEntity>> getWeiXinPayOrder(String money);
    //支付宝支付
    Observable<BaseResult<GetAliPayOrderEntity>> getAliPayOrder(String money);
}
