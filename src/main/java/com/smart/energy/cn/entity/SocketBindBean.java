/*
 * Read-only bind reply: getters expose the code and text, and no method here sets either field.
 */
package com.smart.energy.cn.entity;

/**
 * The socket's UDP reply to a bind: code 0 when bound, with a description in dec.
 */
public class SocketBindBean {

    private int code;
    private String dec;

    public int getCode() {
        return code;
    }

    public String getDec() {
        return dec;
    }
}
