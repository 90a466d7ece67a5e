/*
 * Shows one user's profile as a header above a paged list of that user's community posts, with
 * like, comment, share, delete and follow actions. initData reads target_user_id from the intent
 * and, when it is non-empty, asks the presenter for location permission and the profile, then
 * calls onRefresh to load page 1. Each action goes to the presenter with a list position, and the
 * presenter calls back into a view method (likeCommunity, commentCommunity and so on) that changes
 * the matching entry in mList in place and notifies the adapter. Location fields filled by
 * location() later supply the coordinates sent when sharing.
 */
package com.lorvevia.aijia.activity.master;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.master.release.ReleaseDetailsActivity;
import com.lorvevia.aijia.adapter.master.LvReleaseSvAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.dialog.DialogCommentUtil;
import com.lorvevia.aijia.dialog.DialogYesOrNoUtil;
import com.lorvevia.aijia.mvp.presenter.MasterDetailsMasterPresenterImpl;
import com.lorvevia.aijia.mvp.view.MasterDetailsMasterView;
import com.lorvevia.aijia.net.entity.GetMasterCommunityEntity;
import com.lorvevia.aijia.net.entity.GetMasterDataEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.ImgLoaderUtils;
import com.lorvevia.aijia.util.RecyclerUtil;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.view.CircleImageView;
import com.lorvevia.aijia.util.view.StartBar;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class MasterDetailsMasterActivity extends BaseActivity<MasterDetailsMasterPresenterImpl, MasterDetailsMasterView> implements MasterDetailsMasterView {

    SwipeRefreshLayout srfInfo;
    LuRecyclerView rlvInfo;
    /**
     * One-based page index sent with getMasterCommunity: onRefresh resets it to 1 and onLoadMore
     * raises it by one.
     */
    int page = 1;
    LvReleaseSvAdapter mReleaseSvAdapter;
    LuRecyclerViewAdapter lRecyclerViewAdapter;

    /**
     * Raw list shared with mReleaseSvAdapter; callbacks cast its items to
     * GetMasterCommunityEntity, refresh replaces its contents and load more appends to it.
     */
    List mList = new ArrayList();
    /**
     * Position of the post last opened in ReleaseDetailsActivity, or -1 before any post is opened.
     */
    int current_position = -1;
    String target_user_id = "";
    /**
     * Stays -1 until the profile arrives; 1 means the viewer follows this user (unfollow icon
     * shown), and follow() switches it between 1 and 2.
     */
    int is_follow_master = -1;
    String district = "";
    String address = "";
    /**
     * Both stay 0.0 until location() runs, so a share made before that sends "0.0" for each
     * coordinate.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    CircleImageView ivImage;
    TextView tvName;
    ImageView ivHonor;
    StartBar sbMaster;
    TextView tvLabor;
    TextView tvVolume;
    ImageView ivFollow;
    ImageView ivDisFollow;
    TextView tvGender;
    TextView tvAge;
    TextView tvWorkYear;
    TextView tvPhone;
    TextView tvNumber;
    TextView tvSingleAmount;
    TextView tvSkill;

    @Override
    protected int getContentView() {
        return R.layout.activity_master_details_master;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected MasterDetailsMasterPresenterImpl initPresenter() {
        return new MasterDetailsMasterPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("技师详情");

        srfInfo = $(R.id.srf_info);
        rlvInfo = $(R.id.rlv_info);

        // The adapter holds the same mList, so the in-place changes in the callbacks below show
        // after notifyDataSetChanged.
        mReleaseSvAdapter = new LvReleaseSvAdapter(mActivity, mList);
        mReleaseSvAdapter.setOnActionListener(new LvReleaseSvAdapter.OnActionListener() {
            @Override
            public void onZan(int position, String dynamic_id) {
                // The like state is read before the request so the presenter knows which way to
                // toggle; likeCommunity flips it only after the callback.
                GetMasterCommunityEntity entity = (GetMasterCommunityEntity) mList.get(position);
                int is_like = entity.getIs_like();
                presenter.likeCommunity(dynamic_id, is_like, position);
            }

            @Override
            public void onReply(int position, String dynamic_id) {
                showCommentDialog(position, dynamic_id);
            }

            @Override
            public void onShare(int position, String dynamic_id) {
                // Coordinates go as strings built by concatenation, e.g. 31.5 becomes "31.5".
                presenter.retransmissionCommunity(dynamic_id, latitude + "", longitude + "", position);
            }

            @Override
            public void onDelete(int position, String dynamic_id) {
                showConfirm(dynamic_id, position);
            }

            @Override
            public void onItemClick(int position, String dynamic_id) {
                current_position = position;
                GetMasterCommunityEntity entity = (GetMasterCommunityEntity) mList.get(position);
                String target_id = CommonUtils.formatNull(entity.getId());
                //跳转到详情
                startActivityForResult(new Intent(mActivity, ReleaseDetailsActivity.class).putExtra("target_id", target_id), 112);
            }
        });
        // The wrapper adds a header and a load-more footer around mReleaseSvAdapter and is the
        // adapter the RecyclerView actually gets.
        lRecyclerViewAdapter = new LuRecyclerViewAdapter(mReleaseSvAdapter);
        //添加头部
        addHeadView();
        rlvInfo.setAdapter(lRecyclerViewAdapter);

        //设置Recyclerview的属性
        RecyclerUtil.setSwipeLuRecyclerViewProperty(rlvInfo, srfInfo);
        //设置列表的展示样式
        RecyclerUtil.setLuRecyclerViewDisplay(mActivity, lRecyclerViewAdapter, rlvInfo);

        // This activity is the listener for both swipe refresh (onRefresh) and scrolling to the
        // end (onLoadMore).
        srfInfo.setOnRefreshListener(this);
        rlvInfo.setOnLoadMoreListener(this);
        rlvInfo.setLoadMoreEnabled(true);
        //设置条目的点击事件
        lRecyclerViewAdapter.setOnItemClickListener(this);
    }

    /**
     * 设置头部
     */
    private void addHeadView() {
        View topView = View.inflate(mActivity, R.layout.view_master_details_top, null);

        ivImage = topView.findViewById(R.id.iv_image);
        tvName = topView.findViewById(R.id.tv_name);
        ivHonor = topView.findViewById(R.id.iv_honor);
        sbMaster = topView.findViewById(R.id.sb_master);
        tvLabor = topView.findViewById(R.id.tv_labor);
        tvVolume = topView.findViewById(R.id.tv_volume);
        ivFollow = topView.findViewById(R.id.iv_follow);
        ivDisFollow = topView.findViewById(R.id.iv_dis_follow);
        tvGender = topView.findViewById(R.id.tv_gender);
        tvAge = topView.findViewById(R.id.tv_age);
        tvWorkYear = topView.findViewById(R.id.tv_work_year);
        tvPhone = topView.findViewById(R.id.tv_phone);
        tvNumber = topView.findViewById(R.id.tv_number);
        tvSingleAmount = topView.findViewById(R.id.tv_single_amount);
        tvSkill = topView.findViewById(R.id.tv_skill);

        ivFollow.setOnClickListener(this);
        ivDisFollow.setOnClickListener(this);

        // The inflated profile view becomes the list header, so it scrolls together with the
        // posts.
        lRecyclerViewAdapter.addHeaderView(topView);
    }

    /**
     * 通过Activity初始化数据
     *
     * @param savedInstanceState
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        target_user_id = CommonUtils.formatNull(getIntent().getStringExtra("target_user_id"));
        // Without an id neither permission nor profile is requested, but onRefresh below still
        // runs with the empty id.
        if (!CommonUtils.isNull(target_user_id)) {
            presenter.initLocationPermissions(mActivity);
            presenter.getMasterData(target_user_id);
        }

        //为了第一次的刷新
        onRefresh();
    }

    DialogCommentUtil commentDialog;

    private void showCommentDialog(int position, String community_id) {
        // A new dialog each time; its callback keeps this call's position and community_id.
        commentDialog = new DialogCommentUtil(mActivity);
        commentDialog.setHint("评论");
        commentDialog.setOnComment(new DialogCommentUtil.OnCommentClick() {
            @Override
            public void onComment(View view, String comment) {
                presenter.commentCommunity(comment, community_id, position);
                commentDialog.dismiss();
                // Cleared after dismissal so the next reply builds a fresh dialog.
                commentDialog = null;
            }
        });
        commentDialog.show();
    }

    /**
     * 确认是否删除
     *
     * @param id
     */
    private void showConfirm(String id, int position) {
        // Deletion is requested only from the "是" button; "否" just closes the dialog.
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

    @Override
    public void onLoadMore() {
        // The page is raised before fetching, e.g. after a refresh (page 1) the first load more
        // asks for page 2.
        page++;
        getData();
    }

    @Override
    public void onRefresh() {
        // Re-enabled because a short or empty earlier page may have turned load more off.
        rlvInfo.setLoadMoreEnabled(true);
        srfInfo.setRefreshing(true);
        rlvInfo.setRefreshing(true);
        //状态恢复初始
        page = 1;
        //滚动到第一个位置
        rlvInfo.scrollToPosition(0);
        getData();
    }

    @Override
    public void noLoadMoreData() {
        rlvInfo.setNoMore(true);
    }

    @Override
    public void reload() {
        getData();
    }

    @Override
    public void noAnywayData() {
        // Stops the swipe spinner, since no list callback will do it.
        srfInfo.setRefreshing(false);
        ToastUtils.showToastShort("没有数据");
    }

    @Override
    public void initListData(List info) {
        srfInfo.setRefreshing(false);
        // Ends the list's refreshing state with 10 as the page size.
        rlvInfo.refreshComplete(10);
        if (!CommonUtils.isNull(info)) {
            // Fewer than 9 items disables load more, e.g. 8 items disables it while 9 or 10 keeps
            // it on.
            if (info.size() < 9) {
                rlvInfo.setLoadMoreEnabled(false);
            }
            // Clearing before adding makes a refresh replace the list; a null or empty result
            // leaves the earlier items and only stops load more.
            mList.clear();
            mList.addAll(info);
        } else {
            rlvInfo.setLoadMoreEnabled(false);
        }
        mReleaseSvAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreData(List info) {
        if (!CommonUtils.isNull(info)) {
            // Same short-page rule as initListData: fewer than 9 new items ends load more.
            if (info.size() < 9) {
                rlvInfo.setLoadMoreEnabled(false);
            }
            mList.addAll(info);
        } else {
            rlvInfo.setLoadMoreEnabled(false);
        }
        rlvInfo.refreshComplete(10);
        mReleaseSvAdapter.notifyDataSetChanged();
    }

    @Override
    public void setCanLoadMore(boolean canLoadMore) {
        // The argument is ignored; the list is always marked as having no more data.
        rlvInfo.setNoMore(true);
    }

    @Override
    public void getMasterData(GetMasterDataEntity entity) {
        is_follow_master = entity.getIs_follow_master();
        String image = CommonUtils.formatNull(entity.getAvatar_img());
        String name = CommonUtils.formatNull(entity.getNickname());
        // getLevel() is dereferenced directly, so the profile entity must carry a level object.
        String honor = CommonUtils.formatNull(entity.getLevel().getImg());
        int star = entity.getStar();

        String labour = CommonUtils.formatNull(entity.getLabour());
        String orderNum = CommonUtils.formatNull(entity.getOrder_num());
        String sex = CommonUtils.formatNull(entity.getSex());
        String age = CommonUtils.formatNull(entity.getAge());
        String works = CommonUtils.formatNull(entity.getWorking_hours());
        String phone = CommonUtils.formatNull(entity.getPhone());
        String number = CommonUtils.formatNull(entity.getWord_num());
        // Read from getOrder_num like orderNum, so tvVolume and tvSingleAmount show the same
        // value.
        String receiverNumber = CommonUtils.formatNull(entity.getOrder_num());
        String skill = CommonUtils.formatNull(entity.getSkill());

        ImgLoaderUtils.displayImage(image, ivImage);
        ImgLoaderUtils.displayImage(honor, ivHonor);
        tvName.setText(name);

        sbMaster.setCore(star);
        tvLabor.setText(labour);
        tvVolume.setText(orderNum);

        tvGender.setText(sex);
        tvAge.setText(age);
        tvWorkYear.setText(works);
        tvPhone.setText(phone);
        tvNumber.setText(number);
        tvSingleAmount.setText(receiverNumber);
        tvSkill.setText(skill);

        // Both icons start hidden; at most one is shown below.
        ivFollow.setVisibility(View.GONE);
        ivDisFollow.setVisibility(View.GONE);
        // When the stored user id equals target_user_id the viewer is looking at their own profile
        // and neither follow icon is shown.
        String current_user_id = (String) SPUtil.get("user_id", "");
        //当前用户不是该技师，才显示关注
        if (!current_user_id.equals(target_user_id)) {
            if (is_follow_master == 1) {
                ivDisFollow.setVisibility(View.VISIBLE);
            } else {
                ivFollow.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void follow(int is_follow) {
        ivFollow.setVisibility(View.GONE);
        ivDisFollow.setVisibility(View.GONE);
        // An is_follow of 1 sets state 2 and shows the follow icon; any other value sets 1 and
        // shows the unfollow icon, matching the rule in getMasterData where 1 shows ivDisFollow.
        if (is_follow == 1) {
            is_follow_master = 2;
            ivFollow.setVisibility(View.VISIBLE);
        } else {
            is_follow_master = 1;
            ivDisFollow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always fetches the page in the current page field, so callers set page first.
     */
    public void getData() {
        presenter.getMasterCommunity(target_user_id, page);
    }

    @Override
    public void likeCommunity(int isLike, int position) {
        GetMasterCommunityEntity entity = (GetMasterCommunityEntity) mList.get(position);
        int like_count = entity.getLike_count();
        // Toggles like state and count together, e.g. is_like 1 with 5 likes becomes is_like 2
        // with 4 likes.
        if (isLike == 1) {
            entity.setIs_like(2);
            like_count--;
        } else {
            entity.setIs_like(1);
            like_count++;
        }
        entity.setLike_count(like_count);
        mReleaseSvAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteCommunity(int position) {
        // Removes by index, so position must still match mList when the presenter calls back.
        mList.remove(position);
        mReleaseSvAdapter.notifyDataSetChanged();
    }

    @Override
    public void retransmissionCommunity(int position) {
        GetMasterCommunityEntity entity = (GetMasterCommunityEntity) mList.get(position);
        // The share count is raised locally by one without reloading the list.
        int count = entity.getRetransmission_count() + 1;
        entity.setRetransmission_count(count);
        mReleaseSvAdapter.notifyDataSetChanged();
    }

    @Override
    public void commentCommunity(int position) {
        // The comment count is raised locally by one, e.g. 3 becomes 4.
        GetMasterCommunityEntity entity = (GetMasterCommunityEntity) mList.get(position);
        int count = entity.getComment_count() + 1;
        entity.setComment_count(count);
        mReleaseSvAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Both icons send the same request; the current is_follow_master tells the presenter which
        // way to switch.
        switch (view.getId()) {
            case R.id.iv_follow:
                presenter.follow(target_user_id, is_follow_master);
                break;
            case R.id.iv_dis_follow:
                presenter.follow(target_user_id, is_follow_master);
                break;
            default:
        }
    }

    @Override
    public void initLocationPermissions(boolean pass) {
        if (pass) {
            // Sends the current field values, empty strings and 0.0 at first; the result comes
            // back through location().
            presenter.location(district, latitude, longitude, address);
        } else {
            ToastUtils.showToastShort("定位权限被拒绝，无法进行定位操作，请到设置中允许相关的权限");
        }
    }

    @Override
    public void location(String district, double latitude, double longitude, String address) {
        // Stores the reported place so later shares use these coordinates.
        this.district = district;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    @Override
    public void locationError(int code) {

    }
}
