/*
 * Wraps WifiManager for the socket-binding flow. Scan results are read and cleaned of unnamed and
 * repeated networks, and their capability text is mapped to a cipher type. A network is joined by
 * building a configuration for that type, or reusing a saved one found by isExsits, and passing it
 * to addNetWork. All methods are static and hold no state.
 */
package com.smart.energy.cn.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Scanning, reading and joining Wi-Fi networks through the system WifiManager.
 */
public class WifiSupport {

    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
    }

    private static WifiManager getWifiManager(Context context) {
        // The application context is used so the manager never keeps an activity alive.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isOpenWifi(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public static List<ScanResult> getWifiScanResult(Context context) {
        return getWifiManager(context).getScanResults();
    }

    public static WifiInfo getConnectedWifiInfo(Context context) {
        return getWifiManager(context).getConnectionInfo();
    }

    /**
     * Drops networks without a name and repeated names, keeping the first of each.
     */
    public static List<ScanResult> noSameName(List<ScanResult> oldList) {
        List<ScanResult> newList = new ArrayList<>();
        if (oldList == null) {
            return newList;
        }
        List<String> names = new ArrayList<>();
        for (ScanResult result : oldList) {
            // Example: A, B, A and an unnamed network give A, B, keeping the order in which each
            // name was first seen.
            if (!TextUtils.isEmpty(result.SSID) && !names.contains(result.SSID)) {
                names.add(result.SSID);
                newList.add(result);
            }
        }
        return newList;
    }

    /**
     * Signal strength 0 (weakest) to 4 (strongest).
     */
    public static int getLevel(int rssi) {
        // There are five buckets: the stronger the rssi, the higher the level.
        return WifiManager.calculateSignalLevel(rssi, 5);
    }

    public static WifiCipherType getWifiCipher(String capabilities) {
        if (TextUtils.isEmpty(capabilities)) {
            return WifiCipherType.WIFICIPHER_INVALID;
        } else if (capabilities.contains("WEP")) {
            return WifiCipherType.WIFICIPHER_WEP;
        } else if (capabilities.contains("WPA") || capabilities.contains("PSK") || capabilities.contains("EAP")) {
            return WifiCipherType.WIFICIPHER_WPA;
        }
        return WifiCipherType.WIFICIPHER_NOPASS;
    }

    /**
     * The saved configuration of the network named ssid, or null.
     */
    public static WifiConfiguration isExsits(String ssid, Context context) {
        List<WifiConfiguration> configs = getWifiManager(context).getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                // The system stores SSIDs in double quotes, so the name is quoted before
                // comparing.
                if (("\"" + ssid + "\"").equals(config.SSID)) {
                    return config;
                }
            }
        }
        return null;
    }

    public static WifiConfiguration createWifiConfig(String ssid, String password, WifiCipherType type) {
        WifiConfiguration config = new WifiConfiguration();
        // The quotes mark the SSID and keys as plain text rather than hex, as WifiConfiguration
        // expects.
        config.SSID = "\"" + ssid + "\"";
        if (type == WifiCipherType.WIFICIPHER_WEP) {
            // WEP uses key slot 0 with shared-key authentication; NOPASS and INVALID both fall
            // through to an open network.
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else if (type == WifiCipherType.WIFICIPHER_WPA) {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }

    /**
     * Adds the configuration unless it is already saved, then connects to it.
     */
    public static boolean addNetWork(WifiConfiguration config, Context context) {
        WifiManager wifiManager = getWifiManager(context);
        // A saved configuration from isExsits already has an id and is reused. A new one has -1
        // and is added, and addNetwork returns -1 on failure.
        int netId = config.networkId >= 0 ? config.networkId : wifiManager.addNetwork(config);
        // Passing true disables other networks, so the device moves to this one. A true result
        // means the request was accepted, not that the connection is up.
        return netId != -1 && wifiManager.enableNetwork(netId, true);
    }
}
