/*
 * Contract for loading banners by position and a paged information list.
 */
package com.lorvevia.aijia.mvp.presenter;

public interface CommonProblemPresenter {
    void getBanner(String pos);
    void information(int page);
}
