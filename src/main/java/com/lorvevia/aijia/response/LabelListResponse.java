/*
 * Server reply whose data field holds a list of LabelInfo entries.
 */
package com.lorvevia.aijia.response;

import com.lorvevia.aijia.bean.LabelInfo;

import java.util.List;

public class LabelListResponse extends  BaseResponse {
    public List<LabelInfo> data;
}
