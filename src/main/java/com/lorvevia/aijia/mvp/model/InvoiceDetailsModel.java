/*
 * Declares a single lookup of master order details keyed by an order string.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.MasterGetOrderDetailsEntity;

import io.reactivex.Observable;

public interface InvoiceDetailsModel {
    Observable<BaseResult<MasterGetOrderDetailsEntity>> masterGetOrderDetails(String order);
}
