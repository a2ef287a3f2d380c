/*
 * Builds binary command packets for a device on the local network and exchanges them over UDP. A
 * single UDPManager owns one XUdp client bound to local port 8671. Each public send method stores
 * the caller's Handler, builds a data field, and wraps it with getDatas. getDatas adds a 16-byte
 * header and a trailing CRC32, and the packet goes to the ip and port held in
 * StaticDatas.deviceData. Replies arrive in onReceive, which checks the packet's length, its first
 * byte and its CRC. It then posts the raw bytes or an error code to that stored Handler and clears
 * it, so each request gets exactly one callback.
 */
package com.smart.energy.cn.wifi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dalvano.xsocket.tcp.client.bean.TargetInfo;
import com.dalvano.xsocket.tcp.client.bean.TcpMsg;
import com.dalvano.xsocket.udp.client.UdpClientConfig;
import com.dalvano.xsocket.udp.client.XUdp;
import com.dalvano.xsocket.udp.client.bean.UdpMsg;
import com.dalvano.xsocket.udp.client.listener.UdpClientListener;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.zip.CRC32;

public class UDPManager implements UdpClientListener{
    private XUdp mXUdp;
    /**
     * Callback target for the next reply or error only; every send method overwrites it, and
     * onReceive and onError set it back to null after use, so with overlapping requests the latest
     * caller receives whichever reply comes first.
     */
    private Handler handler;

    /**
     * Lazily created singleton; stop() resets it to null so the next getInstance builds and starts
     * a fresh instance.
     */
    private static UDPManager instance;
    /**
     * Creates the instance and starts the UDP server on first use, so callers never see an
     * unstarted manager; there is no locking, so it relies on being called from one thread.
     */
    public static UDPManager getInstance() {
        if(instance == null) {
            instance = new UDPManager();
            instance.start();
        }
        return instance;
    }

    /**
     * Registers this object as listener only once, when mXUdp is first fetched. It then applies
     * the configuration and starts the server. Configuration must come before startUdpServer so
     * the server binds to port 8671.
     */
    private void start() {
        if (mXUdp == null) {
            mXUdp = XUdp.getUdpClient();
            mXUdp.addUdpClientListener(this);
        }

        // The local port 8671 is where replies are received; 30000 is passed to the library as the
        // receive timeout.
        mXUdp.config(new UdpClientConfig.Builder()
                .setLocalPort(8671)
                .setReceiveTimeout(30000)
                .create());
        mXUdp.startUdpServer();
    }

    /**
     * Clears the singleton first, so a later getInstance cannot return this stopped object, and
     * then stops the server and detaches the listener.
     */
    public void stop() {
        instance=null;
        if(mXUdp!=null) {
            mXUdp.stopUdpServer();
            mXUdp.removeUdpClientListener(this);
        }
    }

    /**
     * @param mac  00:11:22:33:44:55
     */
    private  byte[] getMacBytes(String mac) {
        // Result is always 6 bytes; if the string matches neither accepted form, all six stay
        // zero.
        byte[] macBytes = new byte[6];
        String[] macs = null;
        if (mac.contains(":") && mac.split(":").length == 6) {// 如果含有冒号 就以冒号分隔
            macs = mac.split(":");
        } else if (mac.length() > 11) {// 没有冒号 则从第一位开始分割 保留两位
            macs = new String[6];
            String temp = "";
            // Without colons only the first 12 characters are used, taken in pairs, so
            // "001122334455" becomes {"00","11","22","33","44","55"} and any extra characters are
            // ignored.
            for (int i = 0, index = 0; i < 12; i++) {
                temp += mac.charAt(i);
                if ((i + 1) % 2 == 0) {
                    macs[index++] = temp;
                    temp = "";
                }
            }
        }
        if (macs != null && macs.length == 6) {
            for (int i = 0; i < macs.length; i++) {
                int imac = 0;
                try {
                    imac = Integer.parseInt(macs[i], 16);
                } catch (NumberFormatException e) {
                }
                // A pair that is not valid hex leaves imac at 0, so that byte becomes zero rather
                // than aborting the whole conversion.
                macBytes[i] = (byte) imac;
            }
        }
        return macBytes;
    }

