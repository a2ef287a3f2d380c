/*
 * Id and name are fixed at construction, and only the selection flag can change. Nothing here
 * keeps a single item selected, so the caller must clear the others.
 */
package com.smart.energy.cn.entity;

/**
 * One position in the breaker picker, with whether it is the selected one.
 */
public class PostionCheckBean {

    private int id;
    private String name;
    private boolean isCheck;

    public PostionCheckBean(int id, String name, boolean isCheck) {
        this.id = id;
        this.name = name;
        this.isCheck = isCheck;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
