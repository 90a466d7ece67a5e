/*
 * Declares third-party login, which takes a method string and a union_json payload, both as
 * Strings.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.LoginFromThirdPartyEntity;

import io.reactivex.Observable;

public interface LoginDefaultModel {

    Observable<BaseResult<LoginFromThirdPartyEntity>> loginFromThirdParty(String method, String union_json);
}
