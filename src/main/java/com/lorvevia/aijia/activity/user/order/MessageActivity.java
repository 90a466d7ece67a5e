/*
 * Shows a paged, pull-to-refresh list of notices under two tabs, service notices (type 1) and
 * system notices (type 2), which share one ListView and one backing list. Switching tabs through
 * setOptionStatus restyles the tab headers, rebinds the list to the matching adapter and reloads
 * from page 1. The presenter answers with initListData for a first page or loadMoreData for later
 * pages. Tapping a service notice opens a follow-up screen for result, and onActivityResult then
 * removes or updates that row using the remembered tap position.
 */
package com.lorvevia.aijia.activity.user.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.master.order.MasterCancelOrderActivity;
import com.lorvevia.aijia.adapter.LvServiceNoticeAdapter;
import com.lorvevia.aijia.adapter.LvSystemNoticeAdapter;
import com.lorvevia.aijia.adapter.user.AddSingleActivity;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.MessagePresenterImpl;
import com.lorvevia.aijia.mvp.view.MessageView;
import com.lorvevia.aijia.net.entity.ServiceNoticeEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.SPUtil;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity<MessagePresenterImpl, MessageView> implements MessageView, BaseRefreshListener {

    ListView lvList;
    PullToRefreshLayout plList;
    /**
     * Backing rows for both adapters, holding ServiceNoticeEntity rows on tab 1; it is cleared and
     * refilled in place rather than replaced, so whichever adapter is bound keeps seeing the same
     * list.
     */
    List mList = new ArrayList<>();
    LvServiceNoticeAdapter mServiceAdapter;
    LvSystemNoticeAdapter mSystemAdapter;
    /**
     * 1-based page number: refresh resets it to 1 and loadMore increments it before each request.
     */
    int page = 1;
    /**
     * Starts at 0 so that the first setOptionStatus(1) differs from it and runs the full tab setup
     * and load; getData fetches nothing while it is 0.
     */
    int type = 0;
    /**
     * Index of the last tapped service notice, read in onActivityResult to remove or update that
     * row; it stays -1 until a tap.
     */
    int currentPosition = -1;
    TextView tvService, tvSystem;


    /**
     * 设置布局
     *
     * @return layoutID
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_message;
    }

    /**
     * 设置沉浸式状态栏
     */
    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    /**
     * 初始化presenter
     */
    @Override
    protected MessagePresenterImpl initPresenter() {
        return new MessagePresenterImpl();
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("消息");
        tvService = $(R.id.tv_service);
        tvSystem = $(R.id.tv_system);
        lvList = $(R.id.lv_list);
        plList = $(R.id.pl_list);


        $(R.id.layout_select_all).setOnClickListener(this);
        $(R.id.layout_select_friend).setOnClickListener(this);

    }

    /**
     * 业务逻辑代码
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

        // With type still 0 this binds the system adapter; setOptionStatus(1) then rebinds the
        // list to the service adapter and loads its first page.
        initListView();
        setOptionStatus(1);
    }

    private void initListView() {
        // Any type other than 1 gets the system adapter, whose item taps do nothing.
        if (type == 1) {
            mServiceAdapter = new LvServiceNoticeAdapter(mActivity, mList);
            lvList.setAdapter(mServiceAdapter);
            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    currentPosition = position;
                    ServiceNoticeEntity entity = (ServiceNoticeEntity) mList.get(position);
                    // This local shadows the tab field; it is the notice's own kind and picks the
                    // screen (1, 2 or 3), while any other value opens nothing. All three use
                    // request code 108, so onActivityResult handles them the same way.
                    int type = entity.getType();
                    String order = CommonUtils.formatNull(entity.getOrder());
                    String target_id = CommonUtils.formatNull(entity.getId());
                    switch (type) {
                        case 1:
                            startActivityForResult(new Intent(mActivity, AddSingleActivity.class)
                                    .putExtra("order", order).putExtra("target_id", target_id), 108);
                            break;
                        case 2:
                            startActivityForResult(new Intent(mActivity, AdjustmentRequestActivity.class)
                                    .putExtra("order", order).putExtra("target_id", target_id), 108);
                            break;
                        case 3:
                            startActivityForResult(new Intent(mActivity, MasterCancelOrderActivity.class)
                                    .putExtra("order", order).putExtra("target_id", target_id), 108);
                            break;
                    }

                }
            });
        } else {
            mSystemAdapter = new LvSystemNoticeAdapter(mActivity, mList);
            lvList.setAdapter(mSystemAdapter);
            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
        }
        // Set on every rebind so that pull and load-more gestures reach refresh and loadMore.
        plList.setRefreshListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 108:
                // For request 108: result 108 removes the tapped row only on the service tab;
                // results 456 and 124 remove it on either tab; any other result, including backing
                // out, marks the service row as read with status 2.
                if (resultCode == 108) {
                    if (type == 1) {
                        mList.remove(currentPosition);
                    }
                } else if (resultCode == 456) {
                    mList.remove(currentPosition);
                } else if (resultCode == 124) {
                    mList.remove(currentPosition);
                } else {
                    if (type == 1) {
                        ((ServiceNoticeEntity) mList.get(currentPosition)).setRead_status(2);
                    }
                }
                refreshAdapter();
                break;
        }
    }


    public void getData() {
        // Load-more is switched back on before each request; the callbacks turn it off again when
        // a short or empty page arrives.
        plList.setCanLoadMore(true);
        switch (type) {
            case 1:
                // The stored user_type preference is sent along, defaulting to "1" when none is
                // saved.
                presenter.serviceNotice((String) SPUtil.get("user_type", "1"), page);
                break;
            case 2:
                presenter.systemNotice(page);
                break;
        }
    }

    @Override
    public void refresh() {
        // For example, after three load-mores page is 4; refresh sets it back to 1, and
        // initListData then replaces the whole list.
        page = 1;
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
        // The page number advances before the request, e.g. from 1 to 2, and loadMoreData appends
        // the new rows.
        page++;
        getData();
    }

    @Override
    public void initListData(List list) {
        // A response whose rows don't match the current tab is dropped, e.g. a service page
        // arriving after a switch to tab 2; the refresh spinner is not stopped in that case.
        if (isOtherType(list)) {
            return;
        }
        finishRefresh();
        mList.clear();
        if (CommonUtils.isNull(list)) {
            plList.setCanLoadMore(false);
        } else {
            // Ten rows make a full page: a shorter page, e.g. 7 rows, means there is nothing left
            // to load, while exactly 10 leaves load-more on.
            if (list.size() < 10) {
                plList.setCanLoadMore(false);
            }
            mList.addAll(list);
        }

        refreshAdapter();
    }

    private boolean isOtherType(List list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        // Null or empty lists count as matching, so they still end the refresh and empty the list.
        // Otherwise the first row decides: a ServiceNoticeEntity while type is 2 gives true !=
        // false, so the page is treated as belonging to the other tab.
        return (list.get(0) instanceof ServiceNoticeEntity) != (type == 1);
    }

    private void refreshAdapter() {
        // Only the adapter for the current tab is notified; both read from the same mList.
        if (type == 1) {
            mServiceAdapter.notifyDataSetChanged();
        } else {
            mSystemAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void loadMoreData(List list) {
        if (isOtherType(list)) {
            return;
        }
        finishRefresh();
        // Unlike initListData, the list is not cleared here; the new page is appended below the
        // rows already shown.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_select_all://服务通知
                setOptionStatus(1);
                break;
            case R.id.layout_select_friend://系统通知
                setOptionStatus(2);
                break;
        }
    }

    public void setOptionStatus(int status) {
        // Tapping the tab that is already selected does nothing, so it causes no reload.
        if (type != status) {
            type = status;
            Drawable select = ContextCompat.getDrawable(mActivity, R.drawable.tv_color_22277b);
            Drawable unSelect = ContextCompat.getDrawable(mActivity, R.drawable.tv_color_white);
            int colorIdSelect = ContextCompat.getColor(mActivity, R.color.white);
            int colorUnSelect = ContextCompat.getColor(mActivity, R.color.color_333333);
            // Both headers are reset to the unselected look first, then only the chosen one is
            // highlighted.
            tvService.setBackground(unSelect);
            tvSystem.setBackground(unSelect);
            tvService.setTextColor(colorUnSelect);
            tvSystem.setTextColor(colorUnSelect);
            switch (status) {
                case 1://服务通知
                    tvService.setBackground(select);
                    tvService.setTextColor(colorIdSelect);
                    break;
                case 2://系统通知
                    tvSystem.setBackground(select);
                    tvSystem.setTextColor(colorIdSelect);
                    break;

            }
            // The adapter is rebound before refresh so that refreshAdapter notifies the adapter
            // that is now shown.
            initListView();
            refresh();
        }
    }

}
