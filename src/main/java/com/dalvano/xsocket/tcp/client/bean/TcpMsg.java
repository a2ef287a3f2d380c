/*
 * Only a holder for MsgType. XUdp tags each received datagram as Receive.
 */
package com.dalvano.xsocket.tcp.client.bean;

/**
 * Message kinds shared by the TCP and UDP clients.
 */
public class TcpMsg {
    public enum MsgType {
        Send, Receive
    }
}
