/*
 * Shows the ManDun tips screen, where a checkbox must be ticked before the bind button opens
 * ManSearchActivity. getIntent stores the launch extras type, token and userid, and they are
 * passed on unchanged. Without the tick, a toast asks the user to select the box instead.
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

public class ManDunLeadActivity extends BaseActivity {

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
     * Only the checkbox listener set in initData writes this. It starts false, so the bind button
     * stays blocked until the box is ticked.
     */
    private Boolean isChecks = false;
    private String token = "";//token
    private int mUserid = 0;

    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_man_tip;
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
     * A missing userid falls back to 0. A missing type or token becomes null and is forwarded as
     * null.
     */
    @Override
    protected void getIntent(Intent intent) {
        type = intent.getStringExtra("type");
        token = intent.getStringExtra("token");
        mUserid = intent.getIntExtra("userid", 0);
    }


    @OnClick({R.id.tb_back, R.id.btn_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_back:
                finish();
                break;
            case R.id.btn_bind:
                if (isChecks) {
                    Intent intent = new Intent(ManDunLeadActivity.this, ManSearchActivity.class);
                    intent.putExtra("token", token);
                    intent.putExtra("userid", mUserid);
                    // Unlike LeadActivity, no Wi-Fi credentials, cid or bind kind are sent. type
                    // passes through exactly as received.
                    intent.putExtra("type", type);
                    startActivity(intent);
                } else {
                    BaseUtli.showShortToast(ManDunLeadActivity.this, "请选中，谢谢配合");
                }

                break;
        }
    }
}