    /**
     * Produces the 8-byte password field for sendChangePassword. The password is hashed with
     * UDPTooles.md5, decoded with BytesHexStrTranslate.toBytes, and only the first 8 bytes are
     * kept. A null, blank or failing input yields 8 zero bytes.
     */
    private byte[] getPasswordBytes(String password){
        byte[] b=new byte[8];
        if(password==null||password.trim().length()==0)return b;
        try {
            password=UDPTooles.md5(password);
            byte[] ps= BytesHexStrTranslate.toBytes(password);
            // Arrays.copyOf truncates to 8 bytes, or pads with zeros if the decoded array is
            // shorter, so the caller can always copy exactly 8.
            byte[] pss= Arrays.copyOf(ps,8);

            return pss;
        }
        catch (Exception ee){ }
        return b;
    }

    /**
     * 获取数据
     */
    private byte[] getDatas(UDPSendData hTd){
        // Packet layout, with a total of 20 + len bytes. Bytes 0-3 hold PVER, CMD, CMD_VER and
        // CMD_VER2. Bytes 4-5 hold len, 6-7 a random number, 8-11 the time and 12-15 the UID. The
        // data starts at byte 16 and the CRC32 fills the last 4 bytes. Example: len 0 gives 20
        // bytes, CRC over bytes 0-15 stored at 16-19.
        byte[] temp= new byte[20+hTd.getLen()];
        byte[] bt;
        int bi;
        //pver协议版本
        bi=hTd.getPVER();
        temp[0]=(byte)bi;

        //cmd
        bi=hTd.getCMD();
        temp[1]=(byte)bi;

        //ver
        bi=hTd.getCMD_VER();
        temp[2]=(byte)bi;
        //ver2
        bi=hTd.getCMD_VER2();
        temp[3]=(byte)bi;
        //LEN,短
        bi=hTd.getLen();
        bt= UDPTooles.shortToBytes(bi);
        temp[4]=bt[0];
        temp[5]=bt[1];

        //随机数
        bi= UDPTooles.getRandomNumber(501, 600);
        // Two bytes holding a random value from UDPTooles.getRandomNumber(501, 600), written with
        // the same shortToBytes encoding as the length.
        bt= UDPTooles.shortToBytes(bi);
        temp[6]=bt[0];
        temp[7]=bt[1];

        //TMP,只有4字节，是秒
        long ltime=new Date().getTime()/1000;
        // Seconds since the epoch, narrowed to int, so the field fits the 4-byte slot at offsets
        // 8-11.
        bt= UDPTooles.intToBytes((int)ltime);
        temp[8]=bt[0];
        temp[9]=bt[1];
        temp[10]=bt[2];
        temp[11]=bt[3];

        //UID
        bi= hTd.getUID();
        // A UID of 0 means no login id, and the fixed broadcast pattern is written instead; every
        // sender here passes 0 because its uid string is empty.
        if(bi!=0){
        bt= UDPTooles.intToBytes(bi);
        temp[12]=bt[0];
        temp[13]=bt[1];
        temp[14]=bt[2];
        temp[15]=bt[3];
        }else{//广播的UID
            temp[12]=(byte)0xff;
            temp[13]=(byte)0xff;
            temp[14]=(byte)0xff;
            temp[15]=(byte)0x90;
        }
        //DATA,data的原始字节
        byte[] b= hTd.getData();
        // The data array must be no longer than getLen(), otherwise it would overrun into the CRC
        // slot or past the array; bytes beyond the supplied data stay zero.
        if(b!=null&&b.length>0){
            System.arraycopy(b, 0, temp, 16, b.length);
        }
        //CRC，将data一起加到CRC中
        CRC32 crc32=new CRC32();
        // The checksum covers exactly the header and data (16 + len bytes) and excludes its own 4
        // bytes; onReceive applies the same rule to replies.
        crc32.update(temp, 0, 16+hTd.getLen());
        int crc32v=(int) crc32.getValue();
        bt= UDPTooles.intToBytes(crc32v);
        temp[temp.length-4]=bt[0];
        temp[temp.length-3]=bt[1];
        temp[temp.length-2]=bt[2];
        temp[temp.length-1]=bt[3];

        return temp;
    }

