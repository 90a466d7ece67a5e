/*
 * Backs the master's home screen. Each request method shows a loading dialog, calls one
 * HomeMasterModel endpoint and passes the returned data to the view on success, leaving errors to
 * MyObserver. location() starts positioning through MapEngineForMasterMap and registers this
 * presenter as its listener. Fixes come back through onLocationSuccess2, which stores the
 * coordinates and place text in SPUtil before passing them to the view; failures go to the view's
 * locationError. The authentication state fetched by getAuthentication is stored in SPUtil too.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.Manifest;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.HomeMasterModel;
import com.lorvevia.aijia.mvp.model.HomeMasterModelImpl;
import com.lorvevia.aijia.mvp.view.HomeMasterView;
import com.lorvevia.aijia.net.entity.ActivitySurpriseEntity;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.GetAuthenticationEntity;
import com.lorvevia.aijia.net.entity.GetBannerEntity;
import com.lorvevia.aijia.net.entity.MasterWorkStatusEntity;
import com.lorvevia.aijia.net.entity.NoticeRedEntity;
import com.lorvevia.aijia.net.entity.OrderMasterListEntity;
import com.lorvevia.aijia.util.AMap.MapEngineForMasterMap;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.permission.RxPermissions;

import java.util.List;

import rx.functions.Action1;

/**
 * Also serves as the MapEngineForMasterMap location listener; it is registered in location().
 */
public class HomeMasterPresenterImpl extends BasePresenterImpl<HomeMasterView> implements HomeMasterPresenter,MapEngineForMasterMap.OnLocationListener {

    private HomeMasterModel model = new HomeMasterModelImpl();
    /**
     * Counts successful fixes handled by onLocationSuccess2.
     */
    int i = 0;
    @Override
    public void adInformation() {
        getMvpView().showDialog(false);
        model.adInformation()
                .subscribe(new MyObserver<BaseResult<List<ActivitySurpriseEntity>>>("/home/adInformation", getMvpView()) {
                    @Override
                    protected void next(BaseResult<List<ActivitySurpriseEntity>> baseResult) {
                        List<ActivitySurpriseEntity> entityList = baseResult.getData();
                        // A null list is ignored, so the view never gets null here; getBanner and
                        // orderMasterList follow the same rule.
                        if (entityList != null){
                            getMvpView().adInformation(entityList);
                        }
                    }
                });
    }

    @Override
    public void getBanner(String type) {
        getMvpView().showDialog(false);
        model.getBanner(type)
                .subscribe(new MyObserver<BaseResult<List<GetBannerEntity>>>("/home/getBanner", getMvpView()) {
                    @Override
                    protected void next(BaseResult<List<GetBannerEntity>> baseResult) {
                        List<GetBannerEntity> entityList = baseResult.getData();
                        if (entityList != null) {
                            getMvpView().initBanner(entityList);
                        }
                    }
                });
    }

    @Override
    public void masterWork(final int work_status, String longitude, String latitude) {
        getMvpView().showDialog(false);
        // work_status goes out as its decimal string, e.g. 1 becomes "1".
        model.masterWork(work_status+"",longitude,latitude)
                .subscribe(new MyObserver<BaseResult<EmptyEntity>>("/master/masterWork", getMvpView()) {
                    @Override
                    protected void next(BaseResult<EmptyEntity> baseResult) {
                        ToastUtils.showToastShort(baseResult.getMessage());
                        // The view gets the requested status only after the server accepts it, so
                        // on failure it keeps the old state.
                        getMvpView().masterWork(work_status);
                    }
                });
    }

    @Override
    public void orderMasterList(String page,String status) {
        getMvpView().showDialog(false);
        // Appending "" leaves a non-null string unchanged but turns null into the text "null".
        model.orderMasterList(page+"",status+"")
                .subscribe(new MyObserver<BaseResult<List<OrderMasterListEntity>>>("/master/masterWork", getMvpView()) {
                    @Override
                    protected void next(BaseResult<List<OrderMasterListEntity>> baseResult) {
                        List<OrderMasterListEntity> dataList = baseResult.getData();
                        if (dataList != null){
                            getMvpView().initOrder(dataList);
                        }
                    }
                });
    }

