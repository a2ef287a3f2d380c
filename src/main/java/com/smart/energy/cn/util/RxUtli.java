/*
 * An immutable pair of a type and a message, both fixed when the event is constructed.
 */
package com.smart.energy.cn.util;

/**
 * EventBus event posted after a device is added; PersonActivity reloads its device list on it.
 */
public class RxUtli {
    private String type;
    private String msg;

    public RxUtli(String type, String msg) {
        this.type = type;
        this.msg = msg;
    }
}
