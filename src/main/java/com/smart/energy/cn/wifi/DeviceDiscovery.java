/*
 * Finds devices on the local network over UDP. A background loop broadcasts a 20-byte, CRC-checked
 * probe every ten seconds, and replies arrive through the XUdp listener callbacks on local port
 * 8670. onReceive validates each reply, parses its payload and stores a DeviceData keyed by
 * upper-case MAC in the shared StaticDatas.deviceDatas map. When the login id matches, it also
 * refreshes StaticDatas.deviceData, and it then sends a broadcast intent. The loop drops entries
 * not refreshed for over 100 seconds. The constructor starts the UDP server, start() begins the
 * probe loop, and kill() ends both.
 */
package com.smart.energy.cn.wifi;

import android.content.Context;
import android.content.Intent;

import com.dalvano.xsocket.tcp.client.bean.TargetInfo;
import com.dalvano.xsocket.tcp.client.bean.TcpMsg;
import com.dalvano.xsocket.udp.client.UdpClientConfig;
import com.dalvano.xsocket.udp.client.XUdp;
import com.dalvano.xsocket.udp.client.bean.UdpMsg;
import com.dalvano.xsocket.udp.client.listener.UdpClientListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.zip.CRC32;

public class DeviceDiscovery extends Thread implements UdpClientListener{
	/**
	 * Checked by run() on each pass and cleared by kill().
	 */
	private boolean ThreadRun = true;
	private Context context;
	/**
	 * Counts probe passes. Pruning runs once the count passes 10, so on every 11th pass, about
	 * every 110 seconds given the 10-second sleep.
	 */
	private int runNumber;
	private XUdp mXUdp;
	
	public DeviceDiscovery(Context context){
		this.context = context;
		runNumber = 0;
		if (mXUdp == null){
			mXUdp = XUdp.getUdpClient();
			mXUdp.addUdpClientListener(this);
		}
		
		// Replies are received on local port 8670. The server starts here, before the thread
		// itself is started.
		mXUdp.config(new UdpClientConfig.Builder()
		.setLocalPort(8670)
		.create());
		
		mXUdp.startUdpServer();
	}
	
	
	
	public void kill(){
		ThreadRun = false;
		try{
			// interrupt() wakes run() from its sleep so the loop sees ThreadRun false. If
			// interrupt() throws, stop() is used instead.
			interrupt();
		}catch(Exception ex){
			stop();
		}
		if (mXUdp != null){
			// Stops the server and detaches this listener, so no further onReceive calls arrive.
			mXUdp.stopUdpServer();
			mXUdp.removeUdpClientListener(this);
		}
	}
	
