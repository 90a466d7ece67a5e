/*
 * Shows the master's own community posts as a paged list and lets the user like, comment on,
 * share, delete or open each post. Every page request goes through location first: getData asks
 * the presenter for location permission, initLocationPermissions then asks for a position, and
 * location stores the coordinates and requests the page with them. Row actions call presenter
 * methods, and their callbacks patch the matching entity in mList and redraw the list. Opening a
 * post records its index in current_position, so onActivityResult can apply the changes the detail
 * screen reports.
 */
package com.lorvevia.aijia.activity.master.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.master.release.ReleaseDetailsActivity;
import com.lorvevia.aijia.adapter.master.LvReleaseAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.dialog.DialogCommentUtil;
import com.lorvevia.aijia.dialog.DialogYesOrNoUtil;
import com.lorvevia.aijia.mvp.presenter.MyReleasePresenterImpl;
import com.lorvevia.aijia.mvp.view.MyReleaseView;
import com.lorvevia.aijia.net.entity.GetCommunityListEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.ToastUtils;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的发布
 */
public class MyReleaseActivity extends BaseActivity<MyReleasePresenterImpl, MyReleaseView> implements MyReleaseView, BaseRefreshListener {
    PullToRefreshLayout plList;
    ListView lvList;
    List mList = new ArrayList();
    LvReleaseAdapter mAdapter;
    int page = 1;
    /**
     * Index of the post last opened in the detail screen; onActivityResult edits the entity at
     * this index. It is -1 until a post is opened.
     */
    int current_position = -1;
    /**
     * A new dialog is built for each reply, and the field is set to null after the comment is
     * sent.
     */
    DialogCommentUtil commentDialog;
    // 定位相关
    private String district = "";
    /**
     * Last location reported through location(). These start empty or at 0.0 and are passed back
     * into presenter.location; onShare sends the stored coordinates, so a share made before the
     * first location callback sends 0.0.
     */
    private String address = "";
    private double latitude = 0.000000;
    private double longitude = 0.000000;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_release;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected MyReleasePresenterImpl initPresenter() {
        return new MyReleasePresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("我的发布");
        lvList = $(R.id.lv_list);
        plList = $(R.id.pl_list);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initListView();
        // refresh sets page 1 and starts the permission, location, list chain.
        refresh();
    }

