/*
 * A status code and the list of positions, each an id with a name. msg has no getter.
 */
package com.smart.energy.cn.entity;

import java.util.List;

/**
 * The positions a breaker can be placed at (position/findAll).
 */
public class PostionBean {

    private int code;
    private String msg;
    private List<PostionBean.DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * There are no setters, so entries are only read.
     */
    public static class DataBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
