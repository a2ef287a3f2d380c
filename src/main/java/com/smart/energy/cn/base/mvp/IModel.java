/*
 * Model contract exposing a single onDestroy callback for teardown.
 */
package com.smart.energy.cn.base.mvp;

public interface IModel {
    void onDestroy();
}
