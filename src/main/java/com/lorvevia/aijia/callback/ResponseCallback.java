package com.lorvevia.aijia.callback;

import com.lorvevia.aijia.response.BaseResponse;

/**
 * 接口请求回调：onSuccess 收到服务器的应答（code 为 "0" 才是成功，应答是该接口的 Response 子类），
 * onFailure 表示请求没有得到应答（网络或解析失败）
 */
public interface ResponseCallback {

    void onSuccess(BaseResponse response);

    void onFailure(BaseResponse response);
}
