/*
 * Stores the TargetInfo given to its constructor and returns it unchanged. Nothing here opens a
 * socket.
 */
package com.dalvano.xsocket.tcp.client;

import com.dalvano.xsocket.tcp.client.bean.TargetInfo;

/**
 * A TCP client, known by the peer it talks to.
 */
public class XTcpClient {
    private TargetInfo mTargetInfo;

    public XTcpClient(TargetInfo targetInfo) {
        mTargetInfo = targetInfo;
    }

    public TargetInfo getTargetInfo() {
        return mTargetInfo;
    }
}
