/*
 * A status code and a list of alarm records for one page. msg has no getter.
 */
package com.smart.energy.cn.entity;

import java.util.List;

/**
 * One page of a device's alarm history (devices/getWaringMsgByDevice).
 */
public class DevWarmListInfo {

    private int code;
    private String msg;
    private List<DevWarmListInfo.DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The value and set_value fields are both strings, returned as stored, so comparing them as
     * numbers needs parsing first.
     */
    public static class DataBean {

        private String device_name;
        private String alarm_type_name;
        private String updatetime;
        private String value;
        private String set_value;

        public String getDevice_name() {
            return device_name;
        }

        public String getAlarm_type_name() {
            return alarm_type_name;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public String getValue() {
            return value;
        }

        public String getSet_value() {
            return set_value;
        }
    }
}
