/*
 * Declares the password-recovery SMS steps: send a code to a phone, and check a code against that
 * phone.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;

import io.reactivex.Observable;

public interface ForgetPwdModel {

    Observable<BaseResult<EmptyEntity>> sendSmsCode(String phone);

    Observable<BaseResult<EmptyEntity>> checkSms(String phone, String sms_code);
}
