/*
 * Contract for the invoice details screen: loading one order's details, and handling call
 * permission before dialing a number.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.app.Activity;

/**
 * InvoiceDetails P层
 */
public interface InvoiceDetailsPresenter {

    void masterGetOrderDetails(String order_no);

    void initCallPermissions(Activity activity,String telephone);
    void callPhone(Activity activity, String telephone);
}
