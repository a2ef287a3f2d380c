/*
 * Carries one row for a multi-type list adapter: getItemType reports which layout the row uses,
 * and the other fields hold the device, group and energy values shown in it. All values arrive
 * through the thirteen-argument constructor and can be replaced afterwards by setters. None of
 * them is checked, derived or normalised here.
 */
package com.smart.energy.cn.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DeviceMultipleItem implements MultiItemEntity {


    /**
     * Named values for itemType. The constructor and setItemType accept any int, so a value other
     * than 1 or 2 passes unchecked.
     */
    public static final int TYPE_SOCKETTYPE = 1;
    public static final int TYPE_MANDUN = 2;
    private int itemType;
    /**
     * status and online are ints rather than booleans, so the meaning of their values is up to the
     * caller.
     */
    private int status;
    private String warning_energy;
    private int online;
    private String group_name;
    private String device_type;
    /**
     * used_energy and warning_energy are strings while used_energy_percent is a double. The
     * percent is stored as given, not computed from the other two.
     */
    private String used_energy;
    private String device_name;
    private int device_id;
    private int device_group;
    private String device_mac;
    private String group_image;
    private double used_energy_percent;

    /**
     * A changed type takes effect the next time the adapter calls getItemType for this row.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getWarning_energy() {
        return warning_energy;
    }

    public void setWarning_energy(String warning_energy) {
        this.warning_energy = warning_energy;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getUsed_energy() {
        return used_energy;
    }

    public void setUsed_energy(String used_energy) {
        this.used_energy = used_energy;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public int getDevice_id() {
        return device_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public int getDevice_group() {
        return device_group;
    }

    public void setDevice_group(int device_group) {
        this.device_group = device_group;
    }

    public String getDevice_mac() {
        return device_mac;
    }

    public void setDevice_mac(String device_mac) {
        this.device_mac = device_mac;
    }

    public String getGroup_image() {
        return group_image;
    }

    public void setGroup_image(String group_image) {
        this.group_image = group_image;
    }

    public double getUsed_energy_percent() {
        return used_energy_percent;
    }

    public void setUsed_energy_percent(double used_energy_percent) {
        this.used_energy_percent = used_energy_percent;
    }

    /**
     * Declaring this constructor removes Java's implicit no-argument one. Several String
     * parameters sit side by side, so swapping, for example, device_name and device_mac still
     * compiles and silently stores the wrong values.
     */
    public DeviceMultipleItem(int itemType, int status, String warning_energy, int online, String group_name, String device_type, String used_energy, String device_name, int device_id, int device_group, String device_mac, String group_image, double used_energy_percent) {
        this.itemType = itemType;
        this.status = status;
        this.warning_energy = warning_energy;
        this.online = online;
        this.group_name = group_name;
        this.device_type = device_type;
        this.used_energy = used_energy;
        this.device_name = device_name;
        this.device_id = device_id;
        this.device_group = device_group;
        this.device_mac = device_mac;
        this.group_image = group_image;
        this.used_energy_percent = used_energy_percent;
    }
    /**
     * The adapter calls this to choose the row's layout. It returns the itemType set by the
     * constructor or by setItemType.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

}
