/*
 * Callbacks for a community feed: paged lists, location, and like, delete, retransmit and comment
 * on a post.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;

import java.util.List;

public interface MasterDynamicView extends BaseView {
    void initListData(List list);

    void loadMoreData(List list);

    void initLocationPermissions(boolean isAllGranted);
    /**
     * Longitude comes before latitude.
     */
    void location(String addressDetail, double longitude, double latitude, String city);


    void locationError(int errorCode);

    /**
     * Identifies the post by its list position, with a like status.
     */
    void likeCommunity(int praisePosition, int status);

    void deleteCommunity(int deltePostion);

    void retransmissionCommunity(int re);

    void commentCommunity(int commentPosition);
}
