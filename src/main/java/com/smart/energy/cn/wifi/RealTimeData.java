/*
 * Holds one snapshot of a device: identifying strings such as ids, firmware fields, timezone and
 * panel state, plus three lists of ChannelData. Each list starts empty. The plural setters replace
 * a whole list, while setData, setTotalRoadData and setLineData append one item to the current
 * list.
 */
package com.smart.energy.cn.wifi;

import java.util.ArrayList;
import java.util.List;

public class RealTimeData {
	
	/**
	 * The String fields have no initializer and stay null until set.
	 */
	private String ssID;
	private String ssIDPWD;
	private String deviceId;
	private String dateTime;
	
	private String verId;
	private String hardware;
	private String version;
	
	private String timezoneId;
	private String panelState;
	
	/**
	 * The lists are created here, so the append methods work on a freshly built object.
	 */
	private List<ChannelData> datas=new ArrayList<ChannelData>();
	private List<ChannelData> totalRoadDatas=new ArrayList<ChannelData>();
	private List<ChannelData> lineDatas=new ArrayList<ChannelData>();
	
	
	
	
	public String getSsID() {
		return ssID;
	}
	public void setSsID(String ssID) {
		this.ssID = ssID;
	}
	public String getSsIDPWD() {
		return ssIDPWD;
	}
	public void setSsIDPWD(String ssIDPWD) {
		this.ssIDPWD = ssIDPWD;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getDateTime() {
		return dateTime;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	/**
	 * Returns the live list rather than a copy, so changes a caller makes affect this object.
	 */
	public List<ChannelData> getDatas() {
		return datas;
	}
	/**
	 * Stores the given reference as is. Passing null here makes a later setData call throw
	 * NullPointerException.
	 */
	public void setDatas(List<ChannelData> datas) {
		this.datas = datas;
	}
	/**
	 * Despite the set prefix, this appends to datas rather than replacing it.
	 */
	public void setData(ChannelData data) {
		this.datas.add(data);
	}
	public List<ChannelData> getTotalRoadDatas() {
		return totalRoadDatas;
	}
	public void setTotalRoadDatas(List<ChannelData> totalRoadDatas) {
		// Replaces the list reference, so later setTotalRoadData calls add to the caller's list.
		this.totalRoadDatas = totalRoadDatas;
	}
	public void setTotalRoadData(ChannelData data){
		this.totalRoadDatas.add(data);
	}
	public String getVerId() {
		return verId;
	}
	public void setVerId(String verId) {
		this.verId = verId;
	}
	public String getHardware() {
		return hardware;
	}
	public void setHardware(String hardware) {
		this.hardware = hardware;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public List<ChannelData> getLineDatas() {
		return lineDatas;
	}
	public void setLineDatas(List<ChannelData> lineDatas) {
		this.lineDatas = lineDatas;
	}
	/**
	 * Appends to lineDatas, in the same way as setData.
	 */
	public void setLineData(ChannelData data){
		this.lineDatas.add(data);
	}
	public String getTimezoneId() {
		return timezoneId;
	}
	public void setTimezoneId(String timezoneId) {
		this.timezoneId = timezoneId;
	}
	public String getPanelState() {
		return panelState;
	}
	public void setPanelState(String panelState) {
		this.panelState = panelState;
	}
	
	
	
	
}
