/*
 * Shows the choice of device kinds to add and passes the caller's session and network details on
 * to the next screen. getIntent copies the launching Intent's extras into fields. initData sets
 * the title and makes one or both option cards visible according to manage_department_id.
 * onViewClicked then closes the screen or starts one of three activities, forwarding some of those
 * fields as extras.
 */
package com.smart.energy.cn.level.basis.device;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.energy.cn.R;
import com.smart.energy.cn.base.BaseActivity;
import com.smart.energy.cn.level.basis.qcode.ScannerActivity;
import com.smart.energy.cn.level.basis.tips.LeadActivity;
import com.smart.energy.cn.level.basis.tips.ManDunLeadActivity;

/**
 * 选择设备类型
 */
public class SelectDevtypeAvtivity extends BaseActivity {

    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.iv_socket_top)
    ImageView ivSocketTop;
    @BindView(R.id.tv_btn_man)
    TextView tvBtnMan;
    @BindView(R.id.tv_fds)
    TextView tvFds;
    @BindView(R.id.iv_man_center)
    ImageView ivManCenter;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.tv_btn_scan)
    TextView tvBtnScan;
    @BindView(R.id.tv_btn_socket)
    TextView tvBtnSocket;
    @BindView(R.id.cv_top)
    CardView cvTop;
    @BindView(R.id.cardMan)
    CardView cardMan;
    /**
     * getIntent overwrites token with getStringExtra, which gives null rather than this empty
     * default when the "token" extra is absent.
     */
    private String token = "";
    private int cid = 0;
    private int mUserid = 0;

    private int manage_department_id = 0;
    private String wifipwd;
    private String wifissid;
    private int department_id;
    private int position_id;

    /**
     * Int extras fall back to 0 when missing, so an absent "manage_department_id" selects the last
     * branch in initData.
     */
    @Override
    protected void getIntent(Intent intent) {
        token = intent.getStringExtra("token");
        wifipwd = intent.getStringExtra("wifipwd");
        wifissid = intent.getStringExtra("wifissid");
        cid = intent.getIntExtra("cid", 0);
        manage_department_id = intent.getIntExtra("manage_department_id", 0);
        department_id = intent.getIntExtra("department_id", 0);
        position_id = intent.getIntExtra("position_id", 0);
        mUserid = intent.getIntExtra("userid", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_devtype_show;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        tbTitle.setText("添加设备");

        // Example: 1 shows both cards, 2 or 3 shows only cvTop, and any other value, including the
        // default 0, shows only cardMan; a card not made visible here keeps the visibility the
        // layout gives it.
        if (manage_department_id == 1) {
            cvTop.setVisibility(View.VISIBLE);
            cardMan.setVisibility(View.VISIBLE);
        } else if (manage_department_id == 2 || manage_department_id == 3) {
            cvTop.setVisibility(View.VISIBLE);
        } else {
            cardMan.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Only the four ids listed here reach this method, each through the click listeners set up by
     * the binding class, so a new button needs both its id added here and a matching case.
     */
    @OnClick({R.id.tb_back, R.id.tv_btn_socket, R.id.tv_btn_scan, R.id.tv_btn_man})
    public void onViewClicked(View view) {
        Intent data;
        int id = view.getId();
        switch (id) {
            case R.id.tb_back:
                finish();
                break;
            // The socket and scan cases forward the same seven fields; they differ only in the
            // target activity and in the extra naming the flow ("leadtype" = "bind" here, "type" =
            // "socket" below).
            case R.id.tv_btn_socket:
                data = new Intent(this, LeadActivity.class);
                data.putExtra("leadtype", "bind");
                data.putExtra("token", token);
                data.putExtra("cid", cid);
                data.putExtra("department_id", department_id);
                data.putExtra("position_id", position_id);
                data.putExtra("wifissid", wifissid);
                data.putExtra("wifipwd", wifipwd);
                data.putExtra("userid", mUserid);
                startActivity(data);
                break;
            case R.id.tv_btn_scan:
                data = new Intent(this, ScannerActivity.class);
                data.putExtra("type", "socket");
                data.putExtra("token", token);
                data.putExtra("cid", cid);
                data.putExtra("department_id", department_id);
                data.putExtra("position_id", position_id);
                data.putExtra("wifissid", wifissid);
                data.putExtra("wifipwd", wifipwd);
                data.putExtra("userid", mUserid);
                startActivity(data);
                break;

            // This path forwards only type, token and userid; cid, department, position and Wi-Fi
            // details are not passed on.
            case R.id.tv_btn_man:
                data = new Intent(this, ManDunLeadActivity.class);
                data.putExtra("type", "1");
                data.putExtra("token", token);
                data.putExtra("userid", mUserid);
                startActivity(data);
                break;
        }
    }
}
