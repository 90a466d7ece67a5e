/*
 * Shows a paged, two-column staggered list of services for one class id in the city stored in
 * preferences, and loads the first page only when the fragment first becomes visible.
 * Pull-to-refresh resets paging and the collected list. Load-more raises pageNo before fetching,
 * and a failure or an empty page lowers it again. getData requests a page through AddressApi,
 * bindUI appends it to the shared list for the adapter, and the MultiStateView switches among
 * loading, content, empty and error.
 */
package com.lorvevia.aijia.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lorvevia.aijia.adapter.ServicesAdapter;
import com.lorvevia.aijia.net.AddressApi;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.util.DensityUtil;
import com.lorvevia.aijia.util.PrefsHelper;
import com.lorvevia.aijia.widget.decoration.SpaceItemDecoration;
import com.blankj.utilcode.util.CollectionUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.ServiceDetailInfo;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.response.ServicesListResponse;
import com.lorvevia.aijia.ui.activity.HomepageActivity;
import com.lorvevia.aijia.ui.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 首页--热门--1级分类下2级分类的界面
 *
 * */

public class ChildClassificationFragment extends LazyLoadBaseFragment {

    /**
     * Sent with every request and fixed at construction.
     */
    public final String classId;

    public MultiStateView multiplestatusView;
    public RefreshLayout refreshLayout;
    public RecyclerView rv_list;
    public ServicesAdapter serviceListAdapter;

    public ChildClassificationFragment(String classId) {
        this.classId = classId;
    }

    /**
     * A 1-based page index that names the page last requested, so it moves back whenever a later
     * page fails or comes back empty.
     */
    public int pageNo = 1;
    public final int pageSize = 50;
    /**
     * Collects all pages and is cleared only by reset, so a refresh that skipped reset would show
     * items twice.
     */
    public final List<ServiceDetailInfo> list = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_child_classification;
    }

    @Override
    public void initView(View rootView) {
        multiplestatusView = rootView.findViewById(R.id.multiplestatusView);
        // The loading state stays until the first response replaces it.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                // Retry asks again for the current pageNo without resetting paging.
                getData();
            }
        });
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        rv_list = rootView.findViewById(R.id.rv_list);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting first makes page 1 replace the old list instead of adding to it.
                reset();
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // After page 1 this asks for page 2, and pageNo goes back to 1 if that request
                // fails or returns nothing.
                pageNo++;
                getData();
            }
        });

        serviceListAdapter = new ServicesAdapter(mContext, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // The adapter hands back the tapped ServiceDetailInfo, and its userInfoId is
                // passed to HomepageActivity.
                ServiceDetailInfo info = (ServiceDetailInfo) result;
                Intent mIntent = new Intent(mContext, HomepageActivity.class);
                mIntent.putExtra("userId",info.userInfoId);
                startActivity(mIntent);
            }
        });
        //创建布局管理,2列
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        rv_list.setLayoutManager(layoutManager);
        // The spacing values are given in dp and converted to pixels for the screen density.
        rv_list.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(mContext,0),DensityUtil.dp2px(mContext,10),DensityUtil.dp2px(mContext,0),DensityUtil.dp2px(mContext,10),DensityUtil.dp2px(mContext,0),DensityUtil.dp2px(mContext,10)));
        rv_list.setAdapter(serviceListAdapter);
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The first request waits until the fragment is first shown, not until its views are
        // created.
        getData();
    }

    private void getData() {
        String cityName = PrefsHelper.getString("cityName","");
        // With no stored city no request is sent, both refresh indicators are stopped so they do
        // not keep spinning, and the empty state is shown.
        if (TextUtils.isEmpty(cityName)){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
            return;
        }
        AddressApi.getServicesList(mContext, cityName, classId,"1",pageNo+"",pageSize+"", new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse errorResponse) {
                // A failed later page lowers pageNo so the next load-more tries the same page
                // again, and the items already loaded stay visible. Only a failed first page shows
                // the error state.
                if (pageNo > 1) {
                    pageNo--;
                } else {
                    multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(BaseResponse successResponse) {
                // Content is set first and may then be replaced by the error or empty state below.
                multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Only code "0" counts as data, and the response is then cast to
                // ServicesListResponse.
                if ("0".equals(successResponse.code)) {
                    ServicesListResponse mServicesListResponse = (ServicesListResponse) successResponse;
                    bindUI(mServicesListResponse.data);
                } else {
                    multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                }
            }
        });
    }

    private void bindUI(List<ServiceDetailInfo> data) {
        // An empty first page shows the empty state and turns off load-more until reset turns it
        // on again.
        if (pageNo == 1 && CollectionUtils.isEmpty(data)) {
            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
            refreshLayout.setEnableLoadMore(false);
            return;
        } else if (CollectionUtils.isEmpty(data)) {
            pageNo--;
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        list.addAll(data);
        // The adapter gets the whole collected list each time, not only the new page.
        serviceListAdapter.setData(list);

    }

    private void reset() {
        pageNo = 1;
        list.clear();
        // Clears the no-more-data mark and turns load-more back on after bindUI may have disabled
        // them.
        refreshLayout.setNoMoreData(false);
        refreshLayout.setEnableLoadMore(true);
    }
}
