/*
 * Sends a Wi-Fi config message to the device over UDP and passes each non-blank reply line to a
 * listener on the main thread. One shared instance holds the current socket, and every send closes
 * the previous socket first, so only the newest listener gets lines. The reader thread loops until
 * its socket times out or is closed, then closes it.
 */
package com.dradetix.android.app;

import com.dradetix.android.app.device.DeviceChannel;

import java.net.DatagramSocket;

/** Each line the device answers goes to the listener until release() or 30 s of silence. */
public class WifiConfigSender {

    public interface OnMessageListener {
        void onMessage(String data);
    }

    private static final WifiConfigSender INSTANCE = new WifiConfigSender();

    private DatagramSocket mSocket;

    public static WifiConfigSender getInstance() {
        return INSTANCE;
    }

    public synchronized void send(String ssid, String pwd, OnMessageListener listener) {
        // Closing the old socket makes that socket's blocked receive throw, which ends its reader
        // thread.
        release();
        DatagramSocket socket;
        try {
            socket = new DatagramSocket();
            // A receive that waits more than 30 s throws, ending the loop and the thread.
            socket.setSoTimeout(30000);
        } catch (Exception e) {
            // Without a socket nothing is sent and the listener is never called.
            return;
        }
        mSocket = socket;
        String message = DeviceChannel.message("wifiConfig", "ssid", ssid, "pwd", pwd);
        new Thread(() -> {
            try {
                DeviceChannel.send(socket, message);
                while (true) {
                    for (String line : DeviceChannel.receive(socket).split("\\r?\\n")) {
                        String text = line.trim();
                        if (!text.isEmpty()) {
                            DeviceChannel.runOnMain(() -> {
                                // Lines from a socket that was replaced or released in the
                                // meantime are dropped, because mSocket no longer matches it.
                                if (mSocket == socket) {
                                    listener.onMessage(text);
                                }
                            });
                        }
                    }
                }
            } catch (Exception ignored) {
            } finally {
                socket.close();
            }
        }).start();
    }

    public synchronized void release() {
        if (mSocket != null) {
            mSocket.close();
            mSocket = null;
        }
    }
}
