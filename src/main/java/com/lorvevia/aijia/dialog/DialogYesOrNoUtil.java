/*
 * Builds a title-less yes/no dialog from the dialog_yes_or_no layout. The constructor looks up the
 * four views once, and the setters fill them in before show(). Button behaviour comes entirely
 * from the caller's listeners, so a click does nothing, not even dismiss, unless the supplied
 * listener does it.
 */
package com.lorvevia.aijia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lorvevia.aijia.R;

/**
 * 是/否确认对话框；按钮的点击由调用方处理（包括关闭）
 */
public class DialogYesOrNoUtil extends Dialog {

    private TextView tvTitle, tvContent;
    private Button btnYes, btnNo;

    public DialogYesOrNoUtil(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_yes_or_no);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        btnYes = findViewById(R.id.btn_yes);
        btnNo = findViewById(R.id.btn_no);
    }

    /**
     * 标题，空串时不显示
     */
    public void setDialogTitle(String title) {
        tvTitle.setText(title);
        // setText runs first either way. A null or empty title then hides the view with GONE, so
        // it takes no space in the layout.
        tvTitle.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * 左对齐的内容
     */
    public void setContent(String content) {
        tvContent.setGravity(Gravity.START);
        tvContent.setText(content);
    }

    /**
     * 居中的内容
     */
    public void setContentCenterText(String content) {
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setText(content);
    }

    public void setYesText(String text, View.OnClickListener listener) {
        btnYes.setText(text);
        btnYes.setOnClickListener(listener);
        // Visibility is forced to VISIBLE here, so calling this setter shows the button whatever
        // state the layout left it in; setNoText does the same for the other button.
        btnYes.setVisibility(View.VISIBLE);
    }

    public void setNoText(String text, View.OnClickListener listener) {
        btnNo.setText(text);
        btnNo.setOnClickListener(listener);
        btnNo.setVisibility(View.VISIBLE);
    }
}
