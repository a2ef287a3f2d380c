/*
 * Runs a loopback UDP responder on a daemon thread. serve() receives each datagram, and answer()
 * builds a reply that goes back to the sender's address and port; a null reply sends nothing. A
 * datagram shorter than 20 bytes, or one not starting with 0xF1, goes to bind() as JSON text.
 * Otherwise a wrong CRC32, or a declared data length longer than the datagram, drops it silently,
 * and the type byte picks the discovery, config, readings or D3 command reply. The D3 commands
 * write into the public fields and Channel objects, which config() and readings() read back, so a
 * written name, limit or open state appears in later frames. answer() and channel() share the
 * instance lock, and stop() closes the socket, which makes receive throw and ends the thread.
 */
package com.smart.energy.cn.stub;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

/**
 * Stands in for the local devices the app talks to over UDP: a breaker box (discovery F1 B1,
 * the F1 D3 commands of UDPManager, RealTimeUDP's F1 B5 channel config and F1 A1 readings, the
 * gateway registration F1 D3 E1) and a Wi-Fi socket (the JSON bind). It answers from its own
 * state to the sender of each datagram, and reports its own port in the discovery reply.
 * Frames are big-endian: F1, type, command, code, data length (2), sequence (2), the MAC in
 * bytes 8-13 of replies, data from byte 16, CRC32 of all before it in the last 4 bytes.
 * Start it with DeviceStub.start() and point the app at it with useAsDevice() (sets the
 * device.host / device.port properties).
 */
public class DeviceStub {

    /** One breaker line. */
    public static class Channel {
        public final int index;
        public String name;
        public boolean open = true;
        public boolean controlOff;
        public boolean displayOff;
        public int upper;
        public int powerLimit = 5000;
        public int currentLimit = 3200;
        public int load;
        public long energyWh;

        Channel(int index, String name, int upper, int load, long energyWh) {
            this.index = index;
            this.name = name;
            this.upper = upper;
            this.load = load;
            this.energyWh = energyWh;
        }
    }

    public String mac = "A0B1C2D3E4F5";
    public String ssid = "HomeNet";
    public String routerPwd = "12345678";
    public byte[] password = new byte[8];
    public List<String> networks = new ArrayList<>(Arrays.asList("HomeNet", "Office-2G", "Guest"));
    /** Line 1 is the main line (its upper is itself); load is the current in 0.01 A. */
    public List<Channel> channels = new ArrayList<>(Arrays.asList(
            new Channel(1, "Main", 1, 250, 12500),
            new Channel(2, "Kitchen", 1, 150, 8200),
            new Channel(3, "Lights", 1, 100, 4300)));
    public int leakTest;
    public int autoAddress;
    public String gateway;
    public String socketCode = "5CCF7F0A1B2C";
    public String socketCid;
    public String socketSsid;

    private final DatagramSocket socket;

    private DeviceStub(int port) throws IOException {
        socket = new DatagramSocket(port, InetAddress.getLoopbackAddress());
        Thread t = new Thread("DeviceStub-" + socket.getLocalPort()) {
            @Override
            public void run() {
                serve();
            }
        };
        t.setDaemon(true);
        t.start();
    }

    /** Starts a stand-in on a free loopback port. */
    public static DeviceStub start() throws IOException {
        return start(0);
    }