    /**
     * 获取附近的wifi
     */
    public void sendWifis(final Handler hand){
        // Stored before sending so onReceive or onError can report back to this caller.
        handler=hand;
        DeviceData dd = StaticDatas.deviceData;
        String ip = dd.getIp();
        int port = 0;
        dd.getLoginId();
        String uid = "";
        // Uses the device's port when it is a numeric string, otherwise falls back to 5918; the
        // same rule is repeated in every send method.
        if (dd.getPort() != null && dd.getPort().length() > 0 && UDPTooles.isNumber(dd.getPort()))
            port = Integer.parseInt(dd.getPort());
        else
            port = 5918;
        int login_id = 0;
        // uid is the empty string here, so this branch never runs and login_id stays 0, which
        // makes getDatas write the broadcast UID.
        if (uid != null && uid.length() > 0 && UDPTooles.isNumber(uid))
            login_id = Integer.parseInt(uid);

        UDPSendData hTd=new UDPSendData();
        hTd.setCMD((short) 211);
        hTd.setCMD_VER((short) 213);

        hTd.setUID(login_id);//UID

        // No data field, so the packet is the bare 20-byte header plus CRC.
        hTd.setLen((short)0);//数据域为0
        byte[] datas=getDatas(hTd);
        TargetInfo ti = new TargetInfo(ip, port);
        UdpMsg sendMsg = new UdpMsg(datas, ti, TcpMsg.MsgType.Send);
        // Fire-and-forget: the result arrives asynchronously through onReceive, or through onError
        // on failure.
        mXUdp.sendMsg(sendMsg, false);
    }

    /**
     * 设置设备的网络
     */
    public void sendNetWork(HashMap<String, String> params, final Handler hand){
        handler=hand;
        String ssid=params.get("ssid");
        String pwd=params.get("pwd");

        DeviceData dd = StaticDatas.deviceData;
        String ip = dd.getIp();
        String uid = "";
        int port = 0;
        if (ssid == null)
            ssid = "";
        if (pwd == null)
            pwd = "";
        if (dd.getPort() != null && dd.getPort().length() > 0 && UDPTooles.isNumber(dd.getPort()))
            port = Integer.parseInt(dd.getPort());
        else
            port = 5918;
        int login_id = 0;
        if (uid != null && uid.length() > 0 && UDPTooles.isNumber(uid))
            login_id = Integer.parseInt(uid);

        // 40-byte data field: bytes 0-19 for the SSID and bytes 20-39 for the password.
        byte[] bytes = new byte[2 + 10 + 10 + 18];
        byte[] cbs = UDPTooles.writeString(ssid, 20);
        byte[] khs = UDPTooles.writeString(pwd, 20);
        // Each copy takes exactly 20 bytes, so writeString must return at least 20 bytes for each
        // field.
        System.arraycopy(cbs, 0, bytes, 0, 20);
        System.arraycopy(khs, 0, bytes, 20, 20);

        UDPSendData hTd=new UDPSendData();
        hTd.setCMD((short) 211);
        hTd.setCMD_VER((short) 210);

        hTd.setUID(login_id);//UID

        hTd.setLen((short)bytes.length);//40个字节
        hTd.setData(bytes);
        byte[] datas=getDatas(hTd);
        TargetInfo ti = new TargetInfo(ip, port);
        UdpMsg sendMsg = new UdpMsg(datas, ti, TcpMsg.MsgType.Send);
        mXUdp.sendMsg(sendMsg, false);
    }

    /**
     * 漏电检测
     */
    public void sendLeak(String leakType,final Handler hand){
        handler=hand;
        // An empty type defaults to "1", and a non-numeric type keeps type at 1 below.
        if(leakType==null||leakType.length()==0)leakType="1";
        DeviceData dd = StaticDatas.deviceData;
        String ip = dd.getIp();
        String uid = "";
        int port = 0;
        if (dd.getPort() != null && dd.getPort().length() > 0 && UDPTooles.isNumber(dd.getPort()))
            port = Integer.parseInt(dd.getPort());
        else
            port = 5918;
        int login_id = 0;
        if (uid != null && uid.length() > 0 && UDPTooles.isNumber(uid))
            login_id = Integer.parseInt(uid);
        int type =1;
        if(leakType!=null&&leakType.length()>0&& UDPTooles.isNumber(leakType)){
            type = Integer.parseInt(leakType);
        }
        // Bytes 0-7 are left zero; only byte 8 carries the type, narrowed to a single byte.
        byte[] bytes = new byte[9];
        bytes[8]=(byte)type;
        UDPSendData hTd=new UDPSendData();
        hTd.setCMD((short) 211);
        hTd.setCMD_VER((short) 0xa3);

        hTd.setUID(login_id);//UID

        hTd.setLen((short)bytes.length);//数据域长度
        hTd.setData(bytes);

        byte[] datas=getDatas(hTd);
        TargetInfo ti = new TargetInfo(ip, port);
        UdpMsg sendMsg = new UdpMsg(datas, ti, TcpMsg.MsgType.Send);
        mXUdp.sendMsg(sendMsg, false);
    }

