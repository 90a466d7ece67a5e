/*
 * Discover tab of the home screen. On first visibility it requests the category list and builds
 * one tab and one NewsFragment page for each category. A failure or a code other than "0" only
 * shows a toast and leaves the tabs empty. Tab names are written again after the mediator is
 * attached, because attaching rebuilds the tabs from the pager adapter.
 */
package com.lorvevia.aijia.ui.fragment;

import androidx.annotation.NonNull;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvevia.aijia.adapter.TabPagerAdapter;
import com.lorvevia.aijia.net.AddressApi;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.util.ToastUtils;
import com.google.android.material.tabs.TabLayoutMediator;
import com.blankj.utilcode.util.CollectionUtils;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.CategoriesInfo;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.response.CategoriesResponse;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页--发现界面
 */

public class HomeFragmentFind extends LazyLoadBaseFragment {

    public static HomeFragmentFind fragment;

    public TabLayout tl_list;
    public ViewPager2 vp_list;

    /**
     * Returns the stored static instance when there is one, else a new fragment.
     */
    public static synchronized HomeFragmentFind newInstance() {
        if (fragment == null) {
            return new HomeFragmentFind();
        }
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_home_find;
    }

    @Override
    public void initView(View view) {

        tl_list = view.findViewById(R.id.tl_list);
        vp_list = view.findViewById(R.id.vp_list);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        getType();
    }


    private void getType() {

        AddressApi.getCategories(mContext, new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse errorResponse) {
                ToastUtils.showToastShort("网络请求失败，请稍后重试");
            }

            @Override
            public void onSuccess(BaseResponse successResponse) {
                if ("0".equals(successResponse.code)) {
                    CategoriesResponse mCategoriesResponse = (CategoriesResponse) successResponse;
                    bindType(mCategoriesResponse.data);

                } else {
                    ToastUtils.showToastShort(successResponse.msg);
                }
            }
        });
    }

    private void bindType(List<CategoriesInfo> data) {
        // A null or empty list leaves the current tabs and pager untouched.
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        tl_list.setupWithViewPager(null);
        List<String> tabTitles = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            tl_list.addTab(tl_list.newTab().setText(data.get(i).name));
            // Each page is keyed by its category id, and tab i and page i come from the same data
            // item.
            fragmentList.add(new NewsFragment(data.get(i).id));
        }

        // The limit equals the page count, so every category page stays alive instead of being
        // recreated while the user swipes.
        vp_list.setOffscreenPageLimit(fragmentList.size());
        vp_list.setAdapter(new TabPagerAdapter(fragmentList, this));
        // tabTitles is never filled, so the size check never sets any text here. Passing false
        // means the tabs are not rebuilt when the adapter's data changes.
        new TabLayoutMediator(tl_list, vp_list, false, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                if (position < tabTitles.size()) {
                    tab.setText(tabTitles.get(position));
                }
            }
        }).attach();
        // The names are set again here because attach replaced the tabs that were added in the
        // loop above.
        for (int i = 0; i < data.size(); i++) {
            tl_list.getTabAt(i).setText(data.get(i).name);
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();

    }

}
