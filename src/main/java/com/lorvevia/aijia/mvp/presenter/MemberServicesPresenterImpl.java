/*
 * Membership presenter that loads base info and member types and starts a membership payment. Each
 * request shows the loading dialog first, and the view gets a result only when it is non-null.
 * Member types are copied field by field into MemberTypeBean objects before they reach the view.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.MemberServicesModel;
import com.lorvevia.aijia.mvp.model.MemberServicesModelImpl;
import com.lorvevia.aijia.mvp.view.MemberServicesView;
import com.lorvevia.aijia.net.bean.MemberTypeBean;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.GetWeiXinPayOrderEntity;
import com.lorvevia.aijia.net.entity.MasterBaseInfoEntity;
import com.lorvevia.aijia.net.entity.MemberTypeEntity;
import com.lorvevia.aijia.util.ReflectGetValueUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MemberServicesPresenterImpl extends BasePresenterImpl<MemberServicesView>  implements MemberServicesPresenter{
    private MemberServicesModel model = new MemberServicesModelImpl();

    @Override
    public void masterBaseInfo() {
        getMvpView().showDialog(false);
        model.masterBaseInfo().subscribe(new MyObserver<BaseResult<MasterBaseInfoEntity>>("/personal/masterBaseInfo", getMvpView()) {
            @Override
            protected void next(BaseResult<MasterBaseInfoEntity> baseResult) {
                MasterBaseInfoEntity data = baseResult.getData();
                if (data != null) {
                    getMvpView().masterBaseInfo(data);
                }
            }
        });
    }

    @Override
    public void memberType() {
        getMvpView().showDialog(false);
        model.memberType().subscribe(new MyObserver<BaseResult<List<MemberTypeEntity>>>("/master/memberType", getMvpView()) {
            @Override
            protected void next(BaseResult<List<MemberTypeEntity>> baseResult) {
                List<MemberTypeEntity> entityList = baseResult.getData();
                if (entityList != null) {
                    // Each entity becomes a new bean: ReflectGetValueUtils reads the entity's
                    // fields into a map and writes them onto the bean, then status is set to 0 on
                    // every bean. The list keeps server order, and an empty response gives an
                    // empty list.
                    List<MemberTypeBean> typeList = new ArrayList<>();
                    for (MemberTypeEntity bean : entityList) {
                        MemberTypeBean beanDefault = new MemberTypeBean();
                        Map<Object, Object> map = ReflectGetValueUtils.getFileValue(bean);
                        ReflectGetValueUtils.setFieldValue(map,beanDefault);
                        beanDefault.setStatus(0);
                        typeList.add(beanDefault);
                    }
                    getMvpView().memberType(typeList);
                }
            }
        });
    }

    @Override
    public void payMember(String money, String target_id, String pay_type) {
        getMvpView().showDialog(false);
        // money, target_id and pay_type are passed through unchanged; the returned pay-order
        // entity goes to the view only when it is present.
        model.payMember(money,target_id,pay_type).subscribe(new MyObserver<BaseResult<GetWeiXinPayOrderEntity>>("/pay/payMember", getMvpView()) {
            @Override
            protected void next(BaseResult<GetWeiXinPayOrderEntity> baseResult) {
                GetWeiXinPayOrderEntity data = baseResult.getData();
                if (data != null) {
                    getMvpView().payMember(data);
                }
            }
        });
    }
}
