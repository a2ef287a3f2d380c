/*
 * A status code plus one DataBean of the device's warning limits. msg has no getter.
 */
package com.smart.energy.cn.entity;

/**
 * The warning values of one device (devices/find); data is a single object.
 */
public class DevInfo {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Every limit and both working times are strings, returned as stored, so a numeric comparison
     * needs parsing first. There are no setters.
     */
    public static class DataBean {

        private String warning_current;
        private String warning_energy;
        private String warning_power;
        private String warning_working_starttime;
        private String warning_working_endtime;

        public String getWarning_current() {
            return warning_current;
        }

        public String getWarning_energy() {
            return warning_energy;
        }

        public String getWarning_power() {
            return warning_power;
        }

        public String getWarning_working_starttime() {
            return warning_working_starttime;
        }

        public String getWarning_working_endtime() {
            return warning_working_endtime;
        }
    }
}
