/*
 * Data calls for placing an order. releaseOrder submits the order fields as strings and returns a
 * ReleaseOrderEntity, while getServicePrice takes no arguments.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.GetServicePriceEntity;
import com.lorvevia.aijia.net.entity.ReleaseOrderEntity;
import io.reactivex.Observable;

public interface PlaceOrderModel {

    Observable<BaseResult<ReleaseOrderEntity>> releaseOrder(String service_date_start, String service_date_end, String is_appointment, String address_id, String img_set, String message, String price, String service_price, String is_insurance,String demand);

    Observable<BaseResult<GetServicePriceEntity>> getServicePrice();
}