    /**
     * 自动设置开关地址
     */
    public void sendAutoAddress(int flag,final Handler hand){
        handler=hand;
        DeviceData dd = StaticDatas.deviceData;
        String ip = dd.getIp();
        String uid = "";
        int port = 0;
        if (dd.getPort() != null && dd.getPort().length() > 0 && UDPTooles.isNumber(dd.getPort()))
            port = Integer.parseInt(dd.getPort());
        else
            port = 5918;
        int login_id = 0;
        if (uid != null && uid.length() > 0 && UDPTooles.isNumber(uid))
            login_id = Integer.parseInt(uid);

        UDPSendData hTd = new UDPSendData();
        hTd.setCMD((short) 211);
        hTd.setCMD_VER((short) 0xa5);
        // The flag goes into header byte 3 (CMD_VER2) rather than the data field, and is truncated
        // to its low 8 bits.
        hTd.setCMD_VER2((short) flag);
        hTd.setUID(login_id);//UID
        hTd.setLen((short) 0);//数据域长度
        byte[] datas = getDatas(hTd);
        TargetInfo ti = new TargetInfo(ip, port);
        UdpMsg sendMsg = new UdpMsg(datas, ti, TcpMsg.MsgType.Send);
        mXUdp.sendMsg(sendMsg, false);
    }

    /**
     * 开关操作(闭合、打开)
     */
    public void sendOpenClose(String switchAdd, boolean isOpen,final Handler hand){
        handler=hand;
        // With no switch address, nothing is sent and the handler immediately gets what=10 instead
        // of a reply.
        if(switchAdd==null||switchAdd.length()==0){
            if(hand!=null)hand.sendEmptyMessage(10);
            return;
        }
        DeviceData dd = StaticDatas.deviceData;
        String ip = dd.getIp();
        String uid = "";
        int port = 0;
        if (dd.getPort() != null && dd.getPort().length() > 0 && UDPTooles.isNumber(dd.getPort()))
            port = Integer.parseInt(dd.getPort());
        else
            port = 5918;
        int login_id = 0;
        if (uid != null && uid.length() > 0 && UDPTooles.isNumber(uid))
            login_id = Integer.parseInt(uid);

        String[] strs=switchAdd.split(",");
        // Eight leading zero bytes, then one byte per comma-separated address: "3,5" gives 10
        // bytes with bytes[8]=3 and bytes[9]=5. An empty or non-numeric entry leaves its byte at
        // 0.
        byte[] bytes = new byte[strs.length+8];
        for(int i=0;i<strs.length;i++){
            String s=strs[i];
            if(s!=null&&s.length()>0&&UDPTooles.isNumber(s)){
                int bi=Integer.parseInt(s);
                bytes[i+8]=(byte)bi;
            }
        }

        UDPSendData hTd = new UDPSendData();
        hTd.setCMD((short) 211);
        // 0xa1 is sent for open and 0xa2 for close; onReceive recognises both as a switch
        // operation reply.
        hTd.setCMD_VER(isOpen ? (short) 0xa1 : (short) 0xa2);
        hTd.setUID(login_id);//UID
        hTd.setLen((short) bytes.length);//数据域长度
        hTd.setData(bytes);

        byte[] datas = getDatas(hTd);
        TargetInfo ti = new TargetInfo(ip, port);
        UdpMsg sendMsg = new UdpMsg(datas, ti, TcpMsg.MsgType.Send);
        mXUdp.sendMsg(sendMsg, false);
    }

