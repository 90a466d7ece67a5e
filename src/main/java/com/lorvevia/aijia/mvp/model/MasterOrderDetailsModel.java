/*
 * Declares calls that read an order's details and submit a report on that order.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.MasterGetOrderDetailsEntity;

import io.reactivex.Observable;

public interface MasterOrderDetailsModel {

    Observable<BaseResult<MasterGetOrderDetailsEntity>> masterGetOrderDetails(String order);

    /**
     * All six report fields are strings, count_price included, so no number parsing happens at
     * this layer.
     */
    Observable<BaseResult<EmptyEntity>> orderReport(String order, String img_set, String message,
                                                    String increase_demand, String demand, String count_price);

}
