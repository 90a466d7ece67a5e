/*
 * Data calls for the address list screen: fetching the list, deleting by target_id, and editing.
 * Each is an RxJava Observable of BaseResult, and delete and edit return only EmptyEntity.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.AddressListEntity;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import io.reactivex.Observable;
import java.util.List;

public interface MyAddressModel {

    Observable<BaseResult<List<AddressListEntity>>> addressList();

    Observable<BaseResult<EmptyEntity>> delAddress(String target_id);

    Observable<BaseResult<EmptyEntity>> editAddress(String target_id, String name, String phone, String address, String province, String city, String area, String longitude, String latitude, String is_default);
}
