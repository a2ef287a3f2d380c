package com.vondear.rxtool;

import android.content.Context;

/**
 * Stand-in for RxTool's RxTool: init() keeps the application context.
 */
public class RxTool {

    private static Context context;

    public static void init(Context context) {
        RxTool.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
