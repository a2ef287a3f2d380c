/*
 * Static helpers used across the screens, holding no state beyond a weekday name table. Network
 * replies pass through observeat, jsonAnaylse, analysesNomal and toBean. Form input goes through
 * the text and phone checks, and time settings through canclZero, hexAdd0 and getDayWeek. The
 * socket and gateway UDP paths meet in send, which lets system properties redirect the target and
 * sends on a new thread, so both return before the packet leaves.
 */
package com.smart.energy.cn.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TimePicker;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.google.gson.Gson;
import com.smart.energy.cn.wifi.BytesHexStrTranslate;
import com.smart.energy.cn.wifi.UDPTooles;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Collection;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers shared by the screens: request threading, text checks, response parsing and the UDP
 * commands sent to devices on the local network.
 */
public class BaseUtli {

    /**
     * Indexed by repeat code minus one, so code 1 is index 0, Sunday.
     */
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Runs the request on the io scheduler, delivers on the main thread and ends it when the
     * activity is destroyed.
     */
    public static <T> Observable<T> observeat(Observable<T> observable, LifecycleProvider<ActivityEvent> provider) {
        // subscribeOn sets where the request runs and observeOn where the observer's callbacks
        // run. bindUntilEvent ends the stream on DESTROY, so no callback reaches a destroyed
        // screen.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.<T>bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * True when the text has content.
     */
    public static boolean isNotEmpty(String text) {
        return getEmptyDis(text);
    }

    /**
     * True for an 11-digit mainland mobile number.
     */
    public static boolean isMobileNO(String number) {
        // The pattern is 1, a digit from 3 to 9, then nine digits, 11 in all. A number starting 12
        // fails, as does one with 10 digits, and null gives false.
        return number != null && Pattern.matches("^1[3-9]\\d{9}$", number);
    }

    /**
     * The response's code, or -1 when the text is no JSON object with a code.
     */
    public static int jsonAnaylse(String json) {
        try {
            // getInt also accepts a code sent as a numeric string, and fails for one that is not a
            // number.
            return new JSONObject(json).getInt("code");
        } catch (JSONException e) {
            return -1;
        }
    }

    /**
     * 0 when the response reports success (code 1), 1 otherwise.
     */
    public static int analysesNomal(String json) {
        return jsonAnaylse(json) == 1 ? 0 : 1;
    }

    public static <T> T toBean(String json, Class<T> clazz) {
        // A new Gson is made per call; malformed text throws JsonSyntaxException rather than
        // returning null.
        return new Gson().fromJson(json, clazz);
    }

    /**
     * Pads a one-digit number to two digits: "5" gives "05".
     */
    public static String hexAdd0(String value) {
        return value.length() < 2 ? "0" + value : value;
    }

    /**
     * Reads the hour (flag 1) or the minute (flag 2) of a "yyyy-MM-dd HH:mm:ss" time as a number.
     */
    public static int canclZero(String time, int flag) {
        // Example: for a clock part of 08:30:00, split gives 08, 30 and 00, so flag 1 returns 8
        // and any other flag returns 30. Without a space, indexOf is -1, so the whole text is
        // split and 08:30 alone also works.
        String[] hm = time.substring(time.indexOf(' ') + 1).split(":");
        return Integer.parseInt(hm[flag == 1 ? 0 : 1]);
    }

    /**
     * Names the weekdays of a repeat code list, 1 Sunday to 7 Saturday: "2,6" gives "周一 周五".
     */
    public static String getDayWeek(String repeat) {
        StringBuilder days = new StringBuilder();
        if (repeat != null) {
            for (String code : repeat.split(",")) {
                // Trimming lets "2, 6" work. Blank codes and codes outside 1 to 7 are skipped, so
                // "0,3" gives "周二" and null gives no names.
                code = code.trim();
                if (code.matches("[1-7]")) {
                    // A space goes only between names, never before the first.
                    days.append(days.length() > 0 ? " " : "").append(WEEK_DAYS[Integer.parseInt(code) - 1]);
                }
            }
        }
        return days.toString();
    }

    /**
     * True when the text is null or empty.
     */
    public static boolean getEmptyTrue(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * True when the text has content.
     */
    public static boolean getEmptyDis(String text) {
        return !getEmptyTrue(text);
    }

    public static boolean isNullOrEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The socket's bind command: the Wi-Fi it should join and the company it belongs to, as JSON.
     */
    public static String getUDPSendData(String ssid, String pwd, String cid) {
        JSONObject json = new JSONObject();
        try {
            // Android's JSONObject.put drops the key for a null value, so a null ssid, pwd or cid
            // is simply absent from the command.
            json.put("ssid", ssid);
            json.put("pwd", pwd);
            json.put("cid", cid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Sends the text to the socket; device.host/device.port replace the address when set.
     */
    public static void sendUdpData(String data, String ip, int port, DatagramSocket socket) {
        // getBytes uses the platform charset, which is UTF-8 on Android, so non-ASCII network
        // names go out as UTF-8.
        send(socket, data.getBytes(), ip, port);
    }

    /**
     * The gateway registration frame as hex: F1 D3 E1 00, data length, random short, the given
     * seconds, broadcast UID FF FF FF 90, then the data (ip in 16 bytes, port in 2) and the CRC32
     * of everything before it, all big-endian.
     */
    public static String getManDunSendComand2(int time, String ip, int port) {
        byte[] frame = new byte[38];
        frame[0] = (byte) 0xF1;
        frame[1] = (byte) 0xD3;
        frame[2] = (byte) 0xE1;
        // Byte 3 stays 0 from array creation. The length 18 is the data size: 16 bytes of ip plus
        // 2 of port.
        System.arraycopy(UDPTooles.shortToBytes(18), 0, frame, 4, 2);
        System.arraycopy(UDPTooles.shortToBytes(UDPTooles.getRandomNumber(501, 600)), 0, frame, 6, 2);
        System.arraycopy(UDPTooles.intToBytes(time), 0, frame, 8, 4);
        frame[12] = (byte) 0xFF;
        frame[13] = (byte) 0xFF;
        frame[14] = (byte) 0xFF;
        frame[15] = (byte) 0x90;
        // The data occupies bytes 16 to 33; changing its size means changing 18, the array length
        // and the CRC range together.
        System.arraycopy(UDPTooles.writeString(ip, 16), 0, frame, 16, 16);
        System.arraycopy(UDPTooles.shortToBytes(port), 0, frame, 32, 2);
        CRC32 crc = new CRC32();
        // The CRC covers bytes 0 to 33, header and data, and fills the last four bytes: 34 + 4 =
        // 38.
        crc.update(frame, 0, 34);
        // getValue returns a long below 2^32, and the int cast keeps the same 32 bits.
        System.arraycopy(UDPTooles.intToBytes((int) crc.getValue()), 0, frame, 34, 4);
        return BytesHexStrTranslate.bytesToHexFun1(frame);
    }

    /**
     * Sends a hex frame to the gateway; device.host/device.port replace the address when set.
     */
    public static void sendManDunCommand(String hex, String ip, int port, DatagramSocket socket) {
        send(socket, BytesHexStrTranslate.toBytes(hex), ip, port);
    }

    private static void send(final DatagramSocket socket, final byte[] data, String ip, int port) {
        final String host = System.getProperty("device.host", ip);
        // Integer.getInteger falls back to the given port when device.port is missing or is not a
        // number.
        final int target = Integer.getInteger("device.port", port);
        // Off the main thread, where Android forbids network use.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A failed lookup or send is only printed, and callers are never told.
                    socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(host), target));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The time picker is turned by its wheels only; its number fields take no keyboard focus.
     */
    public static void setTimePicker(TimePicker timePicker, Context context) {
        timePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * The line chart shows the marker over a tapped point; the screen sets the axis labels.
     */
    public static void initChart(LineChart chart, XAxis xAxis, MarkerView markerView) {
        chart.setMarker(markerView);
    }

    /**
     * The bar charts keep the chart's defaults: a label under each whole x position, taken from
     * the formatter the screen sets on xAxis.
     */
    public static void initBarChart(BarChart chart, XAxis xAxis) {
    }
}
