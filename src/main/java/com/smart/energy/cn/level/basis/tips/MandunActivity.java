/*
 * Sends a ManDun command over UDP from a socket bound to local port 5918 and logs one reply.
 * initView opens the socket. The bind button builds the command from the current Unix time in
 * seconds and sends it, then a background thread waits for a single datagram and decodes it.
 * onDestroy closes the socket.
 */
package com.smart.energy.cn.level.basis.tips;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.energy.cn.R;
import com.smart.energy.cn.base.BaseActivity;
import com.smart.energy.cn.util.BaseUtli;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.Date;

public class MandunActivity extends BaseActivity {

    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.btn_bidn)
    Button btnBidn;

    /**
     * Filled from the "Xpower" extra but not read anywhere else here.
     */
    private String mac = "";

    /**
     * Shared by the UI thread, which sends, and the background thread, which receives. It is null
     * if binding the port failed.
     */
    DatagramSocket dataSocket;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mandu;
    }

    @Override
    protected void onCreate(Bundle inSavedInstance) {
        super.onCreate(inSavedInstance);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        dataSocket = initUdpSocket(5918);

    }

    /**
     * Sets the field as well as returning it. On a SocketException the field keeps its earlier
     * value, which is null on a first failure, and the error is only printed.
     */
    private DatagramSocket initUdpSocket(int port) {
        try {
            dataSocket = new DatagramSocket(port);
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return dataSocket;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getIntent(Intent intent) {
        mac = intent.getStringExtra("Xpower");

    }


    @OnClick({R.id.tb_back, R.id.btn_bidn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_back:
                finish();
                break;
            case R.id.btn_bidn:
                // The port may have been taken when the screen opened: try it again, else say so.
                if (dataSocket == null && initUdpSocket(5918) == null) {
                    BaseUtli.showShortToast(this, "端口5918被占用，请稍后再试");
                    break;
                }
                // Date.getTime() gives milliseconds, and dividing by 1000L turns them into whole
                // seconds. For example, 5123 ms becomes 5.
                String mSendData = BaseUtli.getManDunSendComand2((int) (new Date().getTime() / 1000L), "192.168.6.10", 5918);
                Log.i("GGG", "mSendData-> " + mSendData);
                BaseUtli.sendManDunCommand(mSendData, "192.168.6.10", 5918, dataSocket);

                // Receiving runs off the UI thread because DatagramSocket.receive blocks until a
                // packet arrives. Each tap starts another such thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // A datagram longer than 1024 bytes is cut off at the buffer size.
                        byte[] data = new byte[1024];//数据缓冲区
                        DatagramPacket packet = new DatagramPacket(data, data.length);
                        try {
                            dataSocket.receive(packet);//接收返回数据
                            Log.i("GGG", "Receive   \r\n" + createReceiveData(packet));

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();


                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Closing the socket makes any thread still blocked in receive fail with a
        // SocketException, which that thread prints.
        if (dataSocket != null) {
            dataSocket.close();
        }
        super.onDestroy();
    }

    private String createReceiveData(DatagramPacket packet) {
        // readUTF expects a two-byte length followed by modified UTF-8 text. A reply in any other
        // form causes an IOException, and null is returned and logged.
        DataInputStream dataInputStream = new DataInputStream(
                new ByteArrayInputStream(packet.getData(), packet.getOffset(),
                        packet.getLength()));
        String receiveData = null;
        try {
            receiveData = dataInputStream.readUTF();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return receiveData;
    }


}
