// Stand-in for Tencent X5 (TBS) WebView (a browser kernel, not served). Only the members the app
// calls, over Android's own WebView.
package com.tencent.smtt.sdk;

/**
 * 异步返回一个值
 */
public interface ValueCallback<T> {

    void onReceiveValue(T value);
}
