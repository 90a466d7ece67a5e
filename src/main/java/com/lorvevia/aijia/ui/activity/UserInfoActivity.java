/*
 * Shows the signed-in user's nickname and sex from UserSession and lets the user change them or
 * open the label and address screens. Every onResume asks UserSession to refresh and redraws the
 * rows from the cached user when the callback fires, so returning from another screen redraws
 * them. The nickname is edited in EditNickNameActivity and returned through onActivityResult. Sex
 * is picked in a SelectDialog, confirmed in an alert and sent to the server, and a successful
 * reply triggers another refresh.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorvevia.aijia.dialog.AlertDialogHelper;
import com.lorvevia.aijia.dialog.SelectDialog;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.net.LoginApi;
import com.lorvevia.aijia.data.UserSession;
import com.lorvevia.aijia.widget.LoadingDialog;
import com.lorvevia.aijia.util.ToastUtils;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.ui.view.HomeMine_TitleView;
import com.lorvevia.aijia.ui.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息页面
 */
public class UserInfoActivity extends BaseActivity {

    public static final int REQUEST_NICKNAME = 0;
    public HomeMine_TitleView nicknameItem;
    public HomeMine_TitleView sexItem;
    public HomeMine_TitleView labelItem;
    public HomeMine_TitleView addressItem;
    public MultiStateView stateView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        initView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing in onResume rather than onCreate also covers coming back from the nickname,
        // label or address screens.
        fetchUserInfo();
    }

    private void showUserInfo() {
        // With no cached user the rows keep whatever they already show.
        if (UserSession.getUserInfo() == null) {
            return;
        }
        // 性别 1 男 2 女
        sexItem.setContent("2".equals(UserSession.getUserInfo().sexCode) ? "女" : "男");
        // This runs after the line above, so an empty code replaces its 男 with 未设置. Any other
        // non-empty code except "2", such as "1" or "0", stays 男.
        if (TextUtils.isEmpty(UserSession.getUserInfo().sexCode)) sexItem.setContent("未设置");
        // 昵称
        nicknameItem.setContent(TextUtils.isEmpty(UserSession.getUserInfo().
                nickname) ? "未设置" : UserSession.getUserInfo().nickname);
    }

    private void fetchUserInfo() {
        UserSession.refreshUserInfo(context, new ResultCallback() {
            @Override
            public void onResult(Object userResponse) {
                // The callback argument is ignored and the rows are read from the cached user in
                // UserSession.
                showUserInfo();
            }
        });
    }

    private void clearPending() {

    }

    private void initView() {
        // 标题
        setTitleText("用户信息");
        // 返回按钮
        initBackButton();
        stateView = findViewById(R.id.multiplestatusView);
        stateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateView.setViewState(MultiStateView.ViewState.LOADING);
                clearPending();
            }
        });
        nicknameItem = findViewById(R.id.tv_nickname);
        sexItem = findViewById(R.id.tv_sex);
        labelItem = findViewById(R.id.tv_label);
        addressItem = findViewById(R.id.tv_address);
        nicknameItem.setOnClickListener(this);
        sexItem.setOnClickListener(this);
        labelItem.setOnClickListener(this);
        addressItem.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_NICKNAME with RESULT_OK and a non-null intent updates the row. This runs
        // before onResume, whose refresh then redraws the row from the session.
        if (requestCode == REQUEST_NICKNAME && resultCode == RESULT_OK && data != null) {
            nicknameItem.setContent(data.getStringExtra("nickname"));
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_nickname:
                startActivityForResult(new Intent(context, EditNickNameActivity.class), REQUEST_NICKNAME);
                break;
            case R.id.tv_sex:
                // The items appear in this order. The picked text, not its position, is later
                // mapped to a code.
                List<String> sexes = new ArrayList<>();
                sexes.add("男");
                sexes.add("女");
                SelectDialog dialog = new SelectDialog(context);
                dialog.setItems(sexes, true);
                dialog.setCallback(new ResultCallback() {
                    @Override
                    public void onResult(Object data) {
                        String sex = (String) data;
                        // Any choice other than 男 maps to "2". The value is final so the nested
                        // callbacks can capture it.
                        final String sexCode = "男".equals(sex) ? "1" : "2";
                        // 修改性别
                        AlertDialogHelper.show(context, "", "确定将性别修改为" + sex + "吗？", "确定", "取消",
                                new ResultCallback() {
                                    @Override
                                    public void onResult(Object data) {
                                        // Runs when the user confirms. The two string arguments
                                        // before sexCode are empty, so only the sex code carries a
                                        // value.
                                        LoadingDialog.show(context);
                                        LoginApi.updateUserInfo(context, "", "", sexCode, new ResponseCallback() {
                                            @Override
                                            public void onFailure(BaseResponse error) {
                                                ToastUtils.showToastShort("网络请求失败，请稍后重试");
                                                LoadingDialog.dismiss();
                                            }

                                            @Override
                                            public void onSuccess(BaseResponse response) {
                                                LoadingDialog.dismiss();
                                                if ("0".equals(response.code)) {
                                                    ToastUtils.showToastShort("修改成功");
                                                    // A successful update refetches so both rows are
                                                    // redrawn from the session.
                                                    fetchUserInfo();
                                                } else {
                                                    ToastUtils.showToastShort(response.msg);
                                                }
                                            }
                                        });
                                        // This runs as soon as the request is sent, before either
                                        // callback fires, so the row shows the picked sex while
                                        // the request is pending.
                                        sexItem.setContent(sex);
                                    }
                                }, null);
                    }
                });
                dialog.show();
                break;
            case R.id.tv_label:
                // The label and address screens are started without a request code, so no result
                // comes back here.
                startActivity(new Intent(context, EditUserLabelActivity.class));
                break;
            case R.id.tv_address:
                startActivity(new Intent(context, AddressListActivity.class));
                break;
        }
    }
}
