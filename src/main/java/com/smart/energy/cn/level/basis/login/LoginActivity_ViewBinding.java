/*
 * Connects LoginActivity's annotated fields to the views in its layout and routes clicks to
 * onViewClicked. The constructor looks up each id under the source view, casts it to the field's
 * type and assigns it. The required lookups throw with a message naming the field if a view is
 * missing or of the wrong type. The two clickable views are kept in fields so unbind can detach
 * their listeners after nulling every bound field, and unbinding works only once.
 */
package com.smart.energy.cn.level.basis.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.energy.cn.R;
import com.smart.energy.cn.view.NbButton;

 public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Kept only so unbind can remove the click listener from re_serect; the next field does the
     * same for btn_login.
     */
    private View view2131296618;

    private View view2131296338;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
        target.mEdituser = Utils.findRequiredViewAsType(source, R.id.m_edituser, "field 'mEdituser'", EditText.class);
        target.reShw = Utils.findRequiredViewAsType(source, R.id.re_shw, "field 'reShw'", RelativeLayout.class);
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
        target.ivPwd = Utils.findRequiredViewAsType(source, R.id.iv_pwd, "field 'ivPwd'", ImageView.class);
        target.mEditpwd = Utils.findRequiredViewAsType(source, R.id.m_editpwd, "field 'mEditpwd'", EditText.class);
        target.ivEye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'ivEye'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.re_serect, "field 'reSerect' and method 'onViewClicked'");
        target.reSerect = Utils.castView(view, R.id.re_serect, "field 'reSerect'", RelativeLayout.class);
        view2131296618 = view;
        // The debouncing listener ignores clicks that follow a handled one too quickly, so a rapid
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'button' and method 'onViewClicked'");
        target.button = Utils.castView(view, R.id.btn_login, "field 'button'", NbButton.class);
        view2131296338 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLogo = null;
        target.ivUser = null;
        target.mEdituser = null;
        target.reShw = null;
        target.tvLogin = null;
        target.ivPwd = null;
        target.mEditpwd = null;
        target.ivEye = null;
        target.reSerect = null;
        target.button = null;
        target.rlContent = null;

        view2131296618.setOnClickListener(null);
        view2131296618 = null;
        view2131296338.setOnClickListener(null);
        view2131296338 = null;
    }
}
