/*
 * Talks to the speaker by sending one JSON datagram and reading one back, using the host and port
 * from app resources. Callers build a message and then either call request, which blocks, or
 * requestAsync, which runs on a new thread and posts the answer to the main thread.
 * WifiConfigSender instead calls send and receive on its own socket. Answers are read with parse
 * or field.
 */
package com.dradetix.android.app.device;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.dradetix.baseproject.base.BaseApplication;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.suoai.collecting.audiohelper.R;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** UDP JSON to the speaker at R.string.device_host : R.integer.device_udp_port. */
public final class DeviceChannel {

    public interface Reply {
        /** On the main thread; null when the device did not answer. */
        void onReply(String reply);
    }

    private static Resources res() {
        return BaseApplication.getInstance().getResources();
    }

    public static int idPort() {
        return res().getInteger(R.integer.device_id_port);
    }

    /** {"action":action, key:value...} from alternating key/value pairs. */
    public static String message(String action, String... pairs) {
        JsonObject object = new JsonObject();
        object.addProperty("action", action);
        // An odd trailing key with no value is skipped: for ("a", "1", "b") i takes only the value
        // 0, which gives {"action":..., "a":"1"}.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            object.addProperty(pairs[i], pairs[i + 1]);
        }
        return object.toString();
    }

    /**
     * Each call opens a fresh socket that try-with-resources closes; any failure, including a
     * timeout, returns null.
     */
    public static String request(String message, int timeoutMs) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMs);
            send(socket, message);
            return receive(socket);
        } catch (Exception e) {
            return null;
        }
    }

    public static void requestAsync(String message, int timeoutMs, Reply reply) {
        new Thread(() -> {
            String answer = request(message, timeoutMs);
            runOnMain(() -> reply.onReply(answer));
        }).start();
    }

    public static void send(DatagramSocket socket, String message) throws Exception {
        // The host and port are read from resources on every send, and the host name is resolved
        // through InetAddress.getByName.
        byte[] data = message.getBytes(StandardCharsets.UTF_8);
        socket.send(new DatagramPacket(data, data.length,
                InetAddress.getByName(res().getString(R.string.device_host)), res().getInteger(R.integer.device_udp_port)));
    }

    public static String receive(DatagramSocket socket) throws Exception {
        // A reply longer than 2048 bytes is cut to that length by the datagram read.
        DatagramPacket packet = new DatagramPacket(new byte[2048], 2048);
        socket.receive(packet);
        // Only the received length is decoded as UTF-8, and the result is trimmed.
        return new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).trim();
    }

    public static void runOnMain(Runnable runnable) {
        // A new main-looper Handler is made on each call, so the runnable runs later on the main
        // thread and never inline.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The fields of a JSON object answer into map; false when text is no JSON object. */
    public static boolean parse(String text, Map<String, String> map) {
        try {
            // A nested object or array value is kept as its JSON text, e.g. {"a":1,"b":{"c":2}}
            // puts a="1" and b="{\"c\":2}"; text that is not a JSON object throws and ends in
            // false.
            for (Map.Entry<String, JsonElement> entry : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Returns null when the text is not a JSON object or lacks the name, so a failed request's
     * null reply also gives null.
     */
    public static String field(String text, String name) {
        Map<String, String> map = new HashMap<>();
        parse(text, map);
        return map.get(name);
    }
}
