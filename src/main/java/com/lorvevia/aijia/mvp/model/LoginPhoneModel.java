/*
 * Declares SMS-code login: request a code for a mobile number, then log in with that code and a
 * method string.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.LoginFromPasswordEntity;

import io.reactivex.Observable;

public interface LoginPhoneModel {

    Observable<BaseResult<LoginFromPasswordEntity>> login(String mobile, String sms_code, String method);

    Observable<BaseResult<EmptyEntity>> sendSmsCode(String mobile);
}
