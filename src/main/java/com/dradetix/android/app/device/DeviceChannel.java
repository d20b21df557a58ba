package com.dradetix.android.app.device;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dradetix.baseproject.base.BaseApplication;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.suoai.collecting.audiohelper.R;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The UDP link to the speaker device: JSON requests to the device address setting
 * (R.string.device_host, R.integer.device_udp_port), answered by a datagram.
 */
public final class DeviceChannel {

    public interface Reply {
        /** On the main thread; null when the device did not answer in time. */
        void onReply(String reply);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DeviceChannel() {
    }

    public static String host() {
        return BaseApplication.getInstance().getResources().getString(R.string.device_host);
    }

    public static int port() {
        return BaseApplication.getInstance().getResources().getInteger(R.integer.device_udp_port);
    }

    public static int idPort() {
        return BaseApplication.getInstance().getResources().getInteger(R.integer.device_id_port);
    }

    /** A JSON object {"action":action, key:value...} from alternating key/value pairs. */
    public static String message(String action, String... pairs) {
        JsonObject object = new JsonObject();
        object.addProperty("action", action);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            object.addProperty(pairs[i], pairs[i + 1]);
        }
        return object.toString();
    }

    /** Sends message to the device and waits (blocking) for the first answer; null on timeout or failure. */
    public static String request(String message, int timeoutMs) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMs);
            send(socket, message);
            return receive(socket);
        } catch (SocketTimeoutException e) {
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** {@link #request} on a background thread, the answer handed to reply on the main thread. */
    public static void requestAsync(String message, int timeoutMs, Reply reply) {
        new Thread(() -> {
            String answer = request(message, timeoutMs);
            runOnMain(() -> reply.onReply(answer));
        }, "device-request").start();
    }

    public static void send(DatagramSocket socket, String message) throws Exception {
        byte[] data = message.getBytes(StandardCharsets.UTF_8);
        socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(host()), port()));
    }

    public static String receive(DatagramSocket socket) throws Exception {
        byte[] buffer = new byte[2048];
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        socket.receive(packet);
        return new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).trim();
    }

    public static void runOnMain(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** The string fields of a JSON object answer into map; false when text is no JSON object. */
    public static boolean parse(String text, Map<String, String> map) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            JsonElement element = new JsonParser().parse(text);
            if (!element.isJsonObject()) {
                return false;
            }
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The field name of a JSON object answer, or null. */
    public static String field(String text, String name) {
        Map<String, String> map = new java.util.HashMap<>();
        return parse(text, map) ? map.get(name) : null;
    }
}
