/*
 * Shows one category's paged news list in a pull-to-refresh RecyclerView, fetching the first page
 * when the fragment first becomes visible. Refresh resets paging, load-more advances pageNo, and
 * retry refetches the current page; all three go through getData, whose callback passes the page
 * to bindUI or switches the state view to error. The list field accumulates every loaded page and
 * is the same instance given to the adapter, so reset must run before a fresh first-page fetch.
 * Tapping an item opens its resourceUrl in WebViewActivity.
 */
package com.lorvevia.aijia.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvevia.aijia.adapter.NewsAdapter;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.net.AddressApi;
import com.blankj.utilcode.util.CollectionUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.NewsInfo;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.response.CollegeResourcesResponse;
import com.lorvevia.aijia.ui.activity.WebViewActivity;
import com.lorvevia.aijia.ui.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class NewsFragment extends LazyLoadBaseFragment {
    public MultiStateView multiplestatusView;

    /**
     * A 1-based page index. Load-more raises it before the request, and failure or an empty later
     * page lowers it back, so a retry asks for the same page again.
     */
    public int pageNo = 1;
    public final int pageSize = 10;

    public NewsAdapter adapter;
    /**
     * Holds the items of all loaded pages. The adapter gets this same list, so clearing or
     * appending here changes what it reads.
     */
    public final List<NewsInfo> list = new ArrayList<>();
    public final String categoryId;

    public RefreshLayout refreshLayout;
    public RecyclerView rv_list;

    public NewsFragment(String categoryId) {
        super();
        this.categoryId = categoryId;
    }

    @Override
    public void initView(View view) {
        multiplestatusView = view.findViewById(R.id.multiplestatusView);
        //设置当前状态
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry does not call reset, so it refetches the current pageNo and keeps the
                // items already loaded.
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
                reset();
                getData();
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request. bindUI or onFailure rolls it back if the page comes
                // back empty or fails.
                pageNo++;
                getData();
            }
        });

        //rv_list
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new NewsAdapter(mContext, callBack);
        adapter.setData(list);
        rv_list.setAdapter(adapter);
    }

    private void bindUI(List<NewsInfo> infoList) {
        // An empty first page means the category has nothing, so the empty state is shown and
        // load-more is turned off.
        if (1 == pageNo && (CollectionUtils.isEmpty(infoList))) {
            //数据为空
            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
            refreshLayout.setEnableLoadMore(false);
            return;
        }
        // An empty later page, such as page 3 after two full pages, restores pageNo to 2 and shows
        // the no-more-data footer.
        if (CollectionUtils.isEmpty(infoList)) {
            pageNo--;
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }

        list.addAll(infoList);
        adapter.setData(list);
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        reset();
        getData();
    }

    private void reset() {
        pageNo = 1;
        list.clear();
        // Clears the no-more-data state left by an earlier pass, and re-enabling load-more undoes
        // the disable from the empty-state case.
        refreshLayout.setNoMoreData(false);//恢复没有更多数据的原始状态
        refreshLayout.setEnableLoadMore(true);
    }

    private void getData() {
        AddressApi.getCollegeResources(
                mContext,
                "" + pageNo,
                "" + pageSize,
                categoryId,
                new ResponseCallback() {

                    @Override
                    public void onFailure(BaseResponse response) {
                        // A failed later page only rolls pageNo back and keeps the content on
                        // screen. A failed first page shows the error view. Both finish calls stop
                        // whichever indicator is running.
                        if (pageNo > 1) {
                            pageNo--;
                        } else {
                            multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        // CONTENT is set before the code check, so a non-"0" code then replaces it
                        // with ERROR even when earlier pages are shown.
                        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                        if ("0".equals(response.code)) {
                            // A "0" response is cast to CollegeResourcesResponse, and its data
                            // list goes to bindUI.
                            CollegeResourcesResponse responseData = (CollegeResourcesResponse) response;
                            bindUI(responseData.data);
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
            NewsInfo bean = (NewsInfo) e;
            // Items with no resourceUrl do nothing when tapped.
            if (TextUtils.isEmpty(bean.resourceUrl)) {
                return;
            }
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("title", bean.title);
            intent.putExtra("url", bean.resourceUrl);
            startActivity(intent);
        }
    };

    @Override
    public int getLayoutRes() {
        // This layout must contain the multiplestatusView, refreshLayout and rv_list ids that
        // initView looks up.
        return R.layout.fragment_only_list;
    }

}
