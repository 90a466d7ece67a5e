/*
 * Subclass that adds nothing; its constructor only passes the context up.
 */
package com.lorvevia.aijia.dialog;

import android.content.Context;

/**
 * 选择角色（普通用户 / 认证工人）时的确认对话框
 */
public class DialogRoleSelection extends DialogYesOrNoUtil {

    public DialogRoleSelection(Context context) {
        super(context);
    }
}
