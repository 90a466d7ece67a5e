package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.RegisterEntity;

import io.reactivex.Observable;

/**
 * 注册
 */
public interface RegisterModel {
    //注册相关  发送短信验证吗
    Observable<BaseResult<EmptyEntity>> sendSmsCode(String phone);

    //注册
    Observable<BaseResult<RegisterEntity>> registerFromPhone(String phone, String password, String smsCode);
}
