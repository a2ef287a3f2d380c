/*
 * The setters must be called before the dialog is first shown, because onCreate reads them once to
 * build the pickers. onCreate parses the starting pick from mCurrentDate, or takes the current
 * time, sets the picker ranges and values in an order that keeps the day valid, and hides the hour
 * picker unless the show type is 0. Year and month changes go through onValueChange to updateDays,
 * so the day range always matches the shown month. onClick reports a confirmed pick or an empty
 * one to the DateListener and always dismisses.
 */
package com.smart.energy.cn.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.smart.energy.cn.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a year, month, day and (show type 0) hour; the pick goes to the DateListener.
 */
public class TimeSelectorDialog extends Dialog implements View.OnClickListener, NumberPicker.OnValueChangeListener {
    /**
     * With a start year Y and a pick in year Y+6, the year picker spans Y-10 to Y+16.
     */
    private static final int YEARS_AROUND = 10;

    private String mTitle = "";
    private int mShowType = 0;
    private String mCurrentDate;
    private boolean mEmptyIsShow = true;
    /**
     * Read when the dialog is constructed, so by default the range centres on the current year.
     */
    private int mStartYear = Calendar.getInstance().get(Calendar.YEAR);
    private DateListener mListener;
    private NumberPicker mYear, mMonth, mDay, mHour;

    public TimeSelectorDialog(Context context) {
        super(context);
    }

    public void setTimeTitle(String title) {
        mTitle = title;
    }

    /**
     * 0: date and hour; any other value: date only.
     */
    public void setIsShowtype(int showType) {
        mShowType = showType;
    }

    /**
     * The first pick shown, as "yyyy-MM-dd  HH:mm".
     */
    public void setCurrentDate(String currentDate) {
        mCurrentDate = currentDate;
    }

    /**
     * Whether the entry that returns an empty pick is offered.
     */
    public void setEmptyIsShow(boolean emptyIsShow) {
        mEmptyIsShow = emptyIsShow;
    }

    /**
     * The year the year picker is built around: it offers YEARS_AROUND years either side.
     */
    public void setStartYear(int startYear) {
        mStartYear = startYear;
    }

    public void setDateListener(DateListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, since Android refuses
        // window features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_time_selector);
        ((TextView) findViewById(R.id.tv_time_title)).setText(mTitle);
        mYear = (NumberPicker) findViewById(R.id.np_year);
        mMonth = (NumberPicker) findViewById(R.id.np_month);
        mDay = (NumberPicker) findViewById(R.id.np_day);
        mHour = (NumberPicker) findViewById(R.id.np_hour);

        Calendar now = Calendar.getInstance();
        // The fallback pick is the current year, month (Calendar months start at 0, hence +1), day
        // and hour.
        int[] date = {now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY)};
        if (mCurrentDate != null) {
            // Splitting on runs of non-digits turns "yyyy-MM-dd  HH:mm" into year, month, day,
            // hour and minute; only the first four are used. A date-only string leaves the current
            // hour in place. The string must begin with a digit, because a leading separator
            // yields an empty first part that parseInt rejects.
            String[] parts = mCurrentDate.trim().split("\\D+");
            for (int i = 0; i < date.length && i < parts.length; i++) {
                date[i] = Integer.parseInt(parts[i]);
            }
        }
        // The range covers both the start year and the parsed year, so a pick outside YEARS_AROUND
        // of the start year still fits.
        mYear.setMinValue(Math.min(mStartYear, date[0]) - YEARS_AROUND);
        mYear.setMaxValue(Math.max(mStartYear, date[0]) + YEARS_AROUND);
        mMonth.setMinValue(1);
        mMonth.setMaxValue(12);
        mDay.setMinValue(1);
        mHour.setMinValue(0);
        mHour.setMaxValue(23);
        mYear.setValue(date[0]);
        mMonth.setValue(date[1]);
        // The day maximum must be set from the chosen year and month before the day is set; a
        // NumberPicker without a maximum would clamp the day.
        updateDays();
        mDay.setValue(date[2]);
        mHour.setValue(date[3]);
        mYear.setOnValueChangedListener(this);
        mMonth.setOnValueChangedListener(this);
        // Any show type other than 0 hides the hour, and onClick then reports hour 0.
        mHour.setVisibility(mShowType == 0 ? View.VISIBLE : View.GONE);

        View empty = findViewById(R.id.tv_time_empty);
        empty.setVisibility(mEmptyIsShow ? View.VISIBLE : View.GONE);
        empty.setOnClickListener(this);
        findViewById(R.id.tv_time_cancel).setOnClickListener(this);
        findViewById(R.id.tv_time_sure).setOnClickListener(this);
    }

    /**
     * The day picker offers the days of the picked month.
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so only the year, month and first day just set
        // decide the month's length.
        calendar.clear();
        calendar.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        // February gives 28 or 29 and April gives 30. Lowering the maximum below the shown day
        // moves the day down to it, so day 31 becomes 30 when switching to April.
        mDay.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Only the year and month pickers have this listener, since only they change the number of
        // days.
        updateDays();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_time_sure && mListener != null) {
            int year = mYear.getValue();
            int month = mMonth.getValue();
            int day = mDay.getValue();
            // With the hour hidden, the reported hour is 0, whatever the hidden picker holds.
            int hour = mShowType == 0 ? mHour.getValue() : 0;
            Calendar calendar = Calendar.getInstance();
            // Clearing first zeroes minutes, seconds and milliseconds, so DAY_OF_WEEK comes from
            // the exact picked day in the default time zone.
            calendar.clear();
            calendar.set(year, month - 1, day, hour, 0);
            // Month 3, day 5 and hour 9 give "-03-05  09:00" after the year, with two spaces
            // before the hour and minutes always "00". Locale.US keeps ASCII digits whatever the
            // device language.
            String timeTxt = String.format(Locale.US, "%d-%02d-%02d  %02d:00", year, month, day, hour);
            mListener.onReturnDate(timeTxt, year, month, day, hour, calendar.get(Calendar.DAY_OF_WEEK), hour);
        } else if (id == R.id.tv_time_empty && mListener != null) {
            mListener.onReturnDate("");
        }
        // Cancel, a missing listener and both reporting paths all end here, so every button closes
        // the dialog.
        dismiss();
    }
}