    /**
     * 修改线路的名称
     */
    public void sendModifyName(String lineAdd,String lineName,final Handler hand){
        handler=hand;
        // An empty line address defaults to "1"; a non-numeric one falls back to laddr 1 below.
        if(lineAdd==null||lineAdd.length()==0)lineAdd="1";
        DeviceData dd = StaticDatas.deviceData;
        String ip = dd.getIp();
        String uid = "";
        String ln="";
        if(lineName!=null)ln=lineName;
        int port = 0;
        if (dd.getPort() != null && dd.getPort().length() > 0 && UDPTooles.isNumber(dd.getPort()))
            port = Integer.parseInt(dd.getPort());
        else
            port = 5918;
        int login_id = 0;
        if (uid != null && uid.length() > 0 && UDPTooles.isNumber(uid))
            login_id = Integer.parseInt(uid);
        int laddr=1;
        if(lineAdd!=null&&lineAdd.length()>0&& UDPTooles.isNumber(lineAdd)){
            laddr = Integer.parseInt(lineAdd);
        }

        // One address byte followed by a 24-byte name field; writeString must return at least 24
        // bytes for the copy of bytes.length-1 = 24.
        byte[] bytes = new byte[1+24];
        bytes[0]=(byte)laddr;//1
        byte[] bs= UDPTooles.writeString(ln, 24);
        System.arraycopy(bs, 0, bytes, 1, bytes.length-1);

        UDPSendData hTd = new UDPSendData();
        hTd.setCMD((short) 211);
        hTd.setCMD_VER(( short) 0xc1);
        hTd.setUID(login_id);//UID
        hTd.setLen((short) bytes.length);//数据域长度
        hTd.setData(bytes);

        byte[] datas = getDatas(hTd);
        TargetInfo ti = new TargetInfo(ip, port);
        UdpMsg sendMsg = new UdpMsg(datas, ti, TcpMsg.MsgType.Send);
        mXUdp.sendMsg(sendMsg, false);
    }

    /**
     * 修改功率限额
     */
    public void sendModifyPWR(String lineAdd,int pwr,final Handler hand){
        handler=hand;
        if(lineAdd==null||lineAdd.length()==0)lineAdd="1";
        DeviceData dd = StaticDatas.deviceData;
        String ip = dd.getIp();
        String uid = "";
        int port = 0;
        if (dd.getPort() != null && dd.getPort().length() > 0 && UDPTooles.isNumber(dd.getPort()))
            port = Integer.parseInt(dd.getPort());
        else
            port = 5918;
        int login_id = 0;
        if (uid != null && uid.length() > 0 && UDPTooles.isNumber(uid))
            login_id = Integer.parseInt(uid);
        int laddr=1;
        if(lineAdd!=null&&lineAdd.length()>0& UDPTooles.isNumber(lineAdd)){
            laddr = Integer.parseInt(lineAdd);
        }

        int pi=pwr;
        // 5-byte field: bytes 0-1 hold the power value, bytes 2-3 stay zero and byte 4 holds the
        // line address.
        byte[] bytes = new byte[2+3];
        byte[] bs = UDPTooles.shortToBytes(pi);
        //pwr
        bytes[0]=bs[0];
        bytes[1]=bs[1];
        //addr
        bytes[4]=(byte)laddr;

        UDPSendData hTd = new UDPSendData();
        hTd.setCMD((short) 211);
        hTd.setCMD_VER(( short) 0xc6);
        hTd.setUID(login_id);//UID
        hTd.setLen((short) bytes.length);//数据域长度
        hTd.setData(bytes);

        byte[] datas = getDatas(hTd);
        TargetInfo ti = new TargetInfo(ip, port);
        UdpMsg sendMsg = new UdpMsg(datas, ti, TcpMsg.MsgType.Send);
        mXUdp.sendMsg(sendMsg, false);
    }

