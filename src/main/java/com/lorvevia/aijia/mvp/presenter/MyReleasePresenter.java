/*
 * Contract for a screen of a user's community posts: paged listing, location permission and
 * lookup, and like, delete, repost and comment actions. Each action carries a list position so the
 * view can update a single row.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.content.Context;

public interface MyReleasePresenter{

    void getCommunityList(int page, String type, String lat, String lng);

    void initLocationPermissions(Context mContext);

    void location(String locationCityArea, double latitude, double longitude, String location_pcd);

    void likeCommunity(String communityId, int is_like, int position);

    void deleteCommunity(final String communityId, int position);

    void retransmissionCommunity(String communityId, String latitude, String longitude, int position);

    void commentCommunity(String content,String communityId,int position);
}
