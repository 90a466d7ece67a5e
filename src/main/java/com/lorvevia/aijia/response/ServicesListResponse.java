/*
 * Server reply whose data field holds a list of ServiceDetailInfo entries.
 */
package com.lorvevia.aijia.response;

import com.lorvevia.aijia.bean.ServiceDetailInfo;

import java.util.List;

public class ServicesListResponse extends  BaseResponse {
    public List<ServiceDetailInfo> data;
}
