/*
 * A status code and a list of devices. Each device carries identity, group, state and energy
 * fields.
 */
package com.smart.energy.cn.entity;

import java.util.List;

/**
 * The user's devices with their energy use (user/getDevicesElectricInfo); device_type "0" is a
 * socket, any other type a breaker.
 */
public class DeviceData {

    private int code;
    private String msg;
    private List<DeviceData.DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * used_energy and warning_energy are strings, while used_energy_percent is a double, so only
     * the percentage can be used as a number directly. There are no setters.
     */
    public static class DataBean {

        private int device_id;
        private String device_name;
        private String device_type;
        private String device_mac;
        /**
         * A numeric group id. group_name and group_image describe the same group.
         */
        private int device_group;
        private String group_name;
        private String group_image;
        /**
         * status and online are ints, returned as received.
         */
        private int status;
        private int online;
        private String warning_energy;
        private String used_energy;
        private double used_energy_percent;

        public int getDevice_id() {
            return device_id;
        }

        public String getDevice_name() {
            return device_name;
        }

        public String getDevice_type() {
            return device_type;
        }

        public String getDevice_mac() {
            return device_mac;
        }

        public int getDevice_group() {
            return device_group;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getGroup_image() {
            return group_image;
        }

        public int getStatus() {
            return status;
        }

        public int getOnline() {
            return online;
        }

        public String getWarning_energy() {
            return warning_energy;
        }

        public String getUsed_energy() {
            return used_energy;
        }

        public double getUsed_energy_percent() {
            return used_energy_percent;
        }
    }
}
