/*
 * Shows an order list split into seven fixed tabs, each backed by an OrderListFragment filtered by
 * a status code, with an empty code for all orders. onCreate binds the TabLayout and ViewPager2
 * and builds the tabs and pages. It then posts a 50 ms delayed jump to the tab index given by the
 * "type" intent extra.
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
import com.lorvevia.aijia.bean.OrderTypeInfo;
import com.lorvevia.aijia.ui.fragment.OrderListFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity {

    /**
     * A tab index from the "type" extra; the default 0 is the "all orders" tab.
     */
    public int initialPosition;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    /**
     * 设置TAB及页面
     * @param list 订单类型
     */
    private void setupTabs(final List<OrderTypeInfo> list) {
        if(CollectionUtils.isEmpty(list)){
            return;
        }
        // Passing null to setupWithViewPager unlinks the TabLayout from any classic ViewPager
        // before tabs are added by hand.
        tabLayout.setupWithViewPager(null);
        final List<Fragment> fragments = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        for (int i=0;i<list.size();i++) {
            tabLayout.addTab(tabLayout.newTab().setText(list.get(i).name));

            final OrderListFragment fragment=new OrderListFragment(list.get(i).status);
            fragments.add(fragment);
        }

        // 设置预加载更多页面
        int pageLimit = fragments.size();
        viewPager.setOffscreenPageLimit(pageLimit);
        viewPager.setAdapter(new TabPagerAdapter(OrderListActivity.this, fragments));

        // The titles list is never filled, so the strategy sets no text. attach() rebuilds the
        // tabs from the adapter, which drops the names added above; the loop after it writes them
        // back.
        TabLayoutMediator tabLayoutHelper = new TabLayoutMediator(tabLayout, viewPager, false,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        if(position < titles.size()) {
                            tab.setText(titles.get(position));
                        }
                    }
                });

        // 手动附加TabLayout
        tabLayoutHelper.attach();
        // 重新设置标签标题
        for(int i=0;i<list.size();i++){
            tabLayout.getTabAt(i).setText(list.get(i).name);
        }
    }


    /**
     * 初始化tab数据
     */
    private void initTabs(){
        final List<OrderTypeInfo> tabs=new ArrayList<>();
        // An empty status code is the "all orders" filter.
        tabs.add(new OrderTypeInfo("全部",""));
        tabs.add(new OrderTypeInfo("待付款","1"));
        tabs.add(new OrderTypeInfo("待服务","2"));
        tabs.add(new OrderTypeInfo("服务中","3"));
        tabs.add(new OrderTypeInfo("取消中","4"));
        tabs.add(new OrderTypeInfo("已完成","5"));
        tabs.add(new OrderTypeInfo("已取消","6"));
        setupTabs(tabs);
    }


    private void initView() {
        setTitleText("订单中心");
        initBackButton();
        tabLayout=(TabLayout) findViewById(R.id.tl_list);
        viewPager = (ViewPager2) findViewById(R.id.vp_list);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialPosition=getIntent().getIntExtra("type",0);
        setContentView(R.layout.activity_order_list);
        initView();
        initTabs();

        // The jump runs 50 ms later on the main looper, after setupTabs has set the adapter on
        // viewPager.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getViewPager(OrderListActivity.this).setCurrentItem(initialPosition);
            }
        },50);
    }

    @Override
    public boolean isSlideBackEnabled() {
        return false;
    }

    public static ViewPager2 getViewPager(OrderListActivity view){
        return view.viewPager;
    }

}
