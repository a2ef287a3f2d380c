/*
 * Pairs a device name with a checked flag; the constructor sets both, and either can be replaced
 * later through its setter.
 */
package com.smart.energy.cn.entity;

public class DevType {

    private String devName;
    private boolean isCheck;

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Writes the isCheck field, so bean tools see the property as check, read by isCheck().
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public DevType(String devName, boolean isCheck) {
        this.devName = devName;
        this.isCheck = isCheck;
    }
}
