/*
 * Lets the user pick between the ordinary-user and worker home screens and remembers the choice
 * under the user_type preference. Unless the screen is started with the is_change extra set to
 * true, initData reads the saved user_type and jumps straight to MainUserActivity for "1" or
 * MainMasterActivity for "2". Any other value, such as the default "0", leaves the choice screen
 * showing. Choosing a role goes from onClick to showConfirm, whose confirm button stores the new
 * type, closes the other role's home screen and opens the chosen one. Both paths call stopJPush
 * first.
 */
package com.lorvevia.aijia.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.master.MainMasterActivity;
import com.lorvevia.aijia.activity.user.MainUserActivity;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.base.BaseApplication;
import com.lorvevia.aijia.base.BasePresenter;
import com.lorvevia.aijia.dialog.DialogRoleSelection;
import com.lorvevia.aijia.util.CacheActivity;
import com.lorvevia.aijia.util.JPushUtil;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.rxbus.RxBus;

import java.util.HashSet;
import java.util.Set;

/**
 * 角色选择
 */
public class RoleSelectionActivity extends BaseActivity {

    /**
     * True when the screen is opened to switch roles; the saved role is then ignored and the user
     * must choose again.
     */
    boolean is_change = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_role_selection;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter: this screen works only through preferences, intents and the dialog.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("角色选择");
        $(R.id.tv_user).setOnClickListener(this);
        $(R.id.tv_master).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        is_change = getIntent().getBooleanExtra("is_change", false);
        RxBus.getInstance();
        if (!is_change) {
            goTo();
        }
    }

    private void goTo() {
        String user_type = (String) SPUtil.get("user_type", "0");
        stopJPush();
        if (user_type.equals("1")) {
            Intent intent = new Intent(mActivity, MainUserActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (user_type.equals("2")) {
            Intent intent = new Intent(mActivity, MainMasterActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Passes MainUserActivity.class to CacheActivity so the other role's home screen is
            // finished before this screen closes.
            CacheActivity.finishSingleActivityByClass(MainUserActivity.class);
            finish();
        }
    }

    /**
     * Clears the JPush alias, resets the tag set through setPublic(false), then stops the push
     * service; it runs before each role entry.
     */
    public void stopJPush() {
        JPushInterface.setAlias(BaseApplication.getApplication(), 999, "");
        setPublic(false);
        JPushUtil.stopPushServcer();
    }

    /**
     * 设置推送标签
     */
    public static void setPublic(boolean f) {
        // Only false does anything: it replaces the tag set with a single empty tag. Passing true
        // leaves the tags untouched.
        if (!f) {
            Set<String> tags = new HashSet<>();
            tags.add("");
            JPushInterface.setTags(BaseApplication.getApplication(), 1234, tags);
        }
    }

    /**
     * type 1 means ordinary user and any other value means worker. The same test picks the
     * explanation text and, on confirm, the stored user_type and the target screen.
     */
    public void showConfirm(int type) {
        final DialogRoleSelection util = new DialogRoleSelection(mActivity);
        util.setDialogTitle("提示");
        if (type == 1) {
            util.setContentCenterText("亲，您选择的是普通用户，如果家里需要装修维修，可以帮您找到相对应的维修工人，解决您的烦恼，进入请点击下方确认按钮。");
        } else {
            util.setContentCenterText("亲，您选择的是认证工人，如果您有一技之长想加入我们或是已认证工人，可以选择该角色进入，帮助更多人解决装修维修问题，进入请点击下方确认按钮。");
        }
        util.setYesText("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopJPush();
                if (type == 1) {
                    SPUtil.put("user_type", "1");
                    Intent intent = new Intent(mActivity, MainUserActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    CacheActivity.finishSingleActivityByClass(MainMasterActivity.class);
                    startActivity(intent);
                } else {
                    SPUtil.put("user_type", "2");
                    Intent intent = new Intent(mActivity, MainMasterActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    CacheActivity.finishSingleActivityByClass(MainUserActivity.class);
                    startActivity(intent);
                }
                // The dialog is dismissed before finish() so it is not left attached to a closing
                // activity.
                util.dismiss();
                finish();
            }
        });
        util.setNoText("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog, leaving the user on the choice screen with
                // nothing saved.
                util.dismiss();
            }
        });
        util.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_user:
                showConfirm(1);
                break;
            case R.id.tv_master:
                showConfirm(2);
        }
    }
}
