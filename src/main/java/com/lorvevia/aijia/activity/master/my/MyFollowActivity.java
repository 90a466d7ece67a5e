/*
 * Shows a paged list of the users the master follows, with pull-to-refresh and load-more. refresh
 * and loadMore set page and call getData. The presenter answers with initListData for a refresh,
 * which replaces the list, or loadMoreData, which appends to it. The follow action in a row calls
 * presenter.follow, and its callback follow removes that row.
 */
package com.lorvevia.aijia.activity.master.my;

import android.os.Bundle;
import android.widget.ListView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.adapter.master.LvFollowAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.MyFollowPresenterImpl;
import com.lorvevia.aijia.mvp.view.MyFollowView;
import com.lorvevia.aijia.util.CommonUtils;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */
public class MyFollowActivity extends BaseActivity<MyFollowPresenterImpl, MyFollowView> implements MyFollowView, BaseRefreshListener {
    PullToRefreshLayout plList;
    ListView lvList;
    List mList = new ArrayList();
    LvFollowAdapter mAdapter;
    /**
     * Page to request next: 1 after refresh, raised by one on each load-more.
     */
    int page = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_follow;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected MyFollowPresenterImpl initPresenter() {
        return new MyFollowPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("我的关注");
        lvList = $(R.id.lv_list);
        plList = $(R.id.pl_list);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initListView();
        refresh();
    }

    private void initListView() {
        mAdapter = new LvFollowAdapter(mActivity, mList);
        lvList.setAdapter(mAdapter);
        mAdapter.setOnActionListener(new LvFollowAdapter.OnActionListener() {
            @Override
            public void onFollow(int position, String user_id) {
                presenter.follow(user_id, position);
            }
        });
        plList.setRefreshListener(this);
    }

    public void getData() {
        presenter.myFollowList(page);
    }

    @Override
    public void refresh() {
        page = 1;
        // Load-more is turned back on during refresh because an earlier short page may have turned
        // it off.
        plList.setCanLoadMore(true);
        getData();
    }

    public void finishRefresh() {
        if (plList != null) {
            // Both indicators are stopped because either gesture may have started the request.
            plList.finishRefresh();
            plList.finishLoadMore();
        }
    }

    @Override
    public void loadMore() {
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
            // A page with fewer than 10 items is taken as the last one: 7 items disables
            // load-more, while 10 leaves it on. A null or empty page also disables it and leaves
            // the list empty after a refresh.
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
    public void follow(int position) {
        // Removes the row at the position given to presenter.follow, so that position must still
        // match the list when the callback arrives.
        mList.remove(position);
        mAdapter.notifyDataSetChanged();
    }
}