    /**
     * 修改电流限额
     */
    public void sendModifyCUR(String lineAdd,int pwr,final Handler hand){
        handler=hand;
        if(lineAdd==null||lineAdd.length()==0)lineAdd="1";
        DeviceData dd = StaticDatas.deviceData;
        String ip = dd.getIp();
        String uid = "";
        int port = 0;
        if (dd.getPort() != null && dd.getPort().length() > 0 && UDPTooles.isNumber(dd.getPort()))
            port = Integer.parseInt(dd.getPort());
        else
            port = 5918;
        int login_id = 0;
        if (uid != null && uid.length() > 0 && UDPTooles.isNumber(uid))
            login_id = Integer.parseInt(uid);
        int laddr=1;
        if(lineAdd!=null&&lineAdd.length()>0&& UDPTooles.isNumber(lineAdd)){
            laddr = Integer.parseInt(lineAdd);
        }

        // The current limit is scaled by 100 before encoding into 2 bytes, so 16 becomes 1600.
        int pi=pwr*100;
        byte[] bytes = new byte[2+3];
        byte[] bs = UDPTooles.shortToBytes(pi);
        //cur
        bytes[0]=bs[0];
        bytes[1]=bs[1];
        //addr
        bytes[4]=(byte)laddr;

        UDPSendData hTd = new UDPSendData();
        hTd.setCMD((short) 211);
        // 200 is 0xc8, which is the com value onReceive matches as the current-limit reply.
        hTd.setCMD_VER(( short) 200);
        hTd.setUID(login_id);//UID
        hTd.setLen((short) bytes.length);//数据域长度
        hTd.setData(bytes);

        byte[] datas = getDatas(hTd);
        TargetInfo ti = new TargetInfo(ip, port);
        UdpMsg sendMsg = new UdpMsg(datas, ti, TcpMsg.MsgType.Send);
        mXUdp.sendMsg(sendMsg, false);
    }

    /**
     * 修改开关接线方式
     */
    public void sendModifyZNO(String lineAdd,String nos,final Handler hand){
        handler=hand;
        if(lineAdd==null||lineAdd.length()==0)lineAdd="1";
        if(nos==null||nos.length()==0)nos="1";
        DeviceData dd = StaticDatas.deviceData;
        String ip = dd.getIp();
        String uid = "";
        int port = 0;
        if (dd.getPort() != null && dd.getPort().length() > 0 && UDPTooles.isNumber(dd.getPort()))
            port = Integer.parseInt(dd.getPort());
        else
            port = 5918;
        int login_id = 0;
        if (uid != null && uid.length() > 0 && UDPTooles.isNumber(uid))
            login_id = Integer.parseInt(uid);
        int laddr=1;
        if(lineAdd!=null&&lineAdd.length()>0&& UDPTooles.isNumber(lineAdd)){
            laddr = Integer.parseInt(lineAdd);
        }
        int no=1;
        if(nos!=null&&nos.length()>0){
            // "-1" means use the line address itself as the wiring number; any other non-numeric
            // value keeps the default 1.
            if(nos.equals("-1")){
                no=laddr;
            }
            else if(UDPTooles.isNumber(nos))
                no = Integer.parseInt(nos);
        }

        byte[] bytes = new byte[2];
        //addr
        bytes[0]=(byte)no;
        bytes[1]=(byte)laddr;

        UDPSendData hTd = new UDPSendData();
        hTd.setCMD((short) 211);
        hTd.setCMD_VER(( short) 0xc5);
        hTd.setUID(login_id);//UID
        hTd.setLen((short) bytes.length);//数据域长度
        hTd.setData(bytes);

        byte[] datas = getDatas(hTd);
        TargetInfo ti = new TargetInfo(ip, port);
        UdpMsg sendMsg = new UdpMsg(datas, ti, TcpMsg.MsgType.Send);
        mXUdp.sendMsg(sendMsg, false);
    }

