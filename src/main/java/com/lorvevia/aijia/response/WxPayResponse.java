/*
 * Server reply whose data field holds a single WxPayInfo object.
 */
package com.lorvevia.aijia.response;

import com.lorvevia.aijia.bean.WxPayInfo;

public class WxPayResponse extends  BaseResponse {
    public WxPayInfo data;
}
