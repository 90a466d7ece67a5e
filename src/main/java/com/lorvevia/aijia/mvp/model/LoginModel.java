/*
 * Declares password login, and the binding of a third-party account to a mobile number with a
 * password and a code.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.LoginFromPasswordEntity;

import io.reactivex.Observable;

public interface LoginModel {

    Observable<BaseResult<LoginFromPasswordEntity>> login(String mobile, String password);

    /**
     * The implementation names the first parameter user_id.
     */
    Observable<BaseResult<EmptyEntity>> bindThirdParty(String token, String mobile, String password,
                                                         String code);
}
