/*
 * Starts payments through two SDKs: an Alipay order runs on a worker thread and returns its result
 * through an Android Handler, and a WeChat order is copied from a server order bean into a PayReq
 * sent through the app-wide WeChat API object.
 */
package com.lorvevia.aijia.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.lorvevia.aijia.base.BaseApplication;
import com.lorvevia.aijia.net.entity.GetWeiXinPayOrderEntity;
import com.lorvevia.aijia.net.entity.PayEntity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

public class PayUtils {

    /**
     * Returns before the payment ends; the result map arrives later as a Message whose what is
     * SDK_PAY_FLAG and whose obj is a Map<String, String>, which the caller's Handler must check
     * and cast.
     */
    public static void aliPay(final Activity context, final String orderInfo, final Handler mHandler, final int SDK_PAY_FLAG) {

        // 同步调用
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                Map<String, String> result = alipay.payV2(orderInfo, true);


                Message mg = new Message();
                mg.what = SDK_PAY_FLAG;
                mg.obj = result;
                mHandler.sendMessage(mg);

            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        // Running payV2 on this new thread keeps the calling thread, such as the UI thread, free
        // while the payment flow runs.
        payThread.start();
    }

    /**
     * 微信支付
     */
    public static void WxPay(GetWeiXinPayOrderEntity en) {
    }

    /**
     * Copies the bean fields one to one, turning the timestamp into text by string concatenation.
     * BaseApplication.mWxApi must be set up before this runs.
     */
    public static void WxPayOrder(PayEntity.OrderWeixinBean ben) {
        PayReq request = new PayReq();
        request.appId = ben.getAppid();
        request.partnerId = ben.getPartnerid();
        request.prepayId = ben.getPrepayid();
        request.packageValue = ben.getPackageX();
        request.nonceStr = ben.getNoncestr();
        request.timeStamp = "" + ben.getTimestamp();
        request.sign = ben.getSign();
        BaseApplication.mWxApi.sendReq(request);
    }

    /**
     * Same field mapping as the PayEntity overload, for the GetWeiXinPayOrderEntity order bean.
     */
    public static void WxPayOrder(GetWeiXinPayOrderEntity.OrderWeixinBean ben) {
        PayReq request = new PayReq();
        request.appId = ben.getAppid();
        request.partnerId = ben.getPartnerid();
        request.prepayId = ben.getPrepayid();
        request.packageValue = ben.getPackageX();
        request.nonceStr = ben.getNoncestr();
        request.timeStamp = "" + ben.getTimestamp();
        request.sign = ben.getSign();
        BaseApplication.mWxApi.sendReq(request);
    }

    /**
     * Builds and sends the same request as WxPayOrder for this bean type.
     */
    public static void WxPayRecharag(GetWeiXinPayOrderEntity.OrderWeixinBean ben) {
        PayReq request = new PayReq();
        request.appId = ben.getAppid();
        request.partnerId = ben.getPartnerid();
        request.prepayId = ben.getPrepayid();
        request.packageValue = ben.getPackageX();
        request.nonceStr = ben.getNoncestr();
        request.timeStamp = "" + ben.getTimestamp();
        request.sign = ben.getSign();
        BaseApplication.mWxApi.sendReq(request);
    }
}
