/*
 * Serializable holder for the currently connected network name plus a list of names; setWifi
 * appends rather than replaces, and getWifiDatas returns the live list.
 */
package com.smart.energy.cn.wifi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WifiData implements Serializable{
	private static final long serialVersionUID = 1L;
	private String curwifi;//当前连接
	private List<String> wifiDatas=new ArrayList<String>();
	public String getCurwifi() {
		return curwifi;
	}
	public void setCurwifi(String curwifi) {
		this.curwifi = curwifi;
	}
	public List<String> getWifiDatas() {
		return wifiDatas;
	}
	public void setWifi(String wifi){
		this.wifiDatas.add(wifi);
	}
	

}
