package com.lorvevia.aijia.net;

/**
 * MyObserverThird tags every failure NETWORK_ERROR; it compares the string code "1", not SUCCESS.
 */
public interface ErrorType {
    //请求成功
    int SUCCESS = 1;
    //登录错误
    int LOGIN_ERROR = 7;
    //未知错误
    int UNKONW = 1000;
    //解析错误
    int PARSE_ERROR = 1001;
    //网络错误
    int NETWORK_ERROR = 1002;
    //协议出错
    int HTTP_ERROR = 1003;

    //空结果
    int EMPTY_BEAN = 1004;
}
