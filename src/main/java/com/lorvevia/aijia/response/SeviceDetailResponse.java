/*
 * Server reply whose data field holds a single ServiceDetailInfo object.
 */
package com.lorvevia.aijia.response;

import com.lorvevia.aijia.bean.ServiceDetailInfo;

public class SeviceDetailResponse extends  BaseResponse {
    public ServiceDetailInfo data;
}
