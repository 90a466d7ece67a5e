/*
 * Lists the user's orders page by page with pull-to-refresh and opens a detail screen chosen by
 * each order's status. refresh resets page to 1 and re-enables load-more, and loadMore advances
 * page; both go through getData, and the rows come back through initListData, which replaces the
 * list, or loadMoreData, which appends to it. A page of fewer than 10 rows ends load-more. Every
 * detail screen is started with request code 106. When one returns with one of several result
 * codes, the tapped row is removed from the list without reloading.
 */
package com.lorvevia.aijia.activity.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.adapter.user.LvOrderUserAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.OrderUserPresenterImpl;
import com.lorvevia.aijia.mvp.view.OrderUserView;
import com.lorvevia.aijia.net.entity.OrderListEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AllOrderActivity extends BaseActivity<OrderUserPresenterImpl, OrderUserView> implements OrderUserView, BaseRefreshListener {

    ListView lvList;
    PullToRefreshLayout plList;
    LvOrderUserAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; it is only changed in place, followed by
     * notifyDataSetChanged.
     */
    List mList = new ArrayList();
    /**
     * Page number, starting at 1; loadMore increments it before each request.
     */
    int page = 1;
    /**
     * Index of the last tapped row, -1 until a tap. onActivityResult removes the row at this
     * index.
     */
    int currentPosition = -1;

    @Override
    protected int getContentView() {
        return R.layout.activity_all_order;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected OrderUserPresenterImpl initPresenter() {
        return new OrderUserPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("全部订单");
        lvList = $(R.id.lv_list);
        plList = $(R.id.pl_list);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initListView();
    }

    // 初始化List
    private void initListView() {
        mAdapter = new LvOrderUserAdapter(mActivity, mList, true);
        lvList.setAdapter(mAdapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is recorded before the screen opens, so the result handler knows
                // which row to drop.
                currentPosition = position;
                OrderListEntity entity = (OrderListEntity) mList.get(position);
                int status = entity.getStatus();
                String order = CommonUtils.formatNull(entity.getOrder());
                // Status picks the screen: 1 opens WaitReceiptActivity, 2 ReceiptUserActivity, 3
                // and 4 ReceivedOrderActivity, 5 and 6 OrderDetailsActivity, and 7
                // UserSafeDetailsActivity. Any other status opens nothing, but currentPosition has
                // still been updated.
                switch (status) {
                    case 1: //待接单
                        startActivityForResult(new Intent(mActivity, WaitReceiptActivity.class)
                                .putExtra("order", order), 106);
                        break;
                    case 2: //接单中
                        startActivityForResult(new Intent(mActivity, ReceiptUserActivity.class)
                                .putExtra("order", order), 106);
                        break;
                    case 3://待支付
                    {
                        startActivityForResult(new Intent(mActivity, ReceivedOrderActivity.class)
                                .putExtra("order", order), 106);
                    }
                    break;
                    case 4: //已收单
                    {
                        startActivityForResult(new Intent(mActivity, ReceivedOrderActivity.class)
                                .putExtra("order", order), 106);
                    }
                    break;
                    case 5: //已支付
                    {
                        startActivityForResult(new Intent(mActivity, OrderDetailsActivity.class)
                                .putExtra("order", order), 106);
                    }
                    break;
                    case 6: //待评论
                    {
                        startActivityForResult(new Intent(mActivity, OrderDetailsActivity.class)
                                .putExtra("order", order), 106);
                    }
                    break;
                    case 7:
                    {
                        startActivityForResult(new Intent(mActivity, UserSafeDetailsActivity.class)
                                .putExtra("order", order), 106);
                    }
                    break;
                }
            }
        });

        //刷新
        plList.setRefreshListener(this);
        // The first page loads here, once the refresh listener is attached.
        refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 106:
                // Result codes 167, 104, 103, 116, 120, 107 and 114 each remove the tapped row.
                // Any other code, or a different request code, leaves the list as it is.
                if (resultCode == 167) {//评价后
                    mList.remove(currentPosition);
                    mAdapter.notifyDataSetChanged();
                }
                if (resultCode == 104) {//申请附加费
                    mList.remove(currentPosition);
                    mAdapter.notifyDataSetChanged();
                }
                if (resultCode == 103) {//处理附加费申请
                    mList.remove(currentPosition);
                    mAdapter.notifyDataSetChanged();
                }
                if (resultCode == 116) {//申请续费
                    mList.remove(currentPosition);
                    mAdapter.notifyDataSetChanged();
                }
                if (resultCode == 120) {//申请调整时间
                    mList.remove(currentPosition);
                    mAdapter.notifyDataSetChanged();

                }
                if (resultCode == 107) {
                    mList.remove(currentPosition);
                    mAdapter.notifyDataSetChanged();

                }
                if (resultCode == 114) {
                    mList.remove(currentPosition);
                    mAdapter.notifyDataSetChanged();

                }

                break;
        }
    }

    // 订单列表
    public void getData() {
        // Refresh and load-more send the same request; only the value of page differs between
        // them.
        presenter.orderList(6, page);
    }

    @Override
    public void refresh() {
        // A refresh restarts at page 1 and turns load-more back on, since an earlier short page
        // may have switched it off.
        page = 1;
        plList.setCanLoadMore(true);
        getData();
    }

    public void finishRefresh() {
        // Both indicators are stopped, whichever of refresh or load-more started the request.
        if (plList != null) {
            plList.finishRefresh();
            plList.finishLoadMore();
        }
    }

    @Override
    public void loadMore() {
        // Example: after a refresh page is 1, so the first loadMore requests page 2.
        page++;
        getData();
    }

    @Override
    public void initListData(List data) {
        finishRefresh();
        // The list is cleared even when the new data is empty, so an empty first page leaves an
        // empty list.
        mList.clear();
        if (CommonUtils.isNull(data))
            plList.setCanLoadMore(false);
        else {
            // The page size is taken to be 10: 7 rows are shown and load-more stops, while exactly
            // 10 rows keep it on, and an empty next page then switches it off.
            if (data.size() < 10) {
                plList.setCanLoadMore(false);
            }
            mList.addAll(data);
        }
        refreshAdapter();
    }

    private void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreData(List data) {
        finishRefresh();
        if (CommonUtils.isNull(data))
            plList.setCanLoadMore(false);
        else {
            if (data.size() < 10)
                plList.setCanLoadMore(false);
            // Rows are appended after the existing ones; the same size check as initListData
            // decides whether more pages are requested.
            mList.addAll(data);
        }
        refreshAdapter();
    }

    @Override
    public void noticeRed(int status) {

    }
}
