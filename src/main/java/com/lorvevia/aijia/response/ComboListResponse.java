/*
 * Server reply whose data field holds a list of ComboInfo entries.
 */
package com.lorvevia.aijia.response;

import com.lorvevia.aijia.bean.ComboInfo;

import java.util.List;

public class ComboListResponse extends BaseResponse {
    public List<ComboInfo> data;
}
