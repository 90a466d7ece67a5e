/*
 * Callbacks for membership: types, a WeiXin pay order, the master's base info, and success by
 * type.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.bean.MemberTypeBean;
import com.lorvevia.aijia.net.entity.GetWeiXinPayOrderEntity;
import com.lorvevia.aijia.net.entity.MasterBaseInfoEntity;

import java.util.List;

public interface MemberServicesView extends BaseView {
    void memberType(List<MemberTypeBean> memberTypeBeanList);

    /**
     * Reuses GetWeiXinPayOrderEntity, the same type RechargeView and PaymentView receive.
     */
    void payMember(GetWeiXinPayOrderEntity entity);

    void masterBaseInfo(MasterBaseInfoEntity entity);

    /**
     * Success is reported by an int type code.
     */
    void handleSuccess(int type);
}
