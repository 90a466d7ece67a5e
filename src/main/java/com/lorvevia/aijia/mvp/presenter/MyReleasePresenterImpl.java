/*
 * Presenter for a list of community posts with location support. Listing and per-post actions go
 * through MyReleaseModel, each subscribed with a MyObserver built with the endpoint path and the
 * view. Success is forwarded to MyReleaseView, usually with the row position the caller passed in.
 * A location comes either from a district string the caller already holds or from a fresh AMap
 * fix. In the second case location() registers this object as the listener, and onLocationSuccess2
 * saves the fix in SPUtil and reports it through the same view.location callback.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.Manifest;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.MyReleaseModel;
import com.lorvevia.aijia.mvp.model.MyReleaseModelImpl;
import com.lorvevia.aijia.mvp.view.MyReleaseView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.GetCommunityListEntity;
import com.lorvevia.aijia.util.AMap.MapEngineForAMap;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.permission.RxPermissions;

import java.util.List;

import rx.functions.Action1;

/**
 * Also implements the AMap location listener, so location() can register this presenter and
 * receive fixes directly.
 */
public class MyReleasePresenterImpl extends BasePresenterImpl<MyReleaseView> implements MyReleasePresenter, MapEngineForAMap.OnLocationListener {

    private MyReleaseModel model = new MyReleaseModelImpl();

