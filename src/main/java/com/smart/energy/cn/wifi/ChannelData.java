/*
 * Serializable holder for one channel's readings, limits and settings, most of them kept as
 * strings. It has no logic of its own: each field is reached only through its getter and setter,
 * apart from oc, which is also visible to the package. Instances are gathered into the ChannelData
 * lists of RealTimeData.
 */
package com.smart.energy.cn.wifi;

import java.io.Serializable;

public class ChannelData implements Serializable {
	/**
	 * Fixed serial version that Java serialization compares when reading an instance back; it must
	 * change when the field layout changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Starts as "220" until setType replaces it. Nothing in this class interprets the value.
	 */
	private String type="220";
	/**
	 * The int id defaults to 0, whereas the String ids below default to null.
	 */
	private int indexId;
	private String infoId;
	private String totalChannelId;
	private String totalroadId;
	private String name;
	/**
	 * These reading strings start as "" rather than null, so callers can concatenate them or test
	 * their length on a fresh object. The setters can still store null.
	 */
	private String a_v = "";// 电压
	private String a_a = "";// 电流
	private String a_t = "";// 温度
	private String a_ld = "";// 漏电
	private String a_p = "";// 功率
	private String a_wp = "";// 无功功率
	private String a_cosinp = "";// 功率因数
	private String power = "";// 电能
	/**
	 * The mx fields also start as "" rather than null.
	 */
	private String mxgy = "";// 过压
	private String mxqy = "";// 欠压
	private String mxgw = "";// 过温
	private String mxdw = "";// 低温
	private String mxld = "";// 漏电
	private String mxgl = "";// 过流
	private String mxgg = "";// 过功
	/**
	 * model, specification, alarm and ver have no initializer and stay null until set.
	 */
	private String model;
	private String specification;
	/**
	 * control is stored as a plain int and enablectrl as a separate boolean; they start at 0 and
	 * false.
	 */
	private int control;
	private boolean enablectrl;
	private String alarm;
	/**
	 * Explicitly false, which is also the default for a boolean field.
	 */
	private boolean deadLine=false;
	private int visibility;
	private int position;
	/**
	 * Starts at 3 rather than 0.
	 */
	private int wiringType = 3;
	
	
	/**
	 * Package-private, so classes in com.smart.energy.cn.wifi can read or write it directly,
	 * besides going through isOc and setOc.
	 */
	boolean oc;
	private String ver;

	/**
	 * These short-named fields start as "" in the same way as the underscore-named ones.
	 */
	private String aV="";
	private String aA="";
	private String aT="";
	private String aW="";
	private String aPF="";
	
	private String bV="";
	private String bA="";
	private String bT="";
	private String bW="";
	private String bPF="";
	
	private String cV="";
	private String cA="";
	private String cT="";
	private String cW="";
	private String cPF="";
	
	/**
	 * This group has only two fields.
	 */
	private String nA="";
	private String nT="";
	
	
	public int getControl() {
		return control;
	}

	public void setControl(int control) {
		this.control = control;
	}
	
	public int getVisibility() {
		return visibility;
	}

	public void setVisibility(int visibility) {
		this.visibility = visibility;
	}
	
	public String getTotalroadId() {
		return totalroadId;
	}

	public void setTotalroadId(String totalroadId) {
		this.totalroadId = totalroadId;
	}

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The boolean accessors use the is prefix, as in isEnablectrl and isDeadLine.
	 */
	public boolean isOc() {
		return oc;
	}

	public void setOc(boolean oc) {
		this.oc = oc;
	}

	public String getAlarm() {
		return alarm;
	}

	public void setAlarm(String alarm) {
		this.alarm = alarm;
	}

	public String getType() {
		return type;
	}

	/**
	 * Accepts any string, including null, and replaces the "220" default.
	 */
	public void setType(String type) {
		this.type = type;
	}

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public String getA_v() {
		return a_v;
	}

	public void setA_v(String a_v) {
		this.a_v = a_v;
	}

	public String getA_a() {
		return a_a;
	}

	public void setA_a(String a_a) {
		this.a_a = a_a;
	}

	public String getA_t() {
		return a_t;
	}

	public void setA_t(String a_t) {
		this.a_t = a_t;
	}

	public String getA_ld() {
		return a_ld;
	}

	public void setA_ld(String a_ld) {
		this.a_ld = a_ld;
	}

	public String getA_p() {
		return a_p;
	}

