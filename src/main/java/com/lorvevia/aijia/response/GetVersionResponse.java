/*
 * Server reply whose data field holds a single VersionInfo object.
 */
package com.lorvevia.aijia.response;

import com.lorvevia.aijia.bean.VersionInfo;

public class GetVersionResponse extends BaseResponse {
    public VersionInfo data;
}
