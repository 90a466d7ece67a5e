/*
 * Opens the personal information screen: it sets the title and back button and wires the state
 * view's retry to show LOADING and call loadProfile. The retry goes through the static refresh
 * helper, and onCreate calls loadProfile once after initView.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.View;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.ui.view.MultiStateView;

public class PersonalInformationActivity extends BaseActivity {

    public MultiStateView multiStateView;



    private void initView() {
        setTitleText("个人信息");
        initBackButton();
        multiStateView= findViewById(R.id.multiplestatusView);
        multiStateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multiStateView.setViewState(MultiStateView.ViewState.LOADING);
                refresh(PersonalInformationActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        initView();
        loadProfile();
    }

    private void initData(){}

    private void loadProfile(){

    }
    /**
     * Static wrapper that lets the retry listener reach the private loadProfile.
     */
    public static void refresh(PersonalInformationActivity view){
        view.loadProfile();
    }

}
