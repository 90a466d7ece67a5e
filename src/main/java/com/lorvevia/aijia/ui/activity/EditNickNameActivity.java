/*
 * Edits the user's nickname: the field is prefilled from the session, and a counter under it
 * tracks the typed length. Submitting sends only the nickname to LoginApi.updateUserInfo, with
 * empty strings for the other two text arguments. When the server answers with code "0", the new
 * name goes back to the caller under the "nickname" extra with RESULT_OK and the screen closes.
 * Any other code shows the server message.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorvevia.aijia.net.LoginApi;
import com.lorvevia.aijia.data.UserSession;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.widget.LoadingDialog;
import com.lorvevia.aijia.util.ToastUtils;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.ui.view.Comm_EditView;
import com.lorvevia.aijia.ui.view.Comm_SubmitBtnView;
import com.lorvevia.aijia.ui.view.MultiStateView;

public class EditNickNameActivity extends BaseActivity {

    public MultiStateView stateView;
    public Comm_EditView inputView;
    public Comm_SubmitBtnView submitButton;
    public TextView countView;

    private void submitNickName() {
        // Empty input is rejected before the loading dialog is shown, so nothing needs dismissing
        // here.
        if (TextUtils.isEmpty(inputView.getText())) {
            ToastUtils.showToastShort("请输入昵称");
            return;
        }

        LoadingDialog.show(context);
        // Both callbacks dismiss the loading dialog opened above, on failure and on success alike.
        LoginApi.updateUserInfo(context, "", inputView.getText(), "", new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse response) {
                ToastUtils.showToastShort("网络请求失败，请稍后重试");
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                LoadingDialog.dismiss();
                if ("0".equals(response.code)) {
                    ToastUtils.showToastShort("修改成功");
                    Intent intent = new Intent();
                    // The text is read again when the response arrives, so the result carries
                    // whatever the field holds at that moment.
                    intent.putExtra("nickname", inputView.getText());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showToastShort(response.msg);
                }
            }
        });
    }

    private void initView() {
        setTitleText("修改昵称");
        initBackButton();

        stateView = findViewById(R.id.multiplestatusView);
        stateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateView.setViewState(MultiStateView.ViewState.LOADING);
            }
        });

        inputView = findViewById(R.id.et_nickname);
        submitButton = findViewById(R.id.tv_submit);
        countView = findViewById(R.id.tv_number);

        submitButton.setOnClickListener(this);
        inputView.setInputCallBack(new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // Rewritten on each input change as the current length over 10, e.g. "4/10" for
                // four characters.
                countView.setText(inputView.getText().length() + "/10");
            }
        });

        // With no logged-in user the field stays empty, but the listeners above are already
        // attached.
        if (UserSession.getUserInfo() == null) {
            return;
        }
        inputView.setText(UserSession.getUserInfo().nickname);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == R.id.tv_submit) {
            submitNickName();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_nickname);

        initView();
    }
}
