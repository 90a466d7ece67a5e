package com.lorvevia.aijia.mvp.presenter;

// 安全页面
public interface SafeDetailsMaterPresenter {

    // 获取工单详情
    void masterGetOrderDetails(String order);

    //在线客服
    void masterGetOrderCustomerService(String order);
}
