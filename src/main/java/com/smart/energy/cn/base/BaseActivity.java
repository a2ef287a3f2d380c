/*
 * Subclasses supply a layout id and four set-up hooks. Overriding useEventBus to return true makes
 * EventBus registration in onCreate and unregistration in onDestroy automatic.
 */
package com.smart.energy.cn.base;

import android.content.Intent;
import android.os.Bundle;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * Sets the layout and binds the views, then runs the hooks in order: getIntent, initView,
 * initData, initListener.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the bound views exist only after the layout
        // is inflated.
        ButterKnife.bind(this);
        if (useEventBus()) {
            // Registration happens before the hooks, so subscriber methods can run before initView
            // has set anything up.
            EventBus.getDefault().register(this);
        }
        // The abstract getIntent overload receives the intent that started the activity.
        getIntent(getIntent());
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    protected abstract void getIntent(Intent intent);

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * useEventBus is read again in onDestroy, so it should return the same value both times.
     */
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // A screen may already have unregistered itself in its own onDestroy.
        if (useEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
