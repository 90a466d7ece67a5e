/*
 * Backs the withdrawal screen: getBalance passes the fetched balance to the view, and
 * OrderForUserWithdrawals checks the form before sending a withdrawal request.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.CashModel;
import com.lorvevia.aijia.mvp.model.CashModelImpl;
import com.lorvevia.aijia.mvp.view.CashView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.GetBalanceEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.ToastUtils;

public class CashPresenterImpl extends BasePresenterImpl<CashView> implements CashPresenter {
    private CashModel cashModel;
    public CashPresenterImpl (){
        cashModel=new CashModelImpl();
    }

    @Override
    public void getBalance() {
        getMvpView().showDialog(false);
        cashModel.getUserBalance().subscribe(new MyObserver<BaseResult<GetBalanceEntity>>("/personal/getUserBalance",getMvpView()) {
            @Override
            protected void next(BaseResult<GetBalanceEntity> baseResult) {
                // A null result or null data leaves the view unchanged.
                if (baseResult!=null){
                    GetBalanceEntity entity=baseResult.getData();
                    if (entity!=null){
                        getMvpView().initBalance(entity.getBalance());
                    }
                }
            }
        });
    }

    @Override
    public void OrderForUserWithdrawals(String balance, int cashType, String account, String cashMoney, String cashPwd) {
        // Checks run in this order and stop at the first failure, each with its own toast: method
        // chosen, account, amount, password, then amount against balance.
        if (cashType<0){
            ToastUtils.showToastShort(R.string.choice_cash_way);
        }else if (CommonUtils.isNull(account)){
            ToastUtils.showToastShort(R.string.please_input_cash_account);
        }else if (CommonUtils.isNull(cashMoney)){
            ToastUtils.showToastShort(R.string.please_input_cash_money);
        }else if (CommonUtils.isNull(cashPwd)){
            ToastUtils.showToastShort(R.string.please_input_cash_pwd);
        }else if (Double.parseDouble(cashMoney)>Double.parseDouble(balance)){
            ToastUtils.showToastShort(R.string.balance_no_enough);
        }else{
            String cashType1;
            // A negative cashType was already rejected above; 0 maps to "alipay" and every other
            // value maps to "weixin".
            if (cashType==0){
                cashType1="alipay";
            }else{
                cashType1="weixin";
            }
            getMvpView().showDialog(false);
            cashModel.OrderForUserWithdrawals(cashType1, account,  cashMoney, cashPwd).subscribe(new MyObserver<BaseResult<EmptyEntity>>("/pay/OrderForUserWithdrawals",getMvpView()) {
                @Override
                protected void next(BaseResult<EmptyEntity> baseResult) {
                    // The view hears of success only when a non-null result arrives.
                    if (baseResult!=null){
                        getMvpView().confirmSuccess();
                    }
                }
            });
        }
    }
}
