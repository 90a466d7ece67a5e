/*
 * Monthly sign-in calendar. initData loads the current month's record and the rule text, and
 * scrolling the calendar reloads the record for the newly shown month. A successful sign shows a
 * dialog and reloads the month on display. signRecord turns the server's comma-separated date list
 * into day numbers to highlight, shows the monthly count, and sets the button label from the
 * status for the user type. Every request sends the stored user_type, default "1".
 */
package com.lorvevia.aijia.activity.user.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.dialog.DialogSign;
import com.lorvevia.aijia.mvp.presenter.SignPresenterImpl;
import com.lorvevia.aijia.mvp.view.SignView;
import com.lorvevia.aijia.net.entity.SignRecordEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.UIUtils;
import com.lorvevia.aijia.util.sign_calener.DPMode;
import com.lorvevia.aijia.util.sign_calener.DatePicker2;

import java.util.Calendar;

public class SignActivity extends BaseActivity<SignPresenterImpl, SignView> implements SignView {

    DatePicker2 picker;
    TextView tvSignDay, tvSign,tvRule;

    @Override
    protected int getContentView() {
        return R.layout.activity_sign;
    }

    @Override
    protected boolean isSetStatusColor() {
        return false;
    }

    @Override
    protected SignPresenterImpl initPresenter() {
        return new SignPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        picker = $(R.id.main_dp);
        tvSignDay = $(R.id.tv_sign_day);
        tvSign = $(R.id.tv_sign);
        tvRule = $(R.id.tv_rule);

        $(R.id.iv_back).setOnClickListener(this);
        $(R.id.tv_sign).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        myCalendar();
        // myCalendar runs first so the picker is configured before any record arrives. This first
        // request sends an empty month string, while later requests send year-month.
        presenter.signRecord(CommonUtils.formatNull(SPUtil.get("user_type", "1")), "");
        presenter.signRule();
    }

    /**
     * 日历
     */
    private void myCalendar() {
        // 显示“节假日”
        picker.setFestivalDisplay(false);
        // 显示“假”
        picker.setHolidayDisplay(false);
        // 显示“班”
        picker.setDeferredDisplay(false);
        // 设置选择模式
        picker.setMode(DPMode.NONE);
        // 是否可以滚动
        picker.setIsScroll(true);
        // 是否显示“今日”
        picker.setTodayDisplay(false);

        // 设置显示年月
        final Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added: January gives 0 + 1 = 1 before it is passed
        // to setDate.
        final int mYear = c.get(Calendar.YEAR); // 获取当前年份
        final int mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
        picker.setDate(mYear, mMonth);

        picker.setOnDateScrollChangeListener(new DatePicker2.OnDateScrollChangeListener() {
            @Override
            public void scrollLeft(int year, int month) {
                // The month is joined without zero padding, so year Y and month 3 are sent as
                // "Y-3".
                presenter.signRecord(CommonUtils.formatNull(SPUtil.get("user_type", "1")), year + "-" + month);
            }

            @Override
            public void scrollRight(int year, int month) {
                presenter.signRecord(CommonUtils.formatNull(SPUtil.get("user_type", "1")), year + "-" + month);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sign:
                // The button's own label serves as the signed-today flag. Once signRecord sets it
                // to "已签到", further taps send no request.
                if (!UIUtils.getStrTextView(tvSign).equals("已签到")) {
                    presenter.sign(CommonUtils.formatNull(SPUtil.get("user_type", "1")));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void sign() {
        final DialogSign sign = new DialogSign(mActivity);
        sign.show();

        // Reloads the month currently shown in the picker, so the new day is highlighted and the
        // count and button label refresh.
        presenter.signRecord(CommonUtils.formatNull(SPUtil.get("user_type", "1")), picker.getCurrentYearAndMonth());
    }

    @Override
    public void signRecord(SignRecordEntity entity, String type) {
        // Each entry is read as year-month-day. The third dash-separated part is the day, with a
        // leading zero removed, so "Y-M-07,Y-M-12" becomes "7,12". Entries with no dash are
        // skipped.
        String select_days = "";
        String record = CommonUtils.formatNull(entity.getRecord());

        if (record.indexOf(",") != -1) {
            String[] records = record.split(",");
            for (String str : records) {
                if (str.indexOf("-") != -1) {
                    String record1 = cutString(str.split("-")[2]);

                    if (CommonUtils.isNull(select_days)) {
                        select_days = record1;
                    } else {
                        select_days = select_days + "," + record1;
                    }
                }
            }
        } else {
            // With no comma, the whole string is treated as a single entry. An empty record leaves
            // select_days empty, so no day is highlighted.
            if (record.indexOf("-") != -1) {
                String record1 = cutString(record.split("-")[2]);

                if (CommonUtils.isNull(select_days)) {
                    select_days = record1;
                } else {
                    select_days = select_days + "," + record1;
                }
            }
        }

        picker.setSelectDay(select_days);

        String count = CommonUtils.formatNull(entity.getCount());
        tvSignDay.setText("当月已签到" + count + "天");

        // Only the flag that matches the request type is used: type "1" reads the user flag and
        // any other type reads the master flag. A status other than 1 leaves the label as it is.
        int user_sign = entity.getUser_today_sign_status();
        int master_sign = entity.getMaster_today_sign_status();

        if (type.equals("1")){
            if (user_sign == 1){
                tvSign.setText("已签到");
            }
        }else{
            if (master_sign == 1){
                tvSign.setText("已签到");
            }
        }
    }

    @Override
    public void signRule(String batch) {
        tvRule.setText(batch);
    }
    /**
     * 去掉日期前面的0
     *
     * @param str
     * @return
     */
    public String cutString(String str) {
        // Strips at most one leading "0": "07" gives "7", "10" stays "10", and "00" gives "0".
        // Input that isNull rejects returns "".
        String result = "";
        if (!CommonUtils.isNull(str)) {
            if (str.substring(0, 1).equals("0")) {
                result = str.substring(1, str.length());
            } else {
                result = str;
            }
        }
        return result;
    }
}
