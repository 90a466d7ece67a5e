/*
 * Presents an order to a master: it loads the order's untreated message with the master's
 * coordinates, sends the door-arrival step, and handles phone calls, permissions and location.
 * Calls take two steps: initCallPermissions asks for CALL_PHONE and hands the result and number
 * back to the view, which then uses callPhone. location either echoes a known place back to the
 * view or starts an AMap fix that is saved in SPUtil and stopped after the first success.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import androidx.core.app.ActivityCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.lorvevia.aijia.base.BaseApplication;
import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.ReceiptMasterModel;
import com.lorvevia.aijia.mvp.model.ReceiptMasterModelImpl;
import com.lorvevia.aijia.mvp.view.ReceiptMasterView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.OrderMessageUntreatedEntity;
import com.lorvevia.aijia.util.AMap.MapEngineForAMap;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.permission.RxPermissions;

import rx.functions.Action1;

public class ReceiptMasterPresenterImpl extends BasePresenterImpl<ReceiptMasterView> implements ReceiptMasterPresenter, MapEngineForAMap.OnLocationListener {

    private ReceiptMasterModel model;

    public ReceiptMasterPresenterImpl() {
        model = new ReceiptMasterModelImpl();
    }

    @Override
    public void orderMessageUntreated(String order, String latitude, String longitude) {
        // No dialog is shown here; null data leaves the view untouched.
        model.orderMessageUntreated(order, latitude, longitude).subscribe(new MyObserver<BaseResult<OrderMessageUntreatedEntity>>("/order/orderMessageUntreated", getMvpView()) {
            @Override
            protected void next(BaseResult<OrderMessageUntreatedEntity> baseResult) {
                OrderMessageUntreatedEntity entity = baseResult.getData();
                if (entity != null) {
                    getMvpView().orderMessageUntreated(entity);
                }
            }
        });
    }

    @Override
    public void callPhone(Activity activity, String phone_mob) {
        // ACTION_DIAL opens the dialer with the number filled in; the intent starts only when
        // CALL_PHONE is granted, and otherwise nothing happens.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone_mob));
        if (ActivityCompat.checkSelfPermission(BaseApplication.getApplication(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            activity.startActivity(intent);
        }
    }

    @Override
    public void initCallPermissions(Activity activity, final String phone_mob) {
        RxPermissions.getInstance(activity)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // The grant flag and the number go back together so the view can go on to
                        // callPhone.
                        getMvpView().initCallPermissions(aBoolean, phone_mob);
                    }
                });
    }

    @Override
    public void enterMasterWorkerToDoor(String order) {
        getMvpView().showDialog(false);
        // On a result, the server message is toasted and the view's enterMasterWorkerToDoor
        // callback runs with no data.
        model.enterMasterWorkerToDoor(order).subscribe(new MyObserver<BaseResult<EmptyEntity>>("/master/enterMasterWorkerToDoor", getMvpView()) {
            @Override
            protected void next(BaseResult<EmptyEntity> baseResult) {
                ToastUtils.showToastShort(baseResult.getMessage());
                getMvpView().enterMasterWorkerToDoor();
            }
        });
    }

    @Override
    public void initCameraPermissions(Activity activity) {
        // Storage write and camera permissions are asked for together, and the combined flag goes
        // to the view.
        RxPermissions.getInstance(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            getMvpView().initCameraPermissions(true);
                        } else {
                            getMvpView().initCameraPermissions(false);
                        }
                    }
                });
    }

    @Override
    public void initLocationPermissions(Context context) {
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

    /**
     * When CommonUtils.isNull does not reject location, it is passed straight to the view with no
     * fix. Otherwise the saved locationCityArea is cleared and a fresh fix starts, whose result
     * arrives in onLocationSuccess2.
     */
    @Override
    public void location(String location, double latitude, double longitude, String address) {
        if (!CommonUtils.isNull(location)) {
            getMvpView().location(location, latitude, longitude, address);
        } else {
            SPUtil.put("locationCityArea", "");
            MapEngineForAMap.startLocation();
            MapEngineForAMap.setOnLocationListener(this);
        }
    }

    @Override
    public void onLocationSuccess(LatLng latlng) {
    }

    /**
     * On error code 0, it stops location, saves the coordinates, the joined province-city-district
     * string and the district in SPUtil, and reports the district to the view, so one success ends
     * the run. A non-zero code goes to locationError, and an exception also stops location.
     */
    @Override
    public void onLocationSuccess2(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            try {
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    //解析定位结果
                    aMapLocation.getLocationType();
                    aMapLocation.getAccuracy();
                    MapEngineForAMap.stopLocation();

                    double latitude = aMapLocation.getLatitude();
                    double longitude = aMapLocation.getLongitude();
                    String location_pcd = aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getDistrict();

                    SPUtil.put("latitude", latitude + "");
                    SPUtil.put("longitude", longitude + "");
                    SPUtil.put("location_pcd", location_pcd);
                    SPUtil.put("district", aMapLocation.getDistrict());
                    MapEngineForAMap.stopLocation();
                    getMvpView().location(aMapLocation.getDistrict(), latitude, longitude, location_pcd);
                } else {
                    getMvpView().locationError(aMapLocation.getErrorCode());
                }
            } catch (Exception e) {
                e.printStackTrace();
                getMvpView().locationError(aMapLocation.getErrorCode());
                MapEngineForAMap.stopLocation();
            }
        }
    }

    /**
     * Engine-level failures go straight to the view with their code.
     */
    @Override
    public void onLocationError(int errorCodes) {
        getMvpView().locationError(errorCodes);
    }
}
