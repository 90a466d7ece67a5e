/*
 * Template screen that shows a MultiStateView and fills it from the current user's address list.
 * onCreate inflates the layout, wires the views and then starts the request, and the retry handler
 * switches to the loading state and runs that same request again. The state view is the only
 * shared state, and initView must look it up before any load callback can touch it.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.View;

import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.net.AddressApi;
import com.lorvevia.aijia.data.UserSession;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.response.AddressListResponse;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.ui.view.MultiStateView;

/**
 *  模板
 */
public class A_ModelActivity extends BaseActivity {


    public MultiStateView stateView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a_model);
        initView();
        loadAddressList();

    }

    private void loadAddressList(){
        // Without a signed-in user no request is sent, and the state view keeps whatever state the
        // layout gave it.
        if(UserSession.getUserInfo() == null){
            return;
        }
        AddressApi.getAddressList(context, UserSession.getUserInfo().id,new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse response) {
                stateView.setViewState(MultiStateView.ViewState.ERROR);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                stateView.setViewState(MultiStateView.ViewState.CONTENT);
                // Every server reply reaches onSuccess, so content is shown first and then
                // replaced by the error state unless code is "0".
                if("0".equals(response.code)){
                    AddressListResponse response_ = (AddressListResponse)response;


                }else{
                    stateView.setViewState(MultiStateView.ViewState.ERROR);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }


    private void initView() {
        setTitleText("模板");
        initBackButton();
        stateView = findViewById(R.id.multiplestatusView);
        stateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateView.setViewState(MultiStateView.ViewState.LOADING);
                loadAddressList();
            }
        });
    }

    private void prepareData(){}
    private void bindEvents(){}

}
