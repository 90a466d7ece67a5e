/*
 * Shows a list of strings in an AlertDialog and returns the tapped string. setItems must be called
 * before show(), which converts the list to an array and optionally adds a 取消 button.
 */
package com.lorvevia.aijia.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.lorvevia.aijia.callback.ResultCallback;

import java.util.List;

/**
 * 从几项文字中选一项，回调选中的文字（String）
 */
public class SelectDialog {

    private final Context context;
    private List<String> items;
    private boolean showCancel;
    private ResultCallback callback;

    public SelectDialog(Context context) {
        this.context = context;
    }

    /**
     * @param showCancel 是否显示“取消”按钮
     */
    public void setItems(List<String> items, boolean showCancel) {
        this.items = items;
        this.showCancel = showCancel;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(items.toArray(new String[0]), (dialog, which) -> {
                    if (callback != null) {
                        // which is the tapped row's index into this same list, so the list must
                        // not change between show() and the tap.
                        callback.onResult(items.get(which));
                    }
                });
        if (showCancel) {
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }
}
