/*
 * Contract for a paged list of master orders, queried by a page number and a status, both passed
 * as strings.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.OrderMasterListEntity;

import io.reactivex.Observable;

import java.util.List;

public interface AllMasterOrderModel {
    /**
     * 师傅订单列表
     */
    Observable<BaseResult<List<OrderMasterListEntity>>> orderMasterList(String page,String status);


}
