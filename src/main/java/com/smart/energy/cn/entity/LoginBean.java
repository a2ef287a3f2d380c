/*
 * Carries the login result code, the message, a time string and the list of user entries.
 */
package com.smart.energy.cn.entity;

import java.util.List;

/**
 * The answer of user/login: code 1 with the user as the first data entry, or code 0 with msg.
 */
public class LoginBean {

    private int code;
    private String msg;
    /**
     * The time is kept as text.
     */
    private String time;
    private List<LoginBean.DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Ids are ints, and token, wifissid and wifipwd are strings returned as stored. There are no
     * setters.
     */
    public static class DataBean {

        private int id;
        private int role_id;
        private String token;
        private int cid;
        private int department_id;
        private int position_id;
        private String wifissid;
        private String wifipwd;

        public int getId() {
            return id;
        }

        public int getRole_id() {
            return role_id;
        }

        public String getToken() {
            return token;
        }

        public int getCid() {
            return cid;
        }

        public int getDepartment_id() {
            return department_id;
        }

        public int getPosition_id() {
            return position_id;
        }

        public String getWifissid() {
            return wifissid;
        }

        public String getWifipwd() {
            return wifipwd;
        }
    }
}
