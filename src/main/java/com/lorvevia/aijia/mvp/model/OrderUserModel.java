/*
 * Contract for the user's order list screen: fetch the NoticeRedEntity, and fetch a page of orders
 * filtered by a status string.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.NoticeRedEntity;
import com.lorvevia.aijia.net.entity.OrderListEntity;

import io.reactivex.Observable;

import java.util.List;

public interface OrderUserModel {
    Observable<BaseResult<NoticeRedEntity>> noticeRed();
    Observable<BaseResult<List<OrderListEntity>>> orderList(String page, String status);
}
