/*
 * Runs one bound DatagramSocket with two daemon threads. A receiver thread loops in receive() and
 * turns each datagram into a Receive UdpMsg for the listeners, and a single-thread executor sends
 * queued messages in call order. startUdpServer must run before sendMsg. stopUdpServer closes the
 * socket, waits briefly for the receiver and shuts the executor down. Start, stop and send share
 * the object's lock.
 */
package com.dalvano.xsocket.udp.client;

import com.dalvano.xsocket.tcp.client.bean.TargetInfo;
import com.dalvano.xsocket.tcp.client.bean.TcpMsg;
import com.dalvano.xsocket.udp.client.bean.UdpMsg;
import com.dalvano.xsocket.udp.client.listener.UdpClientListener;
import com.dalvano.xsocket.utils.XSocketLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A UDP client on one local port: startUdpServer binds the port and hands every datagram that
 * arrives there to the listeners, with the sender as the message's target; sendMsg sends from
 * the same port. A receive timeout is reported through onError and receiving goes on.
 */
public class XUdp {
    private static final String TAG = "XUdp";

    /**
     * Port 0 and timeout 0 apply when config is never called. A new config only takes effect at
     * the next startUdpServer.
     */
    private UdpClientConfig mConfig = new UdpClientConfig.Builder().create();
    /**
     * Copy-on-write lets the receiver and sender threads iterate over listeners while other
     * threads add or remove them.
     */
    private final List<UdpClientListener> mListeners = new CopyOnWriteArrayList<>();
    private DatagramSocket mSocket;
    private ExecutorService mSender;
    private Thread mReceiver;

    public static XUdp getUdpClient() {
        return new XUdp();
    }

    public void config(UdpClientConfig config) {
        mConfig = config;
    }

    public void addUdpClientListener(UdpClientListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeUdpClientListener(UdpClientListener listener) {
        mListeners.remove(listener);
    }

    public synchronized void startUdpServer() {
        // A second start while running returns without binding again and without calling
        // onStarted.
        if (mSocket != null) {
            return;
        }
        final DatagramSocket socket;
        try {
            socket = new DatagramSocket(mConfig.getLocalPort());
            socket.setBroadcast(true);
            socket.setSoTimeout(mConfig.getReceiveTimeout());
        } catch (IOException e) {
            // mSocket stays null on failure, so a later startUdpServer can try again.
            notifyError("cannot bind port " + mConfig.getLocalPort(), e);
            return;
        }
        mSocket = socket;
        mSender = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // The name uses the port actually bound, which differs from the configured one
                // when that was 0.
                Thread t = new Thread(r, TAG + "-send-" + socket.getLocalPort());
                t.setDaemon(true);
                return t;
            }
        });
        Thread receiver = mReceiver = new Thread(TAG + "-receive-" + socket.getLocalPort()) {
            @Override
            public void run() {
                // The thread reads the local socket, not mSocket, so it stays on the socket it was
                // started with.
                receive(socket);
            }
        };
        receiver.setDaemon(true);
        receiver.start();
        // onStarted runs on the caller's thread while the lock is held.
        for (UdpClientListener l : mListeners) {
            l.onStarted(this);
        }
    }

    public synchronized void stopUdpServer() {
        if (mSocket == null) {
            return;
        }
        // Closing makes a blocked receive throw. receive then sees the socket closed and returns
        // without reporting an error.
        mSocket.close();
        mSocket = null;
        // The port is let go only when the receiving thread has left its receive call.
        if (mReceiver != Thread.currentThread()) {
            try {
                // Waits at most one second. An interrupt ends the wait and sets the interrupt flag
                // again.
                mReceiver.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // shutdown lets already queued sends run. They hold the closed socket, so each one fails
        // and reports send failed.
        mSender.shutdown();
        mSender = null;
        for (UdpClientListener l : mListeners) {
            l.onStoped(this);
        }
    }

    /**
     * Sends msg to its target; with wait the datagram leaves before this returns, otherwise it
     * goes out on the client's sender thread (in call order).
     */
    public synchronized void sendMsg(final UdpMsg msg, boolean wait) {
        // The socket is captured now, so a queued send uses this socket even if the client is
        // stopped and restarted before it runs.
        final DatagramSocket socket = mSocket;
        if (socket == null) {
            notifyError("not started", null);
            return;
        }
        Runnable send = new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] data = msg.getSourceDataBytes();
                    TargetInfo target = msg.getTarget();
                    // getByName may resolve a host name. A lookup failure is an IOException and
                    // reaches onError like a failed send.
                    socket.send(new DatagramPacket(data, data.length,
                            InetAddress.getByName(target.getIp()), target.getPort()));
                    for (UdpClientListener l : mListeners) {
                        l.onSended(XUdp.this, msg);
                    }
                } catch (IOException e) {
                    notifyError("send failed", e);
                }
            }
        };
        // With wait, the send and onSended run on the caller's thread while the lock is held.
        // Other start, stop and send calls block until it finishes.
        if (wait) {
            send.run();
        } else {
            mSender.execute(send);
        }
    }

    private void receive(DatagramSocket socket) {
        // One 64 KiB buffer is reused for every packet. It covers the largest UDP payload.
        byte[] buffer = new byte[64 * 1024];
        while (!socket.isClosed()) {
            // A new packet on each pass restores the full length, because receive shrinks it to
            // the size of the last datagram.
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (SocketTimeoutException e) {
                // Happens only with a nonzero receive timeout. Each expiry reports an error and
                // the loop waits again.
                notifyError("receive timeout", e);
                continue;
            } catch (IOException e) {
                // When stop closed the socket, the exception is expected and not reported. Any
                // other failure is reported, and then the thread ends.
                if (!socket.isClosed()) {
                    notifyError("receive failed", e);
                }
                return;
            }
            // Copies only the received bytes out of the shared buffer. For example, offset 0 and
            // length 12 give a 12-byte array, so the next datagram cannot overwrite this message.
            byte[] data = Arrays.copyOfRange(packet.getData(), packet.getOffset(),
                    packet.getOffset() + packet.getLength());
            // The sender's address and port become the message's target.
            TargetInfo from = new TargetInfo(packet.getAddress().getHostAddress(), packet.getPort());
            UdpMsg msg = new UdpMsg(data, from, TcpMsg.MsgType.Receive);
            for (UdpClientListener l : mListeners) {
                try {
                    l.onReceive(this, msg);
                } catch (RuntimeException e) {
                    // a failing listener must not end receiving for the others
                    XSocketLog.e(TAG, e);
                }
            }
        }
    }

    private void notifyError(String message, Exception e) {
        // Runs on whichever thread hit the error. e is null in the not-started case.
        XSocketLog.e(TAG, message + " " + e);
        for (UdpClientListener l : mListeners) {
            l.onError(this, message, e);
        }
    }
}
