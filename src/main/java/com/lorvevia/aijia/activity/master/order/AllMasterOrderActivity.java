/*
 * Shows the master's orders filtered by one of five status tabs, fetched page by page through the
 * presenter. Clicking a tab calls setOptionStatus, which highlights the matching TextView in
 * tvList and refreshes, and getData sends the tab index plus one as the filter. A row tap records
 * currentPosition and opens a detail screen chosen by the order's status, using request code 106;
 * onActivityResult then patches or removes that row according to the result code. The list, page
 * counter and load-more flag follow the same rules as the other paged lists: 10 items make a full
 * page, refresh replaces and loadMore appends.
 */
package com.lorvevia.aijia.activity.master.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.adapter.master.LvOrderMasterAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.AllMasterOrderPresenterImpl;
import com.lorvevia.aijia.mvp.view.OrderUserView;
import com.lorvevia.aijia.net.entity.OrderMasterListEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部订单
 */

public class AllMasterOrderActivity extends BaseActivity<AllMasterOrderPresenterImpl, OrderUserView> implements OrderUserView, BaseRefreshListener {

    TextView tvTreated, tvMaintenance, tvCancel, tvFinished, tvRefund; //已接待、维修中、取消、完成、退款
    ListView lvList;
    PullToRefreshLayout plList;
    //筛选要显示的订单
    List<OrderMasterListEntity> mList = new ArrayList<>();
    LvOrderMasterAdapter mAdapter;
    int page = 1;
    /**
     * Tab TextViews in index order 0 to 4, matching the type values setOptionStatus takes:
     * treated, maintenance, finished, refund, cancel.
     */
    List<TextView> tvList = new ArrayList<>();
    /**
     * Row last tapped. onActivityResult edits this index, so it has to be set before a detail
     * screen opens.
     */
    int currentPosition = -1;

    /**
     * Starts at -2 so it matches no tab, and the first setOptionStatus(0) always runs and loads
     * data.
     */
    int type = -2;

    @Override
    protected int getContentView() {
        return R.layout.activity_all_master_order;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected AllMasterOrderPresenterImpl initPresenter() {
        return new AllMasterOrderPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        setTitle("全部订单");

        tvTreated = $(R.id.tv_treated);
        //已接待
        tvMaintenance = $(R.id.tv_maintenance);
        //维修中
        tvCancel = $(R.id.tv_cancel);
        //取消
        tvFinished = $(R.id.tv_finished);
        //完成
        tvRefund = $(R.id.tv_refund);
        //退款

        $(R.id.layout_treated).setOnClickListener(this);
        $(R.id.layout_cancel).setOnClickListener(this);
        $(R.id.layout_maintenance).setOnClickListener(this);
        $(R.id.layout_finished).setOnClickListener(this);
        $(R.id.layout_refund).setOnClickListener(this);

        lvList = $(R.id.lv_list);
        plList = $(R.id.pl_list);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // tvList has to be filled before setOptionStatus walks it to colour the tabs.
        addTextView();
        initListView();
        //默认选中已接待
        setOptionStatus(0);
    }

    private void addTextView() {
        tvList.add(tvTreated);
        tvList.add(tvMaintenance);
        tvList.add(tvFinished);
        tvList.add(tvRefund);
        tvList.add(tvCancel);
    }

    private void initListView() {
        mAdapter = new LvOrderMasterAdapter(mActivity, mList);
        lvList.setAdapter(mAdapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentPosition = position;
                OrderMasterListEntity entity = mList.get(position);
                // The status picks the screen; values other than 2, 3, 4, 6, 7 and 8 open nothing.
                int status = entity.getStatus();

                int safe_status = entity.getCustomer_service_status();

                String order = CommonUtils.formatNull(entity.getOrder());

                switch (status) {
                    case 2:
                        startActivityForResult(new Intent(mActivity, ReceiptMasterActivity.class).putExtra("order", order), 106);
                        break;
                    case 3:
                        startActivityForResult(new Intent(mActivity, MasterOrderDetailsActivity.class).putExtra("order", order), 106);
                        break;
                    case 4:
                        startActivityForResult(new Intent(mActivity, MasterOrderDetailsActivity.class).putExtra("order", order), 106);
                        break;
                    case 6:
                        startActivityForResult(new Intent(mActivity, MasterFinishOrderDetailsActivity.class).putExtra("order", order), 106);
                        break;
                    case 7:

                        // Customer service status 1 goes to the apply screen; any other value goes
                        // to the details screen.
                        if (safe_status == 1) {
                            startActivityForResult(new Intent(mActivity, MasterApplySafeActivity.class).putExtra("order", order), 106);
                        } else {
                            startActivityForResult(new Intent(mActivity, SafeDetailsMaterActivity.class).putExtra("order", order), 106);
                        }

                        break;
                    case 8:

                        // Both branches open the same screen; cancel_status 1 sets isMasterIn,
                        // other values set isCancel.
                        if (entity.getCancel_status() == 1) {
                            startActivityForResult(new Intent(mActivity, MasterCancelOrderActivity.class).putExtra("order", order).putExtra("isMasterIn", true), 106);
                        } else {
                            startActivityForResult(new Intent(mActivity, MasterCancelOrderActivity.class).putExtra("order", order).putExtra("isCancel", true), 106);
                        }

                        break;
                }

            }
        });
        plList.setRefreshListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 106:

