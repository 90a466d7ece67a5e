/*
 * Password login screen that also offers registration, forgot-password and a tourist entry. On
 * start it asks the presenter for the remembered-login state; isLogin(true) replays the phone and
 * password stored in SPUtil, and a successful login opens role selection and closes this screen.
 * When the presenter reports an unbound third-party account, a dimmed bind dialog can open
 * registration carrying the platform type and account JSON. MyHandler converts a message's HashMap
 * to JSON and calls the presenter's third-party login, with msg.what choosing the platform name.
 */
package com.lorvevia.aijia.activity.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.dialog.DialogBindUtil;
import com.lorvevia.aijia.mvp.presenter.LoginPresenterImpl;
import com.lorvevia.aijia.mvp.view.LoginView;
import com.lorvevia.aijia.util.CacheActivity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.UIUtils;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class LoginActivity extends BaseActivity<LoginPresenterImpl, LoginView> implements LoginView {
    EditText etPhone;
    EditText etPwd;
    TextView tvForget;
    Button btnLogin;
    /**
     * Holds this activity only through a weak reference, so a queued message does not keep a
     * closed screen in memory.
     */
    MyHandler myHandler;
    TextView tvHint;
    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isSetStatusColor() {
        return false;
    }

    @Override
    protected LoginPresenterImpl initPresenter() {
        return new LoginPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
        etPhone = $(R.id.et_phone);
        etPwd = $(R.id.et_pwd);
        tvForget = $(R.id.tv_forget);
        btnLogin = $(R.id.btn_login);
        tvHint = $(R.id.tv_hint);
        tvForget.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        $(R.id.iv_tourist).setOnClickListener(this);
        $(R.id.iv_zhi).setOnClickListener(this);
        $(R.id.iv_wexin).setOnClickListener(this);
        $(R.id.tv_register).setOnClickListener(this);
        // The handler is created on this thread's looper, so its handleMessage runs on the UI
        // thread.
        myHandler = new MyHandler(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts the remembered-login check; its answer is handled in isLogin(boolean).
        presenter.isLogin();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                startActivity(new Intent(mActivity, RegisterActivity.class));
                break;
            case R.id.tv_forget:
                startActivity(new Intent(mActivity, ForgetPwdActivity.class));
                break;
            case R.id.btn_login:
                presenter.login(UIUtils.getStrEditView(etPhone), UIUtils.getStrEditView(etPwd));
                break;
            case R.id.iv_tourist:
                // The tourist path skips authentication entirely; CLEAR_TOP drops any activities
                // above an existing RoleSelectionActivity, and finish() keeps the login screen off
                // the back stack.
                Intent intent = new Intent(mActivity, RoleSelectionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void login() {
        // Same navigation as the tourist path, reached after the presenter accepts the
        // credentials.
        Intent intent = new Intent(mActivity, RoleSelectionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void qqlogin() {
    }

    @Override
    public void weixinLogin() {
    }

    @Override
    public void isLogin(boolean isLogin) {
        if (isLogin) {
            // Both values are read with an empty default, so a missing key still gives a String
            // for the cast.
            String account = (String) SPUtil.get("phone", "");
            String pass = (String) SPUtil.get("pass", "");
            // If either stored value is judged null by CommonUtils.isNull, nothing happens and the
            // user must type credentials manually.
            if (CommonUtils.isNull(account)||CommonUtils.isNull(pass)) {
                return;
            }
            presenter.login(account, pass);
        }
    }

    @Override
    public void thirdToBind(String type, String union_json) {
        showBind(type, union_json);
    }


    /**
     * The dialog's bind button only dismisses it, while the register button opens RegisterActivity
     * with "type" and "union_json" extras before dismissing. Because alpha is restored in the
     * dismiss listener, every way of closing the dialog resets the window to full opacity.
     */
    private void showBind(final String type, final String union_json) {
        final DialogBindUtil bindDialog = new DialogBindUtil(mActivity);
        bindDialog.setBindOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindDialog.dismiss();
            }
        });
        bindDialog.setRegisterOnClikListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, RegisterActivity.class)
                        .putExtra("type", type)
                        .putExtra("union_json", union_json));
                bindDialog.dismiss();
            }
        });
        bindDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setBackgroundAlpha(1f);
            }
        });
        // Dimming happens before show so the dialog appears over an already darkened window.
        setBackgroundAlpha(0.5f);
        bindDialog.show();
    }


    /**
     * Static, so it holds no implicit reference to the outer activity. msg.what 0, 1 and 2 map to
     * the platform names WeChat, QQ and Weibo; any other value is ignored.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Activity> viewReference;

        public MyHandler(Activity activity) {
            viewReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity activity = (LoginActivity) viewReference.get();
            // msg.obj must be a HashMap; Gson turns it into a JSON object string, for example a
            // map with key "id" and value 7 becomes {"id":7}.
            HashMap map = (HashMap) msg.obj;
            Gson gson = new Gson();
            String jsonStr = gson.toJson(map);
            switch (msg.what) {
                case 0:
                    activity.presenter.loginFromThirdParty("微信", jsonStr);
                    break;
                case 1:
                    activity.presenter.loginFromThirdParty("QQ", jsonStr);
                    break;
                case 2:
                    activity.presenter.loginFromThirdParty("微博", jsonStr);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
