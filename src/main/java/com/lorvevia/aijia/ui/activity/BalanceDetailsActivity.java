/*
 * Shows the logged-in user's balance records in a list, and uses a MultiStateView to switch
 * between loading, content, error and empty states. onCreate inflates the layout, and initView
 * sets up the title, the retry handler and an adapter bound to an initially empty list. getList
 * then requests the records, and its callback either hands them to the adapter or changes the
 * state view. Retry resets the state to LOADING and calls getList again, so a screen can request
 * the list any number of times.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvevia.aijia.adapter.BalanceDetailAdapter;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.net.AddressApi;
import com.lorvevia.aijia.data.UserSession;
import com.blankj.utilcode.util.CollectionUtils;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.BalanceDetailInfo;
import com.lorvevia.aijia.response.BalanceDetailListResponse;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.ui.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

public class BalanceDetailsActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public List<BalanceDetailInfo> balanceDetails = new ArrayList<>();

    private void getList() {

        // With no logged-in user no request is sent, and the state view stays in the LOADING state
        // set by initView.
        if (UserSession.getUserInfo() == null) {
            return;
        }
        AddressApi.getBalanceDetails(context, UserSession.getUserInfo().id, new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse response) {
                multiStateView.setViewState(MultiStateView.ViewState.ERROR);

            }

            @Override
            public void onSuccess(BaseResponse response) {
                // CONTENT is set first, so a non-"0" code immediately overrides it with ERROR, and
                // an empty list overrides it with EMPTY in updateList.
                multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                if ("0".equals(response.code)) {
                    // The cast relies on getBalanceDetails delivering a BalanceDetailListResponse
                    // whenever the code is "0".
                    BalanceDetailListResponse listResponse = (BalanceDetailListResponse) response;
                    updateList(listResponse.data);
                } else {
                    multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                }
            }
        });

    }

    private void updateList(List<BalanceDetailInfo> data) {
        // A null or empty list shows the EMPTY state and leaves the adapter's current rows
        // untouched.
        if (CollectionUtils.isEmpty(data)) {
            multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            return;
        }
        adapter.setData(data);
    }

    public MultiStateView multiStateView;

    private void initView() {
        initBackButton();
        setTitleText("余额明细");
        multiStateView = findViewById(R.id.multiplestatusView);
        multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        multiStateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.ViewState.LOADING);
                getList();
            }
        });
        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BalanceDetailAdapter(context, null);
        // The adapter starts with the empty balanceDetails list, so the RecyclerView renders
        // nothing until updateList supplies data.
        adapter.setData(balanceDetails);
        recyclerView.setAdapter(adapter);
    }

    public BalanceDetailAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_details);
        initView();
        getList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first and finishes the activity for the back image, and this switch
        // adds no further handling for that id.
        switch (v.getId()) {
            case R.id.public_title_left_img:
                break;
        }
    }
}