    /**
     * 修改开关远程控制位(非0关闭,为0开启)
     */
    public void sendModifyControl(String lineAdd,int type,final Handler hand){
        handler=hand;
        if(lineAdd==null||lineAdd.length()==0)lineAdd="1";

        DeviceData dd = StaticDatas.deviceData;
        String ip = dd.getIp();
        String uid = "";
        int port = 0;
        if (dd.getPort() != null && dd.getPort().length() > 0 && UDPTooles.isNumber(dd.getPort()))
            port = Integer.parseInt(dd.getPort());
        else
            port = 5918;
        int login_id = 0;
        if (uid != null && uid.length() > 0 && UDPTooles.isNumber(uid))
            login_id = Integer.parseInt(uid);
        int laddr=1;
        if(lineAdd!=null&&lineAdd.length()>0&& UDPTooles.isNumber(lineAdd)){
            laddr = Integer.parseInt(lineAdd);
        }

        // Byte 0 is 0 when type is 1 and 1 for any other type, following the documented rule that
        // 0 enables remote control; byte 1 is the line address.
        byte[] bytes = new byte[2];
        //type
        bytes[0]=(byte)(type==1?0:1);
        //addr
        bytes[1]=(byte)laddr;

        UDPSendData hTd = new UDPSendData();
        hTd.setCMD((short) 211);
        hTd.setCMD_VER(( short) 0xc3);
        hTd.setUID(login_id);//UID
        hTd.setLen((short) bytes.length);//数据域长度
        hTd.setData(bytes);

        byte[] datas = getDatas(hTd);
        TargetInfo ti = new TargetInfo(ip, port);
        UdpMsg sendMsg = new UdpMsg(datas, ti, TcpMsg.MsgType.Send);
        mXUdp.sendMsg(sendMsg, false);
    }

    /**
     * 修改开关显示位(非0关闭屏幕显示,为0打开屏幕显示)
     */
    public void sendModifyVisibility(String lineAdd,int type,final Handler hand){
        handler=hand;
        if(lineAdd==null||lineAdd.length()==0)lineAdd="1";
        DeviceData dd = StaticDatas.deviceData;
        String ip = dd.getIp();
        String uid = "";
        int port = 0;
        if (dd.getPort() != null && dd.getPort().length() > 0 && UDPTooles.isNumber(dd.getPort()))
            port = Integer.parseInt(dd.getPort());
        else
            port = 5918;
        int login_id = 0;
        if (uid != null && uid.length() > 0 && UDPTooles.isNumber(uid))
            login_id = Integer.parseInt(uid);
        int laddr=1;
        if(lineAdd!=null&&lineAdd.length()>0&& UDPTooles.isNumber(lineAdd)){
            laddr = Integer.parseInt(lineAdd);
        }

        // Same encoding as sendModifyControl: type 1 gives byte 0 = 0, which turns the display on,
        // and anything else gives 1.
        byte[] bytes = new byte[2];
        //type
        bytes[0]=(byte)(type==1?0:1);
        //addr
        bytes[1]=(byte)laddr;

        UDPSendData hTd = new UDPSendData();
        hTd.setCMD((short) 211);
        hTd.setCMD_VER(( short) 0xc4);
        hTd.setUID(login_id);//UID
        hTd.setLen((short) bytes.length);//数据域长度
        hTd.setData(bytes);

        byte[] datas = getDatas(hTd);
        TargetInfo ti = new TargetInfo(ip, port);
        UdpMsg sendMsg = new UdpMsg(datas, ti, TcpMsg.MsgType.Send);
        mXUdp.sendMsg(sendMsg, false);
    }

    /**
     * 修改设备密码
     */
    public void sendChangePassword(String newPwd,String oldPwd,final Handler hand){
        handler=hand;
        DeviceData dd = StaticDatas.deviceData;
        String ip = dd.getIp();
        String np=newPwd==null?"":newPwd;
        String op=oldPwd==null?"":oldPwd;
        String uid = "";
        int port = 0;
        if (dd.getPort() != null && dd.getPort().length() > 0 && UDPTooles.isNumber(dd.getPort()))
            port = Integer.parseInt(dd.getPort());
        else
            port = 5918;
        int login_id = 0;
        if (uid != null && uid.length() > 0 && UDPTooles.isNumber(uid))
            login_id = Integer.parseInt(uid);

        // The old password's 8 bytes come first, then the new password's 8 bytes; a null password
        // is treated as empty and so becomes 8 zero bytes.
        byte[] bytes = new byte[8+8];
        byte[] b1=getPasswordBytes(op);
        byte[] b2=getPasswordBytes(np);
        System.arraycopy(b1, 0, bytes, 0, 8);
        System.arraycopy(b2, 0, bytes, 8, 8);

        UDPSendData hTd = new UDPSendData();
        hTd.setCMD((short) 211);
        hTd.setCMD_VER((short) 212);

        hTd.setUID(login_id);//UID

        hTd.setLen((short)bytes.length);//数据域长度
        hTd.setData(bytes);

        byte[] datas=getDatas(hTd);
        TargetInfo ti = new TargetInfo(ip, port);
        UdpMsg sendMsg = new UdpMsg(datas, ti, TcpMsg.MsgType.Send);
        mXUdp.sendMsg(sendMsg, false);
    }

