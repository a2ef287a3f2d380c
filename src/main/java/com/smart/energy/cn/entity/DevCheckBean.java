/*
 * Everything except the selection flag is fixed at construction. Nothing here prevents several
 * items from being checked at once, so the caller must clear the others.
 */
package com.smart.energy.cn.entity;

/**
 * One device group in the add-device picker, with whether it is the selected one.
 */
public class DevCheckBean {

    private int id;
    private String name;
    private String image;
    private boolean isCheck;

    public DevCheckBean(int id, String name, String image, boolean isCheck) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.isCheck = isCheck;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
