/*
 * Stores the attached view in one field; detachView nulls it, so getMvpView returns null before
 * attach or after detach.
 */
package com.lorvevia.aijia.base;

/**
 * Presenter 基类：持有 View，页面销毁时解除
 */
public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {

    private V mvpView;

    @Override
    public void attachView(V view) {
        mvpView = view;
    }

    @Override
    public void detachView() {
        mvpView = null;
    }

    public V getMvpView() {
        return mvpView;
    }
}
