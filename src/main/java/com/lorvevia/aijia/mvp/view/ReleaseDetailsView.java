/*
 * Callbacks for a community detail screen: the detail entity, an initial list, further list data
 * and a can-load-more flag, results of like, retransmission, delete, comment, follow, report,
 * reply and delete-comment actions, and the location permission, position or error code.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.entity.CommunityDetailEntity;

import java.util.List;

public interface ReleaseDetailsView extends BaseView {

    void communityDetail(CommunityDetailEntity communityDetailEntity);

    void initListData(List data);

    void loadMoreData(List data);

    void setCanLoadMore(boolean canLoadMore);

    void likeCommunity();

    void retransmissionCommunity();

    void deleteCommunity();

    void commentCommunity();

    void follow(int type);

    void initLocationPermissions(boolean status);

    void location(String address, double getLatitude, double getLongitude, String getProvince);

    void locationError(int error);

    void reportComment();

    void replyComment();

    void deleteComment(int type);

}
