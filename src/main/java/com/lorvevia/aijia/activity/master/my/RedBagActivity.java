/*
 * Shows a pull-to-refresh list of red bags fetched page by page through the presenter, and lets
 * the user exchange each row. A refresh resets to page 1 and replaces the rows via initListData,
 * while loadMore increments page and appends via loadMoreData; both treat a page of fewer than 10
 * items as the last one. The exchange button sends the row's target_id and position to the
 * presenter, and getRedBag(int) removes the row at the position it receives and sets result 8888.
 * mList is shared with the adapter, so each change to it is followed by notifyDataSetChanged.
 */
package com.lorvevia.aijia.activity.master.my;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.adapter.user.LvRedBagAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.RedBagPresenterImpl;
import com.lorvevia.aijia.mvp.view.RedBagView;
import com.lorvevia.aijia.util.CommonUtils;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包
 */

public class RedBagActivity extends BaseActivity<RedBagPresenterImpl, RedBagView> implements RedBagView, BaseRefreshListener {

    ListView lvList;
    PullToRefreshLayout plList;

    /**
     * The same list instance is handed to LvRedBagAdapter. Change it in place rather than
     * reassigning it, or the adapter keeps showing the old rows.
     */
    List mList = new ArrayList<>();
    LvRedBagAdapter mAdapter;
    /**
     * 1-based page number sent to recommendCouponList; refresh resets it and loadMore increments
     * it.
     */
    int page = 1;
    int currentPosition = -1;

    @Override
    protected int getContentView() {
        return R.layout.activity_red_bag;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected RedBagPresenterImpl initPresenter() {
        return new RedBagPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("红包");
        lvList = $(R.id.lv_list);
        plList = $(R.id.pl_list);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initListView();
    }

    private void initListView() {
        mAdapter = new LvRedBagAdapter(mActivity, mList);
        mAdapter.setOnExchangeClickListener(new LvRedBagAdapter.OnExchangeClickListener() {
            @Override
            public void onExchange(int position,String target_id) {
                // The position travels with the request so the getRedBag(int) callback can remove
                // the matching row.
                presenter.getRedBag(target_id,position);
            }

        });
        lvList.setAdapter(mAdapter);
        plList.setRefreshListener(this);
        // Runs after the refresh listener is attached and sends the first page request.
        refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 106 is handled; each of the result codes listed below removes the row
        // at currentPosition.
        switch (requestCode) {
            case 106:

                if (resultCode == 167)
                {
                    mList.remove(currentPosition);
                    mAdapter.notifyDataSetChanged();
                }

                if (resultCode == 104)
                {
                    mList.remove(currentPosition);
                    mAdapter.notifyDataSetChanged();
                }

                if (resultCode == 103)
                {
                    mList.remove(currentPosition);
                    mAdapter.notifyDataSetChanged();
                }

                if (resultCode == 116)
                {
                    mList.remove(currentPosition);
                    mAdapter.notifyDataSetChanged();
                }

                if (resultCode == 120)
                {
                    mList.remove(currentPosition);
                    mAdapter.notifyDataSetChanged();
                }

                break;
        }
    }

    public void getData() {
        presenter.recommendCouponList(page);
    }

    @Override
    public void refresh() {
        page = 1;
        // Re-enables load-more, which an earlier short page may have switched off.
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
        getData();
    }

    @Override
    public void initListData(List list) {
        // Stops both the refresh and load-more indicators, whichever gesture started the request.
        finishRefresh();
        mList.clear();
        if (CommonUtils.isNull(list)) {
            plList.setCanLoadMore(false);
        } else {
            // Fewer than 10 items counts as the last page: for example, 7 items turn load-more
            // off, while 10 leave it on.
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
        // Appends instead of clearing, so earlier pages stay; an empty or null page only switches
        // load-more off.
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
    public void getRedBag(int position) {
        mList.remove(position);
        mAdapter.notifyDataSetChanged();
        // Result code 8888 reports to the opening screen that a red bag was taken.
        setResult(8888);
    }

}