    @Override
    public void onStarted(XUdp xUdp) {

    }

    @Override
    public void onStoped(XUdp xUdp) {

    }

    @Override
    public void onError(XUdp xUdp, String s, Exception e) {
        // Reports failure as what=2 only if a request is waiting, then drops the handler so a
        // later reply cannot reach that caller.
        if(handler!=null){
            addMsg("错误信息："+xUdp+s+e);
            handler.sendEmptyMessage(2);
        }
        handler=null;
    }

    @Override
    public void onReceive(XUdp xUdp, UdpMsg udpMsg) {
        byte[] datas= udpMsg.getSourceDataBytes();
        addMsg("-----和设备UDP通讯返回--------");
        addMsg("data.length="+datas.length);
        // A reply shorter than 20 bytes (the minimum header plus CRC) or one not starting with
        // 0xf1 is rejected with what=2, and the handler is cleared.
        if(datas==null||datas.length<20||((int)datas[0]&0xff)!=0xf1) {
            if(handler!=null)
                handler.sendEmptyMessage(2);
            handler = null;
            return;
        }

        // Byte 1 is the reply type, byte 2 the command it answers and byte 3 an error code; the
        // code is only logged, so callers must read it from the bytes themselves.
        int type=datas[1]&0xff;//消息类型
        int com=datas[2]&0xff;
        int errorCode=datas[3]&0xff;

        addMsg("消息类型："+type);
        addMsg("错误码："+errorCode);
        //crc验证
        int icrc=UDPTooles.bytesToInt(datas, datas.length-4);

        // Recomputes CRC32 over everything except the last 4 bytes and compares it with the int
        // read from those bytes, mirroring how getDatas builds outgoing packets.
        CRC32 crc32=new CRC32();
        crc32.update(datas, 0, datas.length-4);
        int crc332=(int)crc32.getValue();
        //数据crc验证
        if(icrc!=crc332){
            // A checksum mismatch is reported like any other bad packet, as what=2, and the
            // handler is cleared.
            if(handler!=null)
                handler.sendEmptyMessage(2);
            handler=null;
            return;
        }

        // Logging only. Type 0xd3 equals 211, the CMD every sender uses, and com echoes the
        // CMD_VER sent: 210 is 0xd2, 212 is 0xd4 and 213 is 0xd5.
        if(type==0xb9)addMsg("设备的用户注册");
        else if(type==0xd3&&com==0xd2)addMsg("网络设置");
        else if(type==0xd3&&com==0xd5)addMsg("获取附近的wifi列表");
        else if(type==0xd3&&com==0xa3)addMsg(  "漏电检测");
        else if(type==0xd3&&com==0xa5)addMsg(  "自动设置开关地址");
        else if(type==0xd3&&(com==0xa1||com==0xa2))addMsg(  "开关操作");
        else if(type==0xd3&&com==0xc1)addMsg("修改线路名称");
        else if(type==0xd3&&com==0xc6)addMsg("修改功率限额");
        else if(type==0xd3&&com==0xc8)addMsg("修改电流限额");
        else if(type==0xd3&&com==0xc5)addMsg("修改开关接线方式");
        else if(type==0xd3&&com==0xc3)addMsg("修改开关远程控制位");
        else if(type==0xd3&&com==0xc4)addMsg("修改开关显示位");
        else if(type==0xd3&&com==0xd4)addMsg("修改设备密码");

        // A successful reply is delivered as what=1, with the full raw packet under the key
        // "datas" for the caller to decode.
        if(handler!=null){
            Message msg = new Message();
            msg.what = 1;
            Bundle bundle = new Bundle();
            bundle.putByteArray("datas", datas);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
        // Always cleared, so only the first reply after a request is delivered and later packets
        // are dropped until another send stores a handler.
        handler=null;
    }

    @Override
    public void onSended(XUdp xUdp, UdpMsg udpMsg) {

    }

    /**
     * Writes diagnostic text to standard output, prefixed with dashes.
     */
    private void addMsg(String msg) {
        System.out.println("-------"+msg);
    }
}
