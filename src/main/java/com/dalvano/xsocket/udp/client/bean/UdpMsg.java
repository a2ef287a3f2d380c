/*
 * Keeps the byte array it is given, not a copy, so later changes to that array change the message.
 * XUdp passes a fresh copy for each received datagram.
 */
package com.dalvano.xsocket.udp.client.bean;

import com.dalvano.xsocket.tcp.client.bean.TargetInfo;
import com.dalvano.xsocket.tcp.client.bean.TcpMsg;

/**
 * One datagram: its bytes and its peer (the destination of a sent message, the sender of a
 * received one).
 */
public class UdpMsg {
    private byte[] sourceDataBytes;
    private TargetInfo target;
    private TcpMsg.MsgType msgType;

    public UdpMsg(byte[] sourceDataBytes, TargetInfo target, TcpMsg.MsgType msgType) {
        this.sourceDataBytes = sourceDataBytes;
        this.target = target;
        this.msgType = msgType;
    }

    public byte[] getSourceDataBytes() {
        return sourceDataBytes;
    }

    public TargetInfo getTarget() {
        return target;
    }
}