	@Override
	public void run() {
		while(ThreadRun)
		{
			try {
				
				// Probe layout: bytes 0–1 are the markers that onReceive also requires, and bytes
				// 2–5 stay zero. Bytes 6–7 hold a short from getRandomNumber(201, 400), bytes 8–11
				// the current epoch seconds, bytes 12–15 fixed extra bytes, and bytes 16–19 the
				// CRC32 of bytes 0–15.
				byte[] sdk = new byte[20]; 
				sdk[0] = (byte) 0xF1;
				sdk[1] = (byte) 0xB1;
				
				byte[] b1 = UDPTooles.shortToBytes(UDPTooles.getRandomNumber(201, 400)); 
				sdk[6] = b1[0];
				sdk[7] = b1[1];
							
				
				
				// Epoch seconds as an int. The same value serves below as "now" when aging
				// entries.
				int seconds = (int) (new Date().getTime() / 1000);
				b1 = UDPTooles.intToBytes(seconds);
				sdk[8] = b1[0];
				sdk[9] = b1[1];
				sdk[10] = b1[2];
				sdk[11] = b1[3];
				
				
				//附加数据 
				sdk[12] = (byte) 0xFF;
				sdk[13] = (byte) 0xFF;
				sdk[14] = (byte) 0xFF;
				sdk[15] = (byte) 0x90;
				
				CRC32 crc = new CRC32();
			
				crc.update(sdk, 0, 16);
				
				// CRC32 returns an unsigned 32-bit value in a long. The int cast keeps the low 32
				// bits, matching how onReceive compares checksums.
				b1 = UDPTooles.intToBytes((int) crc.getValue());// 把(int)型转为byte[]型

				sdk[16] = b1[0];
				sdk[17] = b1[1];
				sdk[18] = b1[2];
				sdk[19] = b1[3];
				
				// The target defaults to the limited broadcast address and port 5918, and the
				// device.host and device.port system properties can override both.
				TargetInfo destInfo = new TargetInfo(System.getProperty("device.host", "255.255.255.255"), Integer.getInteger("device.port", 5918));
				mXUdp.sendMsg(new UdpMsg(sdk, destInfo, TcpMsg.MsgType.Send), false);
				
				runNumber++;
				if(runNumber > 10){
					
					// Iterates over a copy, so removals from the shared map do not disturb the
					// loop.
					ArrayList<DeviceData> list = new ArrayList<DeviceData>();
					list.addAll(StaticDatas.deviceDatas.values());
					
					for(int i=0; i<list.size(); i++){
						DeviceData device = list.get(i);
						String deviceID = device.getLoginId();
						int time = device.getTime();
						
						// Entries with time 0 are never aged out. For example, time 1000 with
						// seconds 1101 gives 101 > 100, so that entry is removed.
						if(time > 0 && seconds - time > 100){
							StaticDatas.deviceDatas.remove(deviceID);
							
							if(StaticDatas.deviceData != null){
								if(
									StaticDatas.deviceData.getLoginId() != null 
									&& StaticDatas.deviceData.getLoginId().toUpperCase().equals(deviceID)
								){
									// The current device stays selected but is marked as no longer
									// seen over UDP.
									StaticDatas.deviceData.setUDP(false);
								}
							}
						}
					}
					
					runNumber = 0;
				}
				
				// Any exception, including the InterruptedException raised through kill(), is
				// swallowed, and the loop then re-checks ThreadRun.
				sleep(10000);
				
				System.gc();
				
			} catch (Exception e) {
				
			}
		}
	}



	@Override
	public void onError(XUdp udp, String message, Exception exception) {
		
	}


