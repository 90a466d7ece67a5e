/*
 * Presenter actions for the address list. delAddress also takes the list position of the row being
 * removed.
 */
package com.lorvevia.aijia.mvp.presenter;

public interface MyAddressPresenter {

    void addressList();

    void delAddress(String target_id, int position);

    void editAddress(String target_id, String name, String phone, String address, String province, String city, String area, String longitude, String latitude, String is_default);
}