                // 104 or 114 moves the tapped order to status 4 in place, without reloading the
                // page.
                if (resultCode == 104 || resultCode == 114) {
                    mList.get(currentPosition).setStatus(4);
                    mAdapter.notifyDataSetChanged();
                }

                // 123 marks the tapped order's cancel_status as 2.
                if (resultCode == 123) {
                    mList.get(currentPosition).setCancel_status(2);
                    mAdapter.notifyDataSetChanged();
                }

                // 124 drops the tapped row from the list.
                if (resultCode == 124) {
                    mList.remove(currentPosition);
                    mAdapter.notifyDataSetChanged();
                }

                break;
        }
    }

    public void getData() {
        // The tab index is shifted by one for the request: the treated tab (0) sends 1 and the
        // cancel tab (4) sends 5.
        presenter.orderMasterList(page, type + 1);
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
        getData();
    }

    @Override
    public void initListData(List list) {
        finishRefresh();
        mList.clear();
        if (CommonUtils.isNull(list)) {
            plList.setCanLoadMore(false);
        } else {
            // A page of fewer than 10 orders is treated as the last one.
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
            // Appends the next page after the rows already shown.
            mList.addAll(list);
        }
        refreshAdapter();
    }

    /**
     * Required by OrderUserView; this screen ignores the value.
     */
    @Override
    public void noticeRed(int is_red) {

    }

    public void setOptionStatus(int status) {
        //0已接待，1维修中，2完成，3退款，4取消
        if (type != status) {
            type = status;
            Drawable select = ContextCompat.getDrawable(mActivity, R.drawable.tv_color_22277b);
            Drawable unSelect = ContextCompat.getDrawable(mActivity, R.drawable.tv_color_white);
            int colorIdSelect = ContextCompat.getColor(mActivity, R.color.white);
            int colorUnSelect = ContextCompat.getColor(mActivity, R.color.color_333333);
            for (int i = 0; i < tvList.size(); i++) {
                TextView textView = tvList.get(i);
                // Index i in tvList equals the type, so only the tapped tab gets the selected
                // background and white text.
                if (type == i) {
                    textView.setBackground(select);
                    textView.setTextColor(colorIdSelect);
                } else {
                    textView.setBackground(unSelect);
                    textView.setTextColor(colorUnSelect);
                }
            }
            // Changing the tab restarts from page 1 with the new filter.
            refresh();
        }
    }

    @Override
    public void onClick(View view) {
        // Layout ids map to type as follows: treated 0, maintenance 1, finished 2, refund 3,
        // cancel 4.
        switch (view.getId()) {
            case R.id.layout_treated:
                setOptionStatus(0);
                break;
            case R.id.layout_cancel:
                setOptionStatus(4);
                break;
            case R.id.layout_maintenance:
                setOptionStatus(1);
                break;
            case R.id.layout_finished:
                setOptionStatus(2);
                break;
            case R.id.layout_refund:
                setOptionStatus(3);
                break;
        }
    }
}
