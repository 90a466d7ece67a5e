/*
 * Base fragment that logs each lifecycle callback under one tag with the subclass name, and keeps
 * the fragment registered on the default EventBus from onCreate until onDestroy. Subclasses supply
 * getLayoutRes and initView: the layout is inflated once and cached in rootView, while initView
 * runs on every onCreateView. A RefreshEvent posted on the bus calls onResume on the main thread,
 * letting subclasses rerun their resume logic.
 */
package com.lorvevia.aijia.ui.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lorvevia.aijia.event.RefreshEvent;
import com.lorvevia.aijia.common.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLifeCircleFragment extends Fragment {
    public static final String TAG = "BaseLifeCircleFragment";
    /**
     * Kept across view recreation, so a fragment returning from the back stack reuses the same
     * view tree.
     */
    public View rootView;
    /**
     * Set from getActivity in onCreateView, so it is null before the first view is created.
     */
    public Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.info(TAG,getClass().getSimpleName()+"  onAttach");
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG,getClass().getSimpleName()+"  onCreate");

        // Paired with unregister in onDestroy; registering needs at least one @Subscribe method,
        // which onEventMainThread provides.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.info(TAG,getClass().getSimpleName()+"  onActivityCreated ");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.info(TAG,getClass().getSimpleName()+"  onCreateView");
        mContext = getActivity();
        // Inflated only once; attachToRoot is false because the fragment manager adds the returned
        // view to the container.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutRes(), container, false);
        }

        // Runs even with a cached rootView, so subclasses look up their views and set listeners
        // again each time.
        initView(rootView);
        return rootView;
    }

    public abstract  void initView(View mRootView) ;

    public abstract int getLayoutRes();

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info(TAG,getClass().getSimpleName()+" onResume  ");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info(TAG,getClass().getSimpleName()+"  onPause ");


    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.info(TAG,getClass().getSimpleName()+"  onStop ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.info(TAG,getClass().getSimpleName()+"  onDestroyView ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.info(TAG,getClass().getSimpleName()+"  onDestroy ");

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.info(TAG,getClass().getSimpleName()+"  onDetach ");
    }

    /**
     * Delivered on the main thread; onResume is called directly, outside the normal lifecycle, and
     * any exception it throws is caught and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        try {

            onResume();
        } catch (Exception e) {

        }
    }

    /**
     * Only logs the visibility change after passing it to the superclass.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.info(TAG,getClass().getSimpleName()+"  setUserVisibleHint "+isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.info(TAG,getClass().getSimpleName()+"  onHiddenChanged "+hidden);
    }
}
