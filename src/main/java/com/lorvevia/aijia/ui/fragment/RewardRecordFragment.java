/*
 * Sets up a refreshable, paged list of asset records backed by an adapter that shares the list
 * instance. First visibility, refresh, load-more and retry all end in getData. bindUI would append
 * a page, show EMPTY for an empty first page, or step pageNo back for an empty later one. Because
 * getData sends no request, bindUI is never reached from this class and the state view keeps the
 * LOADING state set in initView.
 */
package com.lorvevia.aijia.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvevia.aijia.adapter.RewardAdapter;
import com.blankj.utilcode.util.CollectionUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.MyCurruncyAssetInfo;
import com.lorvevia.aijia.ui.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class RewardRecordFragment extends LazyLoadBaseFragment {
    public MultiStateView multiplestatusView;

    /**
     * 1-based page index. Load-more raises it, and only bindUI or reset lower it.
     */
    public int pageNo = 1;
    public final int pageSize = 10;
    public final String curruntType = "";

    public RewardAdapter adapter;
    public final List<MyCurruncyAssetInfo> list = new ArrayList<>();

    public RefreshLayout refreshLayout;
    public RecyclerView rv_list;

    public RewardRecordFragment() {
        super();
    }

    @Override
    public void initView(View view) {
        multiplestatusView = view.findViewById(R.id.multiplestatusView);
        //设置当前状态
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        // Retry shows the loading state again before calling getData.
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });
        refreshLayout = view.findViewById(R.id.refreshLayout);
        rv_list = view.findViewById(R.id.rv_list);
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset runs first because bindUI appends, so a refreshed first page would
                // otherwise follow the old records.
                reset();
                getData();
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before getData, so each load-more asks for the next
                // page.
                pageNo++;
                getData();
            }
        });

        //rv_list
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is given no item callback.
        adapter = new RewardAdapter(mContext, null);
        adapter.setData(list);
        rv_list.setAdapter(adapter);
    }

    private void bindUI(List<MyCurruncyAssetInfo> infoList) {
        // An empty first page shows EMPTY and turns off load-more.
        if (1 == pageNo && (CollectionUtils.isEmpty(infoList))) {
            //数据为空
            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
            refreshLayout.setEnableLoadMore(false);
            return;
        }
        // For an empty later page, pageNo goes back by one (for example from 4 to 3) and the
        // footer shows no more data.
        if (CollectionUtils.isEmpty(infoList)) {
            pageNo--;
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }

        list.addAll(infoList);
        adapter.setData(list);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        getData();
    }

    /**
     * Clears the items and returns to page 1. It also lifts the no-more-data flag and re-enables
     * load-more that bindUI may have turned off.
     */
    private void reset() {
        pageNo = 1;
        list.clear();
        refreshLayout.setNoMoreData(false);//恢复没有更多数据的原始状态
        refreshLayout.setEnableLoadMore(true);
    }

    // No request is made for this list.
    private void getData() {
    }

    @Override
    public int getLayoutRes() {
        // The layout must provide the multiplestatusView, refreshLayout and rv_list ids that
        // initView looks up.
        return R.layout.fragment_reward_record;
    }

}
