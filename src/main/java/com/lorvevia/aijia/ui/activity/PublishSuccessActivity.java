/*
 * Shows the confirmation screen that PublishingOrEditServiceActivity opens after a new service is
 * published. Its single button moves on to ReleaseCenterActivity. The MultiStateView retry handler
 * reaches loadData through reloadData, which is the same call onCreate makes after wiring the
 * views.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.ui.view.Comm_SubmitBtnView;
import com.lorvevia.aijia.ui.view.MultiStateView;

public class PublishSuccessActivity extends BaseActivity {

    public Comm_SubmitBtnView submitButton;
    public MultiStateView multiStateView;

    public static void reloadData(PublishSuccessActivity activity) {
        activity.loadData();
    }

    private void loadData() {

    }

    private void initView() {
        initBackButton();
        setTitleText("发布成功");

        multiStateView = findViewById(R.id.multiplestatusView);
        multiStateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.ViewState.LOADING);
                reloadData(PublishSuccessActivity.this);
            }
        });

        // The activity itself is the listener, so presses arrive in onClick below.
        submitButton = findViewById(R.id.btn_ok);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_ok:
                // finish takes this screen off the back stack, so pressing back from
                // ReleaseCenterActivity does not return here.
                startActivity(new Intent(context, ReleaseCenterActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_success);
        initView();
        loadData();
    }

    private void releaseResources() {
    }
}
