/*
 * Shows one community post with its comments and lets the viewer like, repost, comment, reply,
 * follow the author, report or delete. initData reads target_id from the intent and asks the
 * presenter for the post; the communityDetail callback fills the header built in addHeadView and
 * then calls onRefresh, so the comment list loads only after the post arrives. Paging state lives
 * in page and mList, which onRefresh, onLoadMore, initListData and loadMoreData share. Every user
 * action first passes the isTourist check, which opens a login prompt instead, and successful
 * actions report counts back to the caller through setResult.
 */
package com.lorvevia.aijia.activity.master.release;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.login.LoginDefaultActivity;
import com.lorvevia.aijia.activity.master.MainMasterActivity;
import com.lorvevia.aijia.adapter.master.LvCommentSvAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.dialog.DialogCommentUtil;
import com.lorvevia.aijia.dialog.DialogReport;
import com.lorvevia.aijia.dialog.DialogYesOrNoUtil;
import com.lorvevia.aijia.mvp.presenter.ReleaseDetailsPresenterImpl;
import com.lorvevia.aijia.mvp.view.ReleaseDetailsView;
import com.lorvevia.aijia.net.entity.CommunityDetailEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.DateFormatUtil;
import com.lorvevia.aijia.util.ImgLoaderUtils;
import com.lorvevia.aijia.util.RecyclerUtil;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.UIUtils;
import com.lorvevia.aijia.util.view.CircleImageView;
import com.lorvevia.aijia.util.view.nine.TNinePlaceGridView;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 发布详情页
 */
public class ReleaseDetailsActivity extends BaseActivity<ReleaseDetailsPresenterImpl, ReleaseDetailsView> implements ReleaseDetailsView {


    SwipeRefreshLayout srfInfo;
    EditText etComment;
    LuRecyclerView rlvInfo;
    LvCommentSvAdapter mCommentAdapter;
    LuRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Page number sent with communityList; onRefresh resets it to 1 and onLoadMore raises it.
     */
    int page = 1;
    /**
     * Backing list shared with mCommentAdapter; it is changed in place so the adapter sees every
     * change.
     */
    List mList = new ArrayList<>();
    CircleImageView ivImage;
    TextView tvName, tvTime, tvContent, tvZan, tvReply, tvShare,tvCommentCount;
    ImageView ivDelete, ivFollow, ivDisFollow;
    TNinePlaceGridView gvImage;
    /**
     * Post id from the intent extra; empty when the extra is missing, in which case no request is
     * made.
     */
    String target_id = "";
    /**
     * The location fields hold the last fix from location(); they start empty and zero and are
     * passed back into presenter.location.
     */
    String district = "";
    String address = "";
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * Author id of the post, set in communityDetail and used as the follow target.
     */
    String target_user_id = "";
    DialogCommentUtil replyDialog;
    /**
     * Counts of successful likes, reposts and comments made on this screen, starting from zero;
     * they go back through setResult, while the on-screen totals are read from the text views
     * instead.
     */
    int like_count = 0;
    int share_count = 0;
    int comment_count = 0;
    //1已关注 0未关注
    int is_follow = -1;

