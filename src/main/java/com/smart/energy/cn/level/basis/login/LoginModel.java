/*
 * Supplies login data for LoginPresenter. getLogin asks RxHelper for the request Observable built
 * from the account and password map, then passes it through BaseUtli.observeat with the lifecycle
 * provider before returning it.
 */
package com.smart.energy.cn.level.basis.login;

import com.smart.energy.cn.base.mvp.BaseModel;
import com.smart.energy.cn.entity.LoginBean;
import com.smart.energy.cn.http.RxHelper;
import com.smart.energy.cn.util.BaseUtli;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.Map;

public class LoginModel extends BaseModel implements LoginContract.Model{
    @Override
    public Observable<LoginBean> getLogin(Map<String, Object> map, LifecycleProvider<ActivityEvent> lifecycleProvider) {
        Observable<LoginBean> login = RxHelper.init().getLogin(map);
        return BaseUtli.observeat(login, lifecycleProvider);
    }

    @Override
    public String initThree(int value) {
        // Returns the decimal text of the value; for example, 42 becomes "42".
        return String.valueOf(value);
    }
}
