/*
 * Subclasses reach the view and the model only through getView and getModel.
 */
package com.smart.energy.cn.base.mvp;

/**
 * Holds the view between attachView and detachView and the model the subclass creates.
 */
public abstract class BasePresenter<M extends IModel, V extends IView> implements IPresenter<V> {
    private M mModel;
    private V mView;

    protected abstract M createModel();

    @Override
    public void attachView(V view) {
        mView = view;
        // Each attach creates a new model after the view is set.
        mModel = createModel();
    }

    @Override
    public void detachView() {
        if (mModel != null) {
            mModel.onDestroy();
            mModel = null;
        }
        // After this, getView and getModel return null, so work that finishes later must check
        // them.
        mView = null;
    }

    protected M getModel() {
        return mModel;
    }

    protected V getView() {
        return mView;
    }
}
