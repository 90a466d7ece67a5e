/*
 * Contract for placing an order, returning an Observable of a BaseResult that carries an
 * EmptyEntity payload.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;

import io.reactivex.Observable;

public interface AddOrderModel {

    Observable<BaseResult<EmptyEntity>> addOrder(String order,String price,String img_set,String message,String demand);
}
