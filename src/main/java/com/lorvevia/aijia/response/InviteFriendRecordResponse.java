/*
 * Server reply whose data field holds a list of FriendInfo entries.
 */
package com.lorvevia.aijia.response;

import com.lorvevia.aijia.bean.FriendInfo;

import java.util.List;

public class InviteFriendRecordResponse extends BaseResponse {
    public List<FriendInfo> data;
}
