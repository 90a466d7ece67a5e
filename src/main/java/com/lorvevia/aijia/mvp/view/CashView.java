/*
 * Callbacks for a cash screen: confirmation succeeded, and the balance delivered as a String.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;

public interface CashView extends BaseView {
    void confirmSuccess();

    void initBalance(String balance);
}
