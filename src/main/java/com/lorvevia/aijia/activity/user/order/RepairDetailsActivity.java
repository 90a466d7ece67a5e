/*
 * Shows a repair content detail screen with an image, a name, a reason, a total amount and a
 * consent checkbox. The label next to the checkbox carries an underlined, tappable policy link.
 * The checkbox state is kept in the ImageView's selected flag, which flips on each tap, and the
 * icon is swapped to match.
 */
package com.lorvevia.aijia.activity.user.order;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.RepairDetailsPresenterImpl;
import com.lorvevia.aijia.mvp.view.RepairDetailsView;

public class RepairDetailsActivity extends BaseActivity<RepairDetailsPresenterImpl,RepairDetailsView> implements RepairDetailsView {

    @Override
    protected int getContentView() {
        return R.layout.activity_repair_details;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected RepairDetailsPresenterImpl initPresenter() {
        return new RepairDetailsPresenterImpl();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("维修内容详情");
        ivImage=$(R.id.iv_image);
        tvName=$(R.id.tv_name);
        tvReason=$(R.id.tv_reason);
        tvAllMoney=$(R.id.tv_all_money);
        ivIsChoice=$(R.id.iv_is_choice);
        tvAgreement=$(R.id.tv_agreement);
        $(R.id.iv_is_choice).setOnClickListener(this);
        $(R.id.btn_confirm).setOnClickListener(this);
        tvAgreement.setText(getClickableSpan());
        // LinkMovementMethod is what routes touches to the ClickableSpan; without it the label
        // would not respond to taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

    }






    ImageView ivImage;
    TextView tvName;
    TextView tvReason;
    TextView tvAllMoney;
    ImageView ivIsChoice;
    TextView tvAgreement;

    /**
     * 设置点击协议
     */
    private SpannableString getClickableSpan() {
        SpannableString spanStr = new SpannableString("我已阅读并同意<保护及隐私政策》");
        // Index 7 is the opening mark before the policy name, so the underline runs from that mark
        // to the end of the 16-character string.
        spanStr.setSpan(new UnderlineSpan(), 7, spanStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置下划线
        //设置部分文字点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }
        };
        // Span end indexes are exclusive, so the tappable range covers characters 7 through 13.
        spanStr.setSpan(clickableSpan, 7, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_21b247)), 15, spanStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置颜色
        return spanStr;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_is_choice:
                setIsCheck();
                break;
        }
    }

    private void setIsCheck() {
        // The selected flag alone holds the checked state. The image only mirrors it, so both must
        // change together.
        if (ivIsChoice.isSelected()) {
            ivIsChoice.setSelected(false);
            ivIsChoice.setImageResource(R.mipmap.quan_register);
        } else {
            ivIsChoice.setSelected(true);
            ivIsChoice.setImageResource(R.mipmap.quan_xz);
        }
    }
}
