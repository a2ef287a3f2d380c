/*
 * View contract that the presenter calls to toggle the loading state and display an error message.
 */
package com.smart.energy.cn.base.mvp;

public interface IView {
    /**
     * 显示加载
     */
    void showLoading();

    /**
     * 隐藏加载
     */
    void hideLoading();

    void showError(String msg);

}
