/*
 * Defines how the login screen and its data source talk through the presenter. The model returns a
 * lifecycle-bound Observable of LoginBean for a request map and turns an int into a string. The
 * view receives the parsed result, the error text and that string.
 */
package com.smart.energy.cn.level.basis.login;

import com.smart.energy.cn.base.mvp.IModel;
import com.smart.energy.cn.base.mvp.IView;
import com.smart.energy.cn.entity.LoginBean;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.Map;

public interface LoginContract {

    interface Model extends IModel {
        Observable<LoginBean> getLogin(Map<String, Object> map, LifecycleProvider<ActivityEvent> lifecycleProvider);
        String initThree(int value);
    }

    interface View extends IView {
        void showData(LoginBean login);
        @Override
        void showError(String msg);
        void showThree(String result);
    }
}
