/*
 * Value type for a host string and a port. equals and hashCode both use the two fields, and a null
 * ip equals only another null ip. Example: ip null with port 8080 hashes to 31*0+8080 = 8080.
 */
package com.dalvano.xsocket.tcp.client.bean;

/**
 * Address of a peer: ip and port, equal when both match.
 */
public class TargetInfo {
    private String ip;
    private int port;

    public TargetInfo(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TargetInfo)) {
            return false;
        }
        TargetInfo that = (TargetInfo) o;
        return port == that.port && (ip == null ? that.ip == null : ip.equals(that.ip));
    }

    @Override
    public int hashCode() {
        return 31 * (ip == null ? 0 : ip.hashCode()) + port;
    }
}