    /** 师傅端的游客；用户端登录后才能进社区，没有师傅端首页 */
    private boolean isTourist() {
        // A null main master instance, as on the user side, counts as not a tourist, so every
        // action is allowed there.
        return MainMasterActivity.mMainMasterActivity != null && MainMasterActivity.mMainMasterActivity.isTourist;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_release_details;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected ReleaseDetailsPresenterImpl initPresenter() {
        return new ReleaseDetailsPresenterImpl();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_report, menu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Menu clicks are wired only in communityDetail, and only when the viewer is not the
        // author.
        if (isTourist())
            goToLogin();
        else
            goToReport();
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("发布详情");
        srfInfo = $(R.id.srf_info);
        rlvInfo = $(R.id.rlv_info);
        etComment = $(R.id.et_comment);
        $(R.id.btn_comment).setOnClickListener(this);
        mCommentAdapter = new LvCommentSvAdapter(mActivity, mList);
        mCommentAdapter.setOnReplyClickListener(new LvCommentSvAdapter.OnReplyClickListener() {
            @Override
            public void onReply(int position, String reply_user_id, String user_id, String name) {
                // The reply is sent against the post's target_id, not a comment id, and addressed
                // to the comment's user_id; name only fills the dialog hint.
                if (isTourist())
                    goToLogin();
                else
                    showReplyDialog(target_id, name, user_id);
            }

            @Override
            public void onDelete(int position, String target_id) {
                // The target_id parameter here is the comment's id and shadows the post field;
                // position is kept so deleteComment can remove the row.
                if (isTourist())
                    goToLogin();
                else
                    showConfirmDeleteComment(target_id, position);
            }

        });
        // The wrapping adapter must exist before addHeadView, which attaches the post header to
        // it.
        lRecyclerViewAdapter = new LuRecyclerViewAdapter(mCommentAdapter);

        addHeadView();
        rlvInfo.setAdapter(lRecyclerViewAdapter);
        RecyclerUtil.setSwipeLuRecyclerViewProperty(rlvInfo, srfInfo);
        RecyclerUtil.setLuRecyclerViewDisplay(mActivity, lRecyclerViewAdapter, rlvInfo);
        // This activity is the refresh and load-more listener, so pull-to-refresh goes to
        // onRefresh and scrolling to the end goes to onLoadMore.
        srfInfo.setOnRefreshListener(this);
        rlvInfo.setOnLoadMoreListener(this);
        rlvInfo.setLoadMoreEnabled(true);
        lRecyclerViewAdapter.setOnItemClickListener(this);
    }

    private void addHeadView() {
        View topView = View.inflate(mActivity, R.layout.view_release_details_top, null);
        ivImage = topView.findViewById(R.id.iv_image);
        tvName = topView.findViewById(R.id.tv_name);
        tvTime = topView.findViewById(R.id.tv_time);
        ivDelete = topView.findViewById(R.id.iv_delete);
        ivFollow = topView.findViewById(R.id.iv_follow);
        ivDisFollow = topView.findViewById(R.id.iv_dis_follow);
        tvContent = topView.findViewById(R.id.tv_content);
        gvImage = topView.findViewById(R.id.gv_image);
        tvZan = topView.findViewById(R.id.tv_zan);
        tvReply = topView.findViewById(R.id.tv_reply);
        tvShare = topView.findViewById(R.id.tv_share);
        tvCommentCount = topView.findViewById(R.id.tv_comment_count);

        // The grid starts with an empty image list until communityDetail supplies the post's URLs.
        List<String> mImageList = new ArrayList<>();
        gvImage.setImageNames(mImageList);
        ivDelete.setOnClickListener(this);
        ivFollow.setOnClickListener(this);
        ivDisFollow.setOnClickListener(this);
        tvZan.setOnClickListener(this);
        tvReply.setOnClickListener(this);
        tvShare.setOnClickListener(this);


        // The header scrolls as the first row of the comment list rather than as a separate view.
        lRecyclerViewAdapter.addHeaderView(topView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        target_id = CommonUtils.formatNull(getIntent().getStringExtra("target_id"));
        // When target_id is empty nothing loads, and the comment list stays empty because it is
        // fetched only after the detail arrives.
        if (!CommonUtils.isNull(target_id))
            presenter.communityDetail(target_id);
    }

    @Override
    public void communityDetail(CommunityDetailEntity entity) {
        target_user_id = CommonUtils.formatNull(entity.getUser_id());
        String current_user_id = CommonUtils.formatNull(SPUtil.get("user_id", ""));
        // The report menu and a back handler are added only when the viewer is not the author; a
        // missing stored user_id becomes empty and so differs from any non-empty author id.
        if (!current_user_id.equals(target_user_id)) {
            setToolbarInMenu();
            setOnMenuItemClickListener(this);
            setNavigationIconClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        is_follow = entity.getIs_follow_master();
        String image = CommonUtils.formatNull(entity.getAvatar_img());
        String name = CommonUtils.formatNull(entity.getNickname());
        String time = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getCreate_time()));
        String word = CommonUtils.formatNull(entity.getWord());
        String like_count = CommonUtils.formatNull(entity.getLike_count());
        String comment_count = CommonUtils.formatNull(entity.getComment_count());
        String share_count = CommonUtils.formatNull(entity.getRetransmission_count());
        String urlSet = CommonUtils.formatNull(entity.getUrl_set());
        List<String> imageList = new ArrayList<>();
        // url_set is comma-separated: "a.jpg,b.jpg" gives two images, "a.jpg" gives one, and an
        // empty value leaves the grid empty. Arrays.asList yields a fixed-size list backed by the
        // split array.
        if (!CommonUtils.isNull(urlSet)) {
            if (urlSet.indexOf(",") != -1) {
                String[] split = urlSet.split(",");
                imageList = Arrays.asList(split);
            } else {
                imageList.add(urlSet);
            }
        }
        gvImage.setImageNames(imageList);
        ImgLoaderUtils.displayImage(image, ivImage);
        tvName.setText(name);
        tvTime.setText(time);
        tvContent.setText(word);
        tvZan.setText(like_count);
        tvReply.setText(comment_count);
        tvCommentCount.setText("评论（"+comment_count+"）");
        tvShare.setText(share_count);

        // All three icons are hidden first, then exactly one is shown: delete for the author,
        // otherwise unfollow when is_follow is 1 and follow for any other value.
        ivDelete.setVisibility(View.GONE);
        ivFollow.setVisibility(View.GONE);
        ivDisFollow.setVisibility(View.GONE);
        if (current_user_id.equals(target_user_id)) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            if (is_follow == 1)
                ivDisFollow.setVisibility(View.VISIBLE);
            else
                ivFollow.setVisibility(View.VISIBLE);
        }
        // Loading the first comment page here ties the list to a successful detail response.
        onRefresh();
    }

