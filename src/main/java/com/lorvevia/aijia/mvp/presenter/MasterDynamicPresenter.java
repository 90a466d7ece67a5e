/*
 * Lists what the master dynamic presenter offers: location permission and lookup, a paged
 * community list filtered by category and coordinates, and like, delete, repost and comment
 * actions on posts.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.content.Context;

/**
 * 描述：master动态（p）
 */

public interface MasterDynamicPresenter {

    void initLocationPermissions(Context context);

    void location(String location,double latitude,double longitude,String address);

    void getCommunityList(int page,String cat_id,String latitude,String longitude);

    void likeCommunity(String target_id,int is_like,int position);

    void deleteCommunity(String target_id,int position);

    void retransmissionCommunity(String target_id,String latitude,String longitude,int position);

    void commentCommunity(String comment,String target_id,int position);
}
