/*
 * Sends the feedback text to the presenter with client type "1". The page closes when the
 * presenter calls back submit(). Nothing is loaded when the page opens.
 */
package com.lorvevia.aijia.activity.user.my;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.FeedBackPresenterImpl;
import com.lorvevia.aijia.mvp.view.FeedBackAView;
import com.lorvevia.aijia.util.UIUtils;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity<FeedBackPresenterImpl, FeedBackAView> implements FeedBackAView {

    EditText etFeedback;

    @Override
    protected int getContentView() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected FeedBackPresenterImpl initPresenter() {
        return new FeedBackPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("意见反馈");
        etFeedback = $(R.id.et_feedback);
        $(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                //类型：Android 为 1
                presenter.submit(UIUtils.getStrEditView(etFeedback), "1");
                break;
        }
    }

    @Override
    public void submit() {
        // Closing the page is the only reaction here; no message is shown.
        finish();
    }
}