    public static DeviceStub start(int port) throws IOException {
        return new DeviceStub(port);
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /** Points the app's discovery and bind/registration sends at this stand-in. */
    public DeviceStub useAsDevice() {
        System.setProperty("device.host", "127.0.0.1");
        System.setProperty("device.port", String.valueOf(getPort()));
        return this;
    }

    public void stop() {
        socket.close();
    }

    public synchronized Channel channel(int index) {
        for (Channel c : channels) {
            if (c.index == index) {
                return c;
            }
        }
        return null;
    }

    private void serve() {
        byte[] buffer = new byte[64 * 1024];
        while (!socket.isClosed()) {
            DatagramPacket p = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(p);
                byte[] reply = answer(Arrays.copyOf(p.getData(), p.getLength()));
                if (reply != null) {
                    socket.send(new DatagramPacket(reply, reply.length, p.getAddress(), p.getPort()));
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    private synchronized byte[] answer(byte[] d) throws IOException {
        if (d.length < 20 || (d[0] & 0xff) != 0xF1) {
            return bind(new String(d, StandardCharsets.UTF_8));
        }
        CRC32 crc = new CRC32();
        crc.update(d, 0, d.length - 4);
        int len = u16(d, 4);
        if (getInt(d, d.length - 4) != (int) crc.getValue() || d.length < 20 + len) {
            return null;
        }
        byte[] data = Arrays.copyOfRange(d, 16, 16 + len);
        int type = d[1] & 0xff;
        int cmd = d[2] & 0xff;
        switch (type) {
            case 0xB1:
                return frame(0xB1, 0, 0, discovery());
            case 0xB5:
                return frame(0xB5, cmd, 0, config());
            case 0xA1:
                return frame(0xA1, cmd, 0, readings());
            case 0xD3:
                return command(cmd, d[3] & 0xff, data);
            default:
                return null;
        }
    }

    /** The socket's bind: {"ssid","pwd","cid"}; a socket bound to another cid refuses. */
    private byte[] bind(String text) {
        String cid = field(text, "cid");
        if (cid == null) {
            return null;
        }
        String json;
        if (socketCid == null || socketCid.equals(cid)) {
            socketCid = cid;
            socketSsid = field(text, "ssid");
            json = "{\"code\":0,\"dec\":\"" + socketCode + "\"}";
        } else {
            json = "{\"code\":1,\"dec\":\"" + socketCid + "\"}";
        }
        return json.getBytes(StandardCharsets.UTF_8);
    }

    private byte[] command(int cmd, int cmd2, byte[] data) throws IOException {
        int code = 0;
        byte[] out = new byte[0];
        switch (cmd) {
            case 0xD5: // Wi-Fi list
                out = join(networks).getBytes(StandardCharsets.UTF_8);
                break;
            case 0xD2: // network: ssid 20, pwd 20
                ssid = text(data, 0, 20);
                routerPwd = text(data, 20, 20);
                break;
            case 0xD4: // device password: old 8, new 8
                if (Arrays.equals(Arrays.copyOfRange(data, 0, 8), password)) {
                    password = Arrays.copyOfRange(data, 8, 16);
                } else {
                    code = 1;
                }
                break;
            case 0xA3: // leak test, type at 8
                leakTest = data[8] & 0xff;
                break;
            case 0xA5: // auto address, flag in the header
                autoAddress = cmd2;
                break;
            case 0xA1: // open the lines listed from byte 8
            case 0xA2: // close them
                for (int i = 8; i < data.length; i++) {
                    Channel c = channel(data[i] & 0xff);
                    if (c != null) {
                        c.open = cmd == 0xA1;
                    }
                }
                break;
            case 0xC1: // line name: addr, name 24
                line(data[0]).name = text(data, 1, 24);
                break;
            case 0xC6: // power limit: value 2, addr at 4
                line(data[4]).powerLimit = u16(data, 0);
                break;
            case 0xC8: // current limit in 0.01 A: value 2, addr at 4
                line(data[4]).currentLimit = u16(data, 0);
                break;
            case 0xC5: // wiring: upper line, addr
                line(data[1]).upper = data[0] & 0xff;
                break;
            case 0xC3: // remote control off when non-zero, addr
                line(data[1]).controlOff = data[0] != 0;
                break;
            case 0xC4: // display off when non-zero, addr
                line(data[1]).displayOff = data[0] != 0;
                break;
            case 0xE1: { // gateway registration: server ip 16, port 2; answered as writeUTF text
                gateway = text(data, 0, 16) + ":" + u16(data, 16);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                new DataOutputStream(bytes).writeUTF("registered " + mac + " to " + gateway);
                return bytes.toByteArray();
            }
            default:
                code = 0xFF;
                break;
        }
        return frame(0xD3, cmd, code, out);
    }

    private Channel line(byte addr) {
        Channel c = channel(addr & 0xff);
        // unknown lines change a detached one, so the reply is still sent
        return c != null ? c : new Channel(addr & 0xff, "", 0, 0, 0);
    }

    /** Discovery data: module type 1, MAC 6-11, port 38-39, time zone 40, password 45-52,
     *  router SSID 84-103 and password 104-123. */
    private byte[] discovery() {
        byte[] b = new byte[124];
        b[1] = 1;
        System.arraycopy(macBytes(), 0, b, 6, 6);
        putShort(b, 38, getPort());
        b[40] = 8;
        System.arraycopy(password, 0, b, 45, 8);
        putText(b, 84, 20, ssid);
        putText(b, 104, 20, routerPwd);
        return b;
    }

    /** 80 bytes a line: index, 0x80 (220 V), rating, model type (6 = main), control bits in 12,
     *  upper line 13, voltage limits 14/16, leak 20 (0.1 mA), power 24, temperature 30 (0.1 C),
     *  current 34 (0.01 A), dates 42/46, name 56-79. */
    private byte[] config() {
        byte[] b = new byte[80 * channels.size()];
        int now = (int) (System.currentTimeMillis() / 1000);
        for (int i = 0; i < channels.size(); i++) {
            Channel c = channels.get(i);
            int p = i * 80;
            b[p] = (byte) c.index;
            b[p + 1] = (byte) 0x80;
            b[p + 2] = (byte) (c.upper == c.index ? 63 : 32);
            b[p + 3] = (byte) (c.upper == c.index ? 6 : 1);
            b[p + 12] = (byte) ((c.controlOff ? 1 : 0) | (c.displayOff ? 2 : 0));
            b[p + 13] = (byte) c.upper;
            putShort(b, p + 14, 270);
            putShort(b, p + 16, 170);
            putShort(b, p + 20, 300);
            putShort(b, p + 24, c.powerLimit);
            putShort(b, p + 30, 800);
            putShort(b, p + 34, c.currentLimit);
            putInt(b, p + 42, now);
            putInt(b, p + 46, now);
            putText(b, p + 56, 24, c.name);
        }
        return b;
    }

    /** Time, then 22 bytes a line: index, 0x80, volts, leak (0.1 mA), watts, temperature
     *  (0.1 C), current and neutral current (0.01 A), status (bit 16 control off, bit 30 open),
     *  energy in Wh. */
    private byte[] readings() {
        byte[] b = new byte[4 + 22 * channels.size()];
        putInt(b, 0, (int) (System.currentTimeMillis() / 1000));
        for (int i = 0; i < channels.size(); i++) {
            Channel c = channels.get(i);
            int p = 4 + i * 22;
            int current = c.open ? c.load : 0;
            b[p] = (byte) c.index;
            b[p + 1] = (byte) 0x80;
            putShort(b, p + 2, 220);
            putShort(b, p + 4, 12);
            putShort(b, p + 6, 220 * current / 100);
            putShort(b, p + 8, 315);
            putShort(b, p + 10, current);
            putShort(b, p + 12, current);
            putInt(b, p + 14, (c.controlOff ? 1 << 16 : 0) | (c.open ? 1 << 30 : 0));
            putInt(b, p + 18, (int) c.energyWh);
        }
        return b;
    }

    private byte[] frame(int type, int cmd, int code, byte[] data) {
        byte[] b = new byte[20 + data.length];
        b[0] = (byte) 0xF1;
        b[1] = (byte) type;
        b[2] = (byte) cmd;
        b[3] = (byte) code;
        putShort(b, 4, data.length);
        System.arraycopy(macBytes(), 0, b, 8, 6);
        System.arraycopy(data, 0, b, 16, data.length);
        CRC32 crc = new CRC32();
        crc.update(b, 0, b.length - 4);
        putInt(b, b.length - 4, (int) crc.getValue());
        return b;
    }

    private byte[] macBytes() {
        byte[] m = new byte[6];
        for (int i = 0; i < 6; i++) {
            m[i] = (byte) Integer.parseInt(mac.substring(2 * i, 2 * i + 2), 16);
        }
        return m;
    }

    private static String join(List<String> names) {
        StringBuilder sb = new StringBuilder();
        for (String n : names) {
            sb.append(sb.length() > 0 ? "," : "").append(n);
        }
        return sb.toString();
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    /** Text up to the first 0 byte of a fixed field. */
    private static String text(byte[] b, int from, int len) {
        int end = from;
        while (end < from + len && end < b.length && b[end] != 0) {
            end++;
        }
        return new String(b, from, end - from, StandardCharsets.UTF_8);
    }

    /** Text in a fixed field, cut so a 0 byte always ends it. */
    private static void putText(byte[] b, int at, int len, String s) {
        byte[] t = s.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(t, 0, b, at, Math.min(t.length, len - 1));
    }

    private static int u16(byte[] b, int at) {
        return ((b[at] & 0xff) << 8) | (b[at + 1] & 0xff);
    }

    private static int getInt(byte[] b, int at) {
        return ((b[at] & 0xff) << 24) | ((b[at + 1] & 0xff) << 16) | ((b[at + 2] & 0xff) << 8) | (b[at + 3] & 0xff);
    }

    private static void putShort(byte[] b, int at, int v) {
        b[at] = (byte) (v >> 8);
        b[at + 1] = (byte) v;
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >> 24);
        b[at + 1] = (byte) (v >> 16);
        b[at + 2] = (byte) (v >> 8);
        b[at + 3] = (byte) v;
    }
}
