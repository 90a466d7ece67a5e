/*
 * Server reply whose data field holds a single UserInfo object.
 */
package com.lorvevia.aijia.response;

import com.lorvevia.aijia.bean.UserInfo;

public class UserInfoResponse extends BaseResponse {
    public UserInfo data;
}
