/*
 * Declares calls that read an order's details and its customer-service record, and that send an
 * agree or a disagree answer. Each call is keyed by the order string and returns a BaseResult.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.MasterGetOrderCustomerServiceEntity;
import com.lorvevia.aijia.net.entity.MasterGetOrderDetailsEntity;

import io.reactivex.Observable;

public interface MasterApplySafeModel {

    Observable<BaseResult<MasterGetOrderDetailsEntity>> masterGetOrderDetails(String order);

    Observable<BaseResult<EmptyEntity>> agreeCustomerService(String order);

    Observable<BaseResult<MasterGetOrderCustomerServiceEntity>> masterGetOrderCustomerService(String order);

    /**
     * Only the disagree call sends a reason and an image set along with the order.
     */
    Observable<BaseResult<EmptyEntity>> disagreeCustomerService(String order, String master_reason, String master_img_set);

}
