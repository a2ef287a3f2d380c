/*
 * Wraps a status code and one DataBean. msg has no getter.
 */
package com.smart.energy.cn.entity;

/**
 * The live readings of one device (devices/getRealInfo); data is a single object, its values text.
 */
public class CurrentBean {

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
     * Power, current, voltage and frequency are kept as strings, so a caller must parse them
     * before using them as numbers.
     */
    public static class DataBean {

        private String power;
        private String current;
        private String voltage;
        private String frequency;

        public String getPower() {
            return power;
        }

        public String getCurrent() {
            return current;
        }

        public String getVoltage() {
            return voltage;
        }

        public String getFrequency() {
            return frequency;
        }
    }
}
