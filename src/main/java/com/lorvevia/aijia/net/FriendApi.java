/*
 * Requests one page of invite records, with pageNo, pageSize and type sent as strings in the JSON
 * body. The reply is parsed as InviteFriendRecordResponse and delivered on the main thread.
 */
package com.lorvevia.aijia.net;

import android.content.Context;

import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.response.InviteFriendRecordResponse;

import static com.lorvevia.aijia.net.ApiClient.params;

/**
 * 邀请好友记录
 */
public class FriendApi {

    public static void getInviteFriendRecord(Context context, String pageNo, String pageSize, String type,
                                             ResponseCallback callback) {
        ApiClient.post(context, "market/user/inviteRecords", params("pageNo", pageNo, "pageSize", pageSize,
                "type", type), InviteFriendRecordResponse.class, callback);
    }
}
