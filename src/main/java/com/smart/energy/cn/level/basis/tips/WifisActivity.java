/*
 * Lists the networks reported through UDPManager and lets the user pick one to enter its password.
 * onCreate reads the token, user id, type and code extras, adds a header row showing the current
 * network and requests the list. Swipe refresh and refreshAction repeat the same request. The
 * handler rebuilds wifiData from each reply and refreshes the adapter. itemAction forwards the
 * chosen name with the same extras to WifiPwdActivity.
 */
package com.smart.energy.cn.level.basis.tips;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.energy.cn.R;
import com.smart.energy.cn.adapter.WifisAdapter;
import com.smart.energy.cn.wifi.StaticDatas;
import com.smart.energy.cn.wifi.UDPManager;
import com.smart.energy.cn.wifi.UDPTooles;
import com.smart.energy.cn.wifi.WifiData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WifisActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {
	private String token = "";
	private int mUserid = 0;
	private String mac;
	private String type;
	/**
	 * Public and replaced on every reply; itemAction reads network names from it by index.
	 */
	public WifiData wifiData;
	private WifisAdapter adapter;
	private TextView curwifiView;
	private RelativeLayout loadingBgView;
	private ListView listView;
	private SwipeRefreshLayout swipeRefreshLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifis);
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		token = intent.getStringExtra("token");
		mac = intent.getStringExtra("code");
		mUserid = intent.getIntExtra("userid", 0);
		loadingBgView = (RelativeLayout) this.findViewById(R.id.loadingbg);
		swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.refreshLayout);
		listView = (ListView) this.findViewById(R.id.list);
		View head = View.inflate(this, R.layout.wifis_header, null);
		curwifiView = (TextView)head.findViewById(R.id.cuewifi);
		// The header is added before setAdapter, an order ListView required on older Android
		// releases.
		listView.addHeaderView(head);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, 
				android.R.color.holo_green_light, 
				android.R.color.holo_orange_light, 
				android.R.color.holo_red_light);
		swipeRefreshLayout.setOnRefreshListener(this);
		adapter = new WifisAdapter(this);
		listView.setAdapter(adapter);
		// Initial load; loadingBgView stays visible until the first reply of either kind hides it.
		UDPManager.getInstance().sendWifis(handler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * A what of 1 carries a byte payload to parse, while 2 has none. Both rebuild wifiData, reset
	 * the current-network label, refresh the list and stop both loading indicators.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				wifiData = new WifiData();
				curwifiView.setText(wifiData.getCurwifi());
				// A known SSID in the shared device data overrides the label taken from the new
				// WifiData.
				if(StaticDatas.deviceData!=null && StaticDatas.deviceData.getSsID()!=null)
				{
					curwifiView.setText(StaticDatas.deviceData.getSsID());
				}
				Bundle bundle = msg.getData();
				byte[] buff = bundle.getByteArray("datas");
				// At least 20 bytes are required before the length field at offset 4 is read.
				if(buff!=null && buff.length>19)
				{
					// Names start at offset 16 and take len bytes. Example: a 40-byte reply whose
					// length field is 10 yields bytes 16 to 25. A length of 30 would need 46
					// bytes, so that reply is skipped and no names are added.
					int len = UDPTooles.bytesToShort(buff, 4);
					System.out.println("-------Len："+len);
					if(len>0 && buff.length>=16+len)
					{
						byte[] fr = new byte[len];
						System.arraycopy(buff, 16, fr, 0, len);
						// An exception while decoding or adding stops the loop, but the list is
						// still refreshed below with the names added so far.
						try {
							String wifilist = new String(fr, "UTF-8");
							System.out.println("-------wifi列表："+wifilist);
							// The names are comma-separated; empty pieces, such as those from
							// doubled commas, are skipped.
							String[] wiflist = wifilist.split(",");
							for(int i=0; i<wiflist.length; i++)
							{
								String item = wiflist[i];
								if(item!=null && item.length()>0)
								{
									wifiData.setWifi(item);
								}
							}
						} catch (Exception e) {
						}
					}
				}
				// Runs even when the payload is missing or short, so every success reply takes the
				// screen out of its loading state.
				adapter.notifyDataSetChanged();
				loadingBgView.setVisibility(View.GONE);
				swipeRefreshLayout.setRefreshing(false);
				break;
			case 2:
				wifiData = new WifiData();
				curwifiView.setText(wifiData.getCurwifi());
				if(StaticDatas.deviceData!=null && StaticDatas.deviceData.getSsID()!=null)
				{
					curwifiView.setText(StaticDatas.deviceData.getSsID());
				}
				adapter.notifyDataSetChanged();
				loadingBgView.setVisibility(View.GONE);
				swipeRefreshLayout.setRefreshing(false);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onRefresh() {
		UDPManager.getInstance().sendWifis(handler);
	}
	
	public void backAction(View v)
	{
		finish();
	}
	
	public void refreshAction(View view)
	{
		UDPManager.getInstance().sendWifis(handler);
	}
	
	public void itemAction(View view)
	{
		// The row view's tag must hold its Integer index into getWifiDatas(), and wifiData must
		// already have been set by a reply.
		int index = (Integer) view.getTag();
		String wifi = wifiData.getWifiDatas().get(index);
		Intent intent = new Intent(this, WifiPwdActivity.class);
		intent.putExtra("SSID", wifi);
		intent.putExtra("token", token);
		intent.putExtra("userid", mUserid);
		// type is still a string here; WifiPwdActivity parses it only after a successful save.
		intent.putExtra("type", type);
		intent.putExtra("code", mac);
		startActivity(intent);
	}
	
	private boolean check(String wifi)
	{
		if(!checkWifiName(wifi))
		{
			Toast.makeText(this, "连接的WiFi最多支持19个英文字符，不支持中文，支持字符包含0~9，a~z，A~Z,!@#$%^&*()_+-,.=！", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	private boolean checkWifiName(String wifiName) {
		String pattern = "^[A-Za-z0-9!@#$%^&*()-_+-,.=/]{1,19}$";
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(wifiName);
		if (m.matches()) {
			return true;
		} else {
			return false;
		}
	}
}
