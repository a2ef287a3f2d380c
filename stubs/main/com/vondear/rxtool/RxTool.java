/*
 * init() ignores its argument.
 */
package com.vondear.rxtool;

import android.content.Context;

/**
 * Stand-in for RxTool's RxTool: the app only calls init(), which needs to do nothing here.
 */
public class RxTool {

    public static void init(Context context) {
    }
}
