/*
 * Holds one scanned network's name, level, state and capability text, all as strings, for the bind
 * list. Its natural order reads level as a number.
 */
package com.smart.energy.cn.entity;

/**
 * One scanned network in the socket bind list; sorting puts the strongest signal first.
 */
public class WifiBean implements Comparable<WifiBean> {

    private String wifiName;
    private String level;
    private String state;
    private String capabilities;

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    @Override
    public int compareTo(WifiBean o) {
        // Example: levels "4" and "2" give 2 - 4 = -2, so the first sorts ahead. A level that is
        // not a decimal integer makes parseInt throw during the sort.
        return Integer.parseInt(o.level) - Integer.parseInt(level);
    }
}
