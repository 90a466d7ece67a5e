/*
 * Server reply whose data field holds a list of AddressInfo entries.
 */
package com.lorvevia.aijia.response;

import com.lorvevia.aijia.bean.AddressInfo;

import java.util.List;

public class AddressListResponse extends  BaseResponse {
    public List<AddressInfo> data;
}
