/*
 * Presenter contract: attach a view, later detach it to drop it.
 */
package com.lorvevia.aijia.base;

/**
 * 所有 Presenter 的基础接口
 */
public interface BasePresenter<V extends BaseView> {

    void attachView(V view);

    void detachView();
}
