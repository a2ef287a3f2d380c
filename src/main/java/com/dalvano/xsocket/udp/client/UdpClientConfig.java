/*
 * Only the Builder can set the two fields, because the constructor is private. A field that is
 * never set stays 0.
 */
package com.dalvano.xsocket.udp.client;

/**
 * Settings of an XUdp client: the local port it binds (0 = any free port) and the receive
 * timeout in milliseconds (0 = wait forever).
 */
public class UdpClientConfig {
    private int localPort;
    private int receiveTimeout;

    private UdpClientConfig() {
    }

    public int getLocalPort() {
        return localPort;
    }

    public int getReceiveTimeout() {
        return receiveTimeout;
    }

    public static class Builder {
        private UdpClientConfig config = new UdpClientConfig();

        public Builder setLocalPort(int localPort) {
            config.localPort = localPort;
            return this;
        }

        public Builder setReceiveTimeout(int receiveTimeout) {
            config.receiveTimeout = receiveTimeout;
            return this;
        }

        /**
         * create returns the Builder's single instance. Setter calls made on the same Builder
         * afterwards also change the config that was already returned.
         */
        public UdpClientConfig create() {
            return config;
        }
    }
}
