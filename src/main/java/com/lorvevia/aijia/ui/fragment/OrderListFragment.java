/*
 * Shows the orders for one status, fetched as a single large page whenever the fragment resumes,
 * an EventMessage arrives, the user pulls to refresh or taps retry. getData sends no request when
 * UserSession has no user info. Otherwise its callback stops both spinners, sets the state view
 * and, on code "0", passes the orders to bindUI, which replaces the list contents. Load-more is
 * switched off in initView, so each request asks for page 1. The adapter holds the same list
 * instance.
 */
package com.lorvevia.aijia.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvevia.aijia.adapter.OrderAdapter;
import com.lorvevia.aijia.event.EventMessage;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.net.AddressApi;
import com.lorvevia.aijia.data.UserSession;
import com.blankj.utilcode.util.CollectionUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.OrderDetailInfo;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.response.OrderListResponse;
import com.lorvevia.aijia.ui.view.MultiStateView;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class OrderListFragment extends LazyLoadBaseFragment {
    public MultiStateView multiplestatusView;

    public int pageNo = 1;
    /**
     * With load-more off, pageNo stays 1 and one request of up to 10000 orders fills the list.
     */
    public final int pageSize = 10000;

    public OrderAdapter adapter;
    public final List<OrderDetailInfo> list = new ArrayList<>();
    /**
     * Order status filter sent with every request.
     */
    public String status;

    public RefreshLayout refreshLayout;
    public RecyclerView rv_list;

    public OrderListFragment(String status) {
        super();
        this.status = status;
    }

    @Override
    public void initView(View view) {
        multiplestatusView = view.findViewById(R.id.multiplestatusView);
        //设置当前状态
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        // Retry shows the loading state and simply repeats the request.
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });
        refreshLayout = view.findViewById(R.id.refreshLayout);
        rv_list = view.findViewById(R.id.rv_list);
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh needs no reset because bindUI clears the list before adding the new
                // orders.
                getData();
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                getData();
            }
        });

        //rv_list
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new OrderAdapter(mContext, callBack);
        adapter.setData(list);
        rv_list.setAdapter(adapter);

        // Switched off after the listener is registered, so only pull-to-refresh and retry trigger
        // requests from the list.
        refreshLayout.setEnableLoadMore(false);
    }

    private void bindUI(List<OrderDetailInfo> data) {

        // An empty first page shows the EMPTY state and keeps load-more disabled.
        if (1 == pageNo && (CollectionUtils.isEmpty(data))) {
            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
            refreshLayout.setEnableLoadMore(false);
            return;
        }

        // Set before the empty check, so an empty later page still shows CONTENT.
        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);

        if (CollectionUtils.isEmpty(data)) {
            // The guard keeps pageNo at 1 or above when an empty page is reported.
            if (pageNo > 1) {
                pageNo--;
            }
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }

        // The contents are replaced rather than appended, so reloads on every resume or event do
        // not duplicate orders.
        list.clear();
        list.addAll(data);
        adapter.setData(list);

    }

    /**
     * EventBus delivers this on the main thread while the object is registered. Any EventMessage,
     * whatever its content, triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        getData();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        getData();
    }

    private void reset() {
        pageNo = 1;
        list.clear();
        refreshLayout.setNoMoreData(false);//恢复没有更多数据的原始状态
        refreshLayout.setEnableLoadMore(true);
    }

    private void getData() {
        // Without a logged-in user no request is sent, and the views keep whatever state they
        // already had.
        if (UserSession.getUserInfo() == null) {
            return;
        }
        AddressApi.getOrderList(
                mContext,
                "" + pageNo,
                "" + pageSize,
                status,
                new ResponseCallback() {

                    @Override
                    public void onFailure(BaseResponse response) {
                        // Both spinners are stopped before the ERROR state is shown.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);

                        // Only code "0" is bound. The cast assumes this call yields an
                        // OrderListResponse.
                        if ("0".equals(response.code)) {
                            OrderListResponse orderResponse = (OrderListResponse) response;
                            bindUI(orderResponse.data);
                        } else {
                            multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                        }

                    }
                }
        );
    }

    /**
     * Passed to the adapter, but taps on orders do nothing here.
     */
    public ResultCallback callBack = new ResultCallback() {
        @Override
        public void onResult(Object e) {
        }
    };

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_order_list;
    }

}
