/*
 * Shows the logged-in user's addresses in a list. When opened with the needReturn extra, tapping
 * an entry posts it on EventBus and closes the screen. The list is fetched on every onResume, so
 * it reloads after returning from the add screen. A failed fetch or a non-"0" code puts the state
 * view in ERROR; its retry button sets LOADING and fetches again.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvevia.aijia.adapter.AddressAdapter;
import com.lorvevia.aijia.event.AddressChangedEvent;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.net.AddressApi;
import com.lorvevia.aijia.data.UserSession;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.AddressInfo;
import com.lorvevia.aijia.response.AddressListResponse;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.ui.view.Comm_SubmitBtnView;
import com.lorvevia.aijia.ui.view.MultiStateView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AddressListActivity extends BaseActivity {

    public MultiStateView stateView;
    public Comm_SubmitBtnView addButton;
    public RecyclerView recyclerView;
    public AddressAdapter addressAdapter;

    /**
     * Comes from the "needReturn" intent extra; when false, the tap callback here does nothing.
     */
    public boolean needReturn = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needReturn = getIntent().getBooleanExtra("needReturn", false);
        setContentView(R.layout.activity_address_list);
        initView();
    }

    private void setAdapterData(List<AddressInfo> data) {
        addressAdapter.setData(data);
    }

    private void fetchAddressList() {
        // Without a logged-in user, no request is made and the state view is left as it is.
        if (UserSession.getUserInfo() == null) return;
        AddressApi.getAddressList(
                context,
                UserSession.getUserInfo().id,
                new ResponseCallback() {
                    @Override
                    public void onFailure(BaseResponse response) {
                        stateView.setViewState(MultiStateView.ViewState.ERROR);
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        // CONTENT is set first, then switched to ERROR if the code is not "0".
                        stateView.setViewState(MultiStateView.ViewState.CONTENT);
                        if ("0".equals(response.code)) {
                            // The cast relies on a successful response to this request being an
                            // AddressListResponse.
                            AddressListResponse res = (AddressListResponse) response;
                            setAdapterData(res.data);
                        } else {
                            stateView.setViewState(MultiStateView.ViewState.ERROR);
                        }
                    }
                }
        );
    }

    private void initView() {
        setTitleText("选择地址");
        initBackButton();
        stateView = findViewById(R.id.multiplestatusView);
        stateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateView.setViewState(MultiStateView.ViewState.LOADING);
                fetchAddressList();
            }
        });

        recyclerView = findViewById(R.id.recyclerview);
        addButton = findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter reports the tapped AddressInfo through this callback.
        addressAdapter = new AddressAdapter(context, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                AddressInfo addressInfo = (AddressInfo) result;
                if (needReturn) {
                    // Wraps the choice in an AddressChangedEvent, posts it on the default
                    // EventBus, then finishes.
                    AddressChangedEvent event = new AddressChangedEvent();
                    event.address = addressInfo;
                    EventBus.getDefault().post(event);
                    finish();
                }
            }
        });

        recyclerView.setAdapter(addressAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate covers the first load and also picks up records
        // added in AddOrEditAddressActivity after it finishes.
        fetchAddressList();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn_add) {
            // Opens the editor without an addressInfo extra, so it starts in add mode.
            Intent i = new Intent(context, AddOrEditAddressActivity.class);
            startActivity(i);
        }
    }

}
