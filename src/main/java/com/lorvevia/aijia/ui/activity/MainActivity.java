/*
 * Hosts the bottom-tab home screen. onCreate builds one fragment per tab, with null in slot 2, and
 * swaps in any copy the fragment manager already holds under the same class-name tag. It then
 * wires the tab bar and shows tab 0. Tab 2 never becomes a page: it runs toPublish, which sends
 * the user to login, to identity verification or to the publish screen. showFragment keeps
 * currentIndex in step with the visible fragment and the tab bar.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.data.UserSession;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.ui.fragment.HomeFragmentFind;
import com.lorvevia.aijia.ui.fragment.HomeFragmentHot;
import com.lorvevia.aijia.ui.fragment.HomeFragmentMain;
import com.lorvevia.aijia.ui.fragment.HomeFragmentMine;
import com.lorvevia.aijia.ui.view.MyBottomTabView;

/**
 * 主页面：底部五个标签（首页、热门、发布、发现、我的），“发布”不是页面，而是去发布服务
 */
public class MainActivity extends BaseActivity {

    public MyBottomTabView bottomTabView;

    public Fragment[] fragments;

    /**
     * 当前显示的标签，-1 为还没有
     */
    public int currentIndex = -1;

    @Override
    public boolean isSlideBackEnabled() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui_main);

        fragments = new Fragment[]{HomeFragmentMain.newInstance(), HomeFragmentHot.newInstance(), null,
                HomeFragmentFind.newInstance(), HomeFragmentMine.newInstance()};
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null) {
                // Looking up by the same tag that showFragment uses when adding avoids stacking a
                // second copy over a fragment the system recreated.
                Fragment restored = getSupportFragmentManager().findFragmentByTag(fragments[i].getClass().getName());
                if (restored != null) {
                    fragments[i] = restored;
                }
            }
        }
        bottomTabView = findViewById(R.id.bottom_tab_view);
        bottomTabView.setOnTabSelectCallBack(new ResultCallback() {
            @Override
            public void onResult(Object o) {
                // The callback delivers the tab index as an Integer. Index 2 leaves currentIndex
                // and the shown fragment unchanged.
                int index = (Integer) o;
                if (index == 2) {
                    toPublish();
                } else {
                    showFragment(index);
                }
            }
        });
        showFragment(0);
    }

    private void showFragment(int index) {
        // Selecting the tab already shown does nothing.
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After the first call only the current fragment can be visible, so hiding it is enough.
        // On the first call (currentIndex -1), every added fragment other than the target is
        // hidden, which covers fragments restored by the system.
        if (currentIndex >= 0) {
            transaction.hide(fragments[currentIndex]);
        } else {
            for (Fragment f : fragments) {
                if (f != null && f != fragments[index] && f.isAdded()) {
                    transaction.hide(f);
                }
            }
        }
        Fragment fragment = fragments[index];
        // A fragment is added with its class name as tag on its first show and only shown
        // afterwards, so each tab's fragment enters the container once.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_container, fragment, fragment.getClass().getName());
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved. The
        // cost is that the switch can be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        currentIndex = index;
        bottomTabView.setSelect(index);
    }

    /**
     * 发布服务：要先登录、实名认证
     */
    private void toPublish() {
        if (!UserSession.isLogin()) {
            UserSession.toLogin(this);
            return;
        }
        // Any authenticationStatus other than "1" counts as not verified, null included.
        if (!"1".equals(UserSession.getUserInfo().authenticationStatus)) {//未实名认证
            startActivity(new Intent(context, VerifiedActivity.class));
            return;
        }
        startActivity(new Intent(context, PublishingOrEditServiceActivity.class));
    }
}
