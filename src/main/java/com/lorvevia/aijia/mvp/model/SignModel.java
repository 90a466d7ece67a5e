/*
 * Declares the check-in calls: performing a check-in, fetching the rules, and fetching the record
 * for a type and date. The check-in itself replies with an empty body, while the other two return
 * entities.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.SignRecordEntity;
import com.lorvevia.aijia.net.entity.SignRuleEntity;

import io.reactivex.Observable;

public interface SignModel {
    /**
     * 签到
     * @param type
     */
    Observable<BaseResult<EmptyEntity>> sign(String type);

    /**
     * 签到规则
     */
    Observable<BaseResult<SignRuleEntity>> signRule();

    /**
     * 签到记录
     * @param type
     * @param date
     */
    Observable<BaseResult<SignRecordEntity>> signRecord(String type,String date);
}
