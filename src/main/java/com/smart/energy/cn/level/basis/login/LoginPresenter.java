/*
 * Runs the login request for LoginContract.View. Both login methods check the input the same way
 * and send account and password through the model. On each response they save the credentials and
 * the "login" flag before calling showData, which is what makes the next launch log in
 * automatically. login also drives the NbButton: the button is disabled and animated before the
 * request and restored on error. login2, used for auto-login, touches no button.
 */
package com.smart.energy.cn.level.basis.login;

import android.content.Context;
import android.util.Log;

import com.smart.energy.cn.R;
import com.smart.energy.cn.base.mvp.BasePresenter;
import com.smart.energy.cn.entity.LoginBean;
import com.smart.energy.cn.util.BaseUtli;
import com.smart.energy.cn.util.SpUtil;
import com.smart.energy.cn.view.NbButton;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginContract.Model, LoginContract.View> {
    @Override
    protected LoginContract.Model createModel() {
        return new LoginModel();
    }

    public void login(final String msg_number, final String msg_pass, final Context mContext, LifecycleProvider<ActivityEvent> lifecycleProvider, final NbButton button) {
        // Empty fields are checked first and the phone format second, so an empty account reports
        // tip_perfect, not tip_phone. Either failure returns before any request is sent.
        if (!BaseUtli.isNotEmpty(msg_number)
                ||
                !BaseUtli.isNotEmpty(msg_pass)
                ) {

            getView().showError(mContext.getResources().getString(R.string.tip_perfect));
            return;
        }else if(!BaseUtli.isMobileNO(msg_number)){
            getView().showError(mContext.getResources().getString(R.string.tip_phone));
            return;
        }
        // Disabled here and re-enabled by showData or onError, so a second tap cannot send another
        // request in the meantime.
        button.setEnabled(false);
        button.startAnim();
        Map<String, Object> map = new HashMap<>();

        map.put("account", msg_number);
        map.put("password", msg_pass);


        getModel().getLogin(map, lifecycleProvider).subscribe(new Observer<LoginBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final LoginBean bean) {

                Log.i("GGG", "onNext");

                // Runs for every response, before the view inspects its code. "username" and
                // "password" are what initMvpData reads back, and "login" set to true switches the
                // activity into auto-login on the next start.
                SpUtil.saveString(mContext, "oldpassword", msg_pass);
                SpUtil.saveString(mContext, "username", msg_number);
                SpUtil.saveString(mContext, "password", msg_pass);
                SpUtil.putBoolean(mContext, "login", true);
                getView().showData(bean);
            }

            @Override
            public void onError(Throwable e) {

                // Restores the button so the user can retry, then shows the throwable's message.
                button.regainBackground();
                button.setEnabled(true);
                getView().showError(e.getMessage());
            }

            @Override
            public void onComplete() {
                Log.i("GGG", "onComplete");
            }
        });


    }


    /**
     * Same validation, request and saved preferences as login, but with no button; errors surface
     * only through showError.
     */
    public void login2(final String msg_number, final String msg_pass, final Context mContext, LifecycleProvider<ActivityEvent> lifecycleProvider) {
        if (!BaseUtli.isNotEmpty(msg_number)
                ||
                !BaseUtli.isNotEmpty(msg_pass)
                ) {
            getView().showError(mContext.getResources().getString(R.string.tip_perfect));
            return;
        }else if(!BaseUtli.isMobileNO(msg_number)){
            getView().showError(mContext.getResources().getString(R.string.tip_phone));
            return;
        }

        Map<String, Object> map = new HashMap<>();

        map.put("account", msg_number);
        map.put("password", msg_pass);


        getModel().getLogin(map, lifecycleProvider).subscribe(new Observer<LoginBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final LoginBean bean) {

                Log.i("GGG", "onNext");

                SpUtil.saveString(mContext, "oldpassword", msg_pass);
                SpUtil.saveString(mContext, "username", msg_number);
                SpUtil.saveString(mContext, "password", msg_pass);
                SpUtil.putBoolean(mContext, "login", true);
                getView().showData(bean);
            }

            @Override
            public void onError(Throwable e) {

                getView().showError(e.getMessage());
            }

            @Override
            public void onComplete() {
                Log.i("GGG", "onComplete");
            }
        });




    }

    public void loginThree(int value) {
        // Passes the value through the model's initThree and hands the resulting string to
        // showThree.
        getView().showThree(getModel().initThree(value));
    }
}
