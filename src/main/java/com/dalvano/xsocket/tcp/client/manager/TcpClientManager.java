/*
 * Keeps registered TCP clients in one process-wide static set, so every caller shares the same
 * registry, and finds a client by its target info.
 */
package com.dalvano.xsocket.tcp.client.manager;

import com.dalvano.xsocket.tcp.client.XTcpClient;
import com.dalvano.xsocket.tcp.client.bean.TargetInfo;

import java.util.HashSet;
import java.util.Set;

public class TcpClientManager {
    private static Set<XTcpClient> sMXTcpClients = new HashSet<>();

    public static void putTcpClient(XTcpClient client) {
        sMXTcpClients.add(client);
    }

    /**
     * Scans the set and returns the first client whose target info equals the given one, or null
     * when none matches; set iteration order is unspecified.
     */
    public static XTcpClient getTcpClient(TargetInfo targetInfo) {
        for (XTcpClient item : sMXTcpClients) {
            if (item.getTargetInfo().equals(targetInfo)) {
                return item;
            }
        }
        return null;
    }
}
