/*
 * Holds the fields of one packet header plus its payload bytes, set and read only through plain
 * getters and setters. Nothing here packs them into bytes, and Len is stored as given rather than
 * computed from data.
 */
package com.smart.energy.cn.wifi;

public class UDPSendData {
	/**
	 * PVER starts at 0xF1 unless setPVER changes it; the other numeric fields start at zero and
	 * data starts as null.
	 */
	private short PVER = (short) 0xF1;// 协议版本号
	private short CMD;//命令
	private short CMD_VER;//命令格式版本号
	private short CMD_VER2;//保留
	private short Len;//附加数据Data的总长度
	private short CMD_No;// 本条命令的索引值
	private int UID;//设备UID
	private byte[] data;

	public short getPVER() {
		return PVER;
	}

	public void setPVER(short pVER) {
		PVER = pVER;
	}

	public short getCMD() {
		return CMD;
	}

	public void setCMD(short cMD) {
		CMD = cMD;
	}

	public short getCMD_VER() {
		return CMD_VER;
	}

	public void setCMD_VER(short cMD_VER) {
		CMD_VER = cMD_VER;
	}

	public short getCMD_VER2() {
		return CMD_VER2;
	}

	public void setCMD_VER2(short cMD_VER2) {
		CMD_VER2 = cMD_VER2;
	}

	public short getLen() {
		return Len;
	}

	public void setLen(short len) {
		Len = len;
	}

	public short getCMD_No() {
		return CMD_No;
	}

	public void setCMD_No(short cMD_No) {
		CMD_No = cMD_No;
	}

	public int getUID() {
		return UID;
	}

	public void setUID(int uID) {
		UID = uID;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}


}
