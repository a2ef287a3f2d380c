/*
 * Plain holder filled through setters by whoever parses a discovery answer. Each field starts as
 * null, false or 0 until it is set, and nothing here checks the format of the text fields.
 */
package com.smart.energy.cn.wifi;

/**
 * A device found by DeviceDiscovery: its MAC (loginId), address, the Wi-Fi it reported, whether
 * it is reachable over UDP and when it last answered (seconds).
 */
public class DeviceData {
    private String loginId;
    private String ip;
    /**
     * The port is kept as text, like the address, so it is not checked to be a number.
     */
    private String port;
    private String ssID;
    private boolean UDP;
    /**
     * Stays 0 until setTime is called.
     */
    private int time;

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getSsID() {
        return ssID;
    }

    public void setSsID(String ssID) {
        this.ssID = ssID;
    }

    public void setUDP(boolean UDP) {
        this.UDP = UDP;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
