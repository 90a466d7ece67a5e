package com.lorvevia.aijia.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.app.core.adapter.OrderAdapter;
import b.app.core.event.EventMessage;
import b.app.core.callback.ResultCallback;
import b.app.core.callback.ResponseCallback;
import b.app.core.data.AddressApi;
import b.app.core.data.UserSession;
import b.base.common.util.CollectionUtil;
import b.k.a.b.b.j;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.OrderDetailInfo;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.response.OrderListResponse;
import com.lorvevia.aijia.ui.view.MultiStateView;

import h.a.a.m;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends LazyLoadBaseFragment {
    public MultiStateView multiplestatusView;

    public int pageNo = 1;
    public final int pageSize = 10000;

    public OrderAdapter adapter;
    public final List<OrderDetailInfo> list = new ArrayList<>();
    public String status;

    public j refreshLayout;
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
        refreshLayout.h0(new b.k.a.b.f.d_2() {
            @Override
            public void m(j refreshLayout) {
                getData();
            }
        });
        //加载更多
        refreshLayout.O(new b.k.a.b.f.b_2() {
            @Override
            public void g(j refreshLayout) {
                pageNo++;
                getData();
            }
        });

        //rv_list
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new OrderAdapter(mContext, callBack);
        adapter.setData(list);
        rv_list.setAdapter(adapter);

        refreshLayout.f0(false);
    }

    private void bindUI(List<OrderDetailInfo> data) {

        if (1 == pageNo && (CollectionUtil.isEmpty(data))) {
            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
            refreshLayout.f0(false);
            return;
        }

        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);

        if (CollectionUtil.isEmpty(data)) {
            if (pageNo > 1) {
                pageNo--;
            }
            refreshLayout.t();
            return;
        }

        list.clear();
        list.addAll(data);
        adapter.setData(list);

    }

    @m(threadMode = ThreadMode.MAIN)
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
        refreshLayout.a(false);//恢复没有更多数据的原始状态
        refreshLayout.f0(true);
    }

    private void getData() {
        if (UserSession.getUser() == null) {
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
                        refreshLayout.g();
                        refreshLayout.H();
                        multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        refreshLayout.g();
                        refreshLayout.H();
                        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);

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
