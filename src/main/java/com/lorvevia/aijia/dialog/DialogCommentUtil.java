/*
 * Bottom-anchored, full-width dialog that opens the soft keyboard and collects one piece of text.
 * The send button rejects empty input with a toast and otherwise hands the text to the listener
 * set through setOnComment, without dismissing.
 */
package com.lorvevia.aijia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.UIUtils;

/**
 * 底部的评论 / 回复输入框；点击发送把输入的内容交给调用方，由调用方关闭
 */
public class DialogCommentUtil extends Dialog {

    private EditText etComment;
    private OnCommentClick onComment;

    public DialogCommentUtil(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_comment);
        Window window = getWindow();
        // Bottom gravity with a match-parent width makes the dialog a full-width bar at the
        // screen's bottom; SOFT_INPUT_STATE_VISIBLE asks for the keyboard when it shows.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        etComment = findViewById(R.id.et_comment);
        Button btnSend = findViewById(R.id.btn_send);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = UIUtils.getStrEditView(etComment);
                if (comment.isEmpty()) {
                    ToastUtils.showToastShort("请输入内容");
                    return;
                }
                // With no listener set, a valid send does nothing, and the dialog stays open
                // either way.
                if (onComment != null) {
                    onComment.onComment(v, comment);
                }
            }
        });
    }

    public void setHint(String hint) {
        etComment.setHint(hint);
    }

    public void setOnComment(OnCommentClick onComment) {
        this.onComment = onComment;
    }

    public interface OnCommentClick {
        void onComment(View view, String comment);
    }
}
