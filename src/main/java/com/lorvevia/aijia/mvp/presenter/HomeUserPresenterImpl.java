/*
 * Drives the user home screen and has two paths. In the request path, each request method shows
 * the view's dialog and calls HomeUserModel. A MyObserver labelled with the endpoint path then
 * hands the returned data to a matching view callback. In the location path, the location
 * permissions are requested and the result is reported as a Boolean. location() either uses a
 * district the caller already has or starts AMap location with this presenter as listener. The fix
 * then arrives in onLocationSuccess2, which stores coordinates and address parts via SPUtil and
 * reports them to the view.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.HomeUserModel;
import com.lorvevia.aijia.mvp.model.HomeUserModelImpl;
import com.lorvevia.aijia.mvp.view.HomeUserView;
import com.lorvevia.aijia.net.entity.ActivitySurpriseEntity;
import com.lorvevia.aijia.net.entity.AddressListEntity;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.DiscountEntity;
import com.lorvevia.aijia.net.entity.GetBannerEntity;
import com.lorvevia.aijia.net.entity.GetSlideRepairTypeEntity;
import com.lorvevia.aijia.net.entity.HomePageImgEntity;
import com.lorvevia.aijia.net.entity.OrderListEntity;
import com.lorvevia.aijia.util.AMap.MapEngineForAMap;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.permission.RxPermissions;

import java.util.List;

import rx.functions.Action1;

public class HomeUserPresenterImpl extends BasePresenterImpl<HomeUserView> implements HomeUserPresenter, MapEngineForAMap.OnLocationListener {

    /**
     * Created together with the presenter and used by every request method below.
     */
    private HomeUserModel model = new HomeUserModelImpl();

    @Override
    public void orderList(int order_status) {
        // Each request method opens the view's dialog first, then subscribes a MyObserver that is
        // given the endpoint path and the view.
        getMvpView().showDialog(false);
        // The status is sent as text through string concatenation, so 2 becomes "2".
        model.orderList("" + order_status)
                .subscribe(new MyObserver<BaseResult<List<OrderListEntity>>>("/order/orderList",getMvpView()) {
                    @Override
                    protected void next(BaseResult<List<OrderListEntity>> entity) {
                        List<OrderListEntity> result = entity.getData();
                        // Data reaches the view only when it is present and the view is still
                        // attached; otherwise the response is dropped with no callback.
                        if (result != null && getMvpView() != null) {
                            getMvpView().initUnPayOrder(result);
                        }
                    }
                });
    }

    @Override
    public void getSlideRepairType(String level_first) {
        getMvpView().showDialog(false);
        model.getSlideRepairType(level_first)
                .subscribe(new MyObserver<BaseResult<List<GetSlideRepairTypeEntity>>>("/order/getSlideRepairType",getMvpView()) {
                    @Override
                    protected void next(BaseResult<List<GetSlideRepairTypeEntity>> entity) {
                        List<GetSlideRepairTypeEntity> result = entity.getData();
                        if (result != null && getMvpView() != null) {
                            // level_first is passed back with the list so the view can tell which
                            // first-level type the list belongs to.
                            getMvpView().getSlideRepairType(result, level_first);
                        }
                    }
                });
    }

    @Override
    public void getBanner(String position) {
        getMvpView().showDialog(false);
        model.getBanner(position)
                .subscribe(new MyObserver<BaseResult<List<GetBannerEntity>>>("/home/getBanner",getMvpView()) {
                    @Override
                    protected void next(BaseResult<List<GetBannerEntity>> entity) {
                        List<GetBannerEntity> result = entity.getData();
                        if (result != null && getMvpView() != null) {
                            getMvpView().initBanner(result);
                        }
                    }
                });
    }

    @Override
    public void discount() {
        getMvpView().showDialog(false);
        model.discount()
                .subscribe(new MyObserver<BaseResult<List<DiscountEntity>>>("/home/discount",getMvpView()) {
                    @Override
                    protected void next(BaseResult<List<DiscountEntity>> entity) {
                        List<DiscountEntity> result = entity.getData();
                        if (result != null && getMvpView() != null) {
                            getMvpView().discount(result);
                        }
                    }
                });
    }

    @Override
    public void activitySurprise() {
        getMvpView().showDialog(false);
        model.activitySurprise()
                .subscribe(new MyObserver<BaseResult<List<ActivitySurpriseEntity>>>("/home/activitySurprise",getMvpView()) {
                    @Override
                    protected void next(BaseResult<List<ActivitySurpriseEntity>> entity) {
                        List<ActivitySurpriseEntity> result = entity.getData();
                        if (result != null && getMvpView() != null) {
                            getMvpView().activitySurprise(result);
                        }
                    }
                });
    }

    @Override
    public void initLocationPermissions(Context context) {
        // Fine and coarse location are requested in one call, and the single Boolean emitted is
        // passed straight to the view.
        RxPermissions.getInstance(context)
                .request(android.Manifest.permission.ACCESS_FINE_LOCATION
                        , android.Manifest.permission.ACCESS_COARSE_LOCATION
                )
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
    public void location(String district, double latitude, double longitude, String location_pcd, String details_address) {
        // When CommonUtils.isNull does not flag the caller's district, those values go to the view
        // directly and no new fix is taken.
        if (!CommonUtils.isNull(district)) {
            getMvpView().location(district, latitude, longitude, location_pcd, details_address);
        } else {
            // Clears the stored city-area value before a fresh fix is requested.
            SPUtil.put("locationCityArea", "");
            MapEngineForAMap.startLocation();
            // Registers this presenter so that AMap results come back through the
            // OnLocationListener methods below.
            MapEngineForAMap.setOnLocationListener(this);
        }
    }

    /**
     * Has no body: this presenter reacts only to the full AMapLocation in onLocationSuccess2.
     */
    @Override
    public void onLocationSuccess(LatLng latlng) {

    }

    @Override
    public void onLocationSuccess2(AMapLocation loc) {
        // A null location produces no callback to the view at all.
        if(loc != null){
            try {
                // Error code 0 is the success case, and any other code is handed to the view's
                // locationError.
                if(loc.getErrorCode() == 0)//定位成功
                {
                    // Location is stopped as soon as a fix succeeds, so only this one fix is
                    // processed.
                    MapEngineForAMap.stopLocation();
                    loc.getLocationType();
                    loc.getAccuracy();
                    //定位结果:
                    double latitude = loc.getLatitude();//获取纬度
                    double longitude = loc.getLongitude();//获取经度

                    // The province, city and district are joined with no separator, and a null
                    // part becomes the text "null" through concatenation.
                    String location_pcd = loc.getProvince() + loc.getCity() + loc.getDistrict();//地址
                    // formatNull is applied to the street and the AOI name before joining, unlike
                    // the parts of location_pcd above.
                    String details_address = CommonUtils.formatNull(loc.getStreet())+CommonUtils.formatNull(loc.getAoiName());//详细地址


                    // Coordinates are stored as text; for example, 31.2 is stored as "31.2".
                    SPUtil.put("latitude", "" + latitude);
                    SPUtil.put("longitude", "" + longitude);
                    SPUtil.put("location_pcd", location_pcd);

                    SPUtil.put("province", loc.getProvince());//省
                    SPUtil.put("city", loc.getCity());//市
                    SPUtil.put("district", loc.getDistrict());//区县

                    // The stored address is the region text followed directly by the street and
                    // AOI text.
                    SPUtil.put("address", "" + location_pcd + details_address);

                    MapEngineForAMap.stopLocation();

                    // The view receives the same values that were just stored.
                    getMvpView().location(loc.getDistrict(), latitude, longitude, location_pcd, details_address);
                }else{
                    getMvpView().locationError(loc.getErrorCode());
                }
            }catch (Exception e){
                e.printStackTrace();
                // Any exception while reading or storing the fix is reported with the location's
                // error code, which can still be 0 here, and location is then stopped.
                getMvpView().locationError(loc.getErrorCode());
                MapEngineForAMap.stopLocation();
            }
        }
    }

    @Override
    public void onLocationError(int mErrorCode) {
        // Errors from the location engine are passed to the view unchanged.
        getMvpView().locationError(mErrorCode);
    }

    @Override
    public void addressList() {
        getMvpView().showDialog(false);
        model.addressList()
                .subscribe(new MyObserver<BaseResult<List<AddressListEntity>>>("/personal/addressList",getMvpView()) {
                    @Override
                    protected void next(BaseResult<List<AddressListEntity>> entity) {
                        List<AddressListEntity> result = entity.getData();
                        if (result != null && getMvpView() != null) {
                            // The whole address list is passed on, with no filtering done here.
                            getMvpView().defaultAddress(result);
                        }
                    }
                });
    }

    @Override
    public void homePageImg() {
        getMvpView().showDialog(false);
        model.homePageImg()
                .subscribe(new MyObserver<BaseResult<HomePageImgEntity>>("/home/homePageImg",getMvpView()) {
                    @Override
                    protected void next(BaseResult<HomePageImgEntity> entity) {
                        HomePageImgEntity result = entity.getData();
                        if (result != null && getMvpView() != null) {
                            // Only the entity's image value reaches the view, not the whole
                            // entity.
                            getMvpView().homePageImg(result.getImg());
                        }
                    }
                });
    }

}