    @Override
    public void reportComment() {

    }

    @Override
    public void onLoadMore() {
        // page is raised before the request, so page 1 from onRefresh is followed by page 2.
        page++;
        getData();
    }

    @Override
    public void onRefresh() {
        // Load-more is turned back on because an earlier short page may have switched it off; page
        // returns to 1 so initListData replaces the list.
        rlvInfo.setLoadMoreEnabled(true);
        srfInfo.setRefreshing(true);
        rlvInfo.setRefreshing(true);
        page = 1;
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
        srfInfo.setRefreshing(false);
        ToastUtils.showToastShort("没有数据");
    }

    @Override
    public void initListData(List info) {
        srfInfo.setRefreshing(false);
        rlvInfo.refreshComplete(10);
        if (!CommonUtils.isNull(info)) {
            // Fewer than 9 items counts as the last page: a first page of 5 comments disables
            // load-more, while 10 keeps it on. mList is cleared only here, so a refresh replaces
            // rows rather than appending them.
            if (info.size() < 9)
                rlvInfo.setLoadMoreEnabled(false);
            mList.clear();
            mList.addAll(info);
            mCommentAdapter.notifyDataSetChanged();
        } else {
            rlvInfo.setLoadMoreEnabled(false);
        }
    }

    @Override
    public void loadMoreData(List info) {
        // Results are appended after the current rows; the same under-9 rule ends paging, for
        // example when page 2 returns 4 items.
        if (!CommonUtils.isNull(info)) {
            if (info.size() < 9)
                rlvInfo.setLoadMoreEnabled(false);
            mList.addAll(info);
            mCommentAdapter.notifyDataSetChanged();
        } else {
            rlvInfo.setLoadMoreEnabled(false);
        }
        rlvInfo.refreshComplete(10);
    }

    @Override
    public void setCanLoadMore(boolean canLoadMore) {
        rlvInfo.setNoMore(true);
    }

