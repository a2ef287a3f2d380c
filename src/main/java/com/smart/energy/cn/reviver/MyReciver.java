/*
 * Receives broadcasts and writes a log line only when the action is exactly YM_PUSH; other actions
 * are ignored.
 */
package com.smart.energy.cn.reviver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

public class MyReciver extends BroadcastReceiver {

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onReceive(Context context, Intent intent) {
        // equals is called on getAction(), so an intent without an action throws here.
        if (intent.getAction().equals("YM_PUSH")) {
            Log.i("RRR", "YM_PUSH ");
        }
    }


}
