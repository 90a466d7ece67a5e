/*
 * Settings screen with three actions: change the password, edit the profile, or log out. Profile
 * editing is blocked when either role's main screen reports a tourist session, and a login prompt
 * appears instead. Logout is confirmed in a dialog and run by the presenter, which calls back into
 * logout(). That method wipes the stored preferences except the role, then returns to role
 * selection. A result of 8888 from the profile editor is passed on to this screen's own caller.
 */
package com.lorvevia.aijia.activity.user.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.login.LoginDefaultActivity;
import com.lorvevia.aijia.activity.login.RoleSelectionActivity;
import com.lorvevia.aijia.activity.master.MainMasterActivity;
import com.lorvevia.aijia.activity.user.MainUserActivity;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.dialog.DialogYesOrNoUtil;
import com.lorvevia.aijia.mvp.presenter.SystemSettingsPresenterImpl;
import com.lorvevia.aijia.mvp.view.SystemSettingsView;
import com.lorvevia.aijia.util.CacheActivity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.SPUtil;

public class SetUpActivity extends BaseActivity<SystemSettingsPresenterImpl, SystemSettingsView> implements SystemSettingsView {

    @Override
    protected int getContentView() {
        return R.layout.activity_set_up;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected SystemSettingsPresenterImpl initPresenter() {
        return new SystemSettingsPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("设置");
        $(R.id.tv_update_pwd).setOnClickListener(SetUpActivity.this);
        $(R.id.tv_update_info).setOnClickListener(SetUpActivity.this);
        $(R.id.btn_logut).setOnClickListener(SetUpActivity.this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update_pwd:
                startActivity(new Intent(mActivity,UpdatePwdActivity.class));
                break;
            case R.id.tv_update_info:
                // Both static main-screen references are checked because either role's home screen
                // may be the live one. A null reference just falls through to the next test, and
                // if neither reports a tourist the profile editor opens.
                if (MainUserActivity.mMainUserActivity != null && MainUserActivity.mMainUserActivity.isTourist()) {
                    goToLogin();
                } else if (MainMasterActivity.mMainMasterActivity != null && MainMasterActivity.mMainMasterActivity.isTourist) {
                    goToLogin();
                } else {
                    // Request code 8888 ties this launch to the matching case in onActivityResult.
                    startActivityForResult(new Intent(mActivity, UpdateInfoActivity.class), 8888);
                }
                break;
            case R.id.btn_logut:
               showConfirm();
                break;
            default:
                break;
        }
    }

    /**
     * Asks whether to go to login. "是" opens the login screen with the stored role as an int extra
     * "type", and both buttons dismiss the dialog.
     */
    public void goToLogin() {
        DialogYesOrNoUtil util = new DialogYesOrNoUtil(mActivity);
        util.setDialogTitle("提示");
        util.setContentCenterText("使用该功能需要登录,是否去登录？");
        util.setYesText("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, LoginDefaultActivity.class);
                // user_type is stored as a string (default "1" here), so formatInt converts it
                // before it goes into the extra.
                intent.putExtra("type", CommonUtils.formatInt(SPUtil.get("user_type", "1")));
                startActivity(intent);
                util.dismiss();
            }
        });
        util.setNoText("否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                util.dismiss();
            }
        });
        util.show();
    }

    /**
     * Only result 8888 for request 8888 is forwarded. Any other result, including a cancel, leaves
     * this screen's own result unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 8888:
                if (resultCode == 8888){
                    setResult(8888);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 退出登录
     */
    private void showConfirm() {
        // The yes button only asks the presenter to log out. The local cleanup happens later, in
        // logout(), when the presenter calls back.
        final DialogYesOrNoUtil yesOrNoUtil = new DialogYesOrNoUtil(mActivity);
        yesOrNoUtil.setDialogTitle("提示");
        yesOrNoUtil.setContent("是否退出登录?");
        yesOrNoUtil.setYesText("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.logout();
                yesOrNoUtil.dismiss();
            }
        });
        yesOrNoUtil.setNoText("否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yesOrNoUtil.dismiss();
            }
        });
        yesOrNoUtil.show();
    }

    @Override
    public void logout() {
        // user_type is read before clear() so the chosen role survives the wipe; it defaults to
        // "0" here, unlike the "1" used elsewhere. isFirst is written back as false after the
        // clear.
        String user_type = (String) SPUtil.get("user_type", "0");
        SPUtil.clear();
        SPUtil.put("isFirst", false);
        SPUtil.put("user_type", user_type);
        // startActivity still works after finish(), because the activity's context stays usable
        // until it is destroyed. So the role selection screen opens after this screen and the
        // cached ones are closed.
        finish();
        CacheActivity.finishActivity();
        startActivity(new Intent(mActivity, RoleSelectionActivity.class));
    }

    /**
     * Required by SystemSettingsView. This screen wires no cache-clearing control in initView.
     */
    @Override
    public void clearCache() {

    }
}
