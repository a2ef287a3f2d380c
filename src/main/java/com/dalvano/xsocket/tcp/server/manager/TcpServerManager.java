/*
 * Keeps TCP servers in one process-wide static set that every caller shares, and finds a server by
 * its listening port.
 */
package com.dalvano.xsocket.tcp.server.manager;

import com.dalvano.xsocket.tcp.server.XTcpServer;

import java.util.HashSet;
import java.util.Set;

public class TcpServerManager {
    private static Set<XTcpServer> sMXTcpServers = new HashSet<>();

    public static void putTcpServer(XTcpServer server) {
        sMXTcpServers.add(server);
    }


    /**
     * Linear scan; returns a server whose port matches, or null if none is registered on that
     * port.
     */
    public static XTcpServer getTcpServer(int port) {
        for (XTcpServer item : sMXTcpServers) {
            if (item.getPort() == port) {
                return item;
            }
        }
        return null;
    }
}
