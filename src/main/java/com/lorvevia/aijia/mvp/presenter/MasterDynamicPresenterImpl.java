/*
 * Drives the master dynamic screen: it gets location permission, finds or echoes the user's
 * location, loads the community list page by page, and sends like, delete, repost and comment
 * actions. The network methods share one pattern. They ask the view to show its dialog, subscribe
 * a MyObserver to the model's call, and in next hand back the data, or the caller's position after
 * toasting the server message. Location flows from location into AMap with this presenter as
 * listener, then through onLocationSuccess2. That method stores the fix and reports it to the view
 * in the same form that location uses for a known place.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.Manifest;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.MasterDynamicModel;
import com.lorvevia.aijia.mvp.model.MasterDynamicModelImpl;
import com.lorvevia.aijia.mvp.view.MasterDynamicView;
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
 * 描述：master动态（实现）
 */

public class MasterDynamicPresenterImpl extends BasePresenterImpl<MasterDynamicView> implements MasterDynamicPresenter, MapEngineForAMap.OnLocationListener {

    /**
     * One model instance serves every request method in this presenter.
     */
    private MasterDynamicModel model = new MasterDynamicModelImpl();

    @Override
    public void initLocationPermissions(Context context) {
        // Requests fine and coarse location in one call and forwards the single Boolean result to
        // the view.
        RxPermissions.getInstance(context)
                .request(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean){
                            //拥有权限
                            getMvpView().initLocationPermissions(true);
                        }else {
                            //拒绝权限
                            getMvpView().initLocationPermissions(false);
                        }
                    }
                });
    }

    /**
     * When CommonUtils.isNull says the place is not null, the given values go straight to the
     * view. Otherwise the stored locationCityArea is cleared to an empty string first, then
     * locating starts with this presenter as listener.
     */
    @Override
    public void location(String location,double latitude,double longitude,String address) {
        //开启定位
        if (!CommonUtils.isNull(location)){
            getMvpView().location(location,latitude,longitude,address);
        }else {
            SPUtil.put("locationCityArea","");
            MapEngineForAMap.startLocation();
            MapEngineForAMap.setOnLocationListener(this);
        }
    }

    @Override
    public void getCommunityList(int page,String cat_id,String latitude,String longitude) {
        getMvpView().showDialog(false);
        // The page is turned into a string, so 3 becomes "3", and it is sent with the category and
        // coordinates.
        model.getCommunityList(""+page,""+cat_id,latitude,longitude).subscribe(new MyObserver<BaseResult<List<GetCommunityListEntity>>>("/community/getCommunityList",getMvpView()) {
            @Override
            protected void next(BaseResult<List<GetCommunityListEntity>> listBaseResult) {
                List<GetCommunityListEntity> data = listBaseResult.getData();
                if (data!=null){
                    // Page 1 replaces the list through initListData and any later page is appended
                    // through loadMoreData; null data calls neither.
                    if (page==1){
                        //初始化数据
                        getMvpView().initListData(data);
                    }else {
                        //加载更多
                        getMvpView().loadMoreData(data);
                    }
                }
            }
        });
    }

    @Override
    public void likeCommunity(String target_id,int is_like,int position) {
        getMvpView().showDialog(false);
        // Only the post id is sent; is_like and position are handed to the view unchanged after
        // the message toast.
        model.likeCommunity(target_id).subscribe(new MyObserver<BaseResult<EmptyEntity>>("/community/likeCommunity",getMvpView()) {
            @Override
            protected void next(BaseResult<EmptyEntity> emptyEntityBaseResult) {
                ToastUtils.showToastShort(emptyEntityBaseResult.getMessage());
                getMvpView().likeCommunity(is_like,position);
            }
        });
    }

    @Override
    public void deleteCommunity(String target_id,int position) {
        getMvpView().showDialog(false);
        // position is used only to tell the view which item to remove once the server replies.
        model.deleteCommunity(target_id).subscribe(new MyObserver<BaseResult<EmptyEntity>>("/community/deleteCommunity",getMvpView()) {
            @Override
            protected void next(BaseResult<EmptyEntity> emptyEntityBaseResult) {
                ToastUtils.showToastShort(emptyEntityBaseResult.getMessage());
                getMvpView().deleteCommunity(position);
            }
        });
    }

    @Override
    public void retransmissionCommunity(String target_id,String latitude,String longitude,int position) {
        getMvpView().showDialog(false);
        // The coordinate strings are sent as given with the post id; position is kept for the view
        // update.
        model.retransmissionCommunity(target_id,latitude,longitude).subscribe(new MyObserver<BaseResult<EmptyEntity>>("/community/retransmissionCommunity",getMvpView()) {
            @Override
            protected void next(BaseResult<EmptyEntity> emptyEntityBaseResult) {
                ToastUtils.showToastShort(emptyEntityBaseResult.getMessage());
                getMvpView().retransmissionCommunity(position);
            }
        });
    }

    @Override
    public void commentCommunity(String comment, String target_id, int position) {
        getMvpView().showDialog(false);
        // Sends the comment text and post id; the view gets back only the position.
        model.commentCommunity(comment,target_id).subscribe(new MyObserver<BaseResult<EmptyEntity>>("/community/retransmissionCommunity",getMvpView()) {
            @Override
            protected void next(BaseResult<EmptyEntity> emptyEntityBaseResult) {
                ToastUtils.showToastShort(emptyEntityBaseResult.getMessage());
                getMvpView().commentCommunity(position);
            }
        });
    }

    //--------------地图相关--------------
    @Override
    public void onLocationSuccess(LatLng latlng) {

    }

    @Override
    public void onLocationSuccess2(AMapLocation aMapLocation) {
        // A null location is ignored, and no view callback is made.
        if (aMapLocation!=null){
            try {
                // AMap reports success as error code 0. Other codes go straight to locationError,
                // and locating is not stopped in that branch.
                if (aMapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    MapEngineForAMap.stopLocation();//停止定位

                    aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    aMapLocation.getAccuracy();//获取精度信息
                    double latitude = aMapLocation.getLatitude();//获取纬度
                    double longitude = aMapLocation.getLongitude();//获取经度
                    // Province, city and district are joined with no separator, so parts A, B and
                    // C give "ABC".
                    String location_pcd = aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getDistrict();//获取省市县
                    // Coordinates are stored as decimal strings, so 31.23 becomes "31.23",
                    // together with location_pcd and the bare district.
                    SPUtil.put("latitude",""+latitude);
                    SPUtil.put("longitude",""+longitude);
                    SPUtil.put("location_pcd",location_pcd);
                    SPUtil.put("district",aMapLocation.getDistrict());
                    MapEngineForAMap.stopLocation();//停止定位
                    // The district is passed as the place name and location_pcd as the address.
                    getMvpView().location(aMapLocation.getDistrict(),latitude,longitude,location_pcd);
                }
                else {
                    getMvpView().locationError(aMapLocation.getErrorCode());
                }
            }catch (Exception e){
                // Any exception after the null check is reported with the location's own error
                // code, which is 0 if it was thrown after the success check. Locating is then
                // stopped.
                e.printStackTrace();
                getMvpView().locationError(aMapLocation.getErrorCode());
                MapEngineForAMap.stopLocation();//停止定位
            }
        }
    }

    @Override
    public void onLocationError(int errorCodes) {
        // Passes the listener's error code to the view unchanged.
        getMvpView().locationError(errorCodes);
    }
}
