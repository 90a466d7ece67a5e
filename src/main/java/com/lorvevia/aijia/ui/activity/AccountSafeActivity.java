/*
 * Runs the account-and-security screen, which shows whether a payment password exists and offers
 * setting it, fingerprint setup, logout and account cancellation. Each onResume queries the
 * pay-password state, so the title of the password entry updates after the user returns from
 * SetPayPwdActivity. Logout and cancellation both pass through a confirm dialog and then a network
 * call under a loading dialog, and on code "0" they clear the stored session and finish the
 * screen. hasPayPwd is the state shared between the query callback and the click handler.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorvevia.aijia.dialog.AlertDialogHelper;
import com.lorvevia.aijia.dialog.InputDialog;
import com.lorvevia.aijia.dialog.FingerprintDialog;
import com.lorvevia.aijia.fingerprint.FingerprintManager;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.net.AccountApi;
import com.lorvevia.aijia.net.LoginApi;
import com.lorvevia.aijia.data.UserSession;
import com.lorvevia.aijia.widget.LoadingDialog;
import com.lorvevia.aijia.util.ToastUtils;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.response.CommBooleanResponse;
import com.lorvevia.aijia.ui.view.Comm_SubmitBtnView;
import com.lorvevia.aijia.ui.view.HomeMine_TitleView;
import com.lorvevia.aijia.ui.view.MultiStateView;

/**
 *  账号与安全
 */
public class AccountSafeActivity extends BaseActivity {
    public MultiStateView stateView;
    public HomeMine_TitleView setPwdView;
    public HomeMine_TitleView fingerprintView;
    public HomeMine_TitleView logoutView;
    public Comm_SubmitBtnView logoutButton;

    /**
     * Stays false until the first successful query, so a tap before then opens the password screen
     * with the set-password title.
     */
    public boolean hasPayPwd = false;

    public FingerprintDialog dataSource;
    public FingerprintManager dataHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountsafe);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Querying here rather than in onCreate refreshes the state every time the screen comes
        // back to the foreground.
        loadPayPwdState();
    }

    public boolean loadingFlag;

//    查询是否设置了支付密码
    private void loadPayPwdState(){
        LoginApi.queryPayPwdState(context, new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse response) {
                stateView.setViewState(MultiStateView.ViewState.ERROR);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // Content is shown for any reply and then replaced with the error state when code
                // is not "0".
                stateView.setViewState(MultiStateView.ViewState.CONTENT);
                if("0".equals(response.code)){
                    // The cast assumes the query parsed the reply as a CommBooleanResponse; data
                    // true means a pay password is already set and gives the title 修改支付密码, while
                    // false gives 设置支付密码.
                    CommBooleanResponse response_ = (CommBooleanResponse)response;
                    hasPayPwd = response_.data;
                    setPwdView.setTv_title(hasPayPwd ? "修改支付密码" : "设置支付密码");
                    placeholderAfterPayPwd();
                }else{
                    stateView.setViewState(MultiStateView.ViewState.ERROR);
                }
            }
        });
    }


    /**
     * 退出登录
     */
    private void performLogout() {
        // The loading dialog is dismissed on both the failure and the success path, so no path
        // leaves it on screen.
        LoadingDialog.show(context, "退出登录中...");
        LoginApi.logout(context, new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse response) {
                ToastUtils.showToastShort("网络请求失败，请稍后重试");
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                LoadingDialog.dismiss();
                if ("0".equals(response.code)) {
                    // The session is cleared only after the server accepts the logout; on any
                    // other code the user stays signed in and sees the server's message.
                    UserSession.clearUserInfo(AccountSafeActivity.this);
                    finish();
                } else {
                    ToastUtils.showToastShort(response.msg);
                }
            }
        });
    }

    //注销账号
    private void cancelAccount(){
        InputDialog.showDialog(context, "安全验证", "确定", "取消", new ResultCallback() {
            @Override
            public void onResult(Object obj) {
                // The confirm callback receives the text typed into the input dialog and sends it
                // as the password for verification.
                final String pwd = (String)obj;
                LoadingDialog.show(context);
                AccountApi.cancelAccount(context,pwd,new ResponseCallback() {
                    @Override
                    public void onFailure(BaseResponse response) {
                        LoadingDialog.dismiss();
                        ToastUtils.showToastShort("网络请求失败，请稍后重试");
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        LoadingDialog.dismiss();
                        // A code other than "0" leaves the account and the session untouched and
                        // shows the server's message.
                        if("0".equals(response.code)){
                            ToastUtils.showToastShort("账号注销成功");
                            UserSession.clearUserInfo(AccountSafeActivity.this);
                            finish();
                        }else{
                            ToastUtils.showToastShort(response.msg);
                        }
                    }
                });
            }
        }, null, new ResultCallback() {
            // The cancel callback does nothing, so closing the input dialog leaves the screen
            // unchanged.
            @Override
            public void onResult(Object obj) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_logout:{
                // performLogout runs only from the confirm button of this dialog.
                AlertDialogHelper.show(context,"","确定退出登录?","确定","取消", new ResultCallback() {
                    @Override
                    public void onResult(Object obj) {
                        performLogout();
                    }
                }, null);
            }
            break;
            case R.id.tv_logout:{
                // Cancellation needs two confirmations: this warning, then the password prompt in
                // cancelAccount.
                AlertDialogHelper.show(context,"","账号注销后您的数据将被清除，确定注销此账号?","确定","取消", new ResultCallback() {
                    @Override
                    public void onResult(Object obj) {
                      cancelAccount();
                    }
                }, null);
            }
            break;
            case R.id.tv_setpwd:{
                Intent intent = new Intent(context, SetPayPwdActivity.class);
                // The extra matches the entry's title, so the next screen shows set or change
                // according to the last query.
                intent.putExtra("title",hasPayPwd ? "修改支付密码" : "设置支付密码");
                startActivity(intent);
            }
            break;
            case R.id.tv_fingerprint:{
                Intent intent = new Intent(context, FingerprintRecognitionActivity.class);
                startActivity(intent);
            }
            break;
        }
    }


    private void placeholderAfterPayPwd() {
    }

    private void initView() {
        setTitleText("账号与安全");
        initBackButton();

        stateView = findViewById(R.id.multiplestatusView);
        // Starts in the loading state until the first query answers, and the retry handler below
        // returns to loading and queries again.
        stateView.setViewState(MultiStateView.ViewState.LOADING);
        stateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateView.setViewState(MultiStateView.ViewState.LOADING);
                loadPayPwdState();
            }
        });

        setPwdView = findViewById(R.id.tv_setpwd);
        logoutButton = findViewById(R.id.btn_logout);
        fingerprintView = findViewById(R.id.tv_fingerprint);
        logoutView = findViewById(R.id.tv_logout);
        // All four entries dispatch through onClick by view id.
        logoutButton.setOnClickListener(this);
        logoutView.setOnClickListener(this);
        setPwdView.setOnClickListener(this);
        fingerprintView.setOnClickListener(this);
    }

}
