/*
 * Presenter contract that binds a view of type V through attachView and releases it through
 * detachView.
 */
package com.smart.energy.cn.base.mvp;

public interface IPresenter<V extends IView> {
    void attachView(V view);

    void detachView();

}
