/*
 * Shows a screen whose MultiStateView tracks a request for the signed-in user's address list.
 * onCreate sets the layout, wires the views, then starts the request, and the retry handler
 * repeats it; the reply only moves the view between CONTENT and ERROR.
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

public class PopularActivity extends BaseActivity {

    public MultiStateView multiStateView;

    /**
     * Static entry that the retry listener uses to run the request again on the given activity.
     */
    public static void reloadData(PopularActivity activity) {
        activity.loadPopularData();
    }

    private void loadPopularData() {
        // With no signed-in user, no request is made and the view state is left as it was.
        if(UserSession.getUserInfo() == null)
            return;
        AddressApi.getAddressList(context, UserSession.getUserInfo().id, new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse response) {
                multiStateView.setViewState(MultiStateView.ViewState.ERROR);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // CONTENT is set on every delivered reply, and a code other than "0" then replaces
                // it with ERROR. So a reply with code "1" ends in ERROR.
                multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                if ("0".equals(response.code)) {
                    AddressListResponse data = (AddressListResponse) response;

                } else {
                    multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                }
            }
        });
    }

    private void initView() {
        setTitleText("上热门");
        initBackButton();

        // Must be assigned before loadPopularData runs, because both callbacks write to this
        // field; onCreate keeps that order.
        multiStateView = findViewById(R.id.multiplestatusView);
        multiStateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.ViewState.LOADING);
                reloadData(PopularActivity.this);
            }
        });

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popular);
        initView();
        loadPopularData();
    }

    private void releaseResources() {
    }

    private void recycleViews() {
    }
}
