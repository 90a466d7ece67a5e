/*
 * Merges a fragment's separate visibility signals (activity creation, setUserVisibleHint,
 * onHiddenChanged, onResume and onPause) into one stream. It calls onFragmentFirstVisible once per
 * view lifetime, then onFragmentResume and onFragmentPause as the page shows and hides.
 * currentVisibleState holds the last dispatched state, and setUserVisibleHint, onResume and
 * onPause check it so the same change is not dispatched twice. It also reuses the inflated root,
 * starts activities for result through a parent fragment and forwards results to all child
 * fragments.
 */
package com.lorvevia.aijia.ui.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lorvevia.aijia.common.LogUtil;

import java.util.List;

public abstract class LazyLoadBaseFragment extends BaseLifeCircleFragment implements View.OnClickListener {
    /**
     * 根布局
     */
    public View rootView = null;

    /**
     * 是否是第一次可见
     */
    public boolean mIsFirstVisible = true;

    /**
     * 是否执行完onActivityCreated
     */
    public boolean isViewCreated = false;

    /**
     * 当前Fragment 是否可见
     */
    public boolean currentVisibleState = false;

    /**
     * 获取根布局
     */
    @Override
    public abstract int getLayoutRes();

    /**
     * 初始化控件
     *
     * @param rootView 根布局
     */
    @Override
    public abstract void initView(View rootView);

    /**
     * 处理 可见时间 分发
     */
    private void dispatchUserVisibleHint(boolean currentVisibleState) {
        // The state is stored before any hook runs, so a hook that triggers another visibility
        // signal already sees the new value. On the first visible dispatch, the first-visible hook
        // runs before onFragmentResume.
        this.currentVisibleState = currentVisibleState;
        if (currentVisibleState) {//显示
            if (mIsFirstVisible) {//第一次调用
                mIsFirstVisible = false;
                // 第一次初始化数据,
                onFragmentFirstVisible();
            }
            onFragmentResume();
        } else {//隐藏，暂停
            onFragmentPause();
        }

    }

    /**
     * 第一次可见
     */
    public void onFragmentFirstVisible() {
        LogUtil.info(getClass().getSimpleName() + "  ");
    }

    /**
     * 对用户可见
     */
    public void onFragmentResume() {
        LogUtil.info(getClass().getSimpleName() + "  对用户可见");
    }

    /**
     * 对用户不可见
     */
    public void onFragmentPause() {
        LogUtil.info(getClass().getSimpleName() + "  对用户不可见");
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        // Dispatches only when the fragment is not hidden and its user-visible hint is true. Hints
        // that arrived earlier were ignored by setUserVisibleHint and are read here instead.
        if (!isHidden() && getUserVisibleHint()) {//显示，展示给用户
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root is inflated once and reused if the view is created again, but initView still
        // runs on every call.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutRes(), container, false);
        }
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        // 当View重建时，适配view的可见性状态
        mIsFirstVisible = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onActivityCreated and after onDestroyView, the hint is only stored by super. The
        // checks below dispatch only an actual change from currentVisibleState.
        if (isViewCreated) {
            //isVisibleToUser 这个boolean值表示：该Fragment的UI 用户是否可见
            if (isVisibleToUser && !currentVisibleState) {//可见
                dispatchUserVisibleHint(true);
            } else if (!isVisibleToUser && currentVisibleState) {//不可见
                dispatchUserVisibleHint(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped until the first dispatch, which comes from onActivityCreated or
        // setUserVisibleHint. After that, when the activity resumes, visibility is dispatched
        // again if onPause had dispatched hidden.
        if (!mIsFirstVisible) {//显示
            if (!isHidden() && !currentVisibleState && getUserVisibleHint()) {//显示，展示给用户
                dispatchUserVisibleHint(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (currentVisibleState && getUserVisibleHint()) {//展示给用户，设置为不可见
            dispatchUserVisibleHint(false);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // With a parent fragment, the request starts from the parent, so the result arrives in the
        // parent's onActivityResult; a parent of this type then forwards it to its children.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            parentFragment.startActivityForResult(intent, requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every child receives every result, so each child must filter by requestCode itself.
        List<Fragment> fragments = getChildFragmentManager().getFragments();

        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }

        }
    }

    /**
     * 当Fragment 隐藏、显示时
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding and showing dispatch directly, without the visible-state or view-created checks
        // used elsewhere.
        super.onHiddenChanged(hidden);
        //通知分发，该Fragment 是否可见
        dispatchUserVisibleHint(!hidden);
    }

    /**
     * Empty default, so subclasses can call super.onClick.
     */
    @Override
    public void onClick(View v) {

    }
}
