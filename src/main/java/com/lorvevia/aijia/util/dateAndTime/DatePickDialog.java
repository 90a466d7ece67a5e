/*
 * A titleless dialog that shows either a date picker or a 24-hour time picker. It mirrors the
 * current choice in a message line formatted with messageFormat, notifies an optional change
 * listener on every edit, and notifies an optional sure listener on confirm. Both pickers feed one
 * getSelectDate(), which picks the mode from whichever picker is visible. So setType controls both
 * what the user sees and what value is returned. The dialog starts in date mode on today's date.
 */
package com.lorvevia.aijia.util.dateAndTime;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.util.dateAndTime.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 选择日期（年月日）或时间（时分，日期取今天）的对话框，确定后回调所选时间
 */
public class DatePickDialog extends Dialog {

    private final TextView tvTitle;
    private final TextView tvMessage;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    /**
     * This is a SimpleDateFormat pattern. The default shows hours and minutes, even though date
     * mode always yields 00:00.
     */
    private String messageFormat = "yyyy-MM-dd HH:mm";
    private OnChangeLisener onChangeLisener;
    private OnSureLisener onSureLisener;

    public DatePickDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_date_pick);
        tvTitle = findViewById(R.id.tv_title);
        tvMessage = findViewById(R.id.tv_message);
        datePicker = findViewById(R.id.date_picker);
        timePicker = findViewById(R.id.time_picker);
        timePicker.setIs24HourView(true);

        Calendar now = Calendar.getInstance();
        // The picker is initialised to today. Months here are 0-based, as in Calendar.
        datePicker.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        onChanged();
                    }
                });
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                onChanged();
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSureLisener != null) {
                    onSureLisener.onSure(getSelectDate());
                }
                dismiss();
            }
        });
        // Date mode is the default, so the time picker starts hidden.
        setType(DateType.TYPE_YMD);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The message is refreshed on each show, because nothing writes it until a picker changes.
        showMessage(getSelectDate());
    }

    /**
     * 可选的年份范围：今年往前 earliest 年到往后 last 年
     */
    public void setYearEarliestAndLast(int earliest, int last) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // clear() zeroes the time-of-day fields, so both bounds fall at midnight. Example: in year
        // Y, earliest=1 and last=2 give the range January 1 of Y-1 through December 31 of Y+2.
        calendar.clear();
        calendar.set(year - earliest, Calendar.JANUARY, 1);
        datePicker.setMinDate(calendar.getTimeInMillis());
        calendar.set(year + last, Calendar.DECEMBER, 31);
        datePicker.setMaxDate(calendar.getTimeInMillis());
    }

    @Override
    public void setTitle(CharSequence title) {
        // The window title is disabled, so the title goes into the layout's own TextView.
        tvTitle.setText(title);
    }

    public void setType(DateType type) {
        // A type other than TYPE_YMD or TYPE_HM hides both pickers, and getSelectDate then takes
        // the time branch.
        datePicker.setVisibility(type == DateType.TYPE_YMD ? View.VISIBLE : View.GONE);
        timePicker.setVisibility(type == DateType.TYPE_HM ? View.VISIBLE : View.GONE);
    }

    /**
     * 对话框里显示所选时间的格式
     */
    public void setMessageFormat(String messageFormat) {
        // The new pattern takes effect at the next change or show; the text already shown is not
        // reformatted.
        this.messageFormat = messageFormat;
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    /**
     * Both picker listeners share this method, so the message line and the listener always see the
     * same value.
     */
    private void onChanged() {
        Date date = getSelectDate();
        showMessage(date);
        if (onChangeLisener != null) {
            onChangeLisener.onChanged(date);
        }
    }

    private void showMessage(Date date) {
        // A new formatter is built on each call. An invalid pattern throws
        // IllegalArgumentException here.
        tvMessage.setText(new SimpleDateFormat(messageFormat, Locale.CHINA).format(date));
    }

    /**
     * 选中的日期（0 点）；时间类型时为今天的所选时分
     */
    @SuppressWarnings("deprecation")
    private Date getSelectDate() {
        Calendar calendar = Calendar.getInstance();
        // Seconds and milliseconds are zeroed, so two picks of the same minute produce equal
        // Dates.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (datePicker.getVisibility() == View.VISIBLE) {
            // Date mode overwrites year, month, day, hour and minute with midnight of the chosen
            // day.
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), 0, 0);
        } else {
            // Time mode keeps today's date and replaces only the hour and minute. These getters
            // are the deprecated ones, hence the suppression.
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
            calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
        }
        return calendar.getTime();
    }
}
