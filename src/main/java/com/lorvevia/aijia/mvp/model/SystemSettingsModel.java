/*
 * Declares the logout call; its reply has an empty body, so only its status is meaningful.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;

import io.reactivex.Observable;

public interface SystemSettingsModel {
    /**
     * 退出账号
     */
    Observable<BaseResult<EmptyEntity>> userLogout();
}