	@Override
	public void onReceive(XUdp udpClient, UdpMsg msg) {
		String ip = msg.getTarget().getIp();
		byte[] data = msg.getSourceDataBytes();
		
		// A reply needs at least 20 bytes and the same two marker bytes as the probe.
		if(
				data != null 
				&& data.length > 19
				&& (data[0] & 0xff) == 0xF1
				&& (data[1] & 0xff) == 0xB1
			){
			
				// 验证CRC
				byte[] b = new byte[4];
				System.arraycopy(data, data.length-4, b, 0, 4);
				// The last four bytes hold the CRC32 of everything before them, and a mismatch
				// drops the reply silently.
				int value = UDPTooles.bytesToInt(b, 0);
				
				CRC32 crc = new CRC32();
				crc.update(data, 0, data.length-4);
				
				if(value != (int) crc.getValue()){
					return;
				}
				
				
				// 取数据
				b = new byte[2];
				System.arraycopy(data, 4, b, 0, 2);
				// Bytes 4–5 give the payload length, and the payload starts at offset 16, so a
				// length of 24 needs a packet of at least 40 bytes.
				int dataLen = UDPTooles.bytesToShort(b,0);
				
				if(dataLen == 0 || data.length < 16+dataLen){
					return;
				}
				
				b = new byte[dataLen];
				System.arraycopy(data, 16, b, 0, dataLen);
				
				
				// 模块类型
				int moduleType =0;
				// Each field below is read only when the payload reaches that field's last byte;
				// otherwise its default stays. For example, a 60-byte payload yields the MAC,
				// port, timezone and password, but leaves the SSID and router password empty.
				if(b.length > 1){
					moduleType = b[1] & 0xff;
				}
				
				// mac
				String mac = "";
				if(b.length > 11){
					byte[] m = new byte[6];
					// The MAC is taken from payload bytes 6–11.
					System.arraycopy(b, 6, m, 0, 6);
					mac = UDPTooles.getMac(m);
				}
				
				// 端口
				String apPort = "5918";
				if(b.length > 39){
					// The port is the short at payload offsets 38–39, and it stays "5918" for
					// shorter payloads.
					apPort = UDPTooles.bytesToShort(b,38) + "";
				}
				
				// 时区
				int timezoneID = 0;
				if(b.length > 40){
					timezoneID = b[40] & 0xff;
				}
				
				// 设备密码
				String ssIDPWD="";
				if(b.length > 52){
					byte[] pwd = new byte[8];
					// Password bytes 45–52 become 16 upper-case hex digits with each byte
					// zero-padded, so 0x0A becomes "0A".
					System.arraycopy(b, 45, pwd, 0, 8);
					for (int i = 0; i < pwd.length; i++) {
						String hex = Integer.toHexString(pwd[i] & 0xFF);
						if (hex.length() == 1) {
							hex = '0' + hex;
						}
						ssIDPWD += hex;
					}
					ssIDPWD = ssIDPWD.toUpperCase();
				}
				
				// 路由器SSID
				String routerSSID ="";
				if(b.length > 103){
					byte[] n = new byte[20];
					System.arraycopy(b, 84, n, 0, 20);
					routerSSID = UDPTooles.readString(n);
				}
				
				// 路由器密码
				String routerPWD ="";
				if(b.length > 123){
					byte[] n = new byte[20];
					System.arraycopy(b, 104, n, 0, 20);
					routerPWD = UDPTooles.readString(n);
				}

				// Logs only a MAC that is not yet in the map, so each device prints once until it
				// ages out. Both passwords are masked.
				if(mac != null && !StaticDatas.deviceDatas.containsKey(mac.toUpperCase())){
					addMsg("设备号："+mac);
					addMsg("ip地址："+ip);
					addMsg("端口："+apPort);
					addMsg("设备密码："+(ssIDPWD.length() > 0 ? "******" : ""));
					
					addMsg("wifi SSID："+routerSSID);
					addMsg("WiFi 密码："+(routerPWD != null && routerPWD.length() > 0 ? "******" : ""));
					addMsg("时区："+timezoneID);
					addMsg("模块类型："+moduleType);
					
					addMsg("-----------------------------");
				}
				
				// A payload shorter than 12 bytes leaves mac empty, so that reply is not recorded.
				if( ip != null && ip.length() > 0 
						&&
					mac != null && mac.length() > 0
				){
					DeviceData temp = new DeviceData();
					mac = mac.toUpperCase();
					
					int time = (int) (new Date().getTime() / 1000);
					
					temp.setIp(ip);
					temp.setLoginId(mac);
					temp.setPort(apPort);
					temp.setSsID(routerSSID);
					temp.setUDP(true);
					// The put below replaces any earlier entry for this MAC, which refreshes its
					// time so the aging pass in run() keeps it.
					temp.setTime(time);
					
					// 记录获取到的设备
					StaticDatas.deviceDatas.put(mac, temp);
					
					// 相同的设备，刷新状态
					if(StaticDatas.deviceData != null){
						if(
							StaticDatas.deviceData.getLoginId() != null 
							&& StaticDatas.deviceData.getLoginId().toUpperCase().equals(mac)
						){
							StaticDatas.deviceData.setIp(ip);
							StaticDatas.deviceData.setPort(apPort);
							StaticDatas.deviceData.setSsID(routerSSID);
							StaticDatas.deviceData.setUDP(true);
						}
					}
					
					if(context != null){
						// The intent carries only the "cn.search.device" action and no extras; the
						// device details stay in StaticDatas.
						Intent intent = new Intent();
						intent.setAction("cn.search.device");
						context.sendBroadcast(intent);
					}
				}
			
		}
	}
	
	@Override
	public void onSended(XUdp udp, UdpMsg msg) {
	}
	
	@Override
	public void onStarted(XUdp udp) {
		addMsg("udp搜索设备开启");
	}

	@Override
	public void onStoped(XUdp udp) {
		addMsg("udp搜索设备关闭");
	}
	
	private void addMsg(String msg) {
		// Prints to standard output with a "-------" prefix.
		StringBuffer sb = new StringBuffer();
		sb.append("-------");
		sb.append(msg);
		System.out.println(sb.toString());
	}
}
