/*
 * Server reply whose data field holds a single H5UrlInfo object.
 */
package com.lorvevia.aijia.response;

import com.lorvevia.aijia.bean.H5UrlInfo;

public class H5UrlsResponse extends BaseResponse {
    public H5UrlInfo data;
}
