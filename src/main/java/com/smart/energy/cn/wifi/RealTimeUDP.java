/*
 * Runs a UDP endpoint on local port 8672 that sends configuration and live-reading requests to the
 * currently selected device and decodes its replies. Outgoing requests are framed by getDatas: a
 * 16-byte header, an optional payload and a CRC32 trailer. onReceive checks the version byte, the
 * CRC and the sender MAC, then routes by command. Configuration replies (0xB5) fill channelDatas.
 * Reading replies (0xA1) update those entries, are gathered into a RealTimeData stored in
 * StaticDatas.realTimeData, and are announced by a broadcast. A reading reply that arrives before
 * any configuration, or that names an unknown channel, triggers a fresh configuration request.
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

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.CRC32;

public class RealTimeUDP implements UdpClientListener{

    /**
     * Shared instance; stop() clears it so that the next getInstance() builds and starts a new
     * one.
     */
    private static RealTimeUDP ins = null;

    /**
     * Must be assigned by the caller before a reading reply arrives, because
     * analyticalRealTimeData sends its broadcast through it.
     */
    public Context context = null;
    private XUdp xUdp = null;

    /**
     * Channel configuration keyed by the channel index as a decimal string, e.g. "3". It is filled
     * from 0xB5 replies, updated in place by 0xA1 replies and emptied by stop().
     */
    private HashMap<String,ChannelData> channelDatas = new HashMap<>();

    /**
     * Creates the instance and starts listening on first use; later calls return the same object
     * until stop() resets it.
     */
    public static RealTimeUDP getInstance(){
        if(ins == null){
            ins = new RealTimeUDP();
            ins.start();
        }
        return ins;
    }

    /**
     * The client is fetched and the listener registered only once per instance, and the local port
     * must be configured before startUdpServer binds it.
     */
    private void start(){
        if(xUdp == null){
            xUdp = XUdp.getUdpClient();
            xUdp.addUdpClientListener(this);
        }
        //启动服务端
        xUdp.config(new UdpClientConfig.Builder()
                .setLocalPort(8672)
                .create());
        xUdp.startUdpServer();
    }

    /**
     * Clearing ins first means a later getInstance() re-creates and re-binds instead of returning
     * this stopped object.
     */
    public void stop(){
        ins = null;
        if(xUdp != null) {
            xUdp.stopUdpServer();  //断开服务器连接
            xUdp.removeUdpClientListener(this);
        }
        channelDatas.clear();
    }

    /**
     * Builds a frame of 20 + getLen() bytes: a 16-byte header, the payload at offset 16, and a
     * CRC32 in the last 4 bytes. With getLen() 0 the frame is 20 bytes, the CRC covers bytes 0-15
     * and is written to bytes 16-19. The payload is expected to be getLen() bytes long; arraycopy
     * throws if it runs past the end of the buffer.
     */
    private byte[] getDatas(UDPSendData udpSendData){
        int sNum = 0;
        byte[] bytes = new byte[20 + udpSendData.getLen()];
        bytes[0] = (byte) udpSendData.getPVER();
        bytes[1] = (byte) udpSendData.getCMD();
        bytes[2] = (byte) udpSendData.getCMD_VER();
        bytes[3] = (byte) udpSendData.getCMD_VER2();
        short s = udpSendData.getLen();
        byte b[] = UDPTooles.shortToBytes(s);
        bytes[4] = b[0];
        bytes[5] = b[1];

        // The sequence number is a fresh random draw bounded by 701 and 800 for each frame, not a
        // counter.
        int SEQ = UDPTooles.getRandomNumber(701,800);
        byte[] seqBytes = UDPTooles.shortToBytes((short)SEQ);
        bytes[6] = seqBytes[0];
        bytes[7] = seqBytes[1];

        Date date = new Date();
        // Seconds since the epoch, truncated to int for the 4-byte field.
        long timestamp = date.getTime() / 1000;
        byte[] timestampBytes = UDPTooles.intToBytes((int)timestamp);
        bytes[8] = timestampBytes[0];
        bytes[9] = timestampBytes[1];
        bytes[10] = timestampBytes[2];
        bytes[11] = timestampBytes[3];

        int uid = udpSendData.getUID();
        // A zero UID is replaced by a fixed 4-byte marker instead of four zero bytes.
        if(uid != 0){
            byte[] uidBytes = UDPTooles.intToBytes(uid);
            bytes[12] = uidBytes[0];
            bytes[13] = uidBytes[1];
            bytes[14] = uidBytes[2];
            bytes[15] = uidBytes[3];
        }else{
            bytes[12] = (byte) 0xff;
            bytes[13] = (byte) 0xff;
            bytes[14] = (byte) 0xff;
            bytes[15] = (byte) 0x90;
        }

        if(udpSendData.getData() != null && udpSendData.getData().length > 0){
            System.arraycopy(udpSendData.getData(),
                    sNum,bytes, 16, udpSendData.getData().length);
        }

        CRC32 crc32 = new CRC32();
        // Spans the header plus the payload, which equals bytes.length - 4; onReceive checks
        // incoming frames over the same span.
        int total = 16 + s;
        crc32.update(bytes,0,total);
        long crc32Value = crc32.getValue();
        // The int cast keeps the low 32 bits of the unsigned CRC value held in the long.
        byte crcBytes[] = UDPTooles.intToBytes((int)crc32Value);

        bytes[bytes.length - 4] = crcBytes[0];
        bytes[bytes.length - 3] = crcBytes[1];
        bytes[bytes.length - 2] = crcBytes[2];
        bytes[bytes.length - 1] = crcBytes[3];

        return bytes;
    }

    //设备配置
    public void sendSwitchConfig(){
        // Requests the channel configuration from the selected device (command 0xB5, version 0xff,
        // no payload) and does nothing when no device is selected; analyticaConfigData parses the
        // reply.
        if(StaticDatas.deviceData == null){
            return ;
        }
        DeviceData deviceData = StaticDatas.deviceData;

        String ip = deviceData.getIp();

        // Default device port, replaced only when the stored port string is non-empty and numeric.
        int port = 5918;
        if(deviceData.getPort() != null && deviceData.getPort().length() > 0){
            if(UDPTooles.isNumber(deviceData.getPort())){
                port = Integer.parseInt(deviceData.getPort());
            }
        }

        // zuheStr is empty, so zuhe stays 0 and getDatas writes the fixed UID marker.
        String zuheStr = "";
        int zuhe = 0;
        if(zuheStr != null && zuheStr.length() > 0){
            if(UDPTooles.isNumber(zuheStr)){
                zuhe = Integer.parseInt(zuheStr);
            }
        }

        UDPSendData udpSendData = new UDPSendData();
        udpSendData.setCMD((short)0xb5);
        udpSendData.setCMD_VER((short)0xff);
        udpSendData.setUID(zuhe);
        udpSendData.setLen((short)0);
        byte bytes[] = getDatas(udpSendData);

        //创建目的地
        TargetInfo targetInfo = new TargetInfo(ip, port);
        UdpMsg udpMsg = new UdpMsg(bytes, targetInfo, TcpMsg.MsgType.Send);
        // Only sends; any answer comes back asynchronously through onReceive.
        xUdp.sendMsg(udpMsg, false);
    }

    //设备数据
    public void sendSwitchDatas(){
        // Requests live readings from the selected device (command 0xA1, version 0, no payload);
        // the reply is applied only once a configuration is known.
        if(StaticDatas.deviceData == null){
            return ;
        }
        DeviceData deviceData = StaticDatas.deviceData;

        String ip = deviceData.getIp();

        // Same port rule as in sendSwitchConfig: 5918 unless the stored port is numeric.
        int port = 5918;
        if(deviceData.getPort() != null && deviceData.getPort().length() > 0){
            if(UDPTooles.isNumber(deviceData.getPort())){
                port = Integer.parseInt(deviceData.getPort());
            }
        }

        String zuheStr = "";
        int zuhe = 0;
        if(zuheStr != null && zuheStr.length() > 0){
            if(UDPTooles.isNumber(zuheStr)){
                zuhe = Integer.parseInt(zuheStr);
            }
        }

        UDPSendData udpSendData = new UDPSendData();
        udpSendData.setCMD((short)0xa1);
        udpSendData.setCMD_VER((short)0);
        udpSendData.setUID(zuhe);
        udpSendData.setLen((short)0);
        byte bytes[] = getDatas(udpSendData);

        //创建目的地
        TargetInfo targetInfo = new TargetInfo(ip, port);
        UdpMsg udpMsg = new UdpMsg(bytes, targetInfo, TcpMsg.MsgType.Send);
        xUdp.sendMsg(udpMsg, false);
    }

    @Override
    public void onStarted(XUdp xUdp) {
    }

    @Override
    public void onStoped(XUdp xUdp) {
    }

    @Override
    public void onError(XUdp xUdp, String s, Exception e) {
        // Errors are only printed to standard output; no retry or restart follows.
        addMsg("错误信息：" + xUdp + s + e);
    }

    @Override
    public void onSended(XUdp xUdp, UdpMsg udpMsg) {
    }

    @Override
    public void onReceive(XUdp xUdp, UdpMsg udpMsg) {
        byte bytes[] = udpMsg.getSourceDataBytes();
        // Frames shorter than 20 bytes (16-byte header plus 4-byte CRC) are dropped.
        if(bytes == null || bytes.length <= 19){
            return ;
        }

        // Only protocol version byte 0xF1 is accepted; anything else is ignored silently.
        int P_VER = bytes[0] & 0xff;
        if(P_VER != 0xf1){
            return ;
        }

        int CMD = bytes[1] & 0xff;
        int CMD_VER = bytes[2];
        int LEN_Value = UDPTooles.bytesToShort(bytes,4);

        // The CRC stored in the last 4 bytes must match the CRC of every byte before it. Both
        // values are compared as int, so the unsigned long result is truncated the same way as the
        // stored value.
        int CRC32 = UDPTooles.bytesToInt(bytes,bytes.length - 4);
        CRC32 crc32 = new CRC32();
        crc32.update(bytes,0,bytes.length - 4);
        long crc32Value = crc32.getValue();

        if(CRC32 != (int)crc32Value){
            return ;
        }

        // An empty payload has nothing to parse, so handling ends here.
        if(LEN_Value == 0x00){
            return ;
        }

        // The mask reads the length as unsigned, so a raw 0xFFFF gives 65535 instead of -1.
        int dataLen = LEN_Value & 0xffff;
        // Makes sure the payload starting at offset 16 fits in the frame before it is copied.
        if(bytes.length < 16 + dataLen){
            return ;
        }

        byte mac_bytes[] = new byte[6];

        // The sender MAC is taken from bytes 8-13 of the incoming header.
        System.arraycopy(bytes,8,mac_bytes,0,6);

        String macStr = UDPTooles.getMac(mac_bytes);

        // StaticDatas.deviceData must be set at this point; its login id is upper-cased before
        // being compared with macStr.
        String device = StaticDatas.deviceData.getLoginId().toUpperCase();

        boolean send = false;

        // A sender is accepted when its MAC string is empty or equals the selected device's id;
        // any other sender is ignored.
        if(macStr.length() == 0){
            send = true;
        }else if(device.equals(macStr)){
            send = true;
        }

        if(!send)
            return ;

        byte dd_bytes[] = new byte[dataLen];
        System.arraycopy(bytes,16,dd_bytes,0,dataLen);

        if(CMD == 0xB5){
            analyticaConfigData(dd_bytes);
        }else if(CMD == 0xA1){
            // Readings cannot be mapped without channel configuration, so the first 0xA1 reply
            // only triggers a config request and its data is discarded.
            if(channelDatas.size() == 0){
                sendSwitchConfig();
            }else{
                analyticalRealTimeData(dd_bytes);
            }
        }
    }

    /**
     * Parses the configuration payload as consecutive 80-byte channel records and ignores trailing
     * bytes that don't fill a record. A channel is stored or updated only when its index is
     * positive, its name is non-empty and its open type is 0x80, 0x84 or 0x94.
     */
    private void analyticaConfigData(byte bytes[]){
        int count = bytes.length / 80;
        int position = 0;

        for(int i = 0;i < count;i++){
            position = i * 80;

            if((i + 1) * 80 > bytes.length){
                continue;
            }

            int Index = bytes[position] & 0xff ; //位置 0
            position += 1;

            int openType_value = bytes[position] & 0xff; //位置 1  开口类型
            position += 1;

            int GLQDNY = bytes[position] & 0xff; //位置 2 规格
            position += 1;

            int Type_value = bytes[position] & 0xff; //位置 3 设备类型
            position += 1;

            position += 8; //位置 4 - 11

            int ctrl_data = UDPTooles.bytesToShort(bytes, position); //位置 12 - 13 控制位
            // Byte 13, the low byte of the control word, also holds the parent channel index.
            int upval = bytes[position + 1] & 0xff; //位置 13 绑定的上级设备 ID 0 未绑定
            position += 2;

            int mxgy = UDPTooles.bytesToShort(bytes, position); //MXGY
            position += 2; //位置 14 - 15

            // Several fields below are 2-byte values in 4-byte slots; only the first 2 bytes of
            // each slot are read before position skips the rest.
            int mxqy = UDPTooles.bytesToShort(bytes, position); //MXQY
            position += 4; //位置 16 - 19

            // The raw value is in tenths, e.g. 123 becomes 12.3.
            float mxld = (float) UDPTooles.bytesToShort(bytes, position) * 0.1f;
            position += 4; //位置 20 - 23

            int mxgg = UDPTooles.bytesToShort(bytes, position);
            position += 2; //位置 24 - 25

            UDPTooles.bytesToShort(bytes, position); //未使用
            position += 4; //位置 26 - 29

            float mxgw = (float) UDPTooles.bytesToShort(bytes, position) * 0.1f;
            position += 4; //位置 30 - 33

            // The raw value is in hundredths, e.g. 250 becomes 2.5.
            float mxgl = (float) UDPTooles.bytesToShort(bytes, position) * 0.01f;
            position += 8; //位置 34 - 41

            int datetime1 = UDPTooles.bytesToInt(bytes, position); //位置 42 - 45
            String tStr = datetime1 +"";
            if(tStr.length() == 13){
                datetime1 = datetime1 / 1000;
            }
            String date1 = timeStampDate(""+datetime1,"yyyy-MM-dd");
            position += 4;

            int datetimeT = UDPTooles.bytesToInt(bytes, position); //位置 46 - 49
            String tStr2 = datetimeT +"";
            if(tStr2.length() == 13){
                datetimeT = datetimeT / 1000;
            }
            String date2 = timeStampDate(""+datetimeT,"d/H/m");
            // The 10-byte step passes the second timestamp and two further bytes, so the name
            // starts at offset 56.
            position += 10; //位置 46 - 55

            byte nameB[] = new byte[24];
            System.arraycopy(bytes,position,nameB,0,24);
            String name = UDPTooles.readString(nameB); //56 - 79 名称 name 24 字节
            // An unnamed channel gets a default name: index 1 becomes "总路" and index 3 becomes
            // "线路2".
            if(Index > 0){
                if(name == null || name.length() == 0){
                    if(Index == 1){
                        name = "总路";
                    }else{
                        name = "线路" + (Index - 1);
                    }
                }
            }

            String model = "JFK2L103";
            // Types 6 and 7 get model JZK2L100, which later puts the channel into the total-road
            // list.
            if(Type_value == 6 || Type_value == 7){
                model = "JZK2L100";
            }

            String groups = "";
            // A channel bound to itself is marked "-1", which later sets DeadLine; another
            // positive parent is stored as its index, and 0 leaves groups empty.
            if(upval == Index){
                groups = "-1";
            }else if(upval > 0){
                groups = ""+upval;
            }

            String ctrl_2_8 = "",ctrl_2_9 = "";
            // getBinaryByDecimal lists the bits least-significant first, so charAt(8) is bit 8
            // (mask 0x0100) and charAt(9) is bit 9 (mask 0x0200).
            String ctrl = getBinaryByDecimal(ctrl_data,16);
            if(ctrl != null && ctrl.length() > 15){
                ctrl_2_8 = ctrl.charAt(8)+""; //第8位: 控制
                ctrl_2_9 = ctrl.charAt(9)+""; //第9位: 显示
            }

            boolean krjdq = true;
            boolean ewjdq = true;

            // A set bit clears the flag: bit 8 set stores Control 0, and bit 9 set stores
            // Visibility 0.
            if(ctrl_2_8.length() > 0 && ctrl_2_8.equals("1")){
                krjdq = false;
            }
            if(ctrl_2_9.length() > 0 && ctrl_2_9.equals("1")){
                ewjdq = false;
            }

            //只有部分开口类型的回路会被保存
            boolean saveChannel = false;
            String voltage = "220";
            // The open type picks the voltage label and decides whether the channel is kept;
            // 0x85-0x87 and 0x95-0x97 set values but are never stored.
            switch (openType_value){
                case 0x80:
                    voltage = "220";
                    saveChannel = true;
                    break;
                case 0x84:
                    voltage = "380";
                    saveChannel = true;
                    break;
                case 0x85:
                    voltage = "380";
                    break;
                case 0x86:
                    voltage = "380";
                    break;
                case 0x87:
                    voltage = "380";
                    break;
                case 0x94:
                    voltage = "380";
                    saveChannel = true;
                    // For types 0x94-0x97, mxgg is scaled by 20 and mxgl by 10, e.g. mxgg 100
                    // becomes 2000. The short cast wraps any product above 32767 to a negative
                    // value.
                    mxgg = (short) (mxgg * 20);
                    mxgl = 10 * mxgl;
                    break;
                case 0x95:
                    voltage = "380";
                    mxgg = (short) (mxgg * 20);
                    mxgl = 10 * mxgl;
                    break;
                case 0x96:
                    voltage = "380";
                    mxgg = (short) (mxgg * 20);
                    mxgl = 10 * mxgl;
                    break;
                case 0x97:
                    voltage = "380";
                    mxgg = (short) (mxgg * 20);
                    mxgl = 10 * mxgl;
                    break;
                default:
                    break;
            }

            //规格
            String spec = GLQDNY + "";

            boolean enablectrl = krjdq;
            boolean oc = ewjdq;


            // An existing entry is updated in place, so fields this method doesn't set, such as
            // the live readings, survive a config refresh.
            if(saveChannel && Index > 0 && name != null && name.length() > 0){
                String key = Index + "";
                ChannelData channelData = channelDatas.get(key);
                if(channelData == null){
                    channelData = new ChannelData();
                    channelDatas.put(key,channelData);
                }
                channelData.setInfoId(key);
                channelData.setName(name);
                channelData.setModel(model);
                channelData.setSpecification(spec+"");
                channelData.setControl(enablectrl ? 1 : 0);
                channelData.setVisibility(oc ? 1 : 0);
                channelData.setType(voltage);

                if(groups != null && groups.equals("-1")){
                    channelData.setDeadLine(true);
                }else{
                    channelData.setDeadLine(false);
                }

                channelData.setTotalChannelId(groups);
                channelData.setMxgy(mxgy+"");
                channelData.setMxqy(mxqy+"");
                channelData.setMxgw(floatDot(mxgw,"0.0")+"");
                channelData.setMxld(floatDot(mxld,"0.0")+"");
                // mxgl is truncated to an integer, e.g. 2.57 is stored as "2".
                channelData.setMxgl(((int)mxgl)+"");
                channelData.setMxgg(mxgg+"");
            }
        }
    }

    /**
     * Parses a readings payload: a 4-byte timestamp, then 22-byte records of Index, type, six
     * 2-byte values (V, V0_1, mxqy, T0_1, A0_01, neucleaia0_01), a 4-byte status word and a 4-byte
     * energy total. Records whose index is in channelDatas get formatted strings. Every stored
     * channel is then gathered into a new RealTimeData, which is published and broadcast.
     */
    private void analyticalRealTimeData(byte[] bytes){
        int position = 0;
        int datatime1 = UDPTooles.bytesToInt(bytes, position); //时间
        String str1 = datatime1 + "";
        if(str1.length() == 13){
            datatime1 = datatime1 / 1000;
        }

        String date1 = timeStampDate(datatime1+"","yyyy-MM-dd HH:mm:ss");
        position += 4;
        // For example, a 48-byte payload gives (48 - 4) / 22 = 2 records, and the 0 leftover bytes
        // would be ignored if there were any.
        int count = (bytes.length - 4) / 22;
        //每组22个字节
        boolean needUpdateConfig = false;

        for(int i = 0;i < count;i++){
            position = i * 22 + 4;

            if((i + 1) * 22 + 4 > bytes.length){
                continue;
            }

            int Index = bytes[position] & 0xff;
            position += 1;

            int type = bytes[position] & 0xff;
            position += 1;

            //电压
            int V = UDPTooles.bytesToShort(bytes, position);
            position += 2;
            float V0_1 = (float) UDPTooles.bytesToShort(bytes, position) * 0.1f;

            position += 2;
            //功率
            int mxqy = UDPTooles.bytesToShort(bytes, position);

            position += 2;

            float T0_1 = (float) UDPTooles.bytesToShort(bytes, position) * 0.1f;
            position += 2;

            float A0_01 = (float) UDPTooles.bytesToShort(bytes, position) * 0.01f;
            position += 2;

            float neucleaia0_01 = (float) UDPTooles.bytesToShort(bytes, position) * 0.01f;
            position += 2;

            int sensorStatus0 = UDPTooles.bytesToInt(bytes, position); //状态位
            position += 4;

            float total_generate_power = (float)UDPTooles.bytesToInt(bytes, position) * 0.001f;
            position += 4;

            // This call lists 32 bits least-significant first, so charAt(16) is bit 16 (0x10000)
            // and charAt(30) is bit 30 (0x40000000).
            String kwnum = getBinaryByDecimal(sensorStatus0,32);

            String kw6_8 = "",kw6_6 = "";
            if(kwnum != null && kwnum.length() > 31){
                kw6_8 = kwnum.charAt(16)+""; //第16位: 控制使能
                kw6_6 = kwnum.charAt(30)+""; //第30位: 开合状态
            }

            boolean oc = true;
            boolean enablectrl = true;

            // Bit 16 set turns enablectrl off, and bit 30 clear turns oc off.
            if(kw6_8.length() > 0 && kw6_8.equals("1")){
                enablectrl = false;
            }
            if(kw6_6.length() > 0 && !kw6_6.equals("1")){
                oc = false;
            }

            String key = Index + "";
            ChannelData data = channelDatas.get(key);

            if(data != null){
                String av = V == 0 ? "0" : V + "";
                String ac = "0";
                // Current is rounded to two decimals, e.g. raw 123 gives "1.23"; a zero value
                // stays "0".
                if(A0_01 > 0f){
                    A0_01 = floatDot(A0_01,"0.00");
                    ac = A0_01 + "";
                }
                // Trims trailing zeros: "x.00" loses its fraction, and a two-digit fraction ending
                // in 0 is cut to one digit, e.g. "1.50" becomes "1.5".
                ac = ac.replace(".00","");
                String numAc[] = ac.split("\\.");
                if(numAc.length == 2){
                    String num10_2 = numAc[numAc.length - 1];
                    String num10_2_0 = num10_2.charAt(num10_2.length() - 1)+"";
                    if(num10_2.length() == 2 && num10_2_0.equals("0")){
                        ac = numAc[0] + "." + num10_2.charAt(0);
                    }
                }
                String at = T0_1 + "";
                String aw = mxqy == 0 ? "0" : mxqy + "";

                // Rounded to one decimal, then ".0" is removed, so 12.0 becomes "12".
                String al = V0_1 > 0f ? floatDot(V0_1,"0.0") + "" : "0";
                al = al.replace(".0","");

                String nA = neucleaia0_01 > 0f ? floatDot(neucleaia0_01,"0.00") + "" : "0";
                nA = nA.replace(".00","");
                String numnA[] = nA.split("\\.");
                if(numnA.length == 2){
                    String num10_2 = numnA[numnA.length - 1];
                    String num10_2_0 = num10_2.charAt(num10_2.length() - 1)+"";
                    if(num10_2.length() == 2 && num10_2_0.equals("0")){
                        nA = numnA[0] + "." + num10_2.charAt(0);
                    }
                }

                // The energy total is in thousandths, e.g. raw 1500 gives 1.5.
                String power = total_generate_power > 0f ? floatDot(total_generate_power,"0.000") + "" : "0";

                // Power divided by current times voltage, rounded to three places; e.g. mxqy 440,
                // A0_01 2.0 and V 220 give 1.0. Zero current or voltage gives "0".
                float APF = (A0_01 > 0f && V > 0) ? (float)mxqy / (A0_01 * (float)V) : 0f;
                String apf = APF <= 0f ? "0" : floatDot(APF,"0.000") + "";

                // The type selects which field group is filled: 0x80/0x84/0x94 fill the A_ fields
                // (0x84 and 0x94 also nA), 0x85/0x95 the a fields, 0x86/0x96 the b fields and
                // 0x87/0x97 the c fields. Any other type only updates oc and enablectrl.
                if(type == 0x80){
                    data.setA_v(av);
                    data.setA_a(ac);
                    data.setA_t(at);
                    data.setA_ld(al);
                    data.setA_p(aw);
                    data.setPower(power);
                    data.setA_cosinp(apf);
                }else if(type == 0x84){
                    data.setA_v(av);
                    data.setA_a(ac);
                    data.setA_t(at);
                    data.setA_ld(al);
                    data.setA_p(aw);
                    data.setPower(power);
                    data.setA_cosinp(apf);
                    data.setnA(nA);
                }else if(type == 0x85){
                    data.setaV(av);
                    data.setaA(ac);
                    data.setaT(at);
                    data.setaW(aw);
                    data.setaPF(apf);
                }else if(type == 0x86){
                    data.setbV(av);
                    data.setbA(ac);
                    data.setbT(at);
                    data.setbW(aw);
                    data.setbPF(apf);
                }else if(type == 0x87){
                    data.setcV(av);
                    data.setcA(ac);
                    data.setcT(at);
                    data.setcW(aw);
                    data.setcPF(apf);
                }else if(type == 0x94){
                    data.setA_v(av);
                    data.setA_a(ac);
                    data.setA_t(at);
                    data.setA_ld(al);
                    data.setA_p(aw);
                    data.setPower(power);
                    data.setA_cosinp(apf);
                    data.setnA(nA);
                }else if(type == 0x95){
                    data.setaV(av);
                    data.setaA(ac);
                    data.setaT(at);
                    data.setaW(aw);
                    data.setaPF(apf);
                }else if(type == 0x96){
                    data.setbV(av);
                    data.setbA(ac);
                    data.setbT(at);
                    data.setbW(aw);
                    data.setbPF(apf);
                }else if(type == 0x97){
                    data.setcV(av);
                    data.setcA(ac);
                    data.setcT(at);
                    data.setcW(aw);
                    data.setcPF(apf);
                }

                data.setOc(oc);
                data.setEnablectrl(enablectrl);
            }else{
                // An index missing from channelDatas marks the configuration as stale; a config
                // request is sent after this payload is published.
                needUpdateConfig = true;
            }
        }

        //全局数据
        RealTimeData realTimeData = new RealTimeData();
        realTimeData.setDateTime(date1);
        realTimeData.setDeviceId(StaticDatas.deviceData.getLoginId());

        // Every stored channel is passed to setData; JZK2L100 channels are also added to the
        // total-road data and "-1" channels to the line data.
        Iterator<String> idInterator = channelDatas.keySet().iterator();
        while(idInterator.hasNext()){
            String Index = idInterator.next();
            ChannelData data = channelDatas.get(Index);

            String id = data.getInfoId();
            String totalChannelId = data.getTotalChannelId();
            String name = data.getName();
            String model = data.getModel();

            realTimeData.setData(data);

            if(model != null && model.contains("JZK2L100")){
                realTimeData.setTotalRoadData(data);
            }

            if(totalChannelId != null && totalChannelId.equals("-1")){
                realTimeData.setLineData(data);
            }
        }

        if(realTimeData.getDatas().size() > 1){
            // Sorts by numeric infoId in ascending order; a pair with a null or non-numeric id
            // compares as 1.
            Collections.sort(realTimeData.getDatas(), new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    ChannelData s1 = (ChannelData)o1;
                    ChannelData s2 = (ChannelData)o2;
                    String infoIdStr1 = s1.getInfoId();
                    String infoIdStr2 = s2.getInfoId();
                    if(infoIdStr1 != null && infoIdStr2 != null){
                        if(UDPTooles.isNumber(infoIdStr1) && UDPTooles.isNumber(infoIdStr2)){
                            int infoId1 = Integer.parseInt(infoIdStr1);
                            int infoId2 = Integer.parseInt(infoIdStr2);
                            if(infoId1 < infoId2){
                                return -1;
                            }
                        }
                    }
                    return 1;
                }
            });
        }

        if(realTimeData.getTotalRoadDatas().size() > 1){
            // The total-road list uses the same numeric infoId ordering.
            Collections.sort(realTimeData.getTotalRoadDatas(), new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    ChannelData s1 = (ChannelData)o1;
                    ChannelData s2 = (ChannelData)o2;
                    String infoIdStr1 = s1.getInfoId();
                    String infoIdStr2 = s2.getInfoId();
                    if(infoIdStr1 != null && infoIdStr2 != null){
                        if(UDPTooles.isNumber(infoIdStr1) && UDPTooles.isNumber(infoIdStr2)){
                            int infoId1 = Integer.parseInt(infoIdStr1);
                            int infoId2 = Integer.parseInt(infoIdStr2);
                            if(infoId1 < infoId2){
                                return -1;
                            }
                        }
                    }
                    return 1;
                }
            });
        }

        // Replaces the shared snapshot as a whole instead of mutating the previous one.
        StaticDatas.realTimeData = realTimeData;

        //发送广播
        Intent intent = new Intent();
        // The intent carries no extras, so receivers read the new data from
        // StaticDatas.realTimeData.
        intent.setAction("cn.update.realtime");
        context.sendBroadcast(intent);

        // The config request comes after the broadcast, so the snapshot is published even when
        // some records were unmatched.
        if(needUpdateConfig){
            sendSwitchConfig();
        }
    }

    /**
     * Returns lengthType characters with bit i of num at position i, least significant first; e.g.
     * num 5 with length 4 gives "1010".
     */
    private String getBinaryByDecimal(int num, int lengthType) {
        String result = "";
        for (int i = 0; i < lengthType; i++) {
            result += (num >> i & 1);
        }
        return result;
    }

    /**
     * Appends "000" to a seconds string to make milliseconds and formats the result in the default
     * time zone; e.g. "5" becomes 5000 ms. Null, empty or "null" input gives "", and an empty
     * format falls back to yyyy-MM-dd HH:mm:ss.
     */
    private String timeStampDate(String time, String format){
        if (time == null || time.isEmpty() || time.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date(Long.valueOf(time + "000"));
        return sdf.format(date);
    }

    /**
     * Rounds by formatting with the pattern (DecimalFormat defaults to half-even) and parsing the
     * text back, e.g. 2.567 with "0.00" gives 2.57.
     */
    private float floatDot(float number,String format){
        DecimalFormat df=new DecimalFormat(format);
        return Float.parseFloat(df.format(number));  //按指定格式保留小数位
    }

    /**
     * Used only for the error text from onError and writes to standard output.
     */
    private void addMsg(String msg){
        System.out.println("-------" + msg);
    }
}
