/*
 * Drives the place-order screen: it optionally compresses and uploads each chosen picture in turn,
 * joins the returned server paths, and then posts the order with its repair list as JSON. Failures
 * in the picture stage go to a handler that dismisses the activity's dialog and shows a toast. It
 * also asks for camera and location permissions, and runs an AMap location fix that fills a
 * pending address in store. releaseOrderWithoutAddrId can first create an address from that store
 * and then order with the new id. pictureUrl and store are shared across calls; each release
 * clears pictureUrl before it starts.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.user.MainUserActivity;
import com.lorvevia.aijia.activity.user.home.PlaceOrderActivity;
import com.lorvevia.aijia.base.BaseApplication;
import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.AddAddressModel;
import com.lorvevia.aijia.mvp.model.AddAddressModelImpl;
import com.lorvevia.aijia.mvp.model.PlaceOrderModel;
import com.lorvevia.aijia.mvp.model.PlaceOrderModelImpl;
import com.lorvevia.aijia.mvp.view.PlaceOrderView;
import com.lorvevia.aijia.net.HttpClientUtil;
import com.lorvevia.aijia.net.entity.AddAddressEntity;
import com.lorvevia.aijia.net.entity.AddressListEntity;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.GetServicePriceEntity;
import com.lorvevia.aijia.net.entity.ReleaseOrderEntity;
import com.lorvevia.aijia.receiver.Logger;
import com.lorvevia.aijia.util.AMap.MapEngineForMasterMap;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.permission.RxPermissions;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import rx.functions.Action1;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PlaceOrderPresenterImpl extends BasePresenterImpl<PlaceOrderView> implements PlaceOrderPresenter, MapEngineForMasterMap.OnLocationListener {

    private static final String TAG = "PlaceOrderPresenterImpl";
    /**
     * Server paths of the pictures uploaded so far in the current order attempt, in upload order;
     * it is cleared at the start of each release and joined once the last upload succeeds.
     */
    List<String> pictureUrl = new ArrayList<>();
    private PlaceOrderModel model;
    /**
     * Receives failure codes from OkHttp's background callbacks and handles them on the thread
     * that built this presenter, since Handler's no-argument constructor binds to that thread's
     * Looper.
     */
    MyHandler myHandler;

    /**
     * The activity is held only weakly by the handler and is later cast to PlaceOrderActivity, so
     * it must be of that type for failure messages to be handled.
     */
    public PlaceOrderPresenterImpl(Activity activity) {
        model = new PlaceOrderModelImpl();
        myHandler = new MyHandler(activity);
        addAddressModel = new AddAddressModelImpl();
    }

    @Override
    public void initCameraPermissions(Activity activity) {
        // Asks for storage write and camera permissions in one request and then calls the view's
        // initCameraPermissions.
        RxPermissions.getInstance(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        getMvpView().initCameraPermissions(true);
                    }
                });
    }

    @Override
    public void releaseOrder(String service_date_start,
                             String service_date_end,
                             String is_appointment,
                             String address_id,
                             List<String> img_set,
                             String message,
                             String price,
                             String service_price,
                             String is_insurance,
                             List mRepairList) {
        // MyHandler dismisses this dialog if the picture stage fails.
        getMvpView().showDialog(false);
        // Drops paths left from an earlier attempt, so only this order's pictures are joined.
        pictureUrl.clear();
        // With pictures, the upload chain starts at index 0 and releaseOrderConfirm runs only
        // after the last upload; without any, the order is posted at once with an empty picture
        // field.
        if (!CommonUtils.isNull(img_set)) {
            upPictureFile(img_set, img_set.get(0), 0, img_set.size(), service_date_start, service_date_end, is_appointment, address_id, message, price, service_price, is_insurance, mRepairList);
        } else {
            releaseOrderConfirm(service_date_start, service_date_end, is_appointment, address_id, "", message, price, service_price, is_insurance, mRepairList);
        }
    }

    /**
     * Compresses and uploads one picture, then recurses from the OkHttp callback for the next
     * index, so uploads run strictly one after another. Every order field rides along unchanged so
     * the last step can call releaseOrderConfirm. For size 3 the calls go 0, 1, 2; after index 2
     * succeeds, position + 1 equals size and the order is posted. Any failure sends a handler code
     * and ends the chain, so no order is posted.
     */
    private void upPictureFile(
            final List<String> receivePicture,
            String filePath,
            final int position,
            final int size,
            final String service_date_start,
            final String service_date_end,
            final String is_appointment,
            final String address_id,
            final String message,
            final String price,
            final String service_price,
            final String is_insurance,
            final List mRepairList) {
        File file = new File(filePath);

        // ignoreBy(50) leaves files below 50 KB uncompressed; results come back through the
        // listener below.
        Luban.with(BaseApplication.getApplication())
                .load(file) // 传入要压缩的图片
                .ignoreBy(50)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        HttpClientUtil.upload(file,
                                "moments", "0", new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        // Code 1 means the request itself failed, for example when
                                        // there is no network.
                                        myHandler.sendEmptyMessage(1);
                                        e.printStackTrace();
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        // The body is read once and passed through formatNull;
                                        // success needs an HTTP 2xx status and a path that
                                        // CommonUtils.isNull does not reject.
                                        String picture_path = CommonUtils.formatNull(response.body().string());
                                        if (response.isSuccessful() && !CommonUtils.isNull(picture_path)) {
                                            pictureUrl.add(picture_path);
                                            // position + 1 < size means more pictures remain; for
                                            // example, position 1 of size 2 falls to the else
                                            // branch and finishes.
                                            if (position + 1 < size) {
                                                int newPostion = position + 1;
                                                upPictureFile(receivePicture, receivePicture.get(newPostion), newPostion, size, service_date_start, service_date_end, is_appointment, address_id, message, price, service_price, is_insurance, mRepairList);
                                            } else {
                                                // The first path is taken as is and each later one
                                                // is appended after a comma, so uploads a then b
                                                // give a,b.
                                                String url_set = "";
                                                for (String str : pictureUrl) {
                                                    if (CommonUtils.isNull(url_set)) {
                                                        url_set = str;
                                                    } else {
                                                        url_set = url_set + "," + str;
                                                    }
                                                }
                                                releaseOrderConfirm(service_date_start, service_date_end, is_appointment, address_id, url_set, message, price, service_price, is_insurance, mRepairList);
                                            }
                                        } else {
                                            // Code 4 covers a non-2xx response or an empty path;
                                            // the remaining pictures are not uploaded.
                                            myHandler.sendEmptyMessage(4);
                                        }
                                    }
                                });
                    }

                    // Code 3 reports a compression failure; this picture is never uploaded.
                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        myHandler.sendEmptyMessage(3);
                    }
                }).launch();
    }

    /**
     * Turns failure codes from the picture stage into UI feedback. It holds the activity weakly,
     * so a pending message does not keep a closed screen alive; if the activity is gone, the
     * dialog step is skipped but the toast still shows.
     */
    private static class MyHandler extends Handler {
        //持有弱引用HandlerActivity,GC回收时会被回收掉.
        private WeakReference<Activity> viewReference;

        public MyHandler(Activity activity) {
            this.viewReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            // The cast requires the activity passed to the presenter to be a PlaceOrderActivity.
            PlaceOrderActivity activity = (PlaceOrderActivity) viewReference.get();
            if (activity != null) {
                // Every code, unknown ones included, dismisses the dialog shown when ordering
                // began.
                activity.dismissDialog();
            }
            switch (msg.what) {
                case 1:
                    ToastUtils.showToastShort("图片上传失败,请移至网络较好的环境再次保存上传图片");
                    break;
                case 3:
                    ToastUtils.showToastShort("图片压缩失败，请检查图片源或更换图片");
                    break;
                case 4:
                    ToastUtils.showToastLong(R.string.picture_upload_failure);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Posts the order: the repair list becomes a Gson JSON string sent as demand, and img_set is
     * the comma-joined picture paths or empty. On a result, the server message is shown and the
     * returned order goes to the view; if data is null, the view is not notified.
     */
    public void releaseOrderConfirm(String service_date_start,
                                    String service_date_end,
                                    String is_appointment,
                                    String address_id,
                                    String img_set,
                                    String message,
                                    String price,
                                    String service_price,
                                    String is_insurance,
                                    List mRepairList) {
        // Gson serialises the raw list by the runtime types of its elements, so whatever objects
        // the view put in mRepairList set the JSON shape.
        String demand = new Gson().toJson(mRepairList);
        model.releaseOrder(service_date_start, service_date_end, is_appointment, address_id, img_set, message, price, service_price, is_insurance, demand)
                .subscribe(new MyObserver<BaseResult<ReleaseOrderEntity>>("/order/releaseOrder", getMvpView()) {
                    @Override
                    protected void next(BaseResult<ReleaseOrderEntity> baseResult) {

                        Logger.d(TAG, "releaseOrder baseResult = " + baseResult);
                        ToastUtils.showToastShort(baseResult.getMessage());
                        if (baseResult != null) {
                            ReleaseOrderEntity entity = baseResult.getData();
                            ToastUtils.showToastShort(baseResult.getMessage());
                            if (entity != null) {
                                getMvpView().releaseOrder(entity.getOrder());
                            }
                        }
                    }
                });
    }

    @Override
    public void initLocationPermissions(Context context) {
        // Passes the grant result for the fine and coarse location request straight to the view.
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
        // Fixes from this run arrive in onLocationSuccess2, and engine failures in
        // onLocationError.
        MapEngineForMasterMap.startLocation();
        MapEngineForMasterMap.setOnLocationListener(this);
    }

    @Override
    public void getServicePrice() {
        // Fetches the current service price and hands the view its money value after formatNull;
        // with null data the view is not updated.
        getMvpView().showDialog(false);
        model.getServicePrice().subscribe(new MyObserver<BaseResult<GetServicePriceEntity>>("/home/getServicePrice", getMvpView()) {

            @Override
            protected void next(BaseResult<GetServicePriceEntity> baseResult) {
                GetServicePriceEntity entity = baseResult.getData();
                if (entity != null) {
                    String money = CommonUtils.formatNull(entity.getMoney());
                    getMvpView().setServicePrice(money);
                }
            }
        });
    }

    @Override
    public void onLocationSuccess(LatLng latlng) {

    }

    /**
     * Used only by releaseOrderWithoutAddrId, to create an address before ordering.
     */
    private AddAddressModel addAddressModel;
    /**
     * The pending address: set by saveAddress or rebuilt from each successful location fix, and
     * read by releaseOrderWithoutAddrId; the latest writer wins.
     */
    private AddressListEntity store;

    @Override
    public void saveAddress(AddressListEntity entity) {
        store = entity;
    }

    /**
     * Creates an address from name, phone and the fields of store, then places the order with the
     * address_id the server returns, uploading pictures first when there are any. store must be
     * set before this call, since its getters are called directly.
     */
    @Override
    public void releaseOrderWithoutAddrId(String name,
                                          String phone,
                                          final String service_date_start,
                                          final String service_date_end,
                                          final String is_appointment,
                                          final List<String> img_set,
                                          final String message,
                                          final String price,
                                          final String service_price,
                                          final String is_insurance,
                                          final List mRepairList) {
        getMvpView().showDialog(false);
        pictureUrl.clear();
        addAddressModel.addAddress(name, phone, store.getAddress(), store.getProvince(), store.getCity(), store.getArea(), store.getLongitude(), store.getLatitude(), "2")
                .subscribe(new MyObserver<BaseResult<AddAddressEntity>>("/personal/addAddress", getMvpView()) {
                    @Override
                    protected void next(BaseResult<AddAddressEntity> baseResult) {
                        if (!CommonUtils.isNull(img_set)) {
                            upPictureFile(img_set, img_set.get(0), 0, img_set.size(), service_date_start, service_date_end, is_appointment, baseResult.getData().getAddress_id(), message, price, service_price, is_insurance, mRepairList);
                        } else {
                            releaseOrderConfirm(service_date_start, service_date_end, is_appointment, baseResult.getData().getAddress_id(), "", message, price, service_price, is_insurance, mRepairList);
                        }
                    }
                });
    }

    /**
     * Handles each AMap fix; error code 0 means success. It saves the coordinates, the
     * province-city-district string and the district in SPUtil, rebuilds store from them, and
     * reports to the view. For tourists, location keeps running and the AOI name is reported;
     * otherwise location stops after this fix and the district is reported. An exception reports
     * the fix's error code and stops location.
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

                    double latitude = aMapLocation.getLatitude();
                    double longitude = aMapLocation.getLongitude();
                    // The three parts are joined with no separator.
                    String location_pcd = aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getDistrict();

                    // Coordinates are stored as strings, made by concatenation with an empty
                    // string.
                    SPUtil.put("latitude", latitude + "");
                    SPUtil.put("longitude", longitude + "");
                    SPUtil.put("location_pcd", location_pcd);
                    SPUtil.put("district", aMapLocation.getDistrict());
                    store = new AddressListEntity();
                    store.setProvince(aMapLocation.getProvince());
                    store.setCity(aMapLocation.getCity());
                    store.setArea(aMapLocation.getDistrict());
                    store.setAddress(location_pcd);
                    store.setLatitude(String.valueOf(latitude));
                    store.setLongitude(String.valueOf(longitude));

                    if (MainUserActivity.mMainUserActivity.isTourist()) {
                        getMvpView().location(aMapLocation.getAoiName(), latitude, longitude, location_pcd);
                    } else {
                        MapEngineForMasterMap.stopLocation();
                        getMvpView().location(aMapLocation.getDistrict(), latitude, longitude, location_pcd);
                    }
                } else {
                    getMvpView().locationError(aMapLocation.getErrorCode());
                }
            } catch (Exception e) {
                e.printStackTrace();
                getMvpView().locationError(aMapLocation.getErrorCode());
                MapEngineForMasterMap.stopLocation();
            }
        }
    }

    @Override
    public void onLocationError(int errorCodes) {
        getMvpView().locationError(errorCodes);
    }
}
