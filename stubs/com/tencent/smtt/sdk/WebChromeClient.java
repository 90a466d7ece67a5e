// Stand-in for Tencent X5 (TBS) WebView (a browser kernel, not served). Only the members the app
// calls, over Android's own WebView.
package com.tencent.smtt.sdk;

import android.net.Uri;

/**
 * 浏览器界面回调：进度、标题、选文件
 */
public class WebChromeClient {

    /**
     * 网页选文件的参数
     */
    public static class FileChooserParams {

        FileChooserParams() {
        }
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /**
     * @return true 表示应用会通过 filePathCallback 返回所选文件
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }

    /**
     * 旧版内核的选文件入口；Android 的 WebView 走 onShowFileChooser，不会调用它
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
    }
}
