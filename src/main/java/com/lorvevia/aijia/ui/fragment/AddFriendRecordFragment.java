/*
 * Shows a paged list of invite-friend records that loads when the fragment first becomes visible.
 * Each load-more adds one page, and pull-to-refresh starts again from page one. The listeners set
 * pageNo and then call getData, whose callback stops the refresh and load-more animations and
 * hands the rows to bindUI. bindUI appends them to the shared list that backs the adapter. A
 * multi-state view switches between loading, content, empty and error, and its retry button
 * repeats the current request.
 */
package com.lorvevia.aijia.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvevia.aijia.adapter.AddFriendRecordAdapter;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.net.FriendApi;
import com.blankj.utilcode.util.CollectionUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.FriendInfo;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.response.InviteFriendRecordResponse;
import com.lorvevia.aijia.ui.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * 加友记录
 */
public class AddFriendRecordFragment extends LazyLoadBaseFragment {

    public RecyclerView rv_list;
    public AddFriendRecordAdapter adapter;
    public RefreshLayout refreshLayout;

    /**
     * One-based page to request. Load-more raises it before the call, and a failed or empty later
     * page lowers it back to the last page that loaded.
     */
    public int pageNo = 1;
    public final int pageSize = 10;
    public final String curruntType = "";
    /**
     * Holds every row loaded since the last reset; the adapter is given this same list.
     */
    public final List<FriendInfo> list = new ArrayList<>();
    public MultiStateView multiplestatusView;


    private void bindUI(List<FriendInfo> dataList) {

        // An empty first page shows the empty state and turns off load-more, since there is
        // nothing to page past.
        if (pageNo == 1 && CollectionUtils.isEmpty(dataList)) {
            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
            refreshLayout.setEnableLoadMore(false);
            return;
        }

        // Example: load-more moved pageNo from 2 to 3 and page 3 came back empty, so pageNo
        // returns to 2 and the footer shows that there is no more data.
        if (CollectionUtils.isEmpty(dataList)) {
            pageNo--;
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }

        list.addAll(dataList);
        adapter.setData(list);
    }

    private void getData() {

        // Page number and size are sent as strings, for example "1" and "10".
        FriendApi.getInviteFriendRecord(mContext, pageNo + "", pageSize + "", curruntType, new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse result) {

                // A failed load-more undoes its increment so the next attempt asks for the same
                // page. Only a failure on page one shows the error state.
                if (pageNo > 1) {
                    pageNo--;
                } else {
                    multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(BaseResponse result) {

                // Content is shown before the code is checked; any code other than "0" then
                // replaces it with the error state.
                multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                if ("0".equals(result.code)) {
                    InviteFriendRecordResponse response = (InviteFriendRecordResponse) result;

                    bindUI(response.data);
                } else {
                    multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                }
            }
        });


    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();

        getData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_add_friend_record;
    }

    @Override
    public void initView(View mRootView) {
        multiplestatusView = mRootView.findViewById(R.id.multiplestatusView);

        // Retry shows loading again and requests the current pageNo without clearing the list.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });

        refreshLayout = mRootView.findViewById(R.id.refreshLayout);
        rv_list = mRootView.findViewById(R.id.rv_list);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Resetting first makes page one replace the old rows instead of being appended to
                // them.
                reset();
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                getData();
            }
        });


        rv_list.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new AddFriendRecordAdapter(mContext, null);
        adapter.setData(list);

        rv_list.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {


        }
    }

    /**
     * 重置页码
     */
    private void reset() {

        pageNo = 1;
        list.clear();
        // Turns load-more back on after an empty first page or an earlier no-more-data state
        // switched it off.
        refreshLayout.setNoMoreData(false);
        refreshLayout.setEnableLoadMore(true);
    }

}
