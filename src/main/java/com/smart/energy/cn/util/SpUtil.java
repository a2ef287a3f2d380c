/*
 * Reads and writes String and Boolean values in one private SharedPreferences file. The file is
 * opened lazily on the first call and cached in the static mSp for all later calls.
 */
package com.smart.energy.cn.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

    public static SharedPreferences mSp;
    /**
     * SP_NAME is read only while mSp is still null, so changing it after the first call has no
     * effect.
     */
    public static String SP_NAME="config_splash";

    public static void saveString(Context context, String key, String value) {
        if (mSp == null) {
            mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        // commit writes synchronously on the calling thread, and its success result is discarded.
        mSp.edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        if (mSp == null) {
            mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return mSp.getString(key, defValue);
    }

    /**
     * b is unboxed for the lookup, so a null default throws NullPointerException.
     */
    public static Boolean  getBoolean(Context context,String key, Boolean b){
        if (mSp==null) {
            mSp=context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        }
        return mSp.getBoolean(key,b);
    }

    public static void putBoolean(Context context, String key, Boolean b){
        if (mSp==null) {
            mSp=context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        }
        mSp.edit().putBoolean(key,b).commit();
    }



}
