/*
 * XUdp calls onStarted and onStoped on the thread that calls start or stop, onReceive on its
 * receiver thread, and onSended on the sending thread.
 */
package com.dalvano.xsocket.udp.client.listener;

import com.dalvano.xsocket.udp.client.XUdp;
import com.dalvano.xsocket.udp.client.bean.UdpMsg;

/**
 * Callbacks of an XUdp client; they run on the client's own threads, not the main thread.
 */
public interface UdpClientListener {
    void onStarted(XUdp udp);

    void onStoped(XUdp udp);

    void onError(XUdp udp, String message, Exception exception);

    void onReceive(XUdp udp, UdpMsg msg);

    void onSended(XUdp udp, UdpMsg msg);
}
