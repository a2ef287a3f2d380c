/*
 * Defines what codes for Handler messages, each paired with the Bundle key its payload is stored
 * under, plus two helpers that build and send such messages. A caller fills a Bundle under the key
 * and passes the matching code as status. The receiving Handler reads msg.what to know which key
 * to read back.
 */
package com.smart.energy.cn.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class HandlerUtil {

    //扫码连接
    public static final int EXTRA_CODE = 100;
    public static final String EXTRA_CODE_DATA = "code";

    //扫码获取到数据之后跳转广播
    public static final int EXTRA_LIST = 300;
    public static final String EXTRA_LIST_DATA = "list";


    public static final int ANDY_SUCESEE_INDEX = 4000;
    public static final String ANDY_SUCESEE_DATA = "Sucess";

    public static final int ANDY_FAILSE_INDEX = 5000;
    public static final String ANDY_FAILSE_DATA = "false";

    public static final int ANDY_SUCESEE_JUMP = 6000;
    public static final String ANDY_SUCESEE_JUMP_DATA = "jump";

    public static final String ANDY_FALSE_DATA = "Sucess";

    public static final int YBLKEY_VALUE = 7000;
    public static final String YBLKEY_DATA = "PUSH_KEY";


    //wulian连接网关
    public static final String WULIAN_CONNECT_GW = "congw";
    public static final int WULIAN_CONNECT_GW_INDEX = 0x386;


    //绑定的广播
    public static final int EXTRA_BIND = 400;
    public static final String EXTRA_BIND_MAC = "macs";
    public static final String EXTRA_BIND_DEVPWD= "devpass";
    public static final String EXTRA_BIND_TYPE = "types";

    //适配器数据更新的广播
    public static final int EXTRA_ADAPTER = 600;
    public static final String EXTRA_ADAPTER_KEY = "keys";
    public static final String EXTRA_ADAPTER_KIDS= "kidss";

    //获取到子设备数据之后的广播
    public static final int GET_KIDS = 700;
    public static final String GET_KIDS_DATA = "kidData";

    //获取到子设备数据上传之后的广播
    public static final int UPLOAD_KIDS = 800;
    public static final String UPLOAD_KIDS_DATA = "upload";

    //接收到报警消息推送之后的广播
    public static final int RXBUS_ALARMNOTIFYEVENT_GLAG = 902;

    //接收到token异常
    public static final int EXTRA_TOKEN = 200;
    public static final String EXTRA_TOKEN_DATA = "token";

    //接收到state异常
    public static final int EXTRA_STATE = 500;
    public static final String EXTRA_STATE_DATA = "kids";


    /**
     * Builds a fresh Message with what set to status and the Bundle attached, then queues it on
     * mHandler to run when that Handler's looper reaches it. mHandler must be non-null.
     */
    public static void handleMsg(Handler mHandler, int status, Bundle data){
        Message msg=new Message();
        msg.what= status;
        msg.setData(data);
        mHandler.sendMessage(msg);
    }

    /**
     * Works like handleMsg, but the message is delivered no sooner than delayMillis after this
     * call; for example, 500 runs it about half a second later.
     */
    public static void handleDelayedMsg(Handler mHandler, int status, long delayMillis, Bundle data){
        Message msg=new Message();
        msg.what= status;
        msg.setData(data);
        mHandler.sendMessageDelayed(msg, delayMillis);
    }
}
