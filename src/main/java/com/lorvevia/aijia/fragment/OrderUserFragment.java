/*
 * Shows the signed-in user's orders in a pull-to-refresh list filtered by six status tabs, or a
 * login prompt for tourists. Tapping a tab calls setOptionStatus, which recolours the tabs and
 * runs refresh. getData turns the tab index into a work_status code and asks the presenter for one
 * page, and the presenter answers through initListData or loadMoreData, which fill mList and
 * refresh the adapter. Tapping an order opens a screen chosen by that order's status with request
 * code 106, and certain result codes remove the row on return. An unread-message dot is driven by
 * presenter.noticeRed and the noticeRed callback.
 */
package com.lorvevia.aijia.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.login.LoginDefaultActivity;
import com.lorvevia.aijia.activity.master.order.MasterCancelOrderActivity;
import com.lorvevia.aijia.activity.user.MainUserActivity;
import com.lorvevia.aijia.activity.user.order.AllOrderActivity;
import com.lorvevia.aijia.activity.user.order.MessageActivity;
import com.lorvevia.aijia.activity.user.order.OrderDetailsActivity;
import com.lorvevia.aijia.activity.user.order.ReceiptUserActivity;
import com.lorvevia.aijia.activity.user.order.ReceivedOrderActivity;
import com.lorvevia.aijia.activity.user.order.UserSafeDetailsActivity;
import com.lorvevia.aijia.activity.user.order.WaitReceiptActivity;
import com.lorvevia.aijia.adapter.user.LvOrderUserAdapter;
import com.lorvevia.aijia.base.BaseFragment;
import com.lorvevia.aijia.mvp.presenter.OrderUserPresenterImpl;
import com.lorvevia.aijia.mvp.view.OrderUserView;
import com.lorvevia.aijia.net.entity.OrderListEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.view.CircleImageView;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's OrderUserView and as the refresh listener for plList, so the
 * pull-to-refresh layout calls refresh and loadMore directly.
 */
public class OrderUserFragment extends BaseFragment<OrderUserPresenterImpl, OrderUserView> implements OrderUserView, BaseRefreshListener {

    LinearLayout layoutLogin;
    RelativeLayout layoutTourist;
    CircleImageView ivUnRead;
    TextView tvRelease;
    TextView tvReceipt;
    TextView tvCancel;
    TextView tvUnpaid;
    TextView tvEvaluated;
    TextView tvAfterSafe;
    ListView lvList;
    PullToRefreshLayout plList;


    /**
     * Built in initListView from mList; every change to mList in this class is followed by
     * notifyDataSetChanged.
     */
    LvOrderUserAdapter mAdapter;
    List mList = new ArrayList<>();
    /**
     * Page number sent with each request; refresh resets it to 1 and loadMore adds 1 before
     * fetching.
     */
    int page = 1;

    /**
     * Tab labels in the order set by addTextView; a label's index equals the value its layout's
     * click passes to setOptionStatus, e.g. layout_cancel passes 5 and tvCancel sits at index 5.
     */
    List<TextView> tvList = new ArrayList<>();


    /**
     * Row index of the last tapped order, which onActivityResult removes on certain results; -1
     * until a row is tapped.
     */
    int currentPosition = -1;
    /**
     * Selected tab index, 0 to 5; starting at -1 makes the first setOptionStatus(0) count as a
     * change, so the first load happens.
     */
    int status = -1;

    @Override
    protected int getContentView() {
        return R.layout.fragment_order;
    }

    @Override
    protected boolean isinitData() {
        return true;
    }

    @Override
    protected OrderUserPresenterImpl initPresenter() {
        return new OrderUserPresenterImpl();
    }

