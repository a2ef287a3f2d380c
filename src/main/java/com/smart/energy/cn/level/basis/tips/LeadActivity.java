/*
 * Shows a tips screen where a checkbox must be ticked before the bind button opens SearchActivity.
 * getIntent copies the launch extras into fields, and the checkbox listener set in initData keeps
 * isChecks current. onViewClicked then forwards the token, Wi-Fi name and password, cid and user
 * id to the search screen. It also adds a "bind" extra whose value is chosen from leadtype.
 */
package com.smart.energy.cn.level.basis.tips;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.energy.cn.R;
import com.smart.energy.cn.base.BaseActivity;
import com.smart.energy.cn.util.BaseUtli;

public class LeadActivity extends BaseActivity {

    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_sett)
    TextView tvSett;
    @BindView(R.id.tv_bottom)
    RelativeLayout tvBottom;
    @BindView(R.id.btn_bind)
    Button btnBind;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.cb_choose)
    CheckBox cbChoose;

    /**
     * Follows cbChoose's checked state. Only the checkbox listener in initData writes it, and only
     * the bind button reads it.
     */
    private Boolean isChecks = false;
    private int cid = 0;
    /**
     * department_id and position_id are read from the intent but are never forwarded to
     * SearchActivity.
     */
    private int department_id;
    private int position_id;
    private String token = "";//token
    private int mUserid = 0;

    private String wifipwd;
    private String wifissid;

    /**
     * Decides the "bind" extra sent onward. "bind" maps to "device" and "store" maps to "store".
     * Any other value sends no "bind" extra at all.
     */
    private String leadtype;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tip;
    }

    @Override
    protected void onCreate(Bundle inSavedInstance) {
        super.onCreate(inSavedInstance);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        tbTitle.setText(getResources().getString(R.string.all_bind));
        cbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isChecks = b;
            }
        });
    }

    @Override
    protected void initListener() {

    }

    /**
     * A missing int extra falls back to 0. A missing string extra leaves its field null, which
     * replaces the "" start value of token.
     */
    @Override
    protected void getIntent(Intent intent) {
        leadtype = intent.getStringExtra("leadtype");
        token = intent.getStringExtra("token");
        wifipwd = intent.getStringExtra("wifipwd");
        wifissid = intent.getStringExtra("wifissid");
        cid = intent.getIntExtra("cid", 0);
        department_id = intent.getIntExtra("department_id", 0);
        position_id = intent.getIntExtra("position_id", 0);
        mUserid = intent.getIntExtra("userid", 0);
    }


    @OnClick({R.id.tb_back, R.id.btn_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_back:
                finish();
                break;
            case R.id.btn_bind:
                // Without the tick, a short toast asks the user to select the box, and nothing is
                // launched.
                if (isChecks) {
                    Intent intent = new Intent(LeadActivity.this, SearchActivity.class);
                    intent.putExtra("token", token);
                    intent.putExtra("wifissid", wifissid);
                    intent.putExtra("wifipwd", wifipwd);
                    intent.putExtra("cid", cid);
                    intent.putExtra("userid", mUserid);
                    // leadtype is compared by content. For example, a leadtype of "store" sends
                    // bind="store" to SearchActivity.
                    if (leadtype.equals("bind")) {
                        intent.putExtra("bind", "device");
                    } else if (leadtype.equals("store")) {
                        intent.putExtra("bind", "store");
                    }
                    startActivity(intent);
                } else {
                    BaseUtli.showShortToast(LeadActivity.this, "请选中，谢谢配合");
                }

                break;
        }
    }
}
