/*
 * Shows the user's wallet balance and a paged, pull-to-refresh list of trade records. It also
 * links to recharge, withdrawal and the payment password screen. initData first shows the balance
 * cached in SPUtil under balance_user, then asks the presenter for the live value, which arrives
 * in initBalance. The record list starts its own load through initLv. refresh and loadMore set
 * page and call getData, and the presenter replies through initListData or loadMoreData, which
 * change mList before notifying the adapter. A recharge that returns result 456 adds the amount to
 * the cached balance locally and writes it back.
 */
package com.lorvevia.aijia.activity.user.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.adapter.user.LvRecordAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.WalletPresenterImpl;
import com.lorvevia.aijia.mvp.view.WalletView;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.SPUtil;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class WalletActivity extends BaseActivity<WalletPresenterImpl,WalletView> implements WalletView, BaseRefreshListener {

    ListView lvList;
    PullToRefreshLayout plList;
    TextView tvBalance,tvBank;

    /**
     * Record rows handed to LvRecordAdapter; replaced on refresh and appended to on load-more,
     * each time followed by notifyDataSetChanged.
     */
    List mList = new ArrayList<>();

    LvRecordAdapter mAdapter;

    int page = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_wallet;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected WalletPresenterImpl initPresenter() {
        return new WalletPresenterImpl();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_wallet; clicks reach onMenuItemClick because initView registers this
        // activity as the menu item listener.
        getMenuInflater().inflate(R.menu.menu_wallet,menu);
        return true;
    }

    /**
     * The item id is not checked, so any menu item opens the payment password screen.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        //支付密码
        startActivity(new Intent(mActivity, SetPayPwdActivity.class));
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarInMenu();
        setOnMenuItemClickListener(this);
        setNavigationIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setTitle("我的钱包");
        tvBalance = $(R.id.tv_balance);
        tvBank = $(R.id.tv_bank);


        lvList = $(R.id.lv_list);
        plList = $(R.id.pl_list);

        // Both layouts go to onClick, which starts recharge or withdrawal and waits for a result.
        $(R.id.layout_recharge).setOnClickListener(this);
        $(R.id.layout_cash).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initLv();
        // Shows the cached balance at once, defaulting to "0", until getUserBalance replies
        // through initBalance.
        tvBalance.setText(CommonUtils.formatNull(SPUtil.get("balance_user","0")));
        presenter.getUserBalance();
    }

    private void initLv(){
        mAdapter = new LvRecordAdapter(mActivity,mList);
        lvList.setAdapter(mAdapter);
        plList.setRefreshListener(this);
        refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //充值
            case R.id.layout_recharge:
                // Request code 456 is matched in onActivityResult to update the balance after a
                // recharge.
                startActivityForResult(new Intent(mActivity,RechargeActivity.class), 456);

                break;
            //提现
            case R.id.layout_cash:
                startActivityForResult(new Intent(mActivity, CashActivity.class), 457);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 456:
                // Only result code 456 adds the recharged amount; any other result leaves the
                // shown and cached balance unchanged.
                if(resultCode == 456){
                    int balance = CommonUtils.formatInt(SPUtil.get("balance_user","0"));
                    int recharge = CommonUtils.formatInt(CommonUtils.formatNull(data.getIntExtra("recharge",0)));
                    // Example: a cached "120" plus a recharge of 30 gives 150, which is shown and
                    // stored back as "150" so the next opening starts from it.
                    int all = balance+recharge;
                    tvBalance.setText(""+all);
                    SPUtil.put("balance_user",""+all);
                }
                break;
        }
    }

    @Override
    public void refresh() {
        page = 1;
        // Turns load-more back on, because an earlier short page may have switched it off.
        plList.setCanLoadMore(true);
        getData();
    }

    public void getData(){
        presenter.userTradeHistory(page);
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
        }else{
            // Fewer than 10 records means no further page: 9 switches load-more off, while 10
            // keeps it on.
            if(list.size()<10){
                plList.setCanLoadMore(false);
            }
            mList.addAll(list);
        }
        refreshAdapter();
    }

    private void refreshAdapter(){
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreData(List list) {
        // Adds to the existing rows instead of clearing them; a null or empty page only stops
        // further paging.
        finishRefresh();
        if (CommonUtils.isNull(list)) {
            plList.setCanLoadMore(false);
        }else{
            if(list.size()<10){
                plList.setCanLoadMore(false);
            }
            mList.addAll(list);
        }
        refreshAdapter();
    }

    @Override
    public void initBalance(String balance) {
        // Replaces the cached figure shown in initData with the presenter's value; this method
        // does not write it back to SPUtil.
        tvBalance.setText(balance);
    }

}
