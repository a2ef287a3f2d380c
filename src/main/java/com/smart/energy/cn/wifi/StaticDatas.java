/*
 * Static holders for a device map, the selected device and the latest real-time snapshot.
 */
package com.smart.energy.cn.wifi;

import java.util.HashMap;

public class StaticDatas {

    public static HashMap<String,DeviceData> deviceDatas = new HashMap<>();

    //选定
    public static DeviceData deviceData = null;
    //选定
    public static RealTimeData realTimeData = null;

}
