/*
 * Presenter for the community detail screen that also serves as the AMap location listener.
 * Location takes one of two paths: location() forwards an already known place to the view, or it
 * clears the stored city area and starts an AMap fix. That fix arrives in onLocationSuccess2,
 * which saves it through SPUtil and then sends it to the view. Every other method makes one
 * request through ReleaseDetailsModelImpl: it shows the view's dialog, subscribes with MyObserver
 * and, on success, toasts the server message or passes the data to the view. Paged lists replace
 * the view's data on page 1 and append on later pages.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.Manifest;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.ReleaseDetailsModel;
import com.lorvevia.aijia.mvp.model.ReleaseDetailsModelImpl;
import com.lorvevia.aijia.mvp.view.ReleaseDetailsView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.CommunityDetailEntity;
import com.lorvevia.aijia.net.entity.CommunityListEntity;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.util.AMap.MapEngineForAMap;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.permission.RxPermissions;

import java.util.List;

import rx.functions.Action1;

public class ReleaseDetailsPresenterImpl extends BasePresenterImpl<ReleaseDetailsView> implements ReleaseDetailsPresenter,MapEngineForAMap.OnLocationListener {

    private ReleaseDetailsModel model = new ReleaseDetailsModelImpl();

    @Override
    public void initLocationPermissions(Context context) {
        // Fine and coarse location are requested in one call, and the single Boolean result goes
        // straight to the view.
        RxPermissions.getInstance(context).request(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if(aBoolean){
                            getMvpView().initLocationPermissions(true);
                        }else{
                            getMvpView().initLocationPermissions(false);
                        }
                    }
                });
    }

    @Override
    public void location(String location_pcd, double latitude, double longitude, String district) {
        // A non-empty location_pcd means the place is already known and no fix is started; an
        // empty one triggers a new AMap fix.
        if(!CommonUtils.isNull(location_pcd)){
            getMvpView().location(location_pcd,latitude,longitude,district);
        }else{
            SPUtil.put("locationCityArea","");
            MapEngineForAMap.startLocation();
            // Registering this presenter routes the outcome to onLocationSuccess2 or
            // onLocationError below.
            MapEngineForAMap.setOnLocationListener(ReleaseDetailsPresenterImpl.this);
        }
    }

    /**
     * Results are read from the AMapLocation callback below; this coordinate-only callback does
     * nothing.
     */
    @Override
    public void onLocationSuccess(LatLng latlng) {

    }

    @Override
    public void onLocationSuccess2(AMapLocation aMapLocation) {
        // A null location leads to no view call and no stopLocation.
        if(aMapLocation!=null){
            try{
                // In AMap an error code of 0 means a valid fix; any other code goes to the view
                // through locationError.
                if(aMapLocation.getErrorCode()==0){
                    MapEngineForAMap.stopLocation();
                    aMapLocation.getLocationType();
                    aMapLocation.getAccuracy();//设备的精度

                    // Coordinates are stored as text, e.g. 31.23 becomes "31.23".
                    String lat = aMapLocation.getLatitude() + "";
                    String lng = aMapLocation.getLongitude() + "";
                    // location_pcd joins province, city and district with no separator, e.g. "P" +
                    // "C" + "D" gives "PCD".
                    String location_pcd = aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getDistrict();
                    SPUtil.put("latitude",lat);
                    SPUtil.put("longitude",lng);
                    SPUtil.put("location_pcd",location_pcd);
                    SPUtil.put("district",aMapLocation.getDistrict());//存储定位当前所得的区域名 并非是选择的区域名
                    MapEngineForAMap.stopLocation();
                    getMvpView().location(aMapLocation.getDistrict(),aMapLocation.getLatitude(),aMapLocation.getLongitude(),location_pcd);
                }else{
                    getMvpView().locationError(aMapLocation.getErrorCode());
                }
            }catch (Exception e){
                e.printStackTrace();
                getMvpView().locationError(aMapLocation.getErrorCode());
                MapEngineForAMap.stopLocation();
            }
        }
    }

    @Override
    public void onLocationError(int errorCodes) {
        // Error codes from the map engine reach the view unchanged.
        getMvpView().locationError(errorCodes);
    }

    @Override
    public void deleteComment(String target_id,final int position) {
        getMvpView().showDialog(false);
        model.deleteComment(target_id).subscribe(new MyObserver<BaseResult<EmptyEntity>>("/community/likeCommunity",getMvpView()) {
            @Override
            protected void next(BaseResult<EmptyEntity> baseResult) {
                ToastUtils.showToastShort(baseResult.getMessage());
                // The caller's position comes back to the view so it knows which comment row the
                // deletion applied to.
                getMvpView().deleteComment(position);
            }
        });
    }

    @Override
    public void reportComment(final String target_id, final String content) {
        getMvpView().showDialog(false);
        model.reportComment(target_id,content).subscribe(new MyObserver<BaseResult<EmptyEntity>>("/community/reportComment",getMvpView()) {
            @Override
            protected void next(BaseResult<EmptyEntity> baseResult) {
                ToastUtils.showToastShort(baseResult.getMessage());
                getMvpView().reportComment();
            }
        });
    }

    @Override
    public void communityDetail(String target_id) {
        getMvpView().showDialog(false);
        model.communityDetail(target_id).subscribe(new MyObserver<BaseResult<CommunityDetailEntity>>("/community/communityDetail",getMvpView()) {
            @Override
            protected void next(BaseResult<CommunityDetailEntity> baseResult) {
                // Null data ends the request with no view call.
                CommunityDetailEntity entity = baseResult.getData();
                if(entity!=null){
                    getMvpView().communityDetail(entity);
                }
            }
        });
    }

    @Override
    public void communityList(String target_id, final int page) {
        getMvpView().showDialog(false);
        // Example: page 1 calls initListData to replace the list, page 2 calls loadMoreData to
        // append, and null data calls neither.
        model.communityList(target_id,page+"").subscribe(new MyObserver<BaseResult<List<CommunityListEntity>>>("/community/communityList",getMvpView()) {
            @Override
            protected void next(BaseResult<List<CommunityListEntity>> baseResult) {
                List<CommunityListEntity> entityList = baseResult.getData();
                if(entityList!=null){
                    if(page==1){
                        getMvpView().initListData(entityList);
                    }else{
                        getMvpView().loadMoreData(entityList);
                    }
                }
            }
        });
    }

    /**
     * Like, delete and retransmit share one pattern: show the dialog, send the request, toast the
     * server message, then call the matching no-argument view method.
     */
    @Override
    public void likeCommunity(String target_id) {
        getMvpView().showDialog(false);
        model.likeCommunity(target_id).subscribe(new MyObserver<BaseResult<EmptyEntity>>("/community/likeCommunity",getMvpView()) {
            @Override
            protected void next(BaseResult<EmptyEntity> baseResult) {
                ToastUtils.showToastShort(baseResult.getMessage());
                getMvpView().likeCommunity();
            }
        });
    }

    @Override
    public void deleteCommunity(String target_id) {
        getMvpView().showDialog(false);
        model.deleteCommunity(target_id).subscribe(new MyObserver<BaseResult<EmptyEntity>>("/community/deleteCommunity",getMvpView()) {
            @Override
            protected void next(BaseResult<EmptyEntity> baseResult) {
                ToastUtils.showToastShort(baseResult.getMessage());
                getMvpView().deleteCommunity();
            }
        });
    }

    @Override
    public void retransmissionCommunity(String target_id, String latitude, String longitude) {
        getMvpView().showDialog(false);
        model.retransmissionCommunity(target_id,latitude,longitude).subscribe(new MyObserver<BaseResult<EmptyEntity>>("/community/retransmissionCommunity",getMvpView()) {
            @Override
            protected void next(BaseResult<EmptyEntity> baseResult) {
                ToastUtils.showToastShort(baseResult.getMessage());
                getMvpView().retransmissionCommunity();
            }
        });
    }

    @Override
    public void commentCommunity(String content,String target_id) {
        // Empty content is rejected with a fixed toast before any dialog or request.
        if(CommonUtils.isNull(content)){
            ToastUtils.showToastShort("评论不能为空");
            return;
        }
        getMvpView().showDialog(false);
        model.commentCommunity(content,target_id).subscribe(new MyObserver<BaseResult<EmptyEntity>>("/community/retransmissionCommunity",getMvpView()) {
            @Override
            protected void next(BaseResult<EmptyEntity> baseResult) {
                ToastUtils.showToastShort(baseResult.getMessage());
                getMvpView().commentCommunity();
            }
        });
    }

    @Override
    public void replyCommunity(String content,String target_id,String reply_user_id) {
        getMvpView().showDialog(false);
        // reply_user_id goes to the model together with the content and target_id; on success the
        // view's replyComment is called.
        model.replyCommunity(content,target_id,reply_user_id).subscribe(new MyObserver<BaseResult<EmptyEntity>>("/community/replyCommunity",getMvpView()) {
            @Override
            protected void next(BaseResult<EmptyEntity> baseResult) {
                ToastUtils.showToastShort(baseResult.getMessage());
                getMvpView().replyComment();
            }
        });
    }

    @Override
    public void follow(String target_user_id, final int is_follow) {
        getMvpView().showDialog(false);
        // Only the user id is sent; is_follow is not part of the request and is handed back to the
        // view unchanged after success.
        model.follow(target_user_id).subscribe(new MyObserver<BaseResult<EmptyEntity>>("/community/follow",getMvpView()) {
            @Override
            protected void next(BaseResult<EmptyEntity> baseResult) {
                ToastUtils.showToastShort(baseResult.getMessage());
                getMvpView().follow(is_follow);
            }
        });
    }
}
