/*
 * Runs a personal settings screen with three actions: opening LeadActivity with the account data
 * passed through, changing the password in a popup, and logging out. getIntent stores the extras,
 * and initView builds the progress dialog that setResetPwd later shows and dismisses.
 * onViewClicked dispatches by view id. The password change sends the token, a stored old password
 * and the new one, and reports success only for a response code of 1.
 */
package com.smart.energy.cn.level.basis.sett;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alnorio.manager.ActivityManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.smart.energy.cn.R;
import com.smart.energy.cn.base.BaseActivity;
import com.smart.energy.cn.http.RxHelper;
import com.smart.energy.cn.level.basis.login.LoginActivity;
import com.smart.energy.cn.level.basis.tips.LeadActivity;
import com.smart.energy.cn.util.BaseUtli;
import com.smart.energy.cn.util.SpUtil;
import com.smart.energy.cn.view.PwdDilaog;
import com.smart.energy.cn.view.QiutDialog;
import com.smart.energy.cn.view.QuitRotateAnimator;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity {
    private EditText m_edituser;
    private String wifissid;
    private String wifipwd;
    /**
     * These ids default to 0 when the starting intent lacks them and are passed on unchanged to
     * LeadActivity.
     */
    private int cid = 0;
    private int department_id;
    private int position_id;
    /**
     * Created once in initView and reused for every password change; setResetPwd assumes it
     * already exists.
     */
    private SweetAlertDialog pDialog;
    private Context mContext;
    private String token = "";

    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.iv_pwd)
    ImageView ivPwd;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.iv_quit)
    ImageView ivQuit;
    @BindView(R.id.rl_center)
    RelativeLayout rlCenter;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.iv_find_code)
    ImageView ivFindCode;
    TextView tv_cancle;
    TextView tv_sure;
    private int mUserid = 0;

    @Override
    protected void getIntent(Intent intent) {
       // mContext is set here, so the popups and setResetPwd depend on getIntent having run before
       // any click.
       mContext = this;
        token = intent.getStringExtra("token");
        wifipwd = intent.getStringExtra("wifipwd");
        wifissid = intent.getStringExtra("wifissid");
        cid = intent.getIntExtra("cid", 0);
        department_id = intent.getIntExtra("department_id", 0);
        position_id = intent.getIntExtra("position_id", 0);
        mUserid = intent.getIntExtra("userid", 0);
    }

    @Override
    protected void initView() {
        pDialog = new SweetAlertDialog(SettingActivity.this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("修改中，请稍等...");
        // The dialog is cancelable, so the user can close it; the request keeps running and its
        // callbacks still call dismiss.
        pDialog.setCancelable(true);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));
    }

    @Override
    protected void initData() {
        tbTitle.setText("个人设置");
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sett;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tb_back, R.id.rl_top, R.id.rl_center, R.id.rl_bottom})
    public void onViewClicked(View view) {
        // One handler serves four views bound in SettingActivity_ViewBinding, and the clicked
        // view's id decides the action.
        switch (view.getId()) {
            case R.id.tb_back:
                finish();
                break;
            case R.id.rl_top:
                // Passes every extra this screen received on to LeadActivity and adds leadtype
                // 'store'.
                Intent intent = new Intent(SettingActivity.this, LeadActivity.class);
                intent.putExtra("leadtype", "store");
                intent.putExtra("token", token);
                intent.putExtra("cid", cid);
                intent.putExtra("department_id", department_id);
                intent.putExtra("position_id", position_id);
                intent.putExtra("wifissid", wifissid);
                intent.putExtra("wifipwd", wifipwd);
                intent.putExtra("userid", mUserid);
                startActivity(intent);
                break;
            case R.id.rl_center:
                // onItemError only shows a prompt to enter a password; onItemSureClick hands the
                // entered text to setResetPwd.
                XPopup.get(mContext)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .asCustom(new PwdDilaog(mContext, new PwdDilaog.PwdCallBack() {
                            @Override
                            public void onItemSureClick(String pwd) {
                                Log.i("GGG", "new password entered");
                                setResetPwd(pwd);
                            }
                            @Override
                            public void onItemError(String msg) {
                                BaseUtli.showShortToast(mContext, "请输入密码，谢谢配合");
                            }
                        })).dismissOnBackPressed(false).autoOpenSoftInput(false).show();

                break;
            case R.id.rl_bottom:
                XPopup.get(mContext)
                        .customAnimator(new QuitRotateAnimator())
                        .asCustom(new QiutDialog(mContext, new QiutDialog.QiutPopCallBack() {
                            @Override
                            public void onSure() {
                                // Confirming logout asks ActivityManager to finish activities,
                                // passing LoginActivity as the whitelist.
                                ActivityManager.getInstance().finishAllActivityByWhitelist(LoginActivity.class);
                            }
                        })).dismissOnBackPressed(false).show();
                break;
        }
    }

    private void setResetPwd(String newPassword) {
        //获取老的密码
        String oldpassword = SpUtil.getString(mContext, "oldpassword", "");
        // An empty new password only shows a toast and sends nothing.
        if (BaseUtli.isNotEmpty(newPassword)){
            pDialog.show();
            Map<String, Object> map = new HashMap<>();
            map.put("token", token);
            map.put("oldpassword", oldpassword);
            map.put("newpassword", newPassword);
            Observable<String> setRestPwd = RxHelper.init().setRestPwd(map);
            BaseUtli.observeat(setRestPwd,this).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    Log.i("GGG","res "+s);
                    // The dialog is dismissed in both the success and the error consumer, so it
                    // never stays up after a reply or a failure.
                    pDialog.dismiss();
                    // A code of 1 means the reset succeeded; any other code shows the same failure
                    // toast as a network error.
                    int code = BaseUtli.jsonAnaylse(s);
                    if (code==1){
                        BaseUtli.showShortToast(SettingActivity.this,"恭喜！重置密码成功");
                    }else {
                        BaseUtli.showShortToast(SettingActivity.this,"重置密码失败，请在尝试一次");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                    pDialog.dismiss();
                    BaseUtli.showShortToast(SettingActivity.this,"重置密码失败，请在尝试一次");
                }
            });
        }else {
            BaseUtli.showShortToast(mContext,"密码不能为空");
        }

    }
}
