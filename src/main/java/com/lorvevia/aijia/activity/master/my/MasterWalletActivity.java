/*
 * Wallet screen that shows the amounts returned by presenter.masterAmount above a paged,
 * pull-to-refresh list of transactions filtered by one of five tabs. The tab index page_type (0–4)
 * is sent as page_type + 1, together with the page number. A refresh resets to page 1 and replaces
 * the list through initListData, while loadMore advances the page and appends through
 * loadMoreData. A page with fewer than 10 rows turns further loading off. Recharge and cash
 * screens open for a result, and only a recharge returning result code 456 reloads the amounts.
 */
package com.lorvevia.aijia.activity.master.my;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.user.my.CashActivity;
import com.lorvevia.aijia.activity.user.my.RechargeActivity;
import com.lorvevia.aijia.activity.user.my.SetPayPwdActivity;
import com.lorvevia.aijia.adapter.user.LvBillAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.MasterWalletPresenterImpl;
import com.lorvevia.aijia.mvp.view.MasterWalletView;
import com.lorvevia.aijia.net.entity.MasterAmountEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MasterWalletActivity extends BaseActivity<MasterWalletPresenterImpl, MasterWalletView> implements MasterWalletView, BaseRefreshListener {
    LinearLayout layoutRecharge;
    LinearLayout layoutCash;
    ListView lvList;
    PullToRefreshLayout plList;
    LvBillAdapter mAdapter;
    /**
     * Backs the bill adapter; it is replaced on refresh and appended to on load-more.
     */
    List mList = new ArrayList<>();
    TextView tvBalance;
    TextView tvBank;
    /**
     * 1-based page number; refresh resets it to 1 and loadMore raises it before requesting.
     */
    int page = 1;
    TextView tvAvailable;
    TextView tvToBePaid;
    TextView tvWarranty;
    TextView tvTypeAll;
    TextView tvTypePaid;
    TextView tyTypeReceivable;
    TextView tvTypeWarranty;
    TextView tvTypeCash;
    List<TextView> mTextView = new ArrayList<>();
    /**
     * Starts at -1 so the first setSelectType(0) passes its change check and triggers the initial
     * load.
     */
    int page_type = -1;

    @Override
    protected int getContentView() {
        return R.layout.activity_master_wallet;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected MasterWalletPresenterImpl initPresenter() {
        return new MasterWalletPresenterImpl();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_wallet, menu);
        return true;
    }


    /**
     * Every menu item click opens the pay-password screen.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        startActivity(new Intent(mActivity, SetPayPwdActivity.class));
        return true;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarInMenu();
        setOnMenuItemClickListener(this);
        setNavigationIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setTitle("我的钱包");

        tvBalance = $(R.id.tv_balance);
        tvBank = $(R.id.tv_bank);
        lvList = $(R.id.lv_list);
        plList = $(R.id.pl_list);
        tvToBePaid = $(R.id.tv_to_be_paid);
        tvAvailable = $(R.id.tv_available);
        tvWarranty = $(R.id.tv_warranty);


        tvTypeAll = $(R.id.tv_type_all);
        tvTypePaid = $(R.id.tv_type_paid);
        tyTypeReceivable = $(R.id.ty_type_receivable);
        tvTypeWarranty = $(R.id.tv_type_warranty);
        tvTypeCash = $(R.id.tv_type_cash);
        tvTypeAll.setOnClickListener(this);
        tvTypePaid.setOnClickListener(this);
        tyTypeReceivable.setOnClickListener(this);
        tvTypeWarranty.setOnClickListener(this);
        tvTypeCash.setOnClickListener(this);
        $(R.id.layout_recharge).setOnClickListener(this);
        $(R.id.layout_cash).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initLv();
        // Must follow initLv because setSelectType(0) calls refresh, and the reply is shown
        // through mAdapter and plList.
        initTextList();
        presenter.masterAmount();
    }

    private void initTextList() {
        // Insertion order sets each tab's index, which must match the numbers onClick passes to
        // setSelectType.
        mTextView.add(tvTypeAll);
        mTextView.add(tvTypePaid);
        mTextView.add(tyTypeReceivable);
        mTextView.add(tvTypeWarranty);
        mTextView.add(tvTypeCash);
        setSelectType(0);
    }

    private void initLv() {
        mAdapter = new LvBillAdapter(mActivity, mList);
        lvList.setAdapter(mAdapter);
        plList.setRefreshListener(this);
    }

    @Override
    public void refresh() {
        page = 1;
        // Load-more is turned back on because a short earlier page may have turned it off.
        plList.setCanLoadMore(true);
        getData();
    }


    public void getData() {
        // E.g. the paid tab (index 1) on its first page requests type "2", page 1.
        presenter.masterTradeHistory((page_type + 1) + "", page);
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
    public void masterAmount(MasterAmountEntity entity) {

        String balance = CommonUtils.formatNull(entity.getBalance());
        String paid = CommonUtils.formatNull(entity.getTo_be_paid());
        String assurance = CommonUtils.formatNull(entity.getQuality_assurance());
        tvBalance.setText(balance);
        // The balance fills both the balance and available fields.
        tvAvailable.setText(balance);
        tvToBePaid.setText(paid);
        tvWarranty.setText(assurance);

    }

    @Override
    public void initListData(List list) {

        finishRefresh();
        // Cleared even when the reply is empty, so rows from the previous tab don't remain.
        mList.clear();

        if (CommonUtils.isNull(list)) {

            plList.setCanLoadMore(false);
        } else {
            // A page of 7 rows stops loading; a full page of 10 allows one more request, and an
            // empty reply then stops it.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 456:
                // Only the recharge request (456) is handled here; a return from the cash screen
                // (457) doesn't reload the amounts.
                if (resultCode == 456) {
                    presenter.masterAmount();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //充值
            case R.id.layout_recharge:
                startActivityForResult(new Intent(mActivity, RechargeActivity.class), 456);
                break;

            //提现
            case R.id.layout_cash:
                startActivityForResult(new Intent(mActivity, CashActivity.class), 457);
                break;


            case R.id.tv_type_all:
                setSelectType(0);
                break;

            case R.id.tv_type_paid:
                setSelectType(1);
                break;

            case R.id.ty_type_receivable:
                setSelectType(2);
                break;

            case R.id.tv_type_warranty:
                setSelectType(3);
                break;

            case R.id.tv_type_cash:
                setSelectType(4);
                break;
        }
    }

    private void setSelectType(int type) {

        // Tapping the current tab does nothing; a new tab is restyled and reloaded from page 1.
        if (page_type != type) {
            page_type = type;
            Drawable select = ContextCompat.getDrawable(mActivity, R.drawable.tv_color_22277b);
            Drawable unSelect = ContextCompat.getDrawable(mActivity, R.drawable.tv_color_white);
            int colorIdSelect = ContextCompat.getColor(mActivity, R.color.white);
            int colorUnSelect = ContextCompat.getColor(mActivity, R.color.color_333333);

            for (int i = 0; i < mTextView.size(); i++) {
                TextView textView = mTextView.get(i);
                textView.setTextColor(colorUnSelect);
                textView.setBackground(unSelect);
                // Every tab is reset to unselected colours first, then only the one at index type
                // is highlighted.
                if (i == type) {
                    textView.setTextColor(colorIdSelect);
                    textView.setBackground(select);
                }

            }
            refresh();
        }
    }
}
