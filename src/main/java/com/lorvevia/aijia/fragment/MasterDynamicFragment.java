/*
 * Shows a paged community feed with a nearby tab and a follow tab, and lets the user like, comment
 * on, share, delete and open each entry. Every load follows the same chain: refresh or loadMore
 * sets page and calls getData, which asks the presenter to check location permission. The
 * presenter answers through initLocationPermissions, then through location, and only then is the
 * feed list requested. Results arrive in initListData or loadMoreData. Each action on an item
 * sends a presenter request and receives a callback carrying the item's position, which edits that
 * entity in mList and redraws the list. The detail screen reports changes back through
 * onActivityResult. Tourists are sent to login before any action except browsing the nearby tab.
 */
package com.lorvevia.aijia.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.master.MainMasterActivity;
import com.lorvevia.aijia.activity.master.release.ReleaseDetailsActivity;
import com.lorvevia.aijia.activity.user.dynamic.ReleaseActivity;
import com.lorvevia.aijia.adapter.master.LvReleaseAdapter;
import com.lorvevia.aijia.base.BaseFragment;
import com.lorvevia.aijia.dialog.DialogCommentUtil;
import com.lorvevia.aijia.dialog.DialogYesOrNoUtil;
import com.lorvevia.aijia.mvp.presenter.MasterDynamicPresenterImpl;
import com.lorvevia.aijia.mvp.view.MasterDynamicView;
import com.lorvevia.aijia.net.entity.GetCommunityListEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.ToastUtils;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 师傅端，动态
 */
