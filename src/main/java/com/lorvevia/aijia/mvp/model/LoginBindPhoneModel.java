/*
 * Declares the phone-binding calls: send an SMS code to a mobile number, then bind with that code,
 * which returns login data.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.LoginFromPasswordEntity;

import io.reactivex.Observable;

public interface LoginBindPhoneModel {

    Observable<BaseResult<LoginFromPasswordEntity>> bindPhone(String user_id, String sms_code, String method,
                                                         String union_json);

    Observable<BaseResult<EmptyEntity>> sendSmsCode(String mobile);
}
