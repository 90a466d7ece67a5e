package com.lorvevia.aijia.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.c.a.c.AddFriendRecordAdapter;
import b.c.a.i.ResponseCallback;
import b.c.a.j.FriendApi;
import b.d.a.c.CollectionUtil;
import b.k.a.b.b.j;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.FriendInfo;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.response.InviteFriendRecordResponse;
import com.lorvevia.aijia.ui.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 加友记录
 */
public class AddFriendRecordFragment extends LazyLoadBaseFragment {

    public RecyclerView rv_list;
    public AddFriendRecordAdapter adapter;
    public j refreshLayout;

    public int pageNo = 1;
    public final int pageSize = 10;
    public final String curruntType = "";
    public final List<FriendInfo> list = new ArrayList<>();
    public MultiStateView multiplestatusView;


    private void bindUI(List<FriendInfo> dataList) {

        if (pageNo == 1 && CollectionUtil.isEmpty(dataList)) {
            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
            refreshLayout.f0(false);
            return;
        }

        if (CollectionUtil.isEmpty(dataList)) {
            pageNo--;
            refreshLayout.t();
            return;
        }

        list.addAll(dataList);
        adapter.setData(list);
    }

    private void getData() {

        FriendApi.getInviteFriendRecord(mContext, pageNo + "", pageSize + "", curruntType, new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse result) {

                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                refreshLayout.H();
                refreshLayout.g();
            }

            @Override
            public void onSuccess(BaseResponse result) {

                multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                refreshLayout.H();
                refreshLayout.g();

                if ("0".equals(result.code)) {
                    InviteFriendRecordResponse response = (InviteFriendRecordResponse) result;

                    bindUI(response.data);
                } else {
                    multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                }
            }
        });


    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();

        getData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_add_friend_record;
    }

    @Override
    public void initView(View mRootView) {
        multiplestatusView = mRootView.findViewById(R.id.multiplestatusView);

        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });

        refreshLayout = mRootView.findViewById(R.id.refreshLayout);
        rv_list = mRootView.findViewById(R.id.rv_list);

        refreshLayout.h0(new b.k.a.b.f.d_2() {//刷新
            @Override
            public void m(j refreshLayout) {

                reset();
                getData();
            }
        });
        refreshLayout.O(new b.k.a.b.f.b_2() {//加载更多
            @Override
            public void g(j refreshLayout) {
                pageNo++;
                getData();
            }
        });


        rv_list.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new AddFriendRecordAdapter(mContext, null);
        adapter.setData(list);

        rv_list.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {


        }
    }

    /**
     * 重置页码
     */
    private void reset() {

        pageNo = 1;
        list.clear();
        refreshLayout.a(false);
        refreshLayout.f0(true);
    }

}
