/*
 * Callbacks for a master's profile page: paging, community post actions, master data, follow, and
 * location.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.entity.GetMasterDataEntity;

import java.util.List;

public interface MasterDetailsMasterView extends BaseView {
    /**
     * Tells the view whether another page can be loaded.
     */
    void setCanLoadMore(boolean canLoadMore);

    void initListData(List list);

    void loadMoreData(List list);

    /**
     * The first argument is a community id, while MasterDynamicView's likeCommunity takes a
     * position.
     */
    void likeCommunity(int communityId, int status);

    void deleteCommunity(int deltePostion);

    void retransmissionCommunity(int re);

    void commentCommunity(int commentPosition);

    void getMasterData(GetMasterDataEntity entity);

    void follow(int userId);

    void initLocationPermissions(boolean isAllGranted);

    /**
     * Longitude comes before latitude here, the reverse of HomeMasterView's location.
     */
    void location(String addressDetail, double longitude, double latitude, String city);

    void locationError(int errorCode);
}
