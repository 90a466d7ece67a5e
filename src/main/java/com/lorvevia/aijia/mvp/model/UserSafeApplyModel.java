/*
 * Declares the after-sales application calls: loading the list of selectable reasons and
 * submitting an application for an order with text, a chosen reason and an image set.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.CancelReasonEntity;
import com.lorvevia.aijia.net.entity.EmptyEntity;

import io.reactivex.Observable;

import java.util.List;

public interface UserSafeApplyModel {
    /**
     * 获取售后服务的申请理由
     */
    Observable<BaseResult<List<CancelReasonEntity>>> getCustomerServiceReason();

    /**
     * 用户申请售后
     * @param order
     * @param word
     * @param reason
     * @param img_set
     */
    Observable<BaseResult<EmptyEntity>> customerService(String order,String word,String reason,String img_set);
}
