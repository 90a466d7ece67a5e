/*
 * Shows a banner and a paged information list with pull-to-refresh. initData requests banner type
 * "3" and the first page. refresh() resets page to 1 and loadMore() advances it, and the presenter
 * answers through initListData() or loadMoreData(). Both stop the refresh indicators and allow
 * further loading only when the returned page has at least 10 items. Tapping a banner opens
 * CommonDetailActivity on that banner's link.
 */
package com.lorvevia.aijia.activity.user.my;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.adapter.user.LvCommonProblemAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.CommonProblemPresenterImpl;
import com.lorvevia.aijia.mvp.view.CommonProblemView;
import com.lorvevia.aijia.net.entity.GetBannerEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.GlideImageLoader;
import com.lorvevia.aijia.util.view.banner.Banner;
import com.lorvevia.aijia.util.view.banner.listener.OnBannerListener;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题：轮播图与资讯列表
 */
public class CommonProblemActivity extends BaseActivity<CommonProblemPresenterImpl, CommonProblemView> implements CommonProblemView, BaseRefreshListener {

    Banner banner;
    ListView lvList;
    PullToRefreshLayout plList;

    /**
     * Raw list shared with mAdapter; it is replaced on refresh and appended to on load more.
     */
    List mList = new ArrayList<>();
    LvCommonProblemAdapter mAdapter;

    /**
     * 1-based page number, sent with each information request.
     */
    int page = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_common_problem;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected CommonProblemPresenterImpl initPresenter() {
        return new CommonProblemPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("常见问题");
        banner = $(R.id.banner);
        lvList = $(R.id.lv_list);
        plList = $(R.id.pl_list);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mAdapter = new LvCommonProblemAdapter(mActivity, mList);
        lvList.setAdapter(mAdapter);
        plList.setRefreshListener(this);
        presenter.getBanner("3");
        refresh();
    }

    @Override
    public void refresh() {
        page = 1;
        presenter.information(page);
    }

    @Override
    public void loadMore() {
        // The page is advanced before the request, e.g. from 1 to 2 on the first load more.
        page++;
        presenter.information(page);
    }

    /**
     * Stops both indicators, since either a refresh or a load more may be running.
     */
    private void finishRefresh() {
        plList.finishRefresh();
        plList.finishLoadMore();
    }

    @Override
    public void initBanner(final List<GetBannerEntity> bannerList) {
        List<String> images = new ArrayList<>();
        for (GetBannerEntity entity : bannerList) {
            images.add(CommonUtils.formatNull(entity.getUrl()));
        }
        // Banner setup is skipped when CommonUtils.isNull(images) is true.
        if (!CommonUtils.isNull(images)) {
            banner.setImages(images)
                    .setImageLoader(new GlideImageLoader())
                    .setBannerStyle(1)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // bannerList is final so the click handler can read the link at the
                            // tapped position; an empty link makes CommonDetailActivity fall back
                            // to agreement with type "101".
                            String url = CommonUtils.formatNull(bannerList.get(position).getLink());
                            startActivity(new Intent(mActivity, CommonDetailActivity.class)
                                    .putExtra("url", url)
                                    .putExtra("type", "101")
                                    .putExtra("title", "详情"));
                        }
                    })
                    .start();
        }
    }

    @Override
    public void initListData(List list) {
        finishRefresh();
        mList.clear();
        mList.addAll(list);
        // The page size is taken as 10: e.g. 7 items turn load more off, while 10 keep it on.
        plList.setCanLoadMore(list.size() >= 10);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreData(List list) {
        finishRefresh();
        mList.addAll(list);
        plList.setCanLoadMore(list.size() >= 10);
        mAdapter.notifyDataSetChanged();
    }
}
