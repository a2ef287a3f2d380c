/*
 * Holds the display strings for the three Wi-Fi connection states named by the constants.
 */
package com.smart.energy.cn.util;

public class AppContants {

    //广播接收的未连接的Action
    public static final String WIFI_STATE_UNCONNECT="未连接";
    //广播接收到正在连接的Action
    public static final String WIFI_STATE_ON_CONNECTING="正在连接";
    //广播接收到已经连接的Action
    public static final String WIFI_STATE_CONNECT="已连接";

}
