package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.lorvevia.aijia.common.LogUtil;
import com.lorvevia.aijia.util.ToastUtils;

import com.lorvevia.aijia.R;
import com.blankj.utilcode.util.KeyboardUtils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URLDecoder;

/**
 * 通用WebView页面
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Assigned only in initWebView, so it stays null when the activity finishes for an empty url;
     * onDestroy checks for that.
     */
    public WebView webView;
    public ProgressBar progressBar;

    /**
     * When the "title" extra is empty, onReceivedTitle fills the header with the page's own title
     * instead.
     */
    public String title = "";
    public String url = "";

    /**
     * Both file chooser paths start the picker with this code, and onActivityResult matches on it.
     */
    public static final int REQUEST_CODE_FILE_CHOOSER = 1;
    /**
     * Holds the picker callback while the picker is open; openFileChooser sets it and
     * onActivityResult calls it and then clears it to null.
     */
    public ValueCallback<Uri> uploadMessage;
    /**
     * The array form of the pending picker callback, set by onShowFileChooser and cleared after
     * each result.
     */
    public ValueCallback<Uri[]> uploadMessageArray;

    /**
     * When true, initView shows the feedback image on the right of the header, and onClick opens
     * FeedBackAcitivty from it.
     */
    public boolean isCustomService;//是否从客服入口进入WebView

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        isCustomService = getIntent().getBooleanExtra("isCustomService", false);

        if (TextUtils.isEmpty(url)) {
            // super.onCreate must run before finish, even on this path that shows no layout.
            super.onCreate(savedInstanceState);
            ToastUtils.showToastShort("URL地址为空");
            finish();
        } else {
            super.onCreate(savedInstanceState);

            url = URLDecoder.decode(url);
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }
            LogUtil.info("url:" + url);
            setContentView(R.layout.activity_webview);
            initView();
        }

        // This runs on both branches, including the one that has already called finish.
        KeyboardUtils.fixAndroidBug5497(this);
    }

    private void initView() {
        setTitleText(title);
        initBackButton();
        if (isCustomService) {//显示右侧按钮，点击后是意见反馈
            setRightImage(R.drawable.ico_feedback_right);
        }

        progressBar = findViewById(R.id.myProgressBar);

        initWebView();
    }

    private void initWebView() {
        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        // The user agent is logged under the tag "test" only when it is not empty.
        if (!TextUtils.isEmpty(webView.getSettings().getUserAgentString())) {
            LogUtil.info("test", webView.getSettings().getUserAgentString());
        }
        if (Build.VERSION.SDK_INT >= 21) {//Android5.0及以上需要设置
            // 0：始终允许混合内容
            webView.getSettings().setMixedContentMode(0);
        }
        //支持js
        webSettings.setJavaScriptEnabled(true);
        //允许JS开启新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        // 设置可以支持缩放
        webSettings.setSupportZoom(false);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(false);
        // 扩大比例的缩放
        webSettings.setUseWideViewPort(true);
        // 设置是否支持多窗口
        // 如果为true，需要实现onCreateWindow(WebView, boolean, boolean, Message)
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The app cache is on with an unbounded size, but LOAD_NO_CACHE below makes page loads go
        // to the network instead of the cache.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        //设置加载模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Every navigation is loaded into this same view; returning true replaces the default
        // handling, so any link url is passed to loadUrl.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;//点击后继续在当前浏览器中加载
            }
        });

        webView.setWebChromeClient(new WebChromeClientImpl());

        // Loads the normalized field; inside the client above, url is the parameter, not this
        // field.
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and closes the activity only when there is
        // none left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 重写onActivityResult方法
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            if (uploadMessage != null) {
                // Null when the picker was cancelled or returned no data; otherwise the single
                // picked Uri.
                Uri result = null == data || resultCode != RESULT_OK ? null : data.getData();
                uploadMessage.onReceiveValue(result);
            }
            if (uploadMessageArray != null) {
                Uri result = null == data || resultCode != RESULT_OK ? null : data.getData();
                if (result != null) {
                    // The array callback gets a one-element array, or null when nothing was
                    // picked.
                    uploadMessageArray.onReceiveValue(new Uri[]{result});
                } else {
                    uploadMessageArray.onReceiveValue(null);
                }
            }
            // Both callbacks are cleared so that a later result is not delivered to an old
            // request.
            uploadMessage = null;
            uploadMessageArray = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.public_title_left_img:
                // The header back image closes the activity at once, skipping the page history
                // that onBackPressed walks.
                finish();
                break;
            case R.id.public_title_right_img:
                startActivity(new Intent(context, FeedBackAcitivty.class));
                break;
            default:
                break;
        }
    }


    /**
     * webview设置
     */
    public class WebChromeClientImpl extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            if (progressBar != null) {
                // At 100 the bar is hidden; any lower value, as when a new page starts loading,
                // shows it again.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The outer field is reached through WebViewActivity.this because the parameter has
            // the same name; the page title is used only when no title extra was given.
            if (TextUtils.isEmpty(WebViewActivity.this.title)) {
                setTitleText(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
            // Only images are offered, and fileChooserParams is not read; returning true means the
            // result is delivered later through uploadMessageArray.
            uploadMessageArray = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            WebViewActivity.this.startActivityForResult(
                    Intent.createChooser(i, "File Chooser"), REQUEST_CODE_FILE_CHOOSER);
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // The single-Uri form of the picker; onActivityResult answers it through
            // uploadMessage.
            uploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            WebViewActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_CODE_FILE_CHOOSER);
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // A blank page is loaded and the history and cache are cleared first; the view is then
            // removed from its parent, which must be a ViewGroup, before destroy is called.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.clearCache(true);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
