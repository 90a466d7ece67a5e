/*
 * Server reply whose data field holds a list of ClassficationInfo entries.
 */
package com.lorvevia.aijia.response;

import com.lorvevia.aijia.bean.ClassficationInfo;

import java.util.List;

public class AllClassifactionListResponse extends  BaseResponse {
    public List<ClassficationInfo> data;
}
