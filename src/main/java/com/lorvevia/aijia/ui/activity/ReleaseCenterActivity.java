/*
 * Shows the publishing center as five swipeable tabs, each page a ReleaseCenterFragment built from
 * a status string and a hot flag. onCreate reads the starting page index from the int extra "type"
 * (default 0). It builds the tabs and pages through loadTabs and setupTabs, then selects that page
 * 50 ms later from a posted Runnable. Slide-back is turned off for this screen.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvevia.aijia.adapter.TabPagerAdapter;
import com.google.android.material.tabs.TabLayoutMediator;
import com.blankj.utilcode.util.CollectionUtils;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.ReleaseTypeInfo;
import com.lorvevia.aijia.ui.fragment.ReleaseCenterFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布中心
 *
 */
public class ReleaseCenterActivity extends BaseActivity {


    /**
     * 滑动标签控件
     */
    public TabLayout tabLayout;

    /**
     * 分页控件
     */
    public ViewPager2 viewPager;

    public int type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        setContentView(R.layout.activity_release_center);
        initView();
        loadTabs();

        // Runs after setupTabs has set the adapter; type is a page index, so 2 opens the 热门 tab
        // and 0 opens 全部.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(type);
            }
        }, 50);
    }

    @Override
    public boolean isSlideBackEnabled() {
        return false;
    }

    private void initView() {
        //初始化通用布局控件
        setTitleText("发布中心");
        initBackButton();

        tabLayout = findViewById(R.id.tl_list);
        viewPager = findViewById(R.id.vp_list);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
    }

    private void loadTabs() {
        List<ReleaseTypeInfo> datas = new ArrayList<>();
        // The tab order fixes the page index used by the "type" extra. 全部 sends an empty status,
        // while 发布中 and 热门 share status "1" and differ only in the hot flag.
        datas.add(new ReleaseTypeInfo("全部", "", false));
        datas.add(new ReleaseTypeInfo("发布中", "1", false));
        datas.add(new ReleaseTypeInfo("热门", "1", true));
        datas.add(new ReleaseTypeInfo("已下架", "2", false));
        datas.add(new ReleaseTypeInfo("已删除", "3", false));
        setupTabs(datas);
    }


    /**
     * 设置标签
     */
    private void setupTabs(List<ReleaseTypeInfo> datas) {
        if (CollectionUtils.isEmpty(datas)) return;

        // Clears any older ViewPager link before the tabs are added by hand.
        tabLayout.setupWithViewPager(null);

        List<String> tabTitles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(datas.get(i).name));
            fragments.add(new ReleaseCenterFragment(datas.get(i).status, datas.get(i).isHot));
        }
        // A limit equal to the page count keeps all five fragments alive instead of recreating
        // them on swipe.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new TabPagerAdapter(this, fragments));

        new TabLayoutMediator(tabLayout, viewPager, false, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // tabTitles stays empty, so this strategy sets no text and the titles come from
                // the loop below.
                if (position < tabTitles.size()) {
                    tab.setText(tabTitles.get(position));
                }
            }
        }).attach();

        //逐个设置标签标题
        for (int i = 0; i < datas.size(); i++) {
            // attach() rebuilds the tab row from the adapter, so the titles are set again here by
            // index, pairing each entry of datas with the tab at the same position.
            tabLayout.getTabAt(i).setText(datas.get(i).name);
        }
    }


}
