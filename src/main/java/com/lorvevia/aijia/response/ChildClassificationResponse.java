/*
 * Server reply whose data field holds a list of ChildClassficationInfo entries.
 */
package com.lorvevia.aijia.response;

import com.lorvevia.aijia.bean.ChildClassficationInfo;

import java.util.List;

public class ChildClassificationResponse extends  BaseResponse {
    public List<ChildClassficationInfo> data;
}
