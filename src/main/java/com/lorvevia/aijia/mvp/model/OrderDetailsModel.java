/*
 * Contract for the order detail screen: load one order's details, and call exceptional with an
 * amount and a withdrawals password, which yields a GetWeiXinPayOrderEntity.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.GetWeiXinPayOrderEntity;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;

import io.reactivex.Observable;

public interface OrderDetailsModel {
    Observable<BaseResult<OrderDetailEntity>> orderDetail(String order);
    Observable<BaseResult<GetWeiXinPayOrderEntity>> exceptional(String order, String money, String withdrawals_password);
}
