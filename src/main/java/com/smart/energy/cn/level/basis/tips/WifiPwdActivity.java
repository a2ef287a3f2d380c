/*
 * Collects a password for the network chosen on the previous screen and sends it, with that
 * network name, through the shared UDPManager. The reply is handled on the UI thread. onCreate
 * reads the extras. sureAction builds the request, shows a loading dialog and hands the handler to
 * UDPManager. The handler closes that dialog and then either opens the device selection screen
 * with the same token, user id, type and code, or shows a failure toast.
 */
package com.smart.energy.cn.level.basis.tips;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.energy.cn.R;
import com.smart.energy.cn.level.basis.device.SelectKongDeviceActivity;
import com.smart.energy.cn.wifi.StaticDatas;
import com.smart.energy.cn.wifi.UDPManager;
import com.smart.energy.cn.wifi.UDPTooles;

import java.util.HashMap;

public class WifiPwdActivity extends Activity {

	private TextView titleView;
	private EditText inputBoxView;
	/**
	 * Network name picked in WifisActivity; when it is null, sureAction sends an empty name
	 * instead.
	 */
	private String SSID;
	private String token = "";
	private int mUserid = 0;
	/**
	 * Kept as the string WifisActivity passed in. It is parsed to int only when forwarding after a
	 * successful save, so by then it must hold a decimal integer or parseInt throws.
	 */
	private String type;
	private String mac;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		SSID = intent.getStringExtra("SSID");
		type = intent.getStringExtra("type");
		token = intent.getStringExtra("token");
		mac = intent.getStringExtra("code");
		mUserid = intent.getIntExtra("userid", 0);
		setContentView(R.layout.save_wifi);
		titleView = (TextView)findViewById(R.id.title);
		inputBoxView = (EditText)findViewById(R.id.edit);
		titleView.setText("输入密码");
		inputBoxView.setHint("密码");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	public void backAction(View v)
	{
		finish();
	}
	
	public void sureAction(View v)
	{
		String pwd = inputBoxView.getText().toString();
		if(pwd==null)
		{
			pwd = "";
		}
		
		if(SSID==null)
		{
			SSID = "";
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ssid", SSID);
		params.put("pwd", pwd);
		// The dialog is stored in the field so the handler can close it whichever reply arrives.
		dialog = UDPTooles.createLoadingDialog(this, "保存中，请稍等...");
		dialog.show();
		UDPManager.getInstance().sendNetWork(params, handler);
	}
	
	private Dialog dialog;
	/**
	 * Created on the UI thread while the activity is constructed, so replies posted by UDPManager
	 * run on the main looper and may touch views. A what of 1 is treated as success and 2 as
	 * failure; any other value only closes the dialog.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if(dialog!=null)
			{
				dialog.dismiss();
			}
			
			switch (msg.what) {
			case 1:
				// Clears the UDP flag on the shared device data before leaving this flow.
				StaticDatas.deviceData.setUDP(false);
				Intent intent = new Intent(WifiPwdActivity.this, SelectKongDeviceActivity.class);
				intent.putExtra("token", token);
				intent.putExtra("userid", mUserid);
				intent.putExtra("type", Integer.parseInt(type));
				intent.putExtra("code", mac);
				intent.putExtra("control_on_off", false);
				WifiPwdActivity.this.startActivity(intent);
				// Finishing removes this screen, so going back from the device selection screen
				// skips the password step.
				WifiPwdActivity.this.finish();
				break;
			case 2:
				Toast.makeText(WifiPwdActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
		
	};
}
