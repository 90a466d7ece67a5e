/*
 * Routes to the home screen for the saved role and then closes itself. It reads SP key user_type
 * and opens the user home, the master home, or role selection when no known role is saved. It has
 * no presenter and does no view setup of its own.
 */
package com.lorvevia.aijia.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.login.RoleSelectionActivity;
import com.lorvevia.aijia.activity.master.MainMasterActivity;
import com.lorvevia.aijia.activity.user.MainUserActivity;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.base.BasePresenter;
import com.lorvevia.aijia.util.SPUtil;

/**
 * 注册后的入口：按所选角色（SP user_type）转到用户或师傅主页，未选角色时转到角色选择
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isSetStatusColor() {
        return false;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing key yields "0", which, like any value other than "1" or "2", falls through to
        // role selection.
        String user_type = (String) SPUtil.get("user_type", "0");
        Intent intent;
        if (user_type.equals("1")) {
            intent = new Intent(mActivity, MainUserActivity.class);
        } else if (user_type.equals("2")) {
            intent = new Intent(mActivity, MainMasterActivity.class);
        } else {
            intent = new Intent(mActivity, RoleSelectionActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing here keeps this routing screen off the back stack.
        finish();
    }
}
