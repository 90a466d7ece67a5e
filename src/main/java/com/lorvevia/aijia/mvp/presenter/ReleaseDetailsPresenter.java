/*
 * Contract for a community detail screen: location permission and lookup, loading the community
 * item and its paged list, liking, deleting or retransmitting it, commenting, replying, reporting
 * or deleting comments, and following a user.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.content.Context;

public interface ReleaseDetailsPresenter {

    void initLocationPermissions(Context context);
    void location(String location_pcd, double latitude, double longitude, String district);
    void deleteComment(String target_id, int position);
    void reportComment(String target_id, String content);
    void communityDetail(String target_id);
    void communityList(String target_id, int page);
    void likeCommunity(String target_id);
    void deleteCommunity(String target_id);
    void retransmissionCommunity(String target_id, String latitude, String longitude);
    void commentCommunity(String content,String target_id);
    void replyCommunity(String content,String target_id,String reply_user_id);
    void follow(String target_user_id, int is_follow);
}
