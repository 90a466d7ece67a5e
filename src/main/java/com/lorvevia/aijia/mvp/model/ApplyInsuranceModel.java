/*
 * Contract for applying for insurance pay on an order, with a message and photos.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;

import io.reactivex.Observable;

public interface ApplyInsuranceModel {
    Observable<BaseResult<EmptyEntity>> applicationInsurancePay(String id,String message,String img_set );
}