public class MasterDynamicFragment extends BaseFragment<MasterDynamicPresenterImpl, MasterDynamicView>
        implements MasterDynamicView, BaseRefreshListener {

    /** 列表视图*/
    ListView lvList;
    /**
     * Pull-to-refresh container. Its load-more switch is turned off when a page comes back short
     * and turned back on by refresh.
     */
    PullToRefreshLayout plList;
    /**
     * Holds GetCommunityListEntity objects, which are cast on every read. It is edited in place
     * and the adapter is notified afterwards.
     */
    List mList = new ArrayList(); // 列表实体类
    /**
     * One-based page index. refresh resets it to 1 and loadMore increments it before requesting.
     */
    int page = 1;
    DialogCommentUtil commentDialog;
    TextView tvFollow;
    TextView tvNearby;
    List<TextView> tvList = new ArrayList<>();
    /**
     * Index of the entry last opened in the detail screen. It stays -1 until an item is tapped,
     * and onActivityResult reads mList at this index.
     */
    int current_position = -1;
    /**
     * district and address start empty. The location callback fills them, and they are passed back
     * into presenter.location on the next load.
     */
    String district = "";
    String address = "";

    /** 纬度*/
    private double latitude = 0.0;

    /** 经度 */
    private double longitude = 0.0;

    /** 类型 - 0：附近；1：关注*/
    int type = -1;

    /** 适配器 */
    LvReleaseAdapter mAdapter;


    /** 师傅端的游客；用户端登录后才能进社区，没有师傅端首页 */
    private boolean isTourist() {
        // Returns false when no MainMasterActivity instance is held in the static field, so the
        // feed is then treated as logged in.
        return MainMasterActivity.mMainMasterActivity != null && MainMasterActivity.mMainMasterActivity.isTourist;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_master_dynamic;
    }

    @Override
    protected boolean isinitData() {
        return true;
    }

    @Override
    protected MasterDynamicPresenterImpl initPresenter() {
        return new MasterDynamicPresenterImpl();
    }

    @Override
    protected void initView() {
        tvNearby = $(R.id.tv_nearby);
        tvFollow = $(R.id.tv_follow);
        lvList = $(R.id.lv_list);
        plList = $(R.id.pl_list);

        $(R.id.layout_release).setOnClickListener(this);
        $(R.id.layout_nearby).setOnClickListener(this);
        $(R.id.layout_follow).setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // Must run before setOptionStatus, whose loop matches the tab index against this list:
        // nearby is index 0 and follow is index 1.
        addTextView();

        initListView();
        // Selecting the nearby tab here is also what starts the first data load.
        setOptionStatus(0);
    }

    private void addTextView() {
        tvList.add(tvNearby);
        tvList.add(tvFollow);
    }

    private void initListView() {
        mAdapter = new LvReleaseAdapter(mActivity, mList);
        lvList.setAdapter(mAdapter);

        // Like, reply, share and delete each check for a tourist first and return after
        // redirecting to login.
        mAdapter.setOnActionListener(new LvReleaseAdapter.OnActionListener() {
            @Override
            public void onZan(int position, String dynamic_id) {
                if(isTourist()) {
                    MainMasterActivity.mMainMasterActivity.goToLogin();
                    return;
                }

                GetCommunityListEntity entity = (GetCommunityListEntity) mList.get(position);
                // The current like state is sent along, and likeCommunity later toggles it based
                // on the same value.
                int is_like = entity.getIs_like();
                presenter.likeCommunity(dynamic_id, is_like, position);
            }

            @Override
            public void onReply(int position, String dynamic_id) {
                if(isTourist()) {
                    MainMasterActivity.mMainMasterActivity.goToLogin();
                    return;
                }
                showCommentDialog(position, dynamic_id);
            }

            @Override
            public void onShare(int position, String dynamic_id) {
                if(isTourist()) {
                    MainMasterActivity.mMainMasterActivity.goToLogin();
                    return;
                }
                showConfirmShare(dynamic_id, position);
            }

            @Override
            public void onDelete(int position, String dynamic_id) {
                if(isTourist()) {
                    MainMasterActivity.mMainMasterActivity.goToLogin();
                    return;
                }
                showConfirm(dynamic_id, position);
            }

            @Override
            public void onItemClick(int position, String dynamic_id) {
                // The position is saved before launching, so that the result for request 112 can
                // find this entry again.
                current_position = position;
                // 查看动态详情
                GetCommunityListEntity entity = (GetCommunityListEntity) mList.get(position);
                String target_id = CommonUtils.formatNull(entity.getId());
                startActivityForResult(
                        new Intent(mActivity, ReleaseDetailsActivity.class)
                                .putExtra("target_id", target_id)
                                .putExtra("defaultEntity", entity),
                        112);
            }
        });

        // Row taps on the list view open the same detail screen as the adapter's onItemClick
        // callback.
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                current_position = position;
                // 查看动态详情
                GetCommunityListEntity entity = (GetCommunityListEntity) mList.get(position);
                String target_id = CommonUtils.formatNull(entity.getId());
                startActivityForResult(
                        new Intent(mActivity, ReleaseDetailsActivity.class)
                                .putExtra("target_id", target_id)
                                .putExtra("defaultEntity", entity),
                        112);
            }
        });
        // Pull and load-more gestures call this fragment's refresh and loadMore.
        plList.setRefreshListener(this);
    }

    private void showConfirmShare(String dynamic_id, int position) {
        DialogYesOrNoUtil yesOrNoUtil = new DialogYesOrNoUtil(mActivity);
        yesOrNoUtil.setDialogTitle("提示");
        yesOrNoUtil.setContent("是否转发?");
        yesOrNoUtil.setYesText("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coordinates go out as strings by concatenation. Before any location fix this
                // sends "0.0".
                presenter.retransmissionCommunity(dynamic_id, latitude + "", longitude + "", position);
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

    /**
     * 展示评论对话框
     */
    private void showCommentDialog(int position, String community_id) {
        // A new dialog is built for each reply. The field is nulled after submitting, but it stays
        // set if the dialog is closed without a comment.
        commentDialog = new DialogCommentUtil(mActivity);
        commentDialog.setHint("评论");
        commentDialog.setOnComment(new DialogCommentUtil.OnCommentClick() {
            @Override
            public void onComment(View view, String comment) {
                presenter.commentCommunity(comment, community_id, position);
                commentDialog.dismiss();
                commentDialog = null;
            }
        });
        commentDialog.show();
    }

    /**
     * 显示提示确认对话框
     */
    private void showConfirm(String id, int position) {
        DialogYesOrNoUtil yesOrNoUtil = new DialogYesOrNoUtil(mActivity);
        yesOrNoUtil.setDialogTitle("提示");
        yesOrNoUtil.setContent("是否确认删除?");
        yesOrNoUtil.setYesText("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /* 获取数据 */
    public void getData() {
        // Loading always goes through the permission check, and the list request happens later in
        // location.
        presenter.initLocationPermissions(mActivity);
    }

    /* 刷新 */
    @Override
    public void refresh() {
        page = 1;
        // Load-more is re-enabled because a short page earlier may have turned it off.
        plList.setCanLoadMore(true);
        getData();
    }

    public void finishRefresh() {
        // Both indicators are stopped, whichever one started the request. The null check covers
        // calls that arrive before initView has bound plList.
        if(plList != null) {
            plList.finishRefresh();
            plList.finishLoadMore();
        }
    }

    @Override
    public void loadMore() {
        // For example, page goes from 1 to 2 before the request, and getData then uses the new
        // value.
        page ++;
        getData();
    }

    // 初始化列表
    @Override
    public void initListData(List list) {
        finishRefresh();
        // The list is replaced, not appended to. A result of 7 items, fewer than 10, disables
        // further loading, so 10 works as the expected page size.
        mList.clear();
        if(CommonUtils.isNull(list)) plList.setCanLoadMore(false);
        else {
            if(list.size() < 10) plList.setCanLoadMore(false);
            mList.addAll(list);
        }
        refreshAdapter();
    }

    /* 刷新适配器*/
    private void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    // 加载更多
    @Override
    public void loadMoreData(List list) {
        finishRefresh();
        // The list is appended to, and a short or empty page stops further loading in the same way
        // as initListData.
        if(CommonUtils.isNull(list)) plList.setCanLoadMore(false);
        else{
            if(list.size() < 10) plList.setCanLoadMore(false);
            mList.addAll(list);
        }
        refreshAdapter();
    }

    /**
     * 点赞
     * @param isLike 是否点赞
     */
    @Override
    public void likeCommunity(int isLike, int position) {
        GetCommunityListEntity entity = (GetCommunityListEntity) mList.get(position);
        int like_count = entity.getLike_count();
        // isLike is the state from before the tap. With is_like 1 and 5 likes, the entry becomes 2
        // with 4 likes. Any other value becomes 1 with one more like.
        if(isLike == 1) {
            entity.setIs_like(2);
            like_count --;
        } else {
            entity.setIs_like(1);
            like_count ++;
        }
        entity.setLike_count(like_count);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteCommunity(int position) {
        // position is an int, so this removes by index and shifts the later entries down.
        mList.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void retransmissionCommunity(int position) {
        GetCommunityListEntity entity = (GetCommunityListEntity) mList.get(position);
        int count = entity.getRetransmission_count() + 1;
        entity.setRetransmission_count(count);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void commentCommunity(int position) {
        GetCommunityListEntity entity = (GetCommunityListEntity) mList.get(position);
        int count = entity.getComment_count() + 1;
        entity.setComment_count(count);
        mAdapter.notifyDataSetChanged();
    }

    /** 返回结果 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only one result code can match per return, and the list is redrawn after request 112 for
        // any result code. The count extras default to 0 when absent, and entries are located
        // through current_position.
        switch (requestCode) {
            case 112: 
                if(resultCode == 111) {
                    // Code 111 drops the opened entry from the list.
                    mList.remove(current_position);
                }
                
                if(resultCode == 110) {
                    int count = CommonUtils.formatInt(data.getIntExtra("share", 0));
                    GetCommunityListEntity entity = (GetCommunityListEntity) mList.get(current_position);
                    // Codes 110, 115 and 109 add the returned share, comment and like deltas to
                    // the existing counts.
                    entity.setRetransmission_count(entity.getRetransmission_count() + count);
                }

                if(resultCode == 115) {
                    int count = CommonUtils.formatInt(data.getIntExtra("comment", 0));
                    GetCommunityListEntity entity = (GetCommunityListEntity) mList.get(current_position);
                    entity.setComment_count(entity.getComment_count() + count);
                }

                if(resultCode == 109) {
                    int count = CommonUtils.formatInt(data.getIntExtra("like", 0));
                    GetCommunityListEntity entity = (GetCommunityListEntity) mList.get(current_position);
                    entity.setLike_count(entity.getLike_count() + count);
                }

                if(resultCode == 113) {
                    int is_follow = CommonUtils.formatInt(data.getIntExtra("is_follow", 0));
                    GetCommunityListEntity entity = (GetCommunityListEntity) mList.get(current_position);
                    // Code 113 replaces the entry's follow state with the returned value.
                    entity.setIs_follow_master(is_follow);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case 8888:
                // 增加动态
                if(resultCode == 8888) {
                    refresh(); // 重新刷新页面
                }
                break;
        }
    }

    /** 初始化定位权限 */
    @Override
    public void initLocationPermissions(boolean pass) {
        // On the first load the previous values are passed in: empty strings and 0.0 coordinates.
        if(pass) presenter.location(district, latitude, longitude, address);
        else {
            // When permission is denied, only a toast is shown and no list request is made.
            ToastUtils.showToastShort("定位权限被拒绝，无法进行定位操作，请到设置中允许相关的权限");
        }
    }

    /** 定位完成，获取列表 */
    @Override
    public void location(String district, double latitude, double longitude, String address) {
        // The fix is stored before requesting, so later share requests use these coordinates.
        this.district = district;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        // The tab index is sent as type + 1: nearby (0) becomes "1" and follow (1) becomes "2".
        presenter.getCommunityList(page, (type + 1) + "", latitude + "", longitude + ""); // 获取列表展示
    }

    /**
     * 定位错误
     * @param code
     */
    @Override
    public void locationError(int code) {

    }

    /**
     * 设置选项的选中状态
     * @param status 0:附近；1:关注
     */
    public void setOptionStatus(int status) {
        // Tapping the tab that is already selected changes nothing and does not reload.
        if(type != status) {
            type = status;
            // 设置两个选项的样式
            Drawable selectBg = ContextCompat.getDrawable(mActivity, R.drawable.tv_color_22277b);
            Drawable unSelectBg = ContextCompat.getDrawable(mActivity, R.drawable.tv_color_white);
            int selectColor = ContextCompat.getColor(mActivity, R.color.white);
            int unSelectColor = ContextCompat.getColor(mActivity, R.color.color_333333);
            for (int i = 0; i < tvList.size(); i ++) {
                TextView textView = tvList.get(i);
                if (type == i) {
                    textView.setBackground(selectBg);
                    textView.setTextColor(selectColor);
                } else {
                    textView.setBackground(unSelectBg);
                    textView.setTextColor(unSelectColor);
                }
            }
            // refresh resets to page 1 for the new tab's data.
            refresh(); // 重新获取数据
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_release:
                startActivityForResult(new Intent(mActivity, ReleaseActivity.class), 8888);
                break;
            case R.id.layout_nearby: // 附近
                setOptionStatus(0);
                break;
            case R.id.layout_follow: // 关注
                // Only the follow tab requires login. A tourist can still switch to the nearby
                // tab.
                if(isTourist()) {
                    MainMasterActivity.mMainMasterActivity.goToLogin();
                    return;
                }
                setOptionStatus(1);
                break;
        }
    }
}
