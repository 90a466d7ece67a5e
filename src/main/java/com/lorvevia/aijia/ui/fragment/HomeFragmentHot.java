/*
 * Hot tab of the home screen. On first visibility it loads the classifications for the stored city
 * and builds one tab plus one ChildClassificationFragment page per item, using at most the first
 * ten. With no city, or no classifications, it shows the empty state and makes that layout's
 * ll_rootview a shortcut to publishing a service, passing first through login and real-name
 * verification. The last bound list is kept so that a reply with the same items does not rebuild
 * the pager. The search row opens the search results screen.
 */
package com.lorvevia.aijia.ui.fragment;

import androidx.annotation.NonNull;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvevia.aijia.adapter.TabPagerAdapter;
import com.lorvevia.aijia.net.AddressApi;
import com.lorvevia.aijia.data.UserSession;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.PrefsHelper;
import com.google.android.material.tabs.TabLayoutMediator;
import com.blankj.utilcode.util.CollectionUtils;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.ClassficationInfo;
import com.lorvevia.aijia.response.AllClassifactionListResponse;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.ui.activity.PublishingOrEditServiceActivity;
import com.lorvevia.aijia.ui.activity.SearchResultActivity;
import com.lorvevia.aijia.ui.activity.VerifiedActivity;
import com.lorvevia.aijia.ui.view.MultiStateView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 首页--热门界面
 *
 */

public class HomeFragmentHot extends LazyLoadBaseFragment {

    public static HomeFragmentHot fragment;

    public TabLayout tl_list;
    public ViewPager2 vp_list;
    public LinearLayout ll_search;
    public MultiStateView multiplestatusView;

    /**
     * Items currently shown as tabs; bindData compares each new reply against this list.
     */
    public List<ClassficationInfo> classficationInfoList = new ArrayList<>();

    /**
     * Returns the stored static instance when there is one, else a new fragment.
     */
    public static synchronized HomeFragmentHot newInstance() {
        if (fragment == null) {
            return new HomeFragmentHot();
        }
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_home_hot;
    }

    @Override
    public void initView(View view) {

        tl_list = view.findViewById(R.id.tl_list);
        vp_list = view.findViewById(R.id.vp_list);
        ll_search = view.findViewById(R.id.ll_search);
        multiplestatusView = view.findViewById(R.id.multiplestatusView);

        ll_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_search:
                Intent mIntent = new Intent(mContext,SearchResultActivity.class);
                startActivity(mIntent);
                break;
        }
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        getClassification();

    }


    private void getClassification() {
        String cityName = PrefsHelper.getString("cityName","");
        // With no stored city the request is skipped and the empty state is shown in its place.
        if (TextUtils.isEmpty(cityName)){
            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
            View empty = multiplestatusView.getView(MultiStateView.ViewState.EMPTY);
            // The empty layout may not contain ll_rootview, hence the null check before the click
            // is wired.
            View rootView = empty.findViewById(R.id.ll_rootview);
            if (rootView != null) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checks run in order: a user who is not logged in goes to login;
                        // missing user info does nothing; an authenticationStatus other than "1"
                        // opens verification; only a verified user reaches the publishing screen.
                        if (!UserSession.isLogin()) {
                            UserSession.toLogin(getActivity());
                            return;
                        }
                        if (UserSession.getUserInfo() == null) {
                            return;
                        }
                        if (!"1".equals(UserSession.getUserInfo().authenticationStatus)) {//未实名认证
                            startActivity(new Intent(mContext, VerifiedActivity.class));
                            return;
                        }
                        startActivity(new Intent(mContext, PublishingOrEditServiceActivity.class));
                    }
                });
            }
            return;
        }
        AddressApi.getAllClassifications(mContext, cityName, new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse errorResponse) {
                // A failure only shows a toast; the multi-state view keeps whatever state it had.
                ToastUtils.showToastShort("网络请求失败，请稍后重试");
            }

            @Override
            public void onSuccess(BaseResponse successResponse) {
                if ("0".equals(successResponse.code)) {
                    AllClassifactionListResponse mClassificationResponse = (AllClassifactionListResponse) successResponse;
                    // The same empty-state shortcut as in the no-city case, used when the city has
                    // no classifications.
                    if (CollectionUtils.isEmpty(mClassificationResponse.data)){
                        multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                        View empty = multiplestatusView.getView(MultiStateView.ViewState.EMPTY);

                        View rootView = empty.findViewById(R.id.ll_rootview);
                        if (rootView != null) {
                            rootView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!UserSession.isLogin()) {
                                        UserSession.toLogin(getActivity());
                                        return;
                                    }
                                    if (UserSession.getUserInfo() == null) {
                                        return;
                                    }
                                    if (!"1".equals(UserSession.getUserInfo().authenticationStatus)) {//未实名认证
                                        startActivity(new Intent(mContext, VerifiedActivity.class));
                                        return;
                                    }
                                    startActivity(new Intent(mContext, PublishingOrEditServiceActivity.class));
                                }
                            });
                        }
                        return;
                    }
                    // At most ten tabs are shown. A reply of 14 items binds subList(0, 10), a view
                    // over the first ten; a reply of 7 items binds all seven.
                    if (mClassificationResponse.data.size() > 10) {
                        List<ClassficationInfo> subList = mClassificationResponse.data.subList(0, 10);
                        bindData(subList);
                    } else {
                        bindData(mClassificationResponse.data);
                    }

                } else {
                    ToastUtils.showToastShort(successResponse.msg);
                }
            }
        });
    }

    private void bindData(List<ClassficationInfo> data) {
        // Empty input returns at once. The next check skips the rebuild when the sizes match and
        // the new list contains every current item, as decided by ClassficationInfo's equals.
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        //如果数据完全相同则不更新数据
        if (classficationInfoList.size() == data.size() && data.containsAll(classficationInfoList)) {
            return;
        }
        // Stored before the rebuild so that the next reply is compared with this list.
        classficationInfoList = data;
        tl_list.setupWithViewPager(null);
        List<String> tabTitles = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {

            tl_list.addTab(tl_list.newTab().setText(data.get(i).name));
            // Each page receives its category id, which it sends with its own service-list
            // requests.
            fragmentList.add(new ChildClassificationFragment(data.get(i).id));
        }

        // The limit equals the page count, so every classification page stays alive while the user
        // swipes between tabs.
        vp_list.setOffscreenPageLimit(fragmentList.size());
        vp_list.setAdapter(new TabPagerAdapter(fragmentList, this));
        // tabTitles stays empty, so this strategy sets no text. With false, the tabs are not
        // rebuilt when the adapter's data changes.
        new TabLayoutMediator(tl_list, vp_list, false, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                if (position < tabTitles.size()) {
                    tab.setText(tabTitles.get(position));
                }
            }
        }).attach();
        // Names are written after attach because attaching replaced the tabs that were added in
        // the loop above.
        for (int i = 0; i < data.size(); i++) {
            tl_list.getTabAt(i).setText(data.get(i).name);
        }

    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();

    }

}
