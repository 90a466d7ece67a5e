/*
 * Supplies the membership screens with three server calls: the list of member types, the master's
 * base info, and a membership payment. Each method gets its request parameters from GenerateParam
 * and passes them to the matching HttpService method obtained from HttpClient.getInstance(0). It
 * returns the Observable with its subscription moved to the io scheduler and its results delivered
 * on the Android main thread. No state is kept between calls.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.GetWeiXinPayOrderEntity;
import com.lorvevia.aijia.net.entity.MasterBaseInfoEntity;
import com.lorvevia.aijia.net.entity.MemberTypeEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MemberServicesModelImpl implements MemberServicesModel {

    @Override
    public Observable<BaseResult<List<MemberTypeEntity>>> memberType() {
        // subscribeOn sets the thread for the work done on subscription, and observeOn sets the
        // thread for delivery, so a subscriber may update views directly in its callbacks.
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .memberType(GenerateParam.memberType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<MasterBaseInfoEntity>> masterBaseInfo() {
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .masterBaseInfo(GenerateParam.masterBaseInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * money, target_id and pay_type are all strings and reach GenerateParam.payMember unchanged
     * and in this order; the result carries a GetWeiXinPayOrderEntity.
     */
    @Override
    public Observable<BaseResult<GetWeiXinPayOrderEntity>> payMember(String money, String target_id, String pay_type) {
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .payMember(GenerateParam.payMember(money, target_id, pay_type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
