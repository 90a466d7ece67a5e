// Stand-in for Tencent X5 (TBS) WebView (a browser kernel, not served). Only the members the app
// calls, over Android's own WebView.
package com.tencent.smtt.sdk;

/**
 * 页面加载回调
 */
public class WebViewClient {

    /**
     * @return true 表示由应用处理该网址，WebView 不再加载
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
