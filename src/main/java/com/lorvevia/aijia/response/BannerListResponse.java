/*
 * Server reply whose data field holds a list of BannerInfo entries.
 */
package com.lorvevia.aijia.response;

import com.lorvevia.aijia.bean.BannerInfo;

import java.util.List;

public class BannerListResponse extends BaseResponse {
    public List<BannerInfo> data;
}
