/*
 * Server reply whose data field holds a list of NoticeInfo entries.
 */
package com.lorvevia.aijia.response;

import com.lorvevia.aijia.bean.NoticeInfo;

import java.util.List;

public class NoticeListResponse extends BaseResponse {
    public List<NoticeInfo> data;
}