    @Override
    protected void initView() {
        layoutLogin = $(R.id.layout_login);
        layoutTourist = $(R.id.layout_tourist);
        ivUnRead = $(R.id.iv_un_read);
        tvRelease = $(R.id.tv_release);
        tvReceipt = $(R.id.tv_receipt);
        tvCancel = $(R.id.tv_cancel);
        tvUnpaid = $(R.id.tv_unpaid);
        tvEvaluated = $(R.id.tv_evaluated);
        tvAfterSafe = $(R.id.tv_after_safe);
        lvList = $(R.id.lv_list);
        plList = $(R.id.pl_list);
        $(R.id.btn_login).setOnClickListener(this);
        $(R.id.layout_message).setOnClickListener(this);
        $(R.id.tv_watcl_all).setOnClickListener(this);

        $(R.id.layout_release).setOnClickListener(this);
        $(R.id.layout_receipt).setOnClickListener(this);
        $(R.id.layout_cancel).setOnClickListener(this);
        $(R.id.layout_unpaid).setOnClickListener(this);
        $(R.id.layout_evaluated).setOnClickListener(this);
        $(R.id.layout_after_safe).setOnClickListener(this);

        // Tourists see layoutTourist with the login button instead of the order area.
        if (MainUserActivity.mMainUserActivity.isTourist()) {
            layoutLogin.setVisibility(View.GONE);
            layoutTourist.setVisibility(View.VISIBLE);
        } else {
            layoutLogin.setVisibility(View.VISIBLE);
            layoutTourist.setVisibility(View.GONE);

        }

    }

    @Override
    protected void initData() {
        // The unread check is a request, so it runs only for signed-in users.
        if (!MainUserActivity.mMainUserActivity.isTourist()) {
            presenter.noticeRed();
        }

        // tvList must be filled and the adapter and refresh listener set before setOptionStatus(0)
        // colours the tabs and starts the first load.
        addTextView();
        initListView();

        setOptionStatus(0);

    }

    private void addTextView() {
        tvList.add(tvRelease);
        tvList.add(tvReceipt);
        tvList.add(tvUnpaid);
        tvList.add(tvEvaluated);
        tvList.add(tvAfterSafe);
        tvList.add(tvCancel);
    }

