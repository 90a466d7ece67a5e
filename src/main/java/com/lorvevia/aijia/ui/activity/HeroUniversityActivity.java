/*
 * Lists news categories as tabs, each backed by a NewsFragment in a ViewPager2. The title is the
 * app name plus a suffix, and the categories are fetched once on create; on a "0" response code
 * the tabs, fragments and adapter are built and linked by a TabLayoutMediator, while other codes
 * or a network failure only show a toast.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvevia.aijia.adapter.TabPagerAdapter;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.net.AddressApi;
import com.lorvevia.aijia.util.ToastUtils;
import com.google.android.material.tabs.TabLayoutMediator;
import com.blankj.utilcode.util.CollectionUtils;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.CategoriesInfo;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.response.CategoriesResponse;
import com.lorvevia.aijia.ui.fragment.NewsFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 英雄大学
 */
public class HeroUniversityActivity extends BaseActivity {
    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    @Override
    public boolean isSlideBackEnabled() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hero_university);
        initView();
        loadCategories();
    }

    /**
     * No view ids are handled here; clicks reach only the base class.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

        }
    }

    private void initView() {
        setTitleText(getResources().getString(R.string.app_name) + "大学");
        initBackButton();

        tabLayout = findViewById(R.id.tl_list);
        viewPager = findViewById(R.id.vp_list);
    }

    private void loadCategories() {
        AddressApi.getCategories(context, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if ("0".equals(response.code)) {
                    CategoriesResponse categoriesResponse = (CategoriesResponse) response;
                    showCategories(categoriesResponse.data);
                } else {
                    ToastUtils.showToastShort(response.msg);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                ToastUtils.showToastShort("网络请求失败，请稍后重试");
            }
        });
    }

    private void showCategories(List<CategoriesInfo> categories) {
        // A null or empty list leaves the tab bar and pager empty.
        if (CollectionUtils.isEmpty(categories)) {
            return;
        }

        // Clears any earlier ViewPager link on the tab bar before tabs are added.
        tabLayout.setupWithViewPager(null);

        final List<String> titles = new ArrayList<>();
        final List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            // Each category gives one tab with its name and one NewsFragment built with its id, so
            // tab i and page i refer to the same category.
            tabLayout.addTab(tabLayout.newTab().setText(categories.get(i).name));
            fragments.add(new NewsFragment(categories.get(i).id));
        }

        // Keeps every category page alive; with five categories the limit is five.
        viewPager.setOffscreenPageLimit(fragments.size());

        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this, fragments);
        viewPager.setAdapter(tabPagerAdapter);

        // attach clears the tab bar and recreates one tab per adapter page, replacing the tabs
        // added above; titles has no entries, so onConfigureTab sets no text, and autoRefresh
        // false means later adapter changes do not rebuild the tabs.
        new TabLayoutMediator(tabLayout, viewPager, false, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                if (position < titles.size()) {
                    tab.setText(titles.get(position));
                }
            }
        }).attach();

        // 关联后重新设置各标签的标题
        for (int i = 0; i < categories.size(); i++) {
            // Names come straight from the category list; getTabAt relies on attach having created
            // one tab per category.
            tabLayout.getTabAt(i).setText(categories.get(i).name);
        }
    }
}
