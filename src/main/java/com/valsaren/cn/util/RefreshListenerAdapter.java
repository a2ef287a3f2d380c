package com.valsaren.cn.util;

import com.valsaren.cn.RxRefreshLayout;

/**
 * Listener for RxRefreshLayout; screens override the callbacks they need.
 */
public abstract class RefreshListenerAdapter {

    /** Called once per refresh, by a pull or by startRefresh(). */
    public void onRefresh(RxRefreshLayout refreshLayout) {
    }
}
