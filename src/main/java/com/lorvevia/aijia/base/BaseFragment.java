/*
 * Base fragment for the presenter–view pattern. onAttach keeps the host activity. onCreateView
 * inflates the layout from getContentView, creates the presenter and attaches this fragment to it,
 * then calls initView and, if isinitData returns true, initData. onDestroyView detaches the
 * presenter. The dialog methods pass through to the host activity when it is a BaseView.
 */
package com.lorvevia.aijia.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragment 基类：创建并绑定 Presenter，加载布局
 */
public abstract class BaseFragment<P extends BasePresenter<V>, V extends BaseView> extends Fragment
        implements BaseView, View.OnClickListener {

    protected Activity mActivity;
    protected P presenter;
    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getContentView(), container, false);
        // Runs after inflation and before initView, so initView may use both the views and the
        // presenter. A null presenter is allowed and simply not attached.
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        initView();
        if (isinitData()) {
            initData();
        }
        return rootView;
    }

    protected abstract int getContentView();

    /**
     * @return true 时创建后立即加载数据
     */
    protected abstract boolean isinitData();

    protected abstract P initPresenter();

    protected abstract void initView();

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        // Looks views up under rootView, so it only works once onCreateView has inflated it.
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void showDialog(boolean cancelable) {
        // If the host activity is not a BaseView, the call does nothing.
        if (mActivity instanceof BaseView) {
            ((BaseView) mActivity).showDialog(cancelable);
        }
    }

    @Override
    public void dismissDialog() {
        if (mActivity instanceof BaseView) {
            ((BaseView) mActivity).dismissDialog();
        }
    }

    @Override
    public Context getBaseViewContext() {
        return mActivity;
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the views are torn down, so it stops using this view
        // once they go.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }
}
