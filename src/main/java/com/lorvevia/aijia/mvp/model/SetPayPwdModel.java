/*
 * Declares the SMS steps used before setting a payment password: sending a code to a phone, then
 * checking the code the user entered.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;

import io.reactivex.Observable;

public interface SetPayPwdModel {
    /**
     * 发送验证码
     */
    Observable<BaseResult<EmptyEntity>> sendSmsCode(String phone);

    /**
     * 验证手机验证码
     * @param phone
     * @param sms_code
     */
    Observable<BaseResult<EmptyEntity>> checkSms(String phone,String sms_code);
}
