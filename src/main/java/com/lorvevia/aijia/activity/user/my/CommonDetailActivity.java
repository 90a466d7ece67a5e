/*
 * Shows one detail page in a WebView. The extras choose the source: a nonempty url is loaded
 * directly. Otherwise presenter.agreement(type) fetches HTML, and agreement() renders it and
 * replaces the title. The call button is shown only when isCall is true, and it dials
 * SERVICE_PHONE after call permission is granted.
 */
package com.lorvevia.aijia.activity.user.my;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.CommonDetailPresenterImpl;
import com.lorvevia.aijia.mvp.view.CommonDetailView;
import com.lorvevia.aijia.net.entity.AgreementEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.ToastUtils;

/**
 * 详情页：有 url 时打开网页（轮播图、广告），否则按 type 显示协议文本
 * （1 关于我们，2 服务条款，3 保险条款，4 接单教程，5 服务说明，7 法律顾问，8 会员协议）；
 * isCall 时可拨打客服电话
 */
public class CommonDetailActivity extends BaseActivity<CommonDetailPresenterImpl, CommonDetailView> implements CommonDetailView {

    /**
     * Fixed customer service number dialed by the call button.
     */
    private static final String SERVICE_PHONE = "000-55501234";

    WebView wvContent;

    @Override
    protected int getContentView() {
        return R.layout.activity_common_detail;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected CommonDetailPresenterImpl initPresenter() {
        return new CommonDetailPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        wvContent = $(R.id.wv_content);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an external browser.
        wvContent.setWebViewClient(new WebViewClient());
        $(R.id.tv_call).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String url = CommonUtils.formatNull(getIntent().getStringExtra("url"));
        String type = CommonUtils.formatNull(getIntent().getStringExtra("type"));
        setTitle(CommonUtils.formatNull(getIntent().getStringExtra("title")));
        // The button defaults to hidden when the extra is absent.
        $(R.id.tv_call).setVisibility(getIntent().getBooleanExtra("isCall", false) ? View.VISIBLE : View.GONE);
        // url wins over type; type is only used when url is empty.
        if (!CommonUtils.isNull(url)) {
            wvContent.loadUrl(url);
        } else {
            presenter.agreement(type);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_call://联系客服
                presenter.initCallPermissions(mActivity, SERVICE_PHONE);
                break;
        }
    }

    @Override
    public void agreement(AgreementEntity entity) {
        setTitle(CommonUtils.formatNull(entity.getTitle()));
        // No base URL is given; the content is loaded as UTF-8 HTML.
        wvContent.loadDataWithBaseURL(null, CommonUtils.formatNull(entity.getContent()), "text/html", "utf-8", null);
    }

    @Override
    public void initCallPermissions(boolean isAllGranted, String phone) {
        if (isAllGranted) {
            presenter.callPhone(mActivity, phone);
        } else {
            ToastUtils.showToastShort(R.string.call_permission_no);
        }
    }
}
