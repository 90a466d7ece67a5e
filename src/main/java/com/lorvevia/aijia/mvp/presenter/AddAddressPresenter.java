/*
 * Actions the add-address screen asks of its presenter: add or edit an address, set up location
 * permissions with a Context, and start locating. Every method returns void.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.content.Context;

public interface AddAddressPresenter {

    void addAddress(String nickname, String phone, String address, String province, String city, String area, String longitude, String latitude, String is_default);

    void initLocationPermissions(Context context);

    void location();

    void editAddress(String target_id, String nickname, String phone, String address, String province, String city, String area, String longitude, String latitude, String is_default);
}
