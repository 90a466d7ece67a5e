/*
 * Shows two tabs, an add-friend record list and a reward record list, each a fragment paged in a
 * ViewPager2. A TabLayoutMediator keeps the TabLayout and the pager in sync. One titles list
 * supplies the tab text by position and must stay in the same order as the fragments list.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvevia.aijia.adapter.TabPagerAdapter;
import com.google.android.material.tabs.TabLayoutMediator;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.ui.fragment.AddFriendRecordFragment;
import com.lorvevia.aijia.ui.fragment.RewardRecordFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class InviteRecordsActivity extends BaseActivity {

    public ImageView backImage;
    public LinearLayout funnelLayout;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    /**
     * Index i holds the page shown under title i. The list is filled once in initView.
     */
    public final List<Fragment> fragments = new ArrayList<>();

    /** Initialize views and setup. */
    private void initView() {
        backImage = findViewById(R.id.public_title_left_img);
        funnelLayout = findViewById(R.id.ll_funnel);
        tabLayout = findViewById(R.id.tl_list);
        viewPager = findViewById(R.id.vp_list);

        // Setup tabs and fragments
        final List<String> titles = new ArrayList<>();
        titles.add("添加记录");
        titles.add("奖励记录");
        for (int i = 0; i < titles.size(); i++) {
            // These tabs are temporary: attaching the mediator clears the TabLayout and rebuilds
            // one tab per adapter page, taking the text from onConfigureTab.
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
        }
        fragments.add(new AddFriendRecordFragment());
        fragments.add(new RewardRecordFragment());
        // The offscreen limit equals the page count, so both fragments stay alive when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new TabPagerAdapter(this, fragments));
        // autoRefresh is false, so tabs are not rebuilt if the adapter's data changes later. The
        // fragment list is fixed after setup.
        TabLayoutMediator tabLayoutHelper = new TabLayoutMediator(tabLayout, viewPager, false,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        // Guards against a page index that has no matching title, leaving that tab
                        // unlabelled.
                        if (position < titles.size()) {
                            tab.setText(titles.get(position));
                        }
                    }
                });
        tabLayoutHelper.attach();

        backImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.public_title_left_img) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_records);
        initView();
        // loadData does nothing; each fragment loads its own records.
        loadData();
    }

    private void setupListeners() {
        // Intentionally empty.
    }

    private void loadData() {
        // Intentionally empty.
    }

    @Override
    public boolean isSlideBackEnabled() {
        return false;
    }
}
