/*
 * Submits the user's real name and ID card number for identity verification and records a positive
 * result in the cached user. The ID number is checked on the device against both the 15- and
 * 18-digit patterns before any request is made. The server reply then leads to one of three
 * outcomes: a failure toast, a success that updates UserSession and closes the screen, or the
 * server message shown as a toast.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.View;

import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.net.AddressApi;
import com.lorvevia.aijia.data.UserSession;
import com.lorvevia.aijia.widget.LoadingDialog;
import com.lorvevia.aijia.util.ToastUtils;
import com.blankj.utilcode.util.RegexUtils;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.UserInfo;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.response.CommBooleanResponse;
import com.lorvevia.aijia.ui.view.Comm_SubmitBtnView;
import com.lorvevia.aijia.ui.view.Comm_TitleEditView;
import com.lorvevia.aijia.ui.view.MultiStateView;

/**
 * 实名认证页面
 */
public class VerifiedActivity extends BaseActivity {

    public MultiStateView stateView;

    public Comm_TitleEditView realNameEdit;
    public Comm_TitleEditView idCardEdit;
    public Comm_SubmitBtnView submitButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verified);
        initView();
        loadData();
    }

    private void loadData() {

    }

    private void submitVerification() {
        // The number is rejected only if it fails both patterns, so a valid 15- or 18-digit number
        // passes; the real name is not checked here.
        if (!RegexUtils.isIDCard15(idCardEdit.getText())
                && !RegexUtils.isIDCard18(idCardEdit.getText())) {
            ToastUtils.showToastShort("请输入正确格式的身份证号码！");
            return;
        }
        LoadingDialog.show(context);
        // The ID number is passed first and the real name second.
        AddressApi.verifyIdentity(context, idCardEdit.getText(), realNameEdit.getText(), new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse error) {
                LoadingDialog.dismiss();
                ToastUtils.showToastShort("网络请求失败，请稍后重试");
            }

            @Override
            public void onSuccess(BaseResponse response) {
                LoadingDialog.dismiss();
                if ("0".equals(response.code)) {
                    // data carries the verdict, so a code "0" reply with false still means the
                    // check failed.
                    CommBooleanResponse res = (CommBooleanResponse) response;
                    if (!res.data) {
                        ToastUtils.showToastShort("认证失败");
                    } else {
                        UserInfo userInfo = UserSession.getUserInfo();
                        // With no cached user the screen stays open and no success toast is shown.
                        if (userInfo == null) return;
                        // Status "1" is set on the cached object and then persisted through
                        // saveUserInfo.
                        userInfo.authenticationStatus = "1";
                        UserSession.saveUserInfo(userInfo);
                        ToastUtils.showToastShort("认证成功");
                        finish();
                    }
                } else {
                    ToastUtils.showToastShort(response.msg);
                }
            }
        });
    }

    private void prepareData() {
    }

    private void initView() {
        setTitleText("实名认证");
        initBackButton();
        // 多状态视图
        stateView = findViewById(R.id.multiplestatusView);
        stateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateView.setViewState(MultiStateView.ViewState.LOADING);
                loadData();
            }
        });
        realNameEdit = findViewById(R.id.et_realname);
        idCardEdit = findViewById(R.id.et_idcard);
        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the submit button is registered with this listener.
        switch (view.getId()) {
            case R.id.btn_submit:
                submitVerification();
                break;
        }
    }
}
