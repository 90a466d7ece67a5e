/*
 * Contract for the master's order inbox: fetch a page of untreated order messages by user type and
 * type, and call enterMasterWorkerToDoor for one service_order_id, which returns only an
 * EmptyEntity.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.OrderMessageUntreatedEntity;

import io.reactivex.Observable;

public interface ReceiptMasterModel {
    Observable<BaseResult<OrderMessageUntreatedEntity>> orderMessageUntreated(String user_type_string, String page, String type);
    Observable<BaseResult<EmptyEntity>> enterMasterWorkerToDoor(String service_order_id);
}
