/*
 * Settings screen that sets its title and back button and holds a MultiStateView whose retry
 * switches to loading and calls loadSettings again. It looks up six setting rows but registers no
 * click listeners on them in this class, and onClick here dispatches on no ids.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.View;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.ui.view.HomeMine_TitleView;
import com.lorvevia.aijia.ui.view.MultiStateView;

public class SettingsCenterActivity extends BaseActivity {

  public MultiStateView stateView;

  public HomeMine_TitleView userInfoItem;

  public HomeMine_TitleView addressItem;

  public HomeMine_TitleView safeItem;

  public HomeMine_TitleView updateItem;

  public HomeMine_TitleView aboutItem;

  public HomeMine_TitleView logoutItem;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settings_center);
    initView();
    loadSettings();
  }

  private void initView() {
    setTitleText("设置中心");
    initBackButton();
    // No initial view state is set here; only the retry handler changes it.
    stateView = findViewById(R.id.multiplestatusView);
    stateView.setOnRetryListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            stateView.setViewState(MultiStateView.ViewState.LOADING);
            loadSettings();
          }
        });

    userInfoItem = findViewById(R.id.tv_userinfo);
    addressItem = findViewById(R.id.tv_address_manager);
    safeItem = findViewById(R.id.tv_safe_manager);
    updateItem = findViewById(R.id.tv_update);
    aboutItem = findViewById(R.id.tv_about_us);
    logoutItem = findViewById(R.id.btn_logout);
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);

    switch (view.getId()) {}
  }

  private void loadSettings() {}

  private void bindSettings() {}
}
