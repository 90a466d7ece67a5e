/*
 * Hosts a tab strip and a ViewPager2 as a lazy-loaded page; initView only looks up these two
 * views, and the titles and fragments lists start empty. Visibility changes reach it through
 * LazyLoadBaseFragment's resume and pause hooks.
 */
package com.lorvevia.aijia.ui.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvevia.aijia.R;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;

import com.lorvevia.aijia.event.PauseEvent;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentTrading extends LazyLoadBaseFragment {

    public static HomeFragmentTrading fragment;

    public static synchronized HomeFragmentTrading newInstance() {
        if (fragment == null) {
            return new HomeFragmentTrading();
        } else {
            return fragment;
        }
    }

    public TabLayout tl_list;
    public ViewPager2 vp_list;
    public final List<String> titles = new ArrayList<>();
    public final List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_trading;
    }

    @Override
    public void initView(View rootView) {
        tl_list = rootView.findViewById(R.id.tl_list);
        vp_list = rootView.findViewById(R.id.vp_list);
    }

    /**
     * Each time the base class reports this page hidden, a PauseEvent is posted on the default
     * EventBus, so subscribers learn that the page is no longer visible.
     */
    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        //广播
        EventBus.getDefault().post(new PauseEvent());
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
    }
}
