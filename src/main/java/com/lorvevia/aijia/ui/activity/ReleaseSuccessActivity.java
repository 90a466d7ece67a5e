/*
 * Shows the publish-success screen with its title and back button, its content held in a
 * MultiStateView that calls loadData on create and again on retry.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.View;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.ui.view.MultiStateView;

/**
 * 发布成功
 */
public class ReleaseSuccessActivity extends BaseActivity {

    public MultiStateView multiStateView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_success);
        initView();
        loadData();
    }

    private void loadData() {

    }

    private void initView() {
        // The title and back button use BaseActivity's shared title bar helpers.
        setTitleText("发布成功");
        initBackButton();

        multiStateView = findViewById(R.id.multiplestatusView);
        //状态组件重新加载
        multiStateView.setOnRetryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Puts the view into its loading state before loadData runs again.
                        multiStateView.setViewState(MultiStateView.ViewState.LOADING);
                        loadData();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
    }

    private void resetData() {

    }

}
