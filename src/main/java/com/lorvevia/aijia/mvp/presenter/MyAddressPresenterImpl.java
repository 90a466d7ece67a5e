/*
 * Address presenter that lists, deletes and saves addresses, showing the loading dialog before
 * each request and reporting results to the view through MyObserver subscriptions.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.MyAddressModel;
import com.lorvevia.aijia.mvp.model.MyAddressModelImpl;
import com.lorvevia.aijia.mvp.view.MyAddressView;
import com.lorvevia.aijia.net.entity.AddressListEntity;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.util.ToastUtils;

import java.util.List;

public class MyAddressPresenterImpl extends BasePresenterImpl<MyAddressView> implements MyAddressPresenter {
    private MyAddressModel model = new MyAddressModelImpl();

    @Override
    public void addressList() {
        getMvpView().showDialog(false);
        model.addressList().subscribe(new MyObserver<BaseResult<List<AddressListEntity>>>("/personal/addressList", getMvpView()) {
            @Override
            protected void next(BaseResult<List<AddressListEntity>> baseResult) {
                // The whole list comes in one request and replaces the view's data; a null payload
                // leaves it as it is.
                List<AddressListEntity> entityList = baseResult.getData();
                if (entityList != null) {
                    getMvpView().initListData(entityList);
                }
            }
        });
    }

    /**
     * position is not sent to the server; it is kept so that after a successful delete, and after
     * the server's message is shown, the view can remove that row.
     */
    @Override
    public void delAddress(String target_id, final int position) {
        getMvpView().showDialog(false);
        model.delAddress(target_id).subscribe(new MyObserver<BaseResult<EmptyEntity>>("/personal/delAddress", getMvpView()) {
            @Override
            protected void next(BaseResult<EmptyEntity> baseResult) {
                ToastUtils.showToastShort(baseResult.getMessage());
                getMvpView().delAddress(position);
            }
        });
    }

    /**
     * All ten values go to the model as strings in this order, with target_id, coordinates and
     * is_default unchanged; on success the server's message is toasted and the view is notified
     * with no data.
     */
    @Override
    public void editAddress(String target_id, String name, String phone, String address, String province, String city, String area, String longitude, String latitude, String is_default) {
        getMvpView().showDialog(false);
        model.editAddress(target_id, name, phone,address, province, city, area, longitude, latitude, is_default).subscribe(new MyObserver<BaseResult<EmptyEntity>>("/personal/addAddress", getMvpView()) {
            @Override
            protected void next(BaseResult<EmptyEntity> baseResult) {
                ToastUtils.showToastShort(baseResult.getMessage());
                getMvpView().editAddress();
            }
        });
    }
}
