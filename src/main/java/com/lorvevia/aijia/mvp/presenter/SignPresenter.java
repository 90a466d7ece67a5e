package com.lorvevia.aijia.mvp.presenter;

// 签到
public interface SignPresenter {

    // 签到
    void sign(String order);

    // 签到记录
    void signRecord(String timestamp, String type);

    // 积分规则
    void signRule();
}
