/*
 * Holds only a private code and message, with no accessors.
 */
package com.smart.energy.cn.entity;

/**
 * The bare answer of api/user/sendSms: a status code and a message.
 */
public class BaseRes {

    private int code;
    private String msg;
}
