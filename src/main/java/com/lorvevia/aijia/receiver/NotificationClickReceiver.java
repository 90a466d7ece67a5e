package com.lorvevia.aijia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.shared.core.event.UrlEvent;
import app.shared.core.util.LogUtil;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra("androidUrl");
        LogUtil.log("androidUrl:" + url);
        UrlEvent event = new UrlEvent();
        event.url = url;
        h.a.a.c_2.f().q(event);
    }
}