    private void initListView() {
        mAdapter = new LvReleaseAdapter(mActivity, mList);
        lvList.setAdapter(mAdapter);
        mAdapter.setOnActionListener(new LvReleaseAdapter.OnActionListener() {
            @Override
            public void onZan(int position, String dynamic_id) {
                // The entity's current is_like value is passed with the id; likeCommunity later
                // flips it and adjusts the count.
                GetCommunityListEntity entity = (GetCommunityListEntity) mList.get(position);
                int is_like = entity.getIs_like();
                presenter.likeCommunity(dynamic_id, is_like, position);
            }

            @Override
            public void onReply(int position, String dynamic_id) {
                showCommentDialog(position, dynamic_id);
            }

            @Override
            public void onShare(int position, String dynamic_id) {
                // Sends the coordinates from the last location callback along with the shared
                // post.
                presenter.retransmissionCommunity(dynamic_id, latitude + "", longitude + "", position);
            }

            @Override
            public void onDelete(int position, String dynamic_id) {
                showConfirm(dynamic_id, position);
            }

            @Override
            public void onItemClick(int position, String dynamic_id) {
                // A row action and a list item click open the detail screen the same way, with
                // request code 112 and the entity attached; the index is kept for the result.
                current_position = position;
                GetCommunityListEntity entity = (GetCommunityListEntity) mList.get(position);
                String target_id = CommonUtils.formatNull(entity.getId());
                startActivityForResult(new Intent(mActivity, ReleaseDetailsActivity.class)
                        .putExtra("target_id", target_id).putExtra("entity", entity), 112);
            }
        });
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                current_position = position;
                GetCommunityListEntity entity = (GetCommunityListEntity) mList.get(position);
                String target_id = CommonUtils.formatNull(entity.getId());
                startActivityForResult(new Intent(mActivity, ReleaseDetailsActivity.class)
                        .putExtra("target_id", target_id).putExtra("entity", entity), 112);
            }
        });
        plList.setRefreshListener(this);
    }

    private void showCommentDialog(int position, String community_id) {
        commentDialog = new DialogCommentUtil(mActivity);
        commentDialog.setHint("评论");
        commentDialog.setOnComment(new DialogCommentUtil.OnCommentClick() {
            @Override
            public void onComment(View view, String comment) {
                // The comment count is raised only when commentCommunity is called back with this
                // position.
                presenter.commentCommunity(comment, community_id, position);
                commentDialog.dismiss();
                commentDialog = null;
            }
        });
        commentDialog.show();
    }

    private void showConfirm(String id, int position) {
        DialogYesOrNoUtil yesOrNoUtil = new DialogYesOrNoUtil(mActivity);
        yesOrNoUtil.setDialogTitle("提示");
        yesOrNoUtil.setContent("是否确认删除?");
        yesOrNoUtil.setYesText("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is removed only when deleteCommunity is called back, not at the moment
                // the user confirms.
                presenter.deleteCommunity(id, position);
                yesOrNoUtil.dismiss();
            }
        });
        yesOrNoUtil.setNoText("否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yesOrNoUtil.dismiss();
            }
        });
        yesOrNoUtil.show();
    }

    public void getData() {
        // Page data is not requested here directly: permission comes first, then location, then
        // getCommunityList inside location(). If permission is denied, only a toast appears and no
        // page is requested.
        presenter.initLocationPermissions(mActivity);
    }

    @Override
    public void refresh() {
        // page and load-more must be reset before getData, because location() reads page only when
        // it finally requests the list.
        page = 1;
        plList.setCanLoadMore(true);
        getData();
    }

    public void finishRefresh() {
        if (plList != null) {
            plList.finishRefresh();
            plList.finishLoadMore();
        }
    }

    @Override
    public void loadMore() {
        // page is raised before the chain starts, so location() asks for the next page.
        page++;
        getData();
    }

    @Override
    public void initListData(List list) {
        finishRefresh();
        mList.clear();
        if (CommonUtils.isNull(list)) {
            plList.setCanLoadMore(false);
        } else {
            // Fewer than 10 posts marks the last page; for example, 4 posts on page 2 stops
            // further load-more.
            if (list.size() < 10) {
                plList.setCanLoadMore(false);
            }
            mList.addAll(list);
        }
        refreshAdapter();
    }

    private void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreData(List list) {
        finishRefresh();
        if (CommonUtils.isNull(list)) {
            plList.setCanLoadMore(false);
        } else {
            if (list.size() < 10) {
                plList.setCanLoadMore(false);
            }
            mList.addAll(list);
        }
        refreshAdapter();
    }

    @Override
    public void likeCommunity(int isLike, int position) {
        GetCommunityListEntity entity = (GetCommunityListEntity) mList.get(position);
        int like_count = entity.getLike_count();
        // Toggle: is_like 1 becomes 2 with one like removed, and any other value becomes 1 with
        // one like added. For example, is_like 1 with 5 likes gives is_like 2 with 4 likes.
        if (isLike == 1) {
            entity.setIs_like(2);
            like_count--;
        } else {
            entity.setIs_like(1);
            like_count++;
        }
        entity.setLike_count(like_count);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteCommunity(int position) {
        // Deletes by position, so the list must not have shifted since the confirm dialog was
        // shown.
        mList.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void retransmissionCommunity(int position) {
        GetCommunityListEntity entity = (GetCommunityListEntity) mList.get(position);
        int count = entity.getRetransmission_count();
        entity.setRetransmission_count(count + 1);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void commentCommunity(int position) {
        GetCommunityListEntity entity = (GetCommunityListEntity) mList.get(position);
        int count = entity.getComment_count();
        entity.setComment_count(count + 1);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 112:
                // Each result code from the detail screen under request 112 updates the entity at
                // current_position. 111 removes it; 110, 115 and 109 add the share, comment and
                // like deltas from the extras, where a missing extra adds 0; and 113 sets its
                // follow state.
                if (resultCode == 111) {//删除
                    mList.remove(current_position);
                }
                if (resultCode == 110) {//转发
                    int count = CommonUtils.formatInt(data.getIntExtra("share", 0));
                    GetCommunityListEntity entity = (GetCommunityListEntity) mList.get(current_position);
                    entity.setRetransmission_count(entity.getRetransmission_count() + count);
                }
                if (resultCode == 115) {//评论
                    int count = CommonUtils.formatInt(data.getIntExtra("comment", 0));
                    GetCommunityListEntity entity = (GetCommunityListEntity) mList.get(current_position);
                    entity.setComment_count(entity.getComment_count() + count);
                }
                if (resultCode == 109) {//点赞
                    int count = CommonUtils.formatInt(data.getIntExtra("like", 0));
                    GetCommunityListEntity entity = (GetCommunityListEntity) mList.get(current_position);
                    entity.setLike_count(entity.getLike_count() + count);
                }
                if (resultCode == 113) {//关注
                    int is_follow = CommonUtils.formatInt(data.getIntExtra("is_follow", 0));
                    GetCommunityListEntity entity = (GetCommunityListEntity) mList.get(current_position);
                    entity.setIs_follow_master(is_follow);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case 8888:
                // Result 8888 under request 8888 reloads the list from page 1.
                if (resultCode == 8888) {
                    refresh();
                }
                break;
        }
    }

    @Override
    public void initLocationPermissions(boolean pass) {
        if (pass) {
            // With permission granted, the stored location values are passed to
            // presenter.location, and its answer arrives in location().
            presenter.location(district, latitude, longitude, address);
        } else {
            ToastUtils.showToastShort("定位权限被拒绝，无法进行定位操作，请到设置中允许相关的权限");
        }
    }

    @Override
    public void location(String district, double latitude, double longitude, String address) {
        // The coordinates are kept for later shares, then used to request the current page with
        // the fixed argument "3".
        this.district = district;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        presenter.getCommunityList(page, "3", latitude + "", longitude + "");
    }

    @Override
    public void locationError(int code) {

    }
}
