/*
 * A status code and a list of alarm entries. Each entry names the device and the alarm type and
 * gives the update time as text.
 */
package com.smart.energy.cn.entity;

import java.util.List;

/**
 * The alarms raised since the last poll (devices/getWaringMsgMoment).
 */
public class DevWarmInfo {

    private int code;
    private String msg;
    private List<DevWarmInfo.DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * All three fields are strings with getters only.
     */
    public static class DataBean {

        private String device_name;
        private String updatetime;
        private String alarm_type_name;

        public String getDevice_name() {
            return device_name;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public String getAlarm_type_name() {
            return alarm_type_name;
        }
    }
}
