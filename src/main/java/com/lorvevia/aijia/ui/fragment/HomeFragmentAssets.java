/*
 * Assets screen fragment that binds the balance figures, tab strip, pager and action views, and
 * lets the user toggle whether small-currency balances are hidden. Whenever the fragment resumes
 * after its view exists, it runs getData. The small-currency row flips a flag and swaps the check
 * icon to match.
 */
package com.lorvevia.aijia.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvevia.aijia.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import me.trojx.dancingnumber.DancingNumberView;

/**
 * 资产
 */
public class HomeFragmentAssets extends LazyLoadBaseFragment {

    /**
     * newInstance returns this instance when the field is set; otherwise every call builds a fresh
     * fragment.
     */
    public static HomeFragmentAssets fragment;

    public TabLayout tl_list;
    public ViewPager2 viewpager2;
    public TextView tv_deposit;
    public TextView tv_withdrawal;
    public TextView tv_redeem_card;
    public ImageView iv_hide_or_show_assets;
    public DancingNumberView tv_usdt_value;
    public DancingNumberView tv_cny_value;
    public LinearLayout ll_hide_or_show_small_curruncy;
    public ImageView iv_hide_or_show_small_curruncy;

    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public final boolean hideAssets = false;
    /**
     * Current small-currency toggle state; it starts false and changes only in
     * showOrHideSmallCurrency.
     */
    public boolean hideSmallCurrency = false;

    public static synchronized HomeFragmentAssets newInstance() {
        if (fragment == null) {
            return new HomeFragmentAssets();
        }
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_assets;
    }

    @Override
    public void initView(View view) {
        tl_list = view.findViewById(R.id.tl_list);
        viewpager2 = view.findViewById(R.id.viewpager2);
        tv_deposit = view.findViewById(R.id.tv_deposit);
        tv_withdrawal = view.findViewById(R.id.tv_withdrawal);
        tv_redeem_card = view.findViewById(R.id.tv_redeem_card);
        iv_hide_or_show_assets = view.findViewById(R.id.iv_hide_or_show_assets);
        tv_usdt_value = view.findViewById(R.id.tv_usdt_value);
        tv_cny_value = view.findViewById(R.id.tv_cny_value);
        ll_hide_or_show_small_curruncy = view.findViewById(R.id.ll_hide_or_show_small_curruncy);
        iv_hide_or_show_small_curruncy = view.findViewById(R.id.iv_hide_or_show_small_curruncy);

        // All five of these views report to this fragment's onClick, but only the small-currency
        // row is handled here; the other four reach only the base class handler.
        tv_deposit.setOnClickListener(this);
        tv_withdrawal.setOnClickListener(this);
        tv_redeem_card.setOnClickListener(this);
        iv_hide_or_show_assets.setOnClickListener(this);

        ll_hide_or_show_small_curruncy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_hide_or_show_small_curruncy:
                showOrHideSmallCurrency();
                break;
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // rootView is null until the view has been created, so a resume that comes before initView
        // skips the fetch.
        if (rootView != null) {
            getData();
        }
    }

    private void getData() {
        binUI();
        getTotalAssets();
    }

    private void getTotalAssets() {

    }

    private void showOrHideSmallCurrency() {
        // The flag is flipped first and then the icon is chosen from it: choice02 while hidden,
        // choice01 while shown. For example, the first tap sets the flag to true and shows
        // choice02.
        hideSmallCurrency = !hideSmallCurrency;
        if (hideSmallCurrency) {
            iv_hide_or_show_small_curruncy.setImageResource(R.drawable.pointcard_details_choice02);
        } else {
            iv_hide_or_show_small_curruncy.setImageResource(R.drawable.pointcard_details_choice01);
        }
    }

    private void binUI() {

    }
}
