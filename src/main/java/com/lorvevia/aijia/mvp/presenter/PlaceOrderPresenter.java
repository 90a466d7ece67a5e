/*
 * Contract for placing an order. It covers camera and location permission, locating, saving an
 * address, fetching the service price, and two ways of releasing an order.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.app.Activity;
import android.content.Context;

import com.lorvevia.aijia.net.entity.AddressListEntity;

import java.util.List;

public interface PlaceOrderPresenter {
    void initCameraPermissions(Activity mActivity);

    void initLocationPermissions(Context mContext);

    void location();

    void saveAddress(AddressListEntity addrEntity);

    void getServicePrice();

    /**
     * This variant takes a free-text address and a distribution value instead of a saved address
     * id; tagData is a raw List.
     */
    void releaseOrderWithoutAddrId(String categoryId, String categoryChildId, String content, String budget, String address, List<String> imgList, String longitude, String latitude, String cityPcd, String distribution, List tagData);

    /**
     * This variant references a saved address by addressId and has no distribution argument.
     */
    void releaseOrder(String categoryId, String categoryChildId, String content, String budget, List<String> imgList, String addressId, String longitude, String latitude, String cityPcd, List tagData);
}