    /**
     * Fine and coarse location are requested together, and the view is told a plain true or false.
     */
    @Override
    public void initLocationPermissions(Context mContext) {
        RxPermissions.getInstance(mContext)
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean grantResults) {
                        if (grantResults) {
                            getMvpView().initLocationPermissions(true);
                        } else {
                            getMvpView().initLocationPermissions(false);
                        }
                    }
                });
    }

    /**
     * Two paths reach the same view.location callback: an immediate one for a known district, and
     * a deferred one after a fresh fix.
     */
    @Override
    public void location(String locationCityArea, double latitude, double longitude, String location_pcd) {
        // When CommonUtils.isNull reports locationCityArea as present, the view gets the given
        // values at once and no location request starts.
        if (!CommonUtils.isNull(locationCityArea)) {
            getMvpView().location(locationCityArea, latitude, longitude, location_pcd);
        } else {
            // Only this key is reset here. The fix handler later writes latitude, longitude,
            // location_pcd and district, not locationCityArea.
            SPUtil.put("locationCityArea", "");
            // Starts the shared AMap engine and then registers this presenter, whose listener
            // methods receive the outcome.
            MapEngineForAMap.startLocation();
            //设置位置变化监听
            MapEngineForAMap.setOnLocationListener(this);
        }
    }

    @Override
    public void getCommunityList(final int page, String type, String lat, String lng) {
        getMvpView().showDialog(false);
        // page and type are sent as strings; type + "" turns a null type into the text "null".
        model.getCommunityList(page + "", type + "", lat, lng)
                .subscribe(new MyObserver<BaseResult<List<GetCommunityListEntity>>>("/community/getCommunityList",getMvpView()) {
                    @Override
                    protected void next(BaseResult<List<GetCommunityListEntity>> result) {
                        List<GetCommunityListEntity> data = result.getData();
                        if (data != null) {
                            // Page 1 replaces the list and any other page appends. Example: page 3
                            // returning 10 items calls loadMoreData with those 10. A null data
                            // list calls neither method.
                            if (page == 1) {
                                getMvpView().initListData(data);
                            } else {
                                getMvpView().loadMoreData(data);
                            }
                        }
                    }
                });
    }

    /**
     * is_like is not sent to the model; only communityId is. After success, is_like and position
     * go back to the view so it can set that row's like state.
     */
    @Override
    public void likeCommunity(String communityId, final int is_like, final int position) {
        getMvpView().showDialog(false);
        model.likeCommunity(communityId)
                .subscribe(new MyObserver<BaseResult<EmptyEntity>>("/community/likeCommunity",getMvpView()) {
                    @Override
                    protected void next(BaseResult<EmptyEntity> result) {
                        ToastUtils.showToastShort(result.getMessage());
                        getMvpView().likeCommunity(is_like,position);
                    }
                });
    }

    /**
     * communityId is used only for the request. Success reports just the position for the view to
     * remove.
     */
    @Override
    public void deleteCommunity(final String communityId, final int position) {
        getMvpView().showDialog(false);
        model.deleteCommunity(communityId)
                .subscribe(new MyObserver<BaseResult<EmptyEntity>>("/community/deleteCommunity",getMvpView()) {
                    @Override
                    protected void next(BaseResult<EmptyEntity> result) {
                        ToastUtils.showToastShort(result.getMessage());
                        getMvpView().deleteCommunity(position);
                    }
                });
    }

    /**
     * Latitude and longitude are passed through as strings exactly as the caller supplies them;
     * success reports only the position.
     */
    @Override
    public void retransmissionCommunity(String communityId,  String latitude, String longitude, final int position) {
        getMvpView().showDialog(false);
        model.retransmissionCommunity(communityId,latitude,longitude)
                .subscribe(new MyObserver<BaseResult<EmptyEntity>>("/community/retransmissionCommunity",getMvpView()) {
                    @Override
                    protected void next(BaseResult<EmptyEntity> result) {
                        ToastUtils.showToastShort(result.getMessage());
                        getMvpView().retransmissionCommunity(position);
                    }
                });
    }

    /**
     * Success reports the position so the view can update the commented row; the content string is
     * not returned to it.
     */
    @Override
    public void commentCommunity(String content, String communityId,final int position) {
        getMvpView().showDialog(false);
        model.commentCommunity(content,communityId)
                .subscribe(new MyObserver<BaseResult<EmptyEntity>>("/community/retransmissionCommunity",getMvpView()) {
                    @Override
                    protected void next(BaseResult<EmptyEntity> result) {
                        ToastUtils.showToastShort(result.getMessage());
                        getMvpView().commentCommunity(position);
                    }
                });
    }

    /**
     * Nothing happens here; all fix handling is in onLocationSuccess2.
     */
    @Override
    public void onLocationSuccess(LatLng latLng) {

    }

    /**
     * A null location is ignored entirely, with no view callback.
     */
    @Override
    public void onLocationSuccess2(AMapLocation aMapLocation) {
        if (null != aMapLocation) {
            try {
                // Error code 0 is treated as a usable fix; any other code goes to the view's
                // locationError.
                if (aMapLocation.getErrorCode() == 0) {
                    // Updates stop as soon as a fix with code 0 is handled.
                    MapEngineForAMap.stopLocation();
                    //可在其中解析amapLocation获取相应内容。
                    aMapLocation.getLocationType();
                    aMapLocation.getAccuracy();
                    //纬度
                    double mLatitude = aMapLocation.getLatitude();
                    //经度
                    double mLongitude = aMapLocation.getLongitude();
                    String mLocationCityArea = aMapLocation.getDistrict();
                    //省市区
                    String mLocationCityProvinceArea = aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getDistrict();
                    // Coordinates are stored as decimal strings through concatenation, e.g. 31.2
                    // becomes "31.2".
                    SPUtil.put("latitude", mLatitude + "");
                    SPUtil.put("longitude", mLongitude + "");
                    SPUtil.put("location_pcd", mLocationCityProvinceArea);
                    SPUtil.put("district", mLocationCityArea);
                    MapEngineForAMap.stopLocation();
                    // The view receives the same values just saved, in the same argument order as
                    // location()'s immediate path.
                    getMvpView().location(aMapLocation.getDistrict(), mLatitude, mLongitude, mLocationCityProvinceArea);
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
     * Engine-level errors go straight to the view with the engine's code.
     */
    @Override
    public void onLocationError(int errorCode) {
        getMvpView().locationError(errorCode);
    }
}
