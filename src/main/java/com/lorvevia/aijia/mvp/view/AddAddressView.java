/*
 * Callbacks for the add-address screen: the address was added, the location-permission outcome,
 * and a resolved location or an error code.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;

public interface AddAddressView extends BaseView {
    void addAddress();

    void initLocationPermissions(boolean isAllGranted);

    void location(String addressDetail, String province, String city, String area);

    void locationError(int i);
}
