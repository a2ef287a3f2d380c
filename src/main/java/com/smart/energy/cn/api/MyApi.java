/*
 * Application subclass whose onCreate runs the framework's own setup first, then registers itself
 * with ActivityManager, then initialises RxTool.
 */
package com.smart.energy.cn.api;

import android.app.Application;

import com.alnorio.manager.ActivityManager;
import com.vondear.rxtool.RxTool;

public class MyApi extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ActivityManager.getInstance().register(this);
        RxTool.init(this);
    }
}
