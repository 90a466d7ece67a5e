/*
 * Shows the about-us menu and sends each entry to a screen. Feedback opens the feedback activity,
 * help center opens a web view with a URL cached in preferences, and privacy and user agreement
 * open web views with addresses fixed in code. loadUrls copies the cached URLs into fields at
 * creation, so onClick reads whatever those fields hold at the moment of the tap. initView must
 * run first because it registers this activity as the click listener of the four entries.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.PrefsHelper;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.H5UrlInfo;
import com.lorvevia.aijia.ui.view.HomeMine_TitleView;
import com.lorvevia.aijia.ui.view.MultiStateView;

/**
 *  关于我们
 */
public class AboutUsActivity extends BaseActivity {

    public MultiStateView stateView;
    public HomeMine_TitleView protocolView;
    public HomeMine_TitleView privacyView;
    public HomeMine_TitleView helpCenterView;
    public HomeMine_TitleView feedbackView;

    public String userProtocolUrl;
    public String privacyPolicyUrl;
    public String helpCenterUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        initView();
        loadUrls();
    }

    private void loadUrls(){
        // Reads the URL bundle stored under "sp_h5_urls"; if nothing is stored, the fields keep
        // their previous values, which are null on the first load.
        H5UrlInfo info = (H5UrlInfo) PrefsHelper.getObject("sp_h5_urls", H5UrlInfo.class);
        if(info != null){
            userProtocolUrl = info.userProtocolUrl;
            helpCenterUrl = info.helpCenterUrl;
            privacyPolicyUrl = info.privacyPolicyUrl;
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_feedback:{
                Intent intent = new Intent(context, FeedBackAcitivty.class);
                startActivity(intent);
            }
            break;
            case R.id.tv_help_center:{
                // An empty or null help-center URL shows a coming-soon toast and returns at once,
                // without starting any screen.
                if(TextUtils.isEmpty(helpCenterUrl)){
                    ToastUtils.showToastShort("即将开启，敬请期待");
                    return;
                }
                Intent intent = new Intent(context, WebViewActivity.class);
                // Every web-view entry below sets the same two extras, "title" and "url".
                intent.putExtra("title", "帮助中心");
                intent.putExtra("url", helpCenterUrl);
                startActivity(intent);
            }
            break;
            case R.id.tv_privacy:{
                Intent intent = new Intent(context, WebViewActivity.class);
                // The address is fixed in code, so changing it requires a new build.
                String url ="https://doc.example/%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE/%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96";
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", url);
                startActivity(intent);
            }
            break;
            case R.id.tv_protocol:{
                Intent intent = new Intent(context, WebViewActivity.class);
                // As with the privacy entry, this address is built into the code.
                String url ="https://doc.example/%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE/%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE";
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", url);
                startActivity(intent);
            }
            break;

        }
    }


    private void initView() {
        setTitleText("关于我们");
        initBackButton();
        stateView = findViewById(R.id.multiplestatusView);
        protocolView = findViewById(R.id.tv_protocol);
        privacyView = findViewById(R.id.tv_privacy);
        helpCenterView = findViewById(R.id.tv_help_center);
        feedbackView = findViewById(R.id.tv_feedback);

        // Retry only rereads the cached URLs from preferences and makes no network request.
        stateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               stateView.setViewState(MultiStateView.ViewState.LOADING);
               loadUrls();
            }
        });
        // Each entry routes to this activity's onClick, which dispatches on the view id.
        protocolView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        helpCenterView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
    }
}
