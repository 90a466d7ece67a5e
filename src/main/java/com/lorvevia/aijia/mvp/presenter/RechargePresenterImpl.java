/*
 * Validates a recharge request and asks the server for a payment order, choosing the provider from
 * the list position: 0 requests a WeiXin order and any other non-negative position requests an
 * AliPay order. The order entity that comes back goes to the view's goToWeiXinPayOrder or
 * goToAliPayOrder.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.RechargeModel;
import com.lorvevia.aijia.mvp.model.RechargeModelImpl;
import com.lorvevia.aijia.mvp.view.RechargeView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.GetAliPayOrderEntity;
import com.lorvevia.aijia.net.entity.GetWeiXinPayOrderEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.ToastUtils;

public class RechargePresenterImpl extends BasePresenterImpl<RechargeView> implements RechargePresenter {

    private RechargeModel rechargeModel = new RechargeModelImpl();

    @Override
    public void onNext(int position, String money) {
        // A negative position means no payment way is selected; e.g. -1 shows a toast and returns
        // before any dialog or request.
        if(position<0){
            ToastUtils.showToastShort(R.string.please_choice_recharge_way);
            return;
        }
        // The amount stays a raw string; only emptiness is checked here, not its format or range.
        if(CommonUtils.isNull(money)){
            ToastUtils.showToastShort(R.string.please_input_recharge_money);
            return;
        }
        getMvpView().showDialog(false);
        // Example: position 0 requests a WeiXin order, while positions 1 and 2 both fall into the
        // else branch and request an AliPay order.
        if(position==0){
            rechargeModel.getWeiXinPayOrder(money).subscribe(new MyObserver<BaseResult<GetWeiXinPayOrderEntity>>("/pay/getWeiXinPayOrder",getMvpView()){
                @Override
                protected void next(BaseResult<GetWeiXinPayOrderEntity> baseResult) {
                    // A null result or null data ends the flow without any view call.
                    if(baseResult!=null){
                        GetWeiXinPayOrderEntity entity = baseResult.getData();
                        if(entity!=null){
                            getMvpView().goToWeiXinPayOrder(entity);
                        }
                    }
                }
            });
        }else{
            rechargeModel.getAliPayOrder(money).subscribe(new MyObserver<BaseResult<GetAliPayOrderEntity>>("/pay/getAliPayOrder",getMvpView()){
                @Override
                protected void next(BaseResult<GetAliPayOrderEntity> baseResult) {
                    if(baseResult!=null){
                        GetAliPayOrderEntity entity = baseResult.getData();
                        if(entity!=null){
                            getMvpView().goToAliPayOrder(entity);
                        }
                    }
                }
            });
        }
    }
}
