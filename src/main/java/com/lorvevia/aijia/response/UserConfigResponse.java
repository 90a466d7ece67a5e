/*
 * Server reply whose data field holds a single UserConfigInfo object.
 */
package com.lorvevia.aijia.response;

import com.lorvevia.aijia.bean.UserConfigInfo;

public class UserConfigResponse extends  BaseResponse {
    public UserConfigInfo data;
}
