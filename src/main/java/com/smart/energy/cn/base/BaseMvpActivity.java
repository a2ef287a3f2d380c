/*
 * Stores the presenter in mPresenter, typed by P, for subclasses to use.
 */
package com.smart.energy.cn.base;

import android.os.Bundle;

import com.smart.energy.cn.base.mvp.BasePresenter;
import com.smart.energy.cn.base.mvp.IView;

/**
 * Creates the presenter and attaches the screen to it before the base set-up, then calls
 * initMvpData; the presenter is detached in onDestroy. No presenter calls showLoading or
 * hideLoading, so they do nothing here.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements IView {
    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is attached before super.onCreate, so the base hooks, from initView
        // onward, can already use mPresenter and its model.
        mPresenter = createPresenter();
        // createPresenter may return null. In that case attaching and detaching are both skipped.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
        initMvpData();
    }

    protected abstract P createPresenter();

    protected abstract void initMvpData();

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Detaching before super.onDestroy releases the model while the screen still exists.
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
