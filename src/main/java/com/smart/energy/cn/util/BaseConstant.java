/*
 * Holds the base addresses for the main API, a second API and image resources.
 */
package com.smart.energy.cn.util;

public class BaseConstant {
    public static final String BASE_API = "http://energy.vendor.example/api/";
    public static final String BASE_API2 = "http://apic.vendor.example:8084/";
    public static final String BASE_API_IMAGE = "http://energy.vendor.example";
}
