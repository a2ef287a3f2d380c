/*
 * Login screen wired into an MVP presenter. It either logs in automatically from stored
 * credentials or sends the typed phone number and password when the login button is pressed. The
 * "login" preference read in getLayoutId sets islogon. That flag decides both whether initMvpData
 * calls login2 and how showData reacts to the LoginBean the presenter delivers. showData picks the
 * next screen by role id and forwards the token, company, department, position and user ids and
 * the wifi settings as intent extras. For manual logins, every step is posted to one Handler with
 * delays so the NbButton animation can play, and onDestroy clears that handler's pending work.
 */
package com.smart.energy.cn.level.basis.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.energy.cn.R;
import com.smart.energy.cn.base.BaseMvpActivity;
import com.smart.energy.cn.entity.LoginBean;
import com.smart.energy.cn.level.basis.welcome.WelcomeGuideActivity;
import com.smart.energy.cn.level.common.PersonActivity;
import com.smart.energy.cn.level.vip.MainActivity;
import com.smart.energy.cn.util.BaseUtli;
import com.smart.energy.cn.util.SpUtil;
import com.smart.energy.cn.view.NbButton;
import com.vondear.rxui.view.dialog.RxDialog;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View {


    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.m_edituser)
    EditText mEdituser;
    @BindView(R.id.re_shw)
    RelativeLayout reShw;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.iv_pwd)
    ImageView ivPwd;
    @BindView(R.id.m_editpwd)
    EditText mEditpwd;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.re_serect)
    RelativeLayout reSerect;
    @BindView(R.id.btn_login)
   NbButton button;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    /**
     * Set in getIntent and used as the context for the dialog, the presenter calls and the toasts.
     */
    Context mContext;
    boolean eyeOpen = false;
    RxDialog rxDialog;

    private Handler handler;
    private Handler handler2;

    private String head="f1b0000000000001";


    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }
    @Override
    protected int getLayoutId() {
       // Both preferences are read here. When "flash" is true (its default), the welcome guide is
       // started and this activity finishes, though the layout id is still returned. islogon is
       // filled here because initMvpData and showData depend on it.
       boolean flash= SpUtil.getBoolean(this,"flash",true);
        islogon = SpUtil.getBoolean(this, "login", false);
       if(flash){
           startActivity(new Intent(this, WelcomeGuideActivity.class));
           finish();
       }

        return R.layout.activity_login;
    }

    @Override
    protected void getIntent(Intent intent) {
        mContext = this;
    }

    @Override
    protected void initView() {
        // On API 21 and later, the content is laid out under a transparent status bar, and
        // LAYOUT_STABLE keeps the insets the same when the system bars toggle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        }
        rxDialog = new RxDialog(mContext, R.style.alert_dialog);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.activity_test, null);
        rxDialog.setContentView(dialogView);
        rxDialog.setCancelable(false);
        handler = new Handler();
        handler2 = new Handler();
    }




    @Override
    protected void onDestroy() {
        // Drops every delayed navigation and button-reset runnable posted by showData and the goto
        // helpers, so none of them starts an activity or touches the button after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    // The @BindView fields stay null until ButterKnife.bind runs after super.onCreate.
    super.onCreate(savedInstanceState);
        //绑定xml
        ButterKnife.bind(this);

    }


    /**
     * Set from the "login" preference in getLayoutId. It is true once the presenter has stored
     * credentials from an earlier response.
     */
    boolean islogon = false;


    @Override
    protected void initMvpData() {
        // Auto-login fills both fields with the saved values and calls login2, which, unlike
        // login, does not disable or animate the button.
        if (islogon) {
            String username = SpUtil.getString(this, "username", "");
            String password = SpUtil.getString(this, "password", "");
            mEdituser.setText(username);
            mEditpwd.setText(password);
            mPresenter.login2(username, password, mContext, this);
        }


    }

    @Override
    protected void initListener() {



    }





    @Override
    public void showData(final LoginBean bean) {
        // Code 0 is treated as a refused login whose msg is shown. Any other code is treated as
        // success, with the user data in getData().
        final int code = bean.getCode();
        final String msg = bean.getMsg();
        bean.getTime();

        // login disabled the button before the request, so it is re-enabled as soon as any
        // response arrives.
        button.setEnabled(true);


        Log.i("HHH", "islogon------------------------------------------ " + islogon);
        // For auto-login, navigation happens immediately, with no button animation.
        if (islogon) {
            Log.i("HHH", "已经登陆过 ");
            if (code == 0) {
                BaseUtli.showShortToast(this, msg);
            } else {
                // Relies on getData() holding at least one entry whenever code is non-zero, and
                // only the first entry is used.
                LoginBean.DataBean dataBean = bean.getData().get(0);
                int manage_department_id= dataBean.getRole_id();
                String token = dataBean.getToken();
                int cid = dataBean.getCid();
                int department_id = dataBean.getDepartment_id();
                int position_id = dataBean.getPosition_id();
                int userid = dataBean.getId();
                String wifipwd = dataBean.getWifipwd();
                String wifissid = dataBean.getWifissid();

                Log.i("HHH", "manage_department_id  " + manage_department_id);

                // Roles 1, 3 and 4 open MainActivity, and roles 2, 5 and 6 open PersonActivity.
                // Any other role id leaves the user on this screen.
                if (manage_department_id == 1) {

                    setLoginTrueOpre(manage_department_id, token, cid, department_id, position_id, userid, wifipwd, wifissid);
                }else if(manage_department_id == 2){
                    setLoginTrueOpre2(manage_department_id, token, cid, department_id, position_id, userid, wifipwd, wifissid);
                }else if(manage_department_id == 3){
                    setLoginTrueOpre(manage_department_id, token, cid, department_id, position_id, userid, wifipwd, wifissid);
                }else if(manage_department_id == 4){
                    setLoginTrueOpre(manage_department_id, token, cid, department_id, position_id, userid, wifipwd, wifissid);
                }else if(manage_department_id == 5){
                    setLoginTrueOpre2(manage_department_id, token, cid, department_id, position_id, userid, wifipwd, wifissid);
                }else if(manage_department_id == 6){
                    setLoginTrueOpre2(manage_department_id, token, cid, department_id, position_id, userid, wifipwd, wifissid);
                }


            }
        }
          else {
            Log.i("HHH", "没有登陆过 ");
            // On a manual login failure, after 1000 ms the button animation starts and the message
            // is toasted. gotoFalseNew then restores the button 1000 ms later, about 2000 ms after
            // the response.
            if (code == 0) {
               handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Log.i("GGG", "setOnClickListener");

                        gotoFalseNew();
                        BaseUtli.showShortToast(LoginActivity.this, msg);

                    }

                }, 1000);


            } else {
                LoginBean.DataBean dataBean = bean.getData().get(0);
                //角色id
                final int manage_department_id= dataBean.getRole_id();
                final String token = dataBean.getToken();
                //公司id
                final int cid = dataBean.getCid();
                //部门id
                final int department_id = dataBean.getDepartment_id();
                //职位id
                final int position_id = dataBean.getPosition_id();
                //用户id
                final int userid = dataBean.getId();
                final String wifipwd = dataBean.getWifipwd();
                final String wifissid = dataBean.getWifissid();
                Log.i("HHH", "manage_department_id " + manage_department_id);

                // Unlike the auto-login branch, every role other than 1, 3 and 4 goes to
                // PersonActivity here. This 1000 ms delay plus the 500 ms inside gotoVIPNew or
                // gotoNomalNew opens the next screen about 1500 ms after the response.
                if (manage_department_id == 1
                        || manage_department_id == 4
                        || manage_department_id==3) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("HHH", "gotoVIPNew");
                            gotoVIPNew(token, cid, department_id, position_id, wifissid, wifipwd, userid, manage_department_id);
                        }
                    }, 1000);
                } else {

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Log.i("HHH", "gotoNomalNew");
                            gotoNomalNew(token, cid, department_id, position_id, wifissid, wifipwd, userid, manage_department_id);
                        }
                    }, 1000);
                }


    }



        }

    }


     //普通用户跳转有逻辑
     private void setLoginTrueOpre2(int manage_department_id, String token, int cid, int department_id, int position_id, int userid, String wifipwd, String wifissid) {
        // Puts the same eight extras under the same keys as setLoginTrueOpre and gotoVIPNew; only
        // the target class differs.
        Intent intent2 = new Intent(this, PersonActivity.class);

        intent2.putExtra("token", token);
        intent2.putExtra("cid", cid);
        intent2.putExtra("department_id", department_id);
        intent2.putExtra("manage_department_id", manage_department_id);

        intent2.putExtra("position_id", position_id);
        intent2.putExtra("wifissid", wifissid);
        intent2.putExtra("wifipwd", wifipwd);
        intent2.putExtra("userid", userid);
        startActivity(intent2);
        overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
    }

    //VIP用户跳转有逻辑
    private void setLoginTrueOpre(int manage_department_id,String token, int cid, int department_id, int position_id, int userid, String wifipwd, String wifissid) {

        // Same extras and keys as setLoginTrueOpre2, but the target is MainActivity.
        Intent intent1 = new Intent(this, MainActivity.class);
        Log.i("HHH","MainActivity  ");
        intent1.putExtra("token", token);
        intent1.putExtra("cid", cid);
        intent1.putExtra("department_id", department_id);
        intent1.putExtra("manage_department_id", manage_department_id);

        intent1.putExtra("position_id", position_id);
        intent1.putExtra("wifissid", wifissid);
        intent1.putExtra("wifipwd", wifipwd);
        intent1.putExtra("userid", userid);
        startActivity(intent1);
        overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
    }


    @Override
    public void showError(String msg) {
        // Used both for validation messages and for request errors. For request errors, the text
        // is the throwable's message as passed on by the presenter.
        BaseUtli.showShortToast(mContext, msg);

    }


    @Override
    public void showThree(String result) {

        Log.i("GGG", "第三方 \r\n" + result);


    }

    /**
     * Both ids reach this method through the binding's debouncing click listener.
     */
    @OnClick({R.id.re_serect, R.id.btn_login})
    public void onViewClicked(View view) {

            switch (view.getId()) {

                case R.id.re_serect:

                    break;

                case R.id.btn_login:
                    // Both values are trimmed before validation. This activity and the button are
                    // passed so the request follows the activity lifecycle and the presenter can
                    // disable and animate the button.
                    String msg_number = mEdituser.getText().toString().trim();
                    String msg_pass = mEditpwd.getText().toString().trim();
                    mPresenter.login(msg_number, msg_pass, mContext, this, button);
                    break;


            }

    }




    private void gotoVIPNew(final String token, final int cid, final int department_id, final int position_id, final String wifissid, final String wifipwd, final int userid, final int manage_department_id) {
        // Starts the button animation, then after 500 ms restores and re-enables the button before
        // opening MainActivity with the same extras as setLoginTrueOpre.
        button.gotoNew();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                button.regainBackground();
                button.setEnabled(true);
                Intent intent1 = new Intent(LoginActivity.this, MainActivity.class);

                intent1.putExtra("token", token);
                intent1.putExtra("cid", cid);
                intent1.putExtra("department_id", department_id);
                intent1.putExtra("manage_department_id", manage_department_id);

                intent1.putExtra("position_id", position_id);
                intent1.putExtra("wifissid", wifissid);
                intent1.putExtra("wifipwd", wifipwd);
                intent1.putExtra("userid", userid);
                startActivity(intent1);
                overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);

            }
        }, 500);

    }

    private void gotoNomalNew(final String token, final int cid, final int department_id, final int position_id, final String wifissid, final String wifipwd, final int userid, final int manage_department_id) {
        // Same 500 ms sequence as gotoVIPNew, but the intent is built by setLoginTrueOpre2.
        button.gotoNew();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                button.regainBackground();
                button.setEnabled(true);

                setLoginTrueOpre2(manage_department_id, token, cid, department_id, position_id, userid, wifipwd, wifissid);

            }
        }, 500);

    }



    private void gotoFalseNew() {
        // Plays the button animation after a refused login and restores the button after 1000 ms
        // so the user can try again.
        button.gotoNew();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                button.regainBackground();
                button.setEnabled(true);

            }
        }, 1000);

    }

    @Override
    protected void onStop() {
        super.onStop();

        // Resets the button's look whenever the screen leaves view, for example after navigating
        // on, so it appears normal on return.
        button.regainBackground();
    }
}
