/*
 * Declares the presenter calls for a master's detail page: location permission and reporting,
 * loading a master's data and community posts, following, and liking, commenting on, reposting and
 * deleting community posts, most of them with an int type.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.content.Context;

public interface MasterDetailsMasterPresenter {

    void initLocationPermissions(Context context);

    void location(String cityName, double latitude, double longitude, String city);

    void getMasterData(String user_id);

    void follow(String user_id, int type);

    void likeCommunity(String community_id, int type, int isLike);

    void commentCommunity(String community_id, String content, int type);

    void retransmissionCommunity(String community_id, String content, String on_behalf_of_images, int type);

    void deleteCommunity(String community_id, int type);

    void getMasterCommunity(String user_id, int type);

}
