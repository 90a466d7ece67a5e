/*
 * Contract for the user's order list, paged and filtered by status, plus the red-notice flag.
 */
package com.lorvevia.aijia.mvp.presenter;

public interface OrderUserPresenter {
    void orderList(int status, int page);

    void noticeRed();
}
