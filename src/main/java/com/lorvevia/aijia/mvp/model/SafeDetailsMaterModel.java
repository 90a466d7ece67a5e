package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.MasterGetOrderCustomerServiceEntity;
import com.lorvevia.aijia.net.entity.MasterGetOrderDetailsEntity;

import io.reactivex.Observable;

/**
 * 维保
 */
public interface SafeDetailsMaterModel {

    //师傅获取订单详情
    Observable<BaseResult<MasterGetOrderDetailsEntity>> masterGetOrderDetails(String order);

    //师傅获取订单对应的客服
    Observable<BaseResult<MasterGetOrderCustomerServiceEntity>> masterGetOrderCustomerService(String order);
}
