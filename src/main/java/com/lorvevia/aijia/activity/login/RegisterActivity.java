/*
 * Builds the sign-up screen, passes the phone, SMS code, password and agreement tick to
 * RegisterPresenterImpl, and reacts to its view callbacks. Clicks go through onClick to the
 * presenter. The code button is driven by onStartQueryCode, then repeated onTick calls, then
 * onFinish. On a register() callback the screen opens MainActivity and closes itself. The activity
 * adds itself to CacheActivity during setup, so it is in that list before register() calls
 * CacheActivity.finishActivity().
 */
package com.lorvevia.aijia.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.MainActivity;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.RegisterPresenterImpl;
import com.lorvevia.aijia.mvp.view.RegisterView;
import com.lorvevia.aijia.util.CacheActivity;
import com.lorvevia.aijia.util.UIUtils;

public class RegisterActivity extends BaseActivity<RegisterPresenterImpl, RegisterView> implements RegisterView {
    EditText etPhone, etCode, etPwd;
    Button queryCode;
    ImageView ivIsChoice;
    TextView tvAgreement;

    @Override
    protected int getContentView() {
        return R.layout.activity_register;
    }

    @Override
    protected boolean isSetStatusColor() {
        return false;
    }

    @Override
    protected RegisterPresenterImpl initPresenter() {
        return new RegisterPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The contains check keeps the same instance from being listed twice if initView runs
        // again.
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
        queryCode = $(R.id.btn_query_code);
        etPhone = $(R.id.et_phone);
        etCode = $(R.id.et_code);
        etPwd = $(R.id.et_pwd);
        ivIsChoice = $(R.id.iv_is_choice);
        ivIsChoice.setOnClickListener(this);
        tvAgreement = $(R.id.tv_agreement);
        queryCode.setOnClickListener(this);
        $(R.id.tv_hint).setOnClickListener(this);
        $(R.id.btn_register).setOnClickListener(this);
        tvAgreement.setText(getClickableSpan());
        // LinkMovementMethod is what lets the ClickableSpan in this text receive taps; without it
        // the span is only drawn.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 生成协议提示文字的样式
     */
    private SpannableString getClickableSpan() {
        // The plain prefix is 7 characters, so styling starts at index 7. The whole string is 16
        // characters, so underline and colour cover 7 to 16 while the clickable range covers 7 to
        // 14.
        SpannableString spanStr = new SpannableString("我已阅读并同意<保护及隐私政策》");
        //设置下划线文字
        spanStr.setSpan(new UnderlineSpan(), 7, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }
        }, 7, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字的前景色
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_22277b)), 7, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_is_choice:
                setIsCheck();
                break;
            case R.id.btn_query_code:
                presenter.sendSmsCode(UIUtils.getStrEditView(etPhone));
                break;
            case R.id.btn_register:
                // The agreement flag is the tick image's selected state, which setIsCheck toggles;
                // it is sent together with the three field texts.
                presenter.register(UIUtils.getStrEditView(etPhone), UIUtils.getStrEditView(etCode), UIUtils.getStrEditView(etPwd), ivIsChoice.isSelected());
                break;
            case R.id.tv_hint:
                finish();
                break;
        }
    }

    /**
     * Flips the selected state and swaps the image in the same branch, so the icon shown always
     * matches the flag passed on register.
     */
    private void setIsCheck() {
        if (ivIsChoice.isSelected()) {
            ivIsChoice.setSelected(false);
            ivIsChoice.setImageResource(R.mipmap.quan_register);
        } else {
            ivIsChoice.setSelected(true);
            ivIsChoice.setImageResource(R.mipmap.quan_xz);
        }

    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates the remaining time, e.g. 59,500 ms left shows 59.
        queryCode.setText((millisUntilFinished / 1000) + "秒后可重发");
    }

    @Override
    public void onFinish() {
        // Undoes onStartQueryCode: re-enables the button, restores its background and resets the
        // label, so a new code can be requested.
        queryCode.setEnabled(true);
        queryCode.setBackgroundResource(R.drawable.btn_login);
        queryCode.setText("获取验证码");
    }

    @Override
    public void onStartQueryCode() {
        queryCode.setBackgroundResource(R.drawable.btn_forget_query);
        queryCode.setEnabled(false);
    }

    @Override
    public void register() {
        Intent intent = new Intent(mActivity, MainActivity.class);
        // CLEAR_TOP closes the screens above an existing MainActivity in the task instead of
        // stacking another on top of them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        CacheActivity.finishActivity();
    }
}
