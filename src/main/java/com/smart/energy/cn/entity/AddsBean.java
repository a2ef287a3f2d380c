/*
 * Holds the reply of the getAllAddress call: a status code, a message, a time string and a list of
 * DataBean rows, each a flat set of readings and flags. Nothing here validates or converts values,
 * since every getter returns its field as stored and every setter overwrites it. Fields without
 * initialisers start as null, 0 or false, so a value that was never set reads as zero or false
 * rather than as missing.
 */
package com.smart.energy.cn.entity;

import java.util.List;

public class AddsBean {

    /**
     * code and msg are kept exactly as received, and nothing here ties a code value to success or
     * failure.
     */
    private int code;
    private String msg;
    /**
     * Kept as text, so parsing or comparing times is left to the caller.
     */
    private String time;
    /**
     * Has no initialiser, so getData returns null until setData runs. setData stores the given
     * list itself, so later changes to that list show through here.
     */
    private List<AddsBean.DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so a row can be created without an enclosing AddsBean instance.
     */
    public static class DataBean {

        /**
         * addr and alarm are longs, so values beyond the int range fit; gatherAddr further down is
         * also a long.
         */
        private long addr;
        private long alarm;
        /**
         * The a- and g-prefixed floats form two parallel groups with the same six suffixes (A, V,
         * T, W, PF, Ld). Each field has its own getter and setter, and nothing links the two
         * groups.
         */
        private float aA;
        private float aV;
        private float aT;
        private float aW;
        private float aPF;
        private float aLd;
        private float gA;
        private float gV;
        private float gT;
        private float gW;
        private float gPF;
        private float gLd;
        private long gatherAddr;
        private String updateTime;
        private String lineType;
        /**
         * oc, online, enableNetCtrl, visibility, validity and control all start false until set.
         */
        private boolean oc;
        private float power;
        private boolean online;
        private boolean enableNetCtrl;
        private boolean visibility;
        private boolean validity;
        private String mac;
        private boolean control;
        private String title;
        private String mainLine;
        private String specification;
        private String mxgg;
        private String mxgl;

        public String getMxgg() {
            return mxgg;
        }

        public void setMxgg(String mxgg) {
            this.mxgg = mxgg;
        }

        /**
         * Accessors capitalise the letter after the prefix, so getGW reads gW. Bean introspection
         * therefore names this property GW, not gW, because a name whose first two letters are
         * upper case is not decapitalised.
         */
        public float getGW() {
            return gW;
        }

        public void setGW(float gW) {
            this.gW = gW;
        }

        public boolean isVisibility() {
            return visibility;
        }

        public void setVisibility(boolean visibility) {
            this.visibility = visibility;
        }

        public long getAddr() {
            return addr;
        }

        public void setAddr(long addr) {
            this.addr = addr;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public float getAT() {
            return aT;
        }

        public void setAT(float aT) {
            this.aT = aT;
        }

        public float getAV() {
            return aV;
        }

        public void setAV(float aV) {
            this.aV = aV;
        }

        public float getAPF() {
            return aPF;
        }

        public void setAPF(float aPF) {
            this.aPF = aPF;
        }

        public float getAW() {
            return aW;
        }

        public void setAW(float aW) {
            this.aW = aW;
        }


        public boolean isOnline() {
            return online;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public String getLineType() {
            return lineType;
        }

        public void setLineType(String lineType) {
            this.lineType = lineType;
        }


        public boolean isOc() {
            return oc;
        }

        public void setOc(boolean oc) {
            this.oc = oc;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }


        public float getGPF() {
            return gPF;
        }

        public void setGPF(float gPF) {
            this.gPF = gPF;
        }

        public boolean isValidity() {
            return validity;
        }

        public void setValidity(boolean validity) {
            this.validity = validity;
        }

        public float getGT() {
            return gT;
        }

        public void setGT(float gT) {
            this.gT = gT;
        }

        public float getAA() {
            return aA;
        }

        public void setAA(float aA) {
            this.aA = aA;
        }

        public String getMxgl() {
            return mxgl;
        }

        public void setMxgl(String mxgl) {
            this.mxgl = mxgl;
        }

        /**
         * power is one float apart from both groups and is not computed here from aW or gW.
         */
        public float getPower() {
            return power;
        }

        public void setPower(float power) {
            this.power = power;
        }

        public float getGV() {
            return gV;
        }

        public void setGV(float gV) {
            this.gV = gV;
        }

        public float getALd() {
            return aLd;
        }

        public void setALd(float aLd) {
            this.aLd = aLd;
        }

        public boolean isControl() {
            return control;
        }

        public void setControl(boolean control) {
            this.control = control;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public long getGatherAddr() {
            return gatherAddr;
        }

        public void setGatherAddr(long gatherAddr) {
            this.gatherAddr = gatherAddr;
        }

        public float getGA() {
            return gA;
        }

        public void setGA(float gA) {
            this.gA = gA;
        }


        public String getMainLine() {
            return mainLine;
        }

        public void setMainLine(String mainLine) {
            this.mainLine = mainLine;
        }

        public boolean isEnableNetCtrl() {
            return enableNetCtrl;
        }

        public void setEnableNetCtrl(boolean enableNetCtrl) {
            this.enableNetCtrl = enableNetCtrl;
        }
        /**
         * alarm is returned as the raw long; this class does no bit or code decoding of it.
         */
        public long getAlarm() {
            return alarm;
        }

        public void setAlarm(long alarm) {
            this.alarm = alarm;
        }
        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }
        public float getGLd() {
            return gLd;
        }

        public void setGLd(float gLd) {
            this.gLd = gLd;
        }

    }
}
