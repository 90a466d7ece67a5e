/*
 * The constructor inflates the layout and keeps its title, content and button views; the setters
 * only write text or the click listener into them. Nothing here dismisses the dialog, so the
 * button's listener must.
 */
package com.lorvevia.aijia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lorvevia.aijia.R;

/**
 * 只有一个按钮的提示对话框（如未支付订单提醒），按钮点击后由调用方决定何时关闭
 */
public class DialogContent extends Dialog {

    private TextView tvTitle, tvContent;
    private Button btnYes;

    public DialogContent(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_content);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        btnYes = findViewById(R.id.btn_yes);
    }

    public void setDialogTitle(String title) {
        tvTitle.setText(title);
    }

    public void setContentCenterText(String content) {
        tvContent.setText(content);
    }

    /**
     * Text and listener are set together; calling again replaces both.
     */
    public void setYesText(String text, View.OnClickListener listener) {
        btnYes.setText(text);
        btnYes.setOnClickListener(listener);
    }
}
