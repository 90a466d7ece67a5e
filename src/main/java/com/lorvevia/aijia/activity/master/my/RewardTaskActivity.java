/*
 * Shows a pull-to-refresh list of reward tasks using the same page and load-more handling as the
 * other list screens, but getData fills it with a fixed three-item placeholder list instead of
 * requesting data. refresh resets page to 1, re-enables load-more and calls getData, which passes
 * the list straight to initListData. Because three is below the 10-item page size, load-more is
 * switched off after each refresh.
 */
package com.lorvevia.aijia.activity.master.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.adapter.user.LvRewardTaskAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.RewardTaskPresenterImpl;
import com.lorvevia.aijia.mvp.view.RewardTaskView;
import com.lorvevia.aijia.util.CommonUtils;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖励任务
 */

public class RewardTaskActivity extends BaseActivity<RewardTaskPresenterImpl, RewardTaskView> implements RewardTaskView, BaseRefreshListener {

    ListView lvList;
    PullToRefreshLayout plList;

    List mList = new ArrayList<>();
    LvRewardTaskAdapter mAdapter;
    int page = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_reward_task;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected RewardTaskPresenterImpl initPresenter() {
        return new RewardTaskPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("奖励任务");
        lvList = $(R.id.lv_list);
        plList = $(R.id.pl_list);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initListView();
        // Must run after initListView, because initListData notifies mAdapter, which is created
        // there.
        refresh();
    }

    private void initListView() {
        mAdapter = new LvRewardTaskAdapter(mActivity, mList);
        lvList.setAdapter(mAdapter);
        // Row taps are registered but have an empty handler.
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        plList.setRefreshListener(this);
    }

    public void getData() {
        // 固定的占位数据
        List list = new ArrayList();
        list.add(1);
        list.add(1);
        list.add(1);
        // Three items replace the list; since 3 < 10, setCanLoadMore(false) runs and no further
        // page is offered.
        initListData(list);
    }

    @Override
    public void refresh() {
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
        page++;
        // getData always goes through initListData, so calling it here replaces the rows rather
        // than appending.
        getData();
    }

    @Override
    public void initListData(List list) {
        finishRefresh();
        mList.clear();
        if (CommonUtils.isNull(list)) {
            plList.setCanLoadMore(false);
        } else {
            // A page with fewer than 10 items means there is no further page.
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
            // Appended rows are kept after the earlier pages.
            mList.addAll(list);
        }
        refreshAdapter();
    }

}
