/*
 * Collects a feedback report: a required description with a live count out of 500, an optional
 * phone field, and up to three images chosen through the shared pick dialog. imagePaths holds the
 * chosen paths followed by one empty placeholder entry, and it is handed to PublishImageAdapter
 * after each change. The adapter's callback, imagePickCallback, starts a pick. submitFeedback
 * joins the non-empty paths with commas and sends them with the text and phone through
 * FeedbackApi, closing the screen when the server returns code "0".
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvevia.aijia.adapter.PublishImageAdapter;
import com.lorvevia.aijia.net.FeedbackApi;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.constant.PickType;
import com.lorvevia.aijia.widget.LoadingDialog;
import com.lorvevia.aijia.util.ToastUtils;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.ui.view.Comm_EditView;
import com.lorvevia.aijia.ui.view.Comm_SubmitBtnView;
import com.blankj.utilcode.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedBackAcitivty extends BaseActivity {

    public EditText contentInput;
    public Comm_EditView phoneInput;
    public Comm_SubmitBtnView submitButton;
    public TextView countView;
    public List<String> imagePaths = new ArrayList<>();
    public RecyclerView imageList;
    public PublishImageAdapter imageAdapter;

    private void initView() {
        setTitleText("意见反馈");
        initBackButton();

        contentInput = findViewById(R.id.et_content);
        phoneInput = findViewById(R.id.et_phone);
        submitButton = findViewById(R.id.btn_submit);
        countView = findViewById(R.id.tv_number);

        imageList = findViewById(R.id.recyclerview);
        imageList.setLayoutManager(new GridLayoutManager(context, 3));
        imageAdapter = new PublishImageAdapter(context, imagePickCallback);
        // The trailing empty string is the placeholder slot, and new picks are inserted in front
        // of it.
        imagePaths.add("");
        imageAdapter.setData(imagePaths);
        imageList.setAdapter(imageAdapter);

        submitButton.setOnClickListener(this);

        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty text shows its count and the "/500" part in two colors, e.g. "12"
                // and "/500". An empty text shows "0/500" in one color.
                if (s.length() > 0) {
                    String text = "<font color='#b6b6b6'>" + s.length() + "</font><font color='#454545'>/500</font>";
                    countView.setText(Html.fromHtml(text));
                } else {
                    String text = "<font color='#454545'>" + s.length() + "/500</font>";
                    countView.setText(Html.fromHtml(text));
                }
            }
        });
    }

    /**
     * Declared after initView but initialised with the instance, so it is already set when
     * initView passes it to the adapter.
     */
    public ResultCallback imagePickCallback = new ResultCallback() {
        @Override
        public void onResult(Object result) {

            KeyboardUtils.hideSoftInput(FeedBackAcitivty.this);
            showPickDialog(false, false, PickType.TYPE_FEEDBACK.getValue(), new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    // Each pick is inserted before the last element, then the list is capped at
                    // four. [""] becomes ["a", ""], then ["a", "b", ""], and a third pick gives
                    // ["a", "b", "c", ""]; its placeholder at index 3 is then removed, leaving
                    // three paths.
                    imagePaths.add(imagePaths.size() - 1, (String) result);
                    if (imagePaths.size() == 4) {
                        imagePaths.remove(3);
                    }
                    imageAdapter.setData(imagePaths);
                }
            });
        }
    };

    public void submitFeedback() {
        String content = contentInput.getText().toString();

        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastShort("请填写问题描述");
            return;
        }

        // The phone number is sent as typed, even when empty.
        String phone = phoneInput.getText();
        String imgString = "";
        // Empty entries, such as the placeholder, are skipped, and the rest are joined with commas
        // before the trailing comma is cut. So ["a", "b", ""] becomes "a,b", and no images give
        // "".
        for (int j = 0; j < imagePaths.size(); j++) {
            if (!TextUtils.isEmpty(imagePaths.get(j))) {
                imgString += imagePaths.get(j) + ",";
            }
        }
        if (imgString.endsWith(",")) {
            imgString = imgString.substring(0, imgString.length() - 1);
        }

        LoadingDialog.show(context);
        FeedbackApi.submit(context, content, phone, imgString, new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse response) {
                LoadingDialog.dismiss();
                ToastUtils.showToastShort("网络请求失败，请稍后重试");
            }

            @Override
            public void onSuccess(BaseResponse response) {
                LoadingDialog.dismiss();
                if ("0".equals(response.code)) {
                    ToastUtils.showToastShort("提交成功");
                    finish();
                } else {
                    ToastUtils.showToastShort(response.msg);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == R.id.btn_submit) {
            submitFeedback();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);

        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        KeyboardUtils.hideSoftInput(this);
    }
}