    @Override
    public void getAuthentication(final int type) {
        getMvpView().showDialog(false);
        model.getAuthentication()
                .subscribe(new MyObserver<BaseResult<GetAuthenticationEntity>>("/master/masterWork", getMvpView()) {
                    @Override
                    protected void next(BaseResult<GetAuthenticationEntity> baseResult) {
                        GetAuthenticationEntity entity = baseResult.getData();
                        // The state is written to SPUtil under "authentication" before the view is
                        // notified, so later SPUtil reads see the new value. type is handed back
                        // to the view unchanged from the call.
                        SPUtil.put("authentication",entity.getAuthentication()+"");
                        getMvpView().getAuthentication(entity.getAuthentication()+"",type);
                    }
                });
    }

    @Override
    public void noticeRed() {
        getMvpView().showDialog(false);
        model.noticeRed()
                .subscribe(new MyObserver<BaseResult<NoticeRedEntity>>("/order/noticeRed", getMvpView()) {
                    @Override
                    protected void next(BaseResult<NoticeRedEntity> baseResult) {
                        NoticeRedEntity entity = baseResult.getData();
                        // The is_red value from the response goes to the view as is.
                        getMvpView().noticeRed(entity.getIs_red());
                    }
                });
    }

    @Override
    public void masterWorkStatus() {
        getMvpView().showDialog(false);
        model.masterWorkStatus()
                .subscribe(new MyObserver<BaseResult<MasterWorkStatusEntity>>("/master/masterWorkStatus", getMvpView()) {
                    @Override
                    protected void next(BaseResult<MasterWorkStatusEntity> baseResult) {
                        // Null data is skipped. The status read from the server is delivered
                        // through the view's masterWork callback, the same one used after a
                        // successful toggle.
                        MasterWorkStatusEntity entity = baseResult.getData();
                        if (entity != null){
                            int status = entity.getWork_status();
                            getMvpView().masterWork(status);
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
                        // The combined grant result for fine and coarse location is passed to the
                        // view.
                        if(aBoolean){
                            getMvpView().initLocationPermissions(true);
                        }else{
                            getMvpView().initLocationPermissions(false);
                        }
                    }
                });
    }

    @Override
    public void location(String location, double latitude, double longitude, String address) {
        // Positioning is started and this presenter registered as listener; results arrive later
        // through onLocationSuccess2 or onLocationError, not from this call.
        MapEngineForMasterMap.startLocation();
        MapEngineForMasterMap.setOnLocationListener(this);
    }

    @Override
    public void onLocationSuccess(LatLng latlng) {

    }

    @Override
    public void onLocationSuccess2(AMapLocation aMapLocation) {
        //解析定位结果
        if (null != aMapLocation) {
            try {
                // In the AMap location SDK, error code 0 means the fix succeeded; any other code
                // is passed to the view's locationError.
                if (aMapLocation.getErrorCode() == 0) {
                    aMapLocation.getLocationType();
                    aMapLocation.getAccuracy();
                    double latitude = aMapLocation.getLatitude();
                    double longitude = aMapLocation.getLongitude();
                    // Province, city and district are each passed through CommonUtils.formatNull
                    // and joined with no separator, e.g. "Province", "City", "District" gives
                    // "ProvinceCityDistrict".
                    String location_pcd = CommonUtils.formatNull(aMapLocation.getProvince()) +
                            CommonUtils.formatNull(aMapLocation.getCity()) +
                            CommonUtils.formatNull(aMapLocation.getDistrict());

                    // The latest fix is kept in SPUtil as decimal strings, e.g. 31.23 becomes
                    // "31.23", along with the place text and the district alone.
                    SPUtil.put("latitude", latitude + "");
                    SPUtil.put("longitude", longitude + "");
                    SPUtil.put("location_pcd", location_pcd);
                    SPUtil.put("district", CommonUtils.formatNull(aMapLocation.getDistrict()));

                    i++;
                    // The view receives the AOI name as the location label, the coordinates, and
                    // the province-city-district text as the address.
                    getMvpView().location(CommonUtils.formatNull(aMapLocation.getAoiName()),latitude,longitude,location_pcd);
                } else {
                    getMvpView().locationError(aMapLocation.getErrorCode());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while handling a fix is reported with the fix's error code. In
                // this class, this catch is the only place positioning is stopped.
                getMvpView().locationError(aMapLocation.getErrorCode());
                MapEngineForMasterMap.stopLocation();
            }
        }
    }

    @Override
    public void onLocationError(int errorCodes) {
        // Errors raised by the location engine are passed straight to the view.
        getMvpView().locationError(errorCodes);
    }
}
