package com.smart.energy.cn.view.dialog;

/**
 * Receives what TimeSelectorDialog picked.
 */
public interface DateListener {
    /**
     * @param timeTxt the pick as "yyyy-MM-dd  HH:00"
     * @param month   1 to 12
     * @param week    Calendar.DAY_OF_WEEK of the picked day
     * @param hexHour the hour as in timeTxt, 0 to 23
     */
    void onReturnDate(String timeTxt, int year, int month, int day, int hour, int week, int hexHour);

    /**
     * The empty entry was picked: timeTxt is "".
     */
    void onReturnDate(String timeTxt);
}
