/*
 * Plain Dialog built with a caller-given theme. onCreate shows the network name and wires both
 * buttons to onClick, which validates the password on confirm before handing a config built from
 * name, password and cipher to WifiSupport.
 */
package com.smart.energy.cn.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.energy.cn.R;
import com.smart.energy.cn.util.WifiSupport;

/**
 * Asks the password of a secured network, then joins it.
 */
public class WifiLinkDialog extends Dialog implements View.OnClickListener {
    private String text_name;
    /**
     * The security description of the network, which WifiSupport.getWifiCipher turns into the
     * cipher type used for the config.
     */
    private String capabilities;
    private EditText password_edit;

    public WifiLinkDialog(Context context, int themeResId, String text_name, String capabilities) {
        super(context, themeResId);
        this.text_name = text_name;
        this.capabilities = capabilities;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wifi_link);
        ((TextView) findViewById(R.id.tv_link_name)).setText(text_name);
        password_edit = (EditText) findViewById(R.id.et_link_pwd);
        findViewById(R.id.tv_link_cancel).setOnClickListener(this);
        findViewById(R.id.tv_link_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_link_sure) {
            String password = password_edit.getText().toString();
            // An empty password shows a toast and returns before dismiss, so the dialog stays open
            // for another try.
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(getContext(), R.string.ui_wifi_pwd_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            // Builds the config from name, password and cipher and passes it to addNetWork; its
            // outcome is not checked here, and the dialog closes right after.
            WifiSupport.addNetWork(WifiSupport.createWifiConfig(text_name, password,
                    WifiSupport.getWifiCipher(capabilities)), getContext());
        }
        // Reached both by cancel and after the network has been added.
        dismiss();
    }
}
