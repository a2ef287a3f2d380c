/*
 * A status code, a message and the list of timers for one device.
 */
package com.smart.energy.cn.entity;

import java.util.List;

/**
 * The timers of one device (devices/getTimerList). The enable flags are "y" or "n", the times
 * "yyyy-MM-dd HH:mm:ss", and repeat the weekday codes joined by commas (1 Sunday .. 7 Saturday).
 */
public class KTimeList {

    private int code;
    private String msg;
    private List<KTimeList.DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String timerId;
        private String timerEnable;
        private String openEnable;
        private String openTime;
        private String closeEnable;
        private String closeTime;
        /**
         * All the weekday codes are held in one string. Splitting it on commas gives the codes,
         * for example "1,7" gives 1 and 7.
         */
        private String repeat;

        public String getTimerId() {
            return timerId;
        }

        public String getTimerEnable() {
            return timerEnable;
        }

        /**
         * The only setter, so a timer's enable flag can be changed in place, for example after the
         * user toggles it. Every other field keeps the value it was built with.
         */
        public void setTimerEnable(String timerEnable) {
            this.timerEnable = timerEnable;
        }

        public String getOpenEnable() {
            return openEnable;
        }

        public String getOpenTime() {
            return openTime;
        }

        public String getCloseEnable() {
            return closeEnable;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public String getRepeat() {
            return repeat;
        }
    }
}
