/*
 * Turns a notification-click broadcast into an EventBus post: it reads the "androidUrl" extra,
 * logs it, and sends it as a UrlEvent to the default bus for subscribers to act on.
 */
package com.lorvevia.aijia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvevia.aijia.event.UrlEvent;
import com.lorvevia.aijia.common.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra("androidUrl");
        LogUtil.info("androidUrl:" + url);
        UrlEvent event = new UrlEvent();
        // The event is posted even when the extra is absent, so subscribers can receive a null
        // url.
        event.url = url;
        EventBus.getDefault().post(event);
    }
}