    @Override
    public void initLocationPermissions(boolean pass) {
        // With permission, the stored location fields, which are empty and zero before the first
        // fix, go to presenter.location; on denial a toast is shown and no repost is sent.
        if (pass)
            presenter.location(district, latitude, longitude, address);
        else
            ToastUtils.showToastShort("定位权限被拒绝，无法进行定位操作，请到设置中允许相关的权限");

    }

    @Override
    public void location(String district, double latitude, double longitude, String address) {
        // The fix is kept for later shares, then the repost is sent with the coordinates as
        // strings, so 30.5 becomes "30.5".
        this.district = district;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        presenter.retransmissionCommunity(target_id, "" + latitude, "" + longitude);
    }

    @Override
    public void locationError(int code) {

    }

    public void getData() {
        // Every comment page request uses the post id and the current page; reload() repeats it
        // without changing page.
        presenter.communityList(target_id, page);
    }

    @Override
    public void onClick(View view) {
        // Both follow icons call the same presenter method with the current is_follow, so that
        // value, not the tapped icon, picks the direction.
        switch (view.getId()) {
            case R.id.btn_comment:
                if (isTourist())
                    goToLogin();
                else
                    presenter.commentCommunity(UIUtils.getStrEditView(etComment), target_id);
                break;
            case R.id.iv_delete:
                if (isTourist())
                    goToLogin();
                else
                    showConfirm(target_id);
                break;
            case R.id.tv_zan:
                if (isTourist())
                    goToLogin();
                else
                    presenter.likeCommunity(target_id);
                break;
            case R.id.tv_share:
                if (isTourist())
                    goToLogin();
                else
                    showConfirmShare();
                break;
            case R.id.iv_follow:
                if (isTourist())
                    goToLogin();
                else
                    presenter.follow(target_user_id, is_follow);
                break;
            case R.id.iv_dis_follow:
                if (isTourist())
                    goToLogin();
                else
                    presenter.follow(target_user_id, is_follow);
                break;
        }
    }

