/*
 * Shows a paged, pull-to-refresh list of coupons loaded through VoucherPresenterImpl. When the
 * isChoice extra is set, tapping a coupon returns it to the caller. initData reads that flag, then
 * initListView wires the adapter and refresh listener and starts the first load. refresh and
 * loadMore set the page number and call getData. The presenter answers through initListData, which
 * replaces the rows, or loadMoreData, which appends them. Both answers change mList, which the
 * adapter also holds, before calling notifyDataSetChanged.
 */
package com.lorvevia.aijia.activity.user.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.adapter.user.LvVoucherAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.VoucherPresenterImpl;
import com.lorvevia.aijia.mvp.view.VoucherView;
import com.lorvevia.aijia.net.entity.RecommendCouponListEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class VoucherActivity extends BaseActivity<VoucherPresenterImpl,VoucherView> implements VoucherView, BaseRefreshListener {

    ListView lvList;
    PullToRefreshLayout plList;

    /**
     * Raw list handed to mAdapter at construction; each change to it here is followed by
     * notifyDataSetChanged so the ListView matches.
     */
    List mList = new ArrayList<>();

    LvVoucherAdapter mAdapter;

    /**
     * 1-based page index sent to the presenter; refresh resets it to 1 and loadMore increments it
     * before each request.
     */
    int page = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_red_bag;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected VoucherPresenterImpl initPresenter() {
        return new VoucherPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("抵用券");
        lvList = $(R.id.lv_list);
        plList = $(R.id.pl_list);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Read before initListView runs, because that method uses this flag to decide whether to
        // attach the item-click picker.
        isChoice = getIntent().getBooleanExtra("isChoice",false);
        initListView();
    }

    boolean isChoice = false;
    private void initListView(){
        mAdapter = new LvVoucherAdapter(mActivity,mList);
        // Only in choice mode does tapping a row close the screen; otherwise no item click handler
        // is set here.
        if(isChoice){
            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    RecommendCouponListEntity e = (RecommendCouponListEntity) mList.get(position);
                    // Result code 121 carries the coupon id as a string plus its money, so the
                    // caller can apply the chosen coupon.
                    setResult(121,new Intent().putExtra("target_id",""+e.getId()).putExtra("money",e.getMoney()));
                    finish();
                }
            });
        }
        lvList.setAdapter(mAdapter);
        plList.setRefreshListener(this);
        // Runs after the refresh listener is attached, so page 1 comes back through initListData.
        refresh();
    }

    int currentPosition = -1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 106:
                if (resultCode == 167) {
                    mList.remove(currentPosition);
                    mAdapter.notifyDataSetChanged();
                }
                if (resultCode == 104) {
                    mList.remove(currentPosition);
                    mAdapter.notifyDataSetChanged();
                }
                if (resultCode == 103) {
                    mList.remove(currentPosition);
                    mAdapter.notifyDataSetChanged();
                }
                if (resultCode == 116) {
                    mList.remove(currentPosition);
                    mAdapter.notifyDataSetChanged();
                }
                if (resultCode == 120) {
                    mList.remove(currentPosition);
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    //获取数据
    public void getData() {

        presenter.recommendCouponList(page);
    }

    @Override
    public void refresh() {
        page = 1;
        // Turns load-more back on, because an earlier short page may have switched it off.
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
        // Stops both indicators, since this one callback serves both pull-down refresh and the
        // first load.
        finishRefresh();
        mList.clear();
        if (CommonUtils.isNull(list)) {
            plList.setCanLoadMore(false);
        } else {
            // A page with fewer than 10 items is treated as the last one: 7 items switches
            // load-more off, while exactly 10 leaves it on.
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
        // Appends without clearing, so rows from earlier pages stay; a null or empty page only
        // ends paging.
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

}
