/*
 * Declares the order details presenter's calls: loading details, calling a phone number,
 * requesting call and camera permissions, and filing an order report with images and contact
 * details.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.app.Activity;

import java.util.List;

/**
 * 描述：master订单详情（p）
 */

public interface MasterOrderDetailsPresenter {

    void masterGetOrderDetails(String order);

    void callPhone(Activity context, String phone);

    void initCallPermissions(Activity context,String phone);

    void initCameraPermissions(Activity context);

    void orderReport(String orderId, List<String> imageList, String reportType, String reportContent, String contactPhone, String remark);
}