    /**
     * Accepting starts the location permission check; the repost itself is sent later from
     * location(), not from this dialog.
     */
    private void showConfirmShare() {
        final DialogYesOrNoUtil yesOrNoUtil = new DialogYesOrNoUtil(mActivity);
        yesOrNoUtil.setDialogTitle("提示");
        yesOrNoUtil.setContent("是否转发?");
        yesOrNoUtil.setYesText("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ReleaseDetailsPresenterImpl) presenter).initLocationPermissions(mActivity);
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
     * Deletes the whole post after confirmation; on success deleteCommunity closes the screen.
     */
    private void showConfirm(String id) {
        final DialogYesOrNoUtil yesOrNoUtil = new DialogYesOrNoUtil(mActivity);
        yesOrNoUtil.setDialogTitle("提示");
        yesOrNoUtil.setContent("是否确认删除?");
        yesOrNoUtil.setYesText("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ReleaseDetailsPresenterImpl) presenter).deleteCommunity(id);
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
     * position travels with the request so deleteComment can drop the matching row.
     */
    private void showConfirmDeleteComment(String id, int position) {
        final DialogYesOrNoUtil yesOrNoUtil = new DialogYesOrNoUtil(mActivity);
        yesOrNoUtil.setDialogTitle("提示");
        yesOrNoUtil.setContent("是否确认删除该评论?");
        yesOrNoUtil.setYesText("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ReleaseDetailsPresenterImpl) presenter).deleteComment(id, position);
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
    public void likeCommunity() {
        // The field counts likes made here and goes out with result code 109 under "like"; the
        // label shows the local copy parsed from tvZan plus one, so "12" becomes "13".
        like_count++;
        setResult(109, new Intent().putExtra("like", like_count));
        int like_count = CommonUtils.formatInt(CommonUtils.formatNull(UIUtils.getStrTextView(tvZan)));
        like_count++;
        tvZan.setText("" + like_count);
    }

    @Override
    public void deleteCommunity() {
        // Result code 111 carries no data, then the screen closes.
        setResult(111);
        finish();
    }

    @Override
    public void retransmissionCommunity() {
        // Same pattern as likes: result 110 under "share" holds the reposts made here, while the
        // label adds one to its own text.
        share_count++;
        setResult(110, new Intent().putExtra("share", share_count));
        int share_count = CommonUtils.formatInt(CommonUtils.formatNull(UIUtils.getStrTextView(tvShare)));
        share_count++;
        tvShare.setText(""+share_count);
    }

    @Override
    public void commentCommunity() {
        // The comment counter goes back under result 115. Both the reply count and the comment
        // heading show the parsed count plus one, then the input is cleared and the list refreshes
        // to show the new comment.
        comment_count++;
        setResult(115, new Intent().putExtra("comment", comment_count));
        int count = CommonUtils.formatInt(CommonUtils.formatNull(UIUtils.getStrTextView(tvReply)));
        count++;
        tvReply.setText(""+count);
        tvCommentCount.setText("评论（"+count+"）");
        etComment.setText("");
        onRefresh();
    }

    @Override
    public void replyComment() {
        // Replies share result code 115 and the comment counter with new comments and update both
        // comment labels; the input box is left alone because the reply came from a dialog.
        comment_count++;
        setResult(115, new Intent().putExtra("comment", comment_count));
        int count = CommonUtils.formatInt(CommonUtils.formatNull(UIUtils.getStrTextView(tvReply)));
        count++;
        tvReply.setText(""+count);
        tvCommentCount.setText("评论（"+count+"）");
        onRefresh();
    }

    @Override
    public void follow(int is_follow) {
        // The argument picks the icon: 1 shows the follow icon and any other value the unfollow
        // icon. The field then becomes 2 when the argument was 1 and 1 otherwise, and the next tap
        // sends that value.
        ivFollow.setVisibility(View.GONE);
        ivDisFollow.setVisibility(View.GONE);
        if (is_follow == 1)
            ivFollow.setVisibility(View.VISIBLE);
        else
            ivDisFollow.setVisibility(View.VISIBLE);
        this.is_follow = is_follow == 1 ? 2 : 1;
    }

    @Override
    public void deleteComment(int position) {
        // position comes from the adapter's onDelete and indexes mList directly.
        mList.remove(position);
        mCommentAdapter.notifyDataSetChanged();
    }

    private void showReplyDialog(String coummit_id, String reply_user_name, final String reply_user_id) {
        // Each reply builds a new dialog, and the field is cleared once the reply is sent.
        replyDialog = new DialogCommentUtil(mActivity);
        replyDialog.setHint("回复给:" + reply_user_name);
        replyDialog.setOnComment(new DialogCommentUtil.OnCommentClick() {
            @Override
            public void onComment(View view, String comment) {
                ((ReleaseDetailsPresenterImpl) presenter).replyCommunity(comment, coummit_id, "" + reply_user_id);
                replyDialog.dismiss();
                replyDialog = null;
            }
        });
        replyDialog.show();
    }

    public void goToLogin() {
        final DialogYesOrNoUtil util = new DialogYesOrNoUtil(mActivity);
        util.setDialogTitle("提示");
        util.setContentCenterText("使用该功能需要登录,是否去登录？");
        util.setYesText("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, LoginDefaultActivity.class);
                // Login opens with type 2, and the prompt is dismissed after starting it.
                intent.putExtra("type", 2);
                startActivity(intent);
                util.dismiss();
            }
        });
        util.setNoText("否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                util.dismiss();
            }
        });
        util.show();
    }

    public void goToReport() {
        final DialogReport util = new DialogReport(mActivity);
        // The text chosen in the report dialog is sent with the post id, then the dialog closes.
        util.setOnConfirmClickListener(new DialogReport.OnConfirmClickListener() {
            @Override
            public void onConfirm(String reward) {
                ((ReleaseDetailsPresenterImpl) presenter).reportComment(target_id, reward);
                util.dismiss();
            }
        });
        util.show();
    }
}
