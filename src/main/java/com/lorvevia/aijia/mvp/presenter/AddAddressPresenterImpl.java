/*
 * Drives the address form: it validates and submits new or edited addresses through the model,
 * asks for location permissions, and turns a map location fix into province, city and district for
 * the view. Each submission shows a dialog and subscribes a MyObserver tagged with an endpoint
 * path. On success it toasts the server message and calls the view's addAddress; when the address
 * is marked default, its phone, nickname, text and id are also written to SPUtil. Location starts
 * the map engine, whose listener callbacks land in onLocationSuccess2 or onLocationError, and both
 * report back to the view.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.Manifest;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.AddAddressModel;
import com.lorvevia.aijia.mvp.model.AddAddressModelImpl;
import com.lorvevia.aijia.mvp.view.AddAddressView;
import com.lorvevia.aijia.net.entity.AddAddressEntity;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.util.AMap.MapEngineForAMap;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.UIUtils;
import com.lorvevia.aijia.util.permission.RxPermissions;

import rx.functions.Action1;

public class AddAddressPresenterImpl extends BasePresenterImpl<AddAddressView>
        implements AddAddressPresenter, MapEngineForAMap.OnLocationListener {

    /**
     * Created once in the constructor and used for both the add and the edit request.
     */
    private AddAddressModel model;


    public AddAddressPresenterImpl() {
        model = new AddAddressModelImpl();
    }

    @Override
    public void addAddress(String nickname, final String phone, final String address, String province, String city, String area, String longitude, String latitude, final String is_default) {
        // An invalid phone stops here with only a toast, so no dialog is shown and no request is
        // sent.
        if (!UIUtils.checkPhone(phone)) {
            ToastUtils.showToastShort(R.string.no_phone);
        } else {
            getMvpView().showDialog(false);
            model.addAddress(nickname, phone, address, province, city, area, longitude, latitude, is_default)
                    .subscribe(new MyObserver<BaseResult<AddAddressEntity>>("/personal/addAddress", getMvpView()) {
                        @Override
                        protected void next(BaseResult<AddAddressEntity> baseResult) {
                            ToastUtils.showToastShort(baseResult.getMessage());
                            // is_default must not be null, since equals is called on it; only the
                            // string "1" causes the default address to be cached locally.
                            if (is_default.equals("1")) {
                                SPUtil.put("address_phone", phone + "");
                                SPUtil.put("address_nickname", "" + nickname);
                                SPUtil.put("address", "" + address);
                                // The new address id is read from the response data, so this step
                                // relies on a success result that carries data.
                                SPUtil.put("address_id", "" + baseResult.getData().getAddress_id());
                            }
                            getMvpView().addAddress();
                        }
                    });
        }
    }

    @Override
    public void initLocationPermissions(Context context) {
        // Fine and coarse location are requested in one call, and the view is told the Boolean
        // that each emission carries.
        RxPermissions.getInstance(context)
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            getMvpView().initLocationPermissions(true);
                        } else {
                            getMvpView().initLocationPermissions(false);
                        }
                    }
                });
    }

    @Override
    public void location() {
        // Starts the shared map engine and registers this presenter as its listener, so results
        // come back through onLocationSuccess2 or onLocationError.
        MapEngineForAMap.startLocation();
        MapEngineForAMap.setOnLocationListener(this);
    }

    @Override
    public void editAddress(String target_id, final String nickname, final String phone, final String address, String province, String city, String area, String longitude, String latitude, final String is_default) {
        getMvpView().showDialog(false);
        model.editAddress(target_id, nickname, phone, address, province, city, area, longitude, latitude, is_default)
                .subscribe(new MyObserver<BaseResult<EmptyEntity>>("/personal/addAddress", getMvpView()) {
                    @Override
                    protected void next(BaseResult<EmptyEntity> baseResult) {
                        ToastUtils.showToastShort(baseResult.getMessage());
                        if (is_default.equals("1")) {
                            SPUtil.put("address_phone", phone + "");
                            SPUtil.put("address_nickname", "" + nickname);
                            SPUtil.put("address", "" + address);
                            // The edit response carries no data, so the cached id is the target_id
                            // that was edited.
                            SPUtil.put("address_id", target_id + "");
                        }
                        getMvpView().addAddress();
                    }
                });
    }

    @Override
    public void onLocationSuccess(LatLng latlng) {

    }

    @Override
    public void onLocationSuccess2(AMapLocation aMapLocation) {
        // A null location is dropped without telling the view.
        if (aMapLocation != null) {
            try {
                // Error code 0 is treated as a usable fix; any other code goes straight to the
                // view's locationError.
                if (aMapLocation.getErrorCode() == 0) {
                    MapEngineForAMap.stopLocation();
                    aMapLocation.getLocationType();
                    aMapLocation.getAccuracy();
                    // The three parts are joined with no separator, so "P", "C" and "D" give
                    // "PCD"; they are also passed to the view separately.
                    String location_pcd = aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getDistrict();
                    String province = aMapLocation.getProvince();
                    String city = aMapLocation.getCity();
                    String district = aMapLocation.getDistrict();


                    MapEngineForAMap.stopLocation();
                    getMvpView().location(location_pcd, province, city, district);
                } else {
                    getMvpView().locationError(aMapLocation.getErrorCode());
                }
            } catch (Exception e) {
                // Any exception while reading the fix reports the fix's error code to the view and
                // stops location, so updates do not keep running.
                e.printStackTrace();
                getMvpView().locationError(aMapLocation.getErrorCode());
                MapEngineForAMap.stopLocation();
            }
        }
    }

    @Override
    public void onLocationError(int errorCodes) {
        // Errors raised by the map engine reach the view with their code unchanged.
        getMvpView().locationError(errorCodes);
    }

}
