/*
 * A custom month calendar: a 6×7 grid of TextViews built in code under a month title, laid out
 * with Sunday first. Days in selectDays get a filled circle, and today can be shown in the theme
 * color. setDate, setSelectDay and a horizontal fling all update the year, month or marks, then
 * call render(), which repaints every cell. Flings are handled only after setIsScroll(true); each
 * moves one month and reports the new year and month to the listener. Changing month clears the
 * marks, so callers reload them with setSelectDay.
 */
package com.lorvevia.aijia.util.sign_calener;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvevia.aijia.R;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * 签到月历：显示一个月的日期，标出已签到的日子；左右滑动切换月份并回调
 */
public class DatePicker2 extends LinearLayout {

    private final TextView tvMonth;
    /**
     * 42 cells make 6 weeks of 7 days; cell (r, c) is at index r * 7 + c. The largest need is an
     * offset of 6 plus 31 days, which is 37.
     */
    private final TextView[] dayViews = new TextView[42];
    private final LinearLayout[] rows = new LinearLayout[6];
    private final GestureDetector gestureDetector;
    /**
     * Day numbers to mark in the current month. This set is cleared whenever the month changes.
     */
    private final Set<Integer> selectDays = new HashSet<>();
    private final int primaryColor;
    private int year;
    /**
     * 1–12 here, unlike Calendar's 0-based MONTH.
     */
    private int month;
    /**
     * Off by default, so the view ignores touches until setIsScroll(true) is called.
     */
    private boolean isScroll;
    private boolean todayDisplay;
    private OnDateScrollChangeListener onDateScrollChangeListener;

    public DatePicker2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_date_picker2, this, true);
        tvMonth = findViewById(R.id.tv_month);
        primaryColor = ContextCompat.getColor(context, R.color.colorPrimary);

        LinearLayout llDays = findViewById(R.id.ll_days);
        // Each row is 40dp tall, converted to pixels.
        int cellHeight = (int) (40 * getResources().getDisplayMetrics().density);
        for (int r = 0; r < rows.length; r++) {
            rows[r] = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                TextView day = new TextView(context);
                day.setGravity(Gravity.CENTER);
                // A width of 0 with weight 1 splits each row into seven equal columns.
                rows[r].addView(day, new LayoutParams(0, cellHeight, 1));
                dayViews[r * 7 + c] = day;
            }
            llDays.addView(rows[r]);
        }

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the touch stream; without it, the later events a fling
                // needs would never arrive.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Mostly vertical flings are ignored, as are flings whose start event is
                // unavailable.
                if (e1 == null || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                // The direction comes from the end and start x positions, not from the sign of the
                // velocity.
                if (e2.getX() < e1.getX()) {
                    // 向左滑：下一个月
                    changeMonth(1);
                    if (onDateScrollChangeListener != null) {
                        onDateScrollChangeListener.scrollLeft(year, month);
                    }
                } else {
                    // 向右滑：上一个月
                    changeMonth(-1);
                    if (onDateScrollChangeListener != null) {
                        onDateScrollChangeListener.scrollRight(year, month);
                    }
                }
                return true;
            }
        });

        Calendar now = Calendar.getInstance();
        // Starts on the current month; Calendar.MONTH is 0-based, hence the +1.
        setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    }

    /**
     * 显示某年某月
     *
     * @param month 1–12
     */
    public void setDate(int year, int month) {
        this.year = year;
        this.month = month;
        // Marks belong to one month, so they are dropped on every month change, including when the
        // month stays the same.
        selectDays.clear();
        render();
    }

    /**
     * 当前显示的年月，如 "2024-5"
     */
    public String getCurrentYearAndMonth() {
        return year + "-" + month;
    }

    /**
     * 标出当前月已签到的日子
     *
     * @param days 以逗号分隔的日，如 "1,5,12"
     */
    public void setSelectDay(String days) {
        selectDays.clear();
        // Blank entries, as in "1,,5" or "", are skipped. A non-number throws
        // NumberFormatException. Days beyond the month's length are stored but never drawn.
        for (String day : days.split(",")) {
            if (!day.trim().isEmpty()) {
                selectDays.add(Integer.parseInt(day.trim()));
            }
        }
        render();
    }

    /**
     * 选择模式；只有 NONE：日期只显示，不可点选
     */
    public void setMode(DPMode mode) {
    }

    public void setIsScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

    public void setTodayDisplay(boolean todayDisplay) {
        this.todayDisplay = todayDisplay;
        render();
    }

    /**
     * 本日历没有节日数据，节日始终不显示
     */
    public void setFestivalDisplay(boolean display) {
    }

    /**
     * 本日历没有放假数据，“假”始终不显示
     */
    public void setHolidayDisplay(boolean display) {
    }

    /**
     * 本日历没有调休数据，“班”始终不显示
     */
    public void setDeferredDisplay(boolean display) {
    }

    public void setOnDateScrollChangeListener(OnDateScrollChangeListener onDateScrollChangeListener) {
        this.onDateScrollChangeListener = onDateScrollChangeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With scrolling off this returns false, so the touch goes to the parent views.
        return isScroll && gestureDetector.onTouchEvent(event);
    }

    private void changeMonth(int add) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Starting from day 1 lets month arithmetic roll the year cleanly: month 12 plus 1 gives
        // month 1 of the next year.
        calendar.set(year, month - 1, 1);
        calendar.add(Calendar.MONTH, add);
        setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    }

    private void render() {
        tvMonth.setText(year + "年" + month + "月");
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // Columns start on Sunday. A month that starts on a Wednesday gives DAY_OF_WEEK 4 minus 1
        // = offset 3, so day 1 lands in cell 3.
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // getActualMaximum accounts for month length and leap years, for example 29 in a leap
        // February.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar today = Calendar.getInstance();
        // Calendar's MONTH is 0-based, hence month - 1.
        boolean thisMonth = today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) == month - 1;

        for (int i = 0; i < dayViews.length; i++) {
            TextView view = dayViews[i];
            int day = i - offset + 1;
            // Cells before day 1 and after the last day are blanked, and their circle is removed
            // so no mark from the previous render remains.
            if (day < 1 || day > days) {
                view.setText("");
                view.setBackground(null);
                continue;
            }
            view.setText(String.valueOf(day));
            // A marked day gets the circle even when it is today; the today color applies only to
            // unmarked days.
            if (selectDays.contains(day)) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(primaryColor);
                view.setBackground(circle);
                view.setTextColor(Color.WHITE);
            } else {
                view.setBackground(null);
                boolean isToday = todayDisplay && thisMonth && today.get(Calendar.DAY_OF_MONTH) == day;
                view.setTextColor(isToday ? primaryColor : Color.parseColor("#333333"));
            }
        }
        for (int r = 0; r < rows.length; r++) {
            // Row r is shown only if its first cell index is below offset + days. For example,
            // offset 6 with 31 days needs all 6 rows, while offset 0 with 28 days needs only 4.
            rows[r].setVisibility(r * 7 < offset + days ? VISIBLE : GONE);
        }
    }

    /**
     * 左右滑动切换月份后回调新的年月（月为 1–12）
     */
    public interface OnDateScrollChangeListener {
        void scrollLeft(int year, int month);

        void scrollRight(int year, int month);
    }
}
