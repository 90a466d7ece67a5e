/*
 * Shows another user's profile page: avatar, nickname, ID, sex icon, verified badge, label tags
 * and a two-column grid of that user's published services. onCreate reads the target user id from
 * the intent, initView looks up the views and builds the grid, then loadAllData starts three
 * independent requests. Each request callback writes into fields that initView has already set.
 * Only the user-info request moves the MultiStateView between LOADING, CONTENT and ERROR, and the
 * retry button reissues all three requests.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lorvevia.aijia.adapter.ServicesAdapter;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.net.AddressApi;
import com.lorvevia.aijia.net.LoginApi;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.widget.decoration.SpaceItemDecoration;
import com.lorvevia.aijia.util.DensityUtil;
import com.lorvevia.aijia.util.ImageLoader;
import com.blankj.utilcode.util.CollectionUtils;
import com.bumptech.glide.Glide;
import com.zhy.view.flowlayout.TagAdapter;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.LabelInfo;
import com.lorvevia.aijia.bean.UserInfo;
import com.lorvevia.aijia.manager.CustomStaggeredGridLayoutManager;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.response.LabelListResponse;
import com.lorvevia.aijia.response.ServicesListResponse;
import com.lorvevia.aijia.response.UserInfoResponse;
import com.lorvevia.aijia.ui.view.MultiStateView;
import com.thinkcool.circletextimageview.CircleTextImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class HomepageActivity extends BaseActivity {

    /**
     * Read from the "userId" intent extra in onCreate and passed unchanged to all three requests;
     * it is null when the extra is absent.
     */
    public String userId;
    /**
     * Set only by a user-info response whose code is "0", then read by bindUserInfo.
     */
    public UserInfo userInfo;
    public MultiStateView multiStateView;
    public ImageView backImage;
    public CircleTextImageView avatarImage;
    public TextView nicknameText;
    public TextView uidText;
    public ImageView sexImage;
    public LinearLayout authLayout;
    public TagFlowLayout labelFlowLayout;
    public TextView publishCountText;
    public RecyclerView recyclerView;
    /**
     * Created in initView before any request runs; loadServices replaces its whole data set on
     * success.
     */
    public ServicesAdapter servicesAdapter;

    /** Load user info, labels and published services. */
    private void loadAllData() {
        // The three requests are issued back to back without waiting for each other, so their
        // responses can arrive in any order. A failed label or service request leaves the page in
        // whatever state the user-info result set.
        loadUserInfo();
        loadLabels();
        loadServices();
    }

    private void loadUserInfo() {
        LoginApi.getUserInfo(context, userId, new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse response) {
                // 请求失败，显示错误页面
                multiStateView.setViewState(MultiStateView.ViewState.ERROR);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // CONTENT is set before the code check, so a non-"0" code switches to content and
                // then straight to ERROR.
                multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                // "0" is the success code tested by all three requests in this class.
                if ("0".equals(response.code)) {
                    UserInfoResponse userInfoResponse = (UserInfoResponse) response;
                    userInfo = userInfoResponse.data;
                    bindUserInfo();
                } else {
                    multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                }
            }
        });
    }

    private void loadLabels() {
        AddressApi.getLabelList(context, userId, new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse response) {
            }

            @Override
            public void onSuccess(BaseResponse response) {
                if ("0".equals(response.code)) {
                    LabelListResponse labelListResponse = (LabelListResponse) response;
                    bindLabels(labelListResponse.data);
                }
            }
        });
    }

    private void loadServices() {
        // Sends the fixed arguments "1", "10000" and an empty string ahead of userId. The whole
        // returned list goes to the adapter in one setData call, and this screen has no load-more
        // step.
        AddressApi.getServiceList(context, "1", "10000", "", userId, new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse response) {

            }

            @Override
            public void onSuccess(BaseResponse response) {
                if ("0".equals(response.code)) {
                    ServicesListResponse publishListResponse = (ServicesListResponse) response;
                    servicesAdapter.setData(publishListResponse.data);
                    // The label shows the list size, so three returned services display as
                    // "发布(3)".
                    publishCountText.setText("发布" + "(" + publishListResponse.data.size() + ")");
                }
            }
        });
    }

    /** Bind user info to UI. */
    private void bindUserInfo() {
        // A success code with no data counts as a missing user: the screen shows a toast and
        // closes.
        if (userInfo == null) {
            ToastUtils.showToastShort("用户信息不存在");
            finish();
            return;
        }

        ImageLoader.load(context, userInfo.avatarUrl,
                avatarImage, R.drawable.ico_default_avatar);
        nicknameText.setText(userInfo.nickname);
        uidText.setText("ID：" + userInfo.userCode);
        // A null or empty sexCode hides the icon. "1" picks the male icon, and any other non-empty
        // value picks the female icon.
        sexImage.setVisibility(TextUtils.isEmpty(userInfo.sexCode) ? View.GONE : View.VISIBLE);
        sexImage.setImageResource("1".equals(userInfo.sexCode) ? R.drawable.ico_sex_man : R.drawable.ico_sex_women);
        // The verified badge shows only when authenticationStatus is exactly "1".
        authLayout.setVisibility("1".equals(userInfo.authenticationStatus) ? View.VISIBLE : View.GONE);
        nicknameText.setText(userInfo.nickname);
    }

    /** Bind labels to flow layout. */
    private void bindLabels(List<LabelInfo> labels) {
        // A null or empty list returns early, so tags from an earlier successful load stay on
        // screen after a retry.
        if (CollectionUtils.isEmpty(labels)) {
            return;
        }

        List<String> labelNames = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            labelNames.add(labels.get(i).name);
        }

        labelFlowLayout.setAdapter(new TagAdapter<String>(labelNames) {
            @Override
            public View getView(FlowLayout parent, int position, String labelName) {
                // attachToRoot is false because the view is returned to the flow layout, which
                // places it itself.
                TextView textView = (TextView) LayoutInflater.from(context).inflate(
                        R.layout.item_label, parent, false);
                textView.setText(labelName);
                return textView;
            }
        });
    }

    private void initView() {
        // Initialize multi-state view
        multiStateView = findViewById(R.id.multiplestatusView);
        // Shows LOADING before any request is sent. The page leaves this state only through the
        // user-info callbacks.
        multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        multiStateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry resets the page to LOADING and sends all three requests again, not just
                // the failed one.
                multiStateView.setViewState(MultiStateView.ViewState.LOADING);
                loadAllData();
            }
        });

        backImage = findViewById(R.id.public_title_left_img);
        avatarImage = findViewById(R.id.iv_avatar);
        nicknameText = findViewById(R.id.tv_nickname);
        uidText = findViewById(R.id.tv_uid);
        sexImage = findViewById(R.id.iv_sex);
        authLayout = findViewById(R.id.ll_auth);
        labelFlowLayout = findViewById(R.id.fl_label);
        publishCountText = findViewById(R.id.tv_publish_number);
        recyclerView = findViewById(R.id.rv_list);

        // 初始化适配器
        servicesAdapter = new ServicesAdapter(context, new ResultCallback() {
            @Override
            public void onResult(Object o) {
                // 如果需要处理单个项目点击
            }
        });

        // Two columns stacked vertically. The scroll listener below relies on this span count of
        // 2.
        CustomStaggeredGridLayoutManager layoutManager = new CustomStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Six spacing values converted from dp to pixels for the device density, alternating 0 and
        // 10dp.
        recyclerView.addItemDecoration(new SpaceItemDecoration(
                DensityUtil.dp2px(context, 0),
                DensityUtil.dp2px(context, 10),
                DensityUtil.dp2px(context, 0),
                DensityUtil.dp2px(context, 10),
                DensityUtil.dp2px(context, 0),
                DensityUtil.dp2px(context, 10)));
        recyclerView.setAdapter(servicesAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Glide image loading is paused while the list moves and resumed once it settles,
                // which avoids decoding images during a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(context).resumeRequests();
                } else {
                    Glide.with(context).pauseRequests();
                }

                // The array length must equal the span count of 2. A different column count needs
                // a matching array size.
                int[] first = new int[2];
                layoutManager.findFirstCompletelyVisibleItemPositions(first);

                // When the list comes to rest with item 1 as the first fully visible item in
                // either column, the layout manager recomputes which column each item uses. This
                // closes gaps a staggered grid can leave after scrolling back toward the top.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && (first[0] == 1 || first[1] == 1)) {
                    layoutManager.invalidateSpanAssignments();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The activity is the click listener; its onClick tells views apart by id.
        backImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.public_title_left_img) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before setContentView and initView so it is ready when loadAllData runs.
        userId = getIntent().getStringExtra("userId");

        setContentView(R.layout.activity_homepage);
        // initView must come before loadAllData, because the request callbacks use the views and
        // the adapter it creates.
        initView();
        loadAllData();
    }


    @Override
    public boolean isStatusBarTransparent() {
        return true;
    }


}
