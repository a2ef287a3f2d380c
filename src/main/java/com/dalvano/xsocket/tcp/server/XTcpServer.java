/*
 * Stores the port given to its constructor and returns it. It opens no socket.
 */
package com.dalvano.xsocket.tcp.server;

/**
 * A TCP server, known by the port it listens on.
 */
public class XTcpServer {
    private int mPort;

    public XTcpServer(int port) {
        mPort = port;
    }

    public int getPort() {
        return mPort;
    }
}
