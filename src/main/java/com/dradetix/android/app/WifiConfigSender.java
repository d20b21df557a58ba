package com.dradetix.android.app;

import com.dradetix.android.app.device.DeviceChannel;

import java.net.DatagramSocket;
import java.net.SocketTimeoutException;

/**
 * Sends the Wi-Fi configuration to the device and passes each text line it answers to the
 * listener on the main thread, until release() or 30 s of silence.
 */
public class WifiConfigSender {

    public interface OnMessageListener {
        void onMessage(String data);
    }

    private static final WifiConfigSender INSTANCE = new WifiConfigSender();

    private DatagramSocket mSocket;
    private OnMessageListener mListener;

    public static WifiConfigSender getInstance() {
        return INSTANCE;
    }

    public synchronized void send(String ssid, String pwd, OnMessageListener listener) {
        release();
        try {
            mSocket = new DatagramSocket();
            mSocket.setSoTimeout(30000);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        mListener = listener;
        DatagramSocket socket = mSocket;
        String message = DeviceChannel.message("wifiConfig", "ssid", ssid, "pwd", pwd);
        new Thread(() -> run(socket, message), "wifi-config-sender").start();
    }

    private void run(DatagramSocket socket, String message) {
        try {
            DeviceChannel.send(socket, message);
            while (!socket.isClosed()) {
                for (String line : DeviceChannel.receive(socket).split("\\r?\\n")) {
                    if (!line.trim().isEmpty()) {
                        deliver(socket, line.trim());
                    }
                }
            }
        } catch (SocketTimeoutException ignored) {
            // the device went quiet
        } catch (Exception e) {
            if (!socket.isClosed()) {
                e.printStackTrace();
            }
        } finally {
            socket.close();
        }
    }

    private void deliver(DatagramSocket socket, String line) {
        DeviceChannel.runOnMain(() -> {
            OnMessageListener listener;
            synchronized (this) {
                listener = mSocket == socket ? mListener : null;
            }
            if (listener != null) {
                listener.onMessage(line);
            }
        });
    }

    /** Stops listening and forgets the listener. */
    public synchronized void release() {
        if (mSocket != null) {
            mSocket.close();
            mSocket = null;
        }
        mListener = null;
    }
}