    private void initListView() {
        mAdapter = new LvOrderUserAdapter(mActivity, mList);
        lvList.setAdapter(mAdapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Saved so a result from the opened screen can remove this row.
                currentPosition = position;

                OrderListEntity entity = (OrderListEntity) mList.get(position);
                // This local status is the order's own status, not the selected tab held in the
                // field of the same name.
                int status = entity.getStatus();
                String order = CommonUtils.formatNull(entity.getOrder());
                // Every screen gets request code 106 and the order id; statuses 3 and 4 share
                // ReceivedOrderActivity, 5 and 6 share OrderDetailsActivity, and a status outside
                // 1 to 8 opens nothing.
                switch (status) {

                    case 1:
                        startActivityForResult(new Intent(mActivity, WaitReceiptActivity.class).putExtra("order", order), 106);
                        break;
                    case 2:
                        startActivityForResult(new Intent(mActivity, ReceiptUserActivity.class).putExtra("order", order), 106);
                        break;
                    case 3:
                        startActivityForResult(new Intent(mActivity, ReceivedOrderActivity.class).putExtra("order", order), 106);
                        break;
                    case 4:
                        startActivityForResult(new Intent(mActivity, ReceivedOrderActivity.class).putExtra("order", order), 106);
                        break;

                    case 5:
                        startActivityForResult(new Intent(mActivity, OrderDetailsActivity.class).putExtra("order", order), 106);
                        break;

                    case 6:
                        startActivityForResult(new Intent(mActivity, OrderDetailsActivity.class).putExtra("order", order), 106);
                        break;
                    case 7:
                        startActivityForResult(new Intent(mActivity, UserSafeDetailsActivity.class).putExtra("order", order), 106);
                        break;

                    case 8:
                        // For status 8, cancel_status 1 opens the cancel screen with
                        // isCancelRequest, and any other value opens it with isCancel.
                        int cancel_status = entity.getCancel_status();
                        if (cancel_status == 1) {
                            startActivityForResult(new Intent(mActivity, MasterCancelOrderActivity.class).putExtra("order", order).putExtra("isCancelRequest", true), 106);
                        } else {
                            startActivityForResult(new Intent(mActivity, MasterCancelOrderActivity.class).putExtra("order", order).putExtra("isCancel", true), 106);

                        }
                        break;
                }
            }
        });

        // Routes pull-down to refresh and pull-up to loadMore.
        plList.setRefreshListener(this);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 106:
                // each of these results drops the opened order from the current list
                if (resultCode == 167) {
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

                if (resultCode == 107) {
                    mList.remove(currentPosition);
                    mAdapter.notifyDataSetChanged();

                }

                if (resultCode == 114) {
                    mList.remove(currentPosition);
                    mAdapter.notifyDataSetChanged();

                }


                break;

            // Returning from MessageActivity re-checks the unread dot for signed-in users.
            case 8888:
                if (!MainUserActivity.mMainUserActivity.isTourist()) {
                    presenter.noticeRed();
                }
                break;


        }
    }

    /**
     * Maps the tab index to the work_status sent to the server: 0 gives 1, 1 gives 2, 2 gives 4, 3
     * gives 5, 4 gives 7 and 5 gives 8; for example the unpaid tab (2) requests work_status 4 with
     * the current page. Tourists make no request and only stop the refresh spinners.
     */
    public void getData() {
        if (MainUserActivity.mMainUserActivity.isTourist()) {
            finishRefresh();
        } else {

            // Stays 0 if status is outside 0 to 5.
            int work_status = 0;
            switch (status) {
                case 0:
                    work_status = 1;
                    break;
                case 1:
                    work_status = 2;
                    break;
                case 2:
                    work_status = 4;
                    break;
                case 3:
                    work_status = 5;
                    break;
                case 4:
                    work_status = 7;
                    break;
                case 5:
                    work_status = 8;
                    break;
            }

            presenter.orderList(work_status, page);
        }
    }

    @Override
    public void refresh() {
        // Re-enables loading more, since a short page earlier may have turned it off.
        page = 1;
        plList.setCanLoadMore(true);
        getData();
    }

    public void finishRefresh() {
        // Does nothing while plList is unset.
        if (plList != null) {
            plList.finishRefresh();
            plList.finishLoadMore();
        }

    }

    @Override
    public void loadMore() {
        // The page is advanced before the request, so the first pull-up asks for page 2.
        page++;
        getData();


    }

    @Override
    public void initListData(List list) {
        // Replaces all rows; a list that CommonUtils.isNull reports, or one with fewer than 10
        // items, turns off further loading. For example 7 items fill the list and stop pull-up
        // paging.
        finishRefresh();
        mList.clear();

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

    private void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreData(List list) {
        // Appends a page to the current rows, with the same 10-item rule for ending paging.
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

    /**
     * Does nothing when this tab is already selected; otherwise gives tvList[status] the dark
     * background and white text, resets the other labels, and reloads from page 1.
     */
    public void setOptionStatus(final int status) {
        if (this.status != status) {
            this.status = status;
            Drawable select = ContextCompat.getDrawable(mActivity, R.drawable.tv_color_22277b);
            Drawable unSelect = ContextCompat.getDrawable(mActivity, R.drawable.tv_color_white);

            int colorIdSelect = ContextCompat.getColor(mActivity, R.color.white);
            int colorUnSelect = ContextCompat.getColor(mActivity, R.color.color_333333);

            for (int i = 0; i < tvList.size(); i++) {
                TextView textView = tvList.get(i);
                if (this.status == i) {
                    textView.setBackground(select);
                    textView.setTextColor(colorIdSelect);
                } else {
                    textView.setBackground(unSelect);
                    textView.setTextColor(colorUnSelect);
                }
            }

            refresh();
        }
    }


    @Override
    public void onClick(View view) {
        // Tab layouts pass their index in tvList to setOptionStatus; btn_login opens the login
        // screen with type 1, and the message layout uses request code 8888 so onActivityResult
        // can refresh the unread dot.
        switch (view.getId()) {

            case R.id.layout_cancel://已取消
                setOptionStatus(5);
                break;

            case R.id.btn_login:
                Intent intent = new Intent(mActivity, LoginDefaultActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);

                break;

            case R.id.layout_message:
                startActivityForResult(new Intent(mActivity, MessageActivity.class), 8888);
                break;

            case R.id.layout_release://已发布
                setOptionStatus(0);
                break;

            case R.id.tv_watcl_all://查看全部
                startActivity(new Intent(mActivity, AllOrderActivity.class));
                break;

            case R.id.layout_receipt://已接单
                setOptionStatus(1);
                break;

            case R.id.layout_unpaid:
                setOptionStatus(2);
                break;

            case R.id.layout_evaluated:
                setOptionStatus(3);
                break;

            case R.id.layout_after_safe:
                setOptionStatus(4);
                break;

        }
    }

    @Override
    public void noticeRed(int is_red) {
        // Any value other than 1 hides the dot.
        if (is_red == 1) {
            ivUnRead.setVisibility(View.VISIBLE);
        } else {
            ivUnRead.setVisibility(View.GONE);
        }
    }
}