	public void setA_p(String a_p) {
		this.a_p = a_p;
	}

	public String getA_wp() {
		return a_wp;
	}

	public void setA_wp(String a_wp) {
		this.a_wp = a_wp;
	}

	public String getA_cosinp() {
		return a_cosinp;
	}

	public void setA_cosinp(String a_cosinp) {
		this.a_cosinp = a_cosinp;
	}

	public String getPower() {
		return power;
	}

	public void setPower(String power) {
		this.power = power;
	}

	public String getMxgy() {
		return mxgy;
	}

	public void setMxgy(String mxgy) {
		this.mxgy = mxgy;
	}

	public String getMxqy() {
		return mxqy;
	}

	public void setMxqy(String mxqy) {
		this.mxqy = mxqy;
	}

	public String getMxgw() {
		return mxgw;
	}

	public void setMxgw(String mxgw) {
		this.mxgw = mxgw;
	}

	public String getMxdw() {
		return mxdw;
	}

	public void setMxdw(String mxdw) {
		this.mxdw = mxdw;
	}

	public String getMxld() {
		return mxld;
	}

	public void setMxld(String mxld) {
		this.mxld = mxld;
	}

	public String getMxgl() {
		return mxgl;
	}

	public void setMxgl(String mxgl) {
		this.mxgl = mxgl;
	}

	public String getMxgg() {
		return mxgg;
	}

	public void setMxgg(String mxgg) {
		this.mxgg = mxgg;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getSpecification() {
		return specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	public boolean isEnablectrl() {
		return enablectrl;
	}

	public void setEnablectrl(boolean enablectrl) {
		this.enablectrl = enablectrl;
	}

	public int getIndexId() {
		return indexId;
	}

	public void setIndexId(int indexId) {
		this.indexId = indexId;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isDeadLine() {
		return deadLine;
	}

	public void setDeadLine(boolean deadLine) {
		this.deadLine = deadLine;
	}

	/**
	 * Static accessor for the serialVersionUID constant; it always returns 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getWiringType() {
		return wiringType;
	}

	/**
	 * No range check is made, so any int replaces the default of 3.
	 */
	public void setWiringType(int wiringType) {
		this.wiringType = wiringType;
	}

	public String getTotalChannelId() {
		return totalChannelId;
	}

	public void setTotalChannelId(String totalChannelId) {
		this.totalChannelId = totalChannelId;
	}

	/**
	 * The accessor names keep each field's lowercase first letter, e.g. getaV rather than getAV.
	 */
	public String getaV() {
		return aV;
	}

	public void setaV(String aV) {
		this.aV = aV;
	}

	public String getaA() {
		return aA;
	}

	public void setaA(String aA) {
		this.aA = aA;
	}

	public String getaT() {
		return aT;
	}

	public void setaT(String aT) {
		this.aT = aT;
	}

	public String getaW() {
		return aW;
	}

	public void setaW(String aW) {
		this.aW = aW;
	}

	public String getaPF() {
		return aPF;
	}

	public void setaPF(String aPF) {
		this.aPF = aPF;
	}

	public String getbV() {
		return bV;
	}

	public void setbV(String bV) {
		this.bV = bV;
	}

	public String getbA() {
		return bA;
	}

	public void setbA(String bA) {
		this.bA = bA;
	}

	public String getbT() {
		return bT;
	}

	public void setbT(String bT) {
		this.bT = bT;
	}

	public String getbW() {
		return bW;
	}

	public void setbW(String bW) {
		this.bW = bW;
	}

	public String getbPF() {
		return bPF;
	}

	public void setbPF(String bPF) {
		this.bPF = bPF;
	}

	public String getcV() {
		return cV;
	}

	public void setcV(String cV) {
		this.cV = cV;
	}

	public String getcA() {
		return cA;
	}

	public void setcA(String cA) {
		this.cA = cA;
	}

	public String getcT() {
		return cT;
	}

	public void setcT(String cT) {
		this.cT = cT;
	}

	public String getcW() {
		return cW;
	}

	public void setcW(String cW) {
		this.cW = cW;
	}

	public String getcPF() {
		return cPF;
	}

	public void setcPF(String cPF) {
		this.cPF = cPF;
	}

	public String getnA() {
		return nA;
	}

	public void setnA(String nA) {
		this.nA = nA;
	}

	public String getnT() {
		return nT;
	}

	public void setnT(String nT) {
		this.nT = nT;
	}
	
	
}
