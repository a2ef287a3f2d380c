/*
 * A status code, a message and a mixed list of departments and users.
 */
package com.smart.energy.cn.entity;

import java.util.List;

/**
 * The departments and staff under the user (user/departmentLevelFirst); type 1 marks a department,
 * any other type a user.
 */
public class PartMentBean {

    private int code;
    private String msg;
    private List<PartMentBean.DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One list entry. type tells whether it is a department or a user, and both kinds share the
     * same fields.
     */
    public static class DataBean {

        private int id;
        private String name;
        private int type;
        private String avatar;
        /**
         * used_energy is text while used_energy_percent is a double, so only the percentage can be
         * used as a number directly.
         */
        private String used_energy;
        private double used_energy_percent;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUsed_energy() {
            return used_energy;
        }

        public double getUsed_energy_percent() {
            return used_energy_percent;
        }
    }
}
