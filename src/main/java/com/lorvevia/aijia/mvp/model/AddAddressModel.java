/*
 * Declares the data calls for adding and editing an address, each returning an RxJava Observable
 * of a BaseResult. Adding yields an AddAddressEntity while editing yields only an EmptyEntity, so
 * only adding returns data.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.AddAddressEntity;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import io.reactivex.Observable;

public interface AddAddressModel {

    Observable<BaseResult<AddAddressEntity>> addAddress(String name, String phone, String address, String province, String city, String area, String longitude, String latitude, String isAddress);

    Observable<BaseResult<EmptyEntity>> editAddress(String id, String name, String phone, String address, String province, String city, String area, String longitude, String latitude, String isAddress);
}
