/*
 * Declares calls that read base info, list member types, and start a member payment whose result
 * is a GetWeiXinPayOrderEntity.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.GetWeiXinPayOrderEntity;
import com.lorvevia.aijia.net.entity.MasterBaseInfoEntity;
import com.lorvevia.aijia.net.entity.MemberTypeEntity;

import io.reactivex.Observable;

import java.util.List;

public interface MemberServicesModel {

    Observable<BaseResult<MasterBaseInfoEntity>> masterBaseInfo();

    Observable<BaseResult<List<MemberTypeEntity>>> memberType();

    /**
     * member_id, channel and pay_type are all strings, and which values they accept is decided
     * outside this interface.
     */
    Observable<BaseResult<GetWeiXinPayOrderEntity>> payMember(String member_id, String channel, String pay_type);

}
