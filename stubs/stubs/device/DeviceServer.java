/*
 * Stand-in for the speaker device: answers the app's UDP JSON actions on 127.0.0.1; on wifiConfig it joins
 * the network: announces its id once to :12468 and POSTs api/device/online to the backend.
 * Usage: stubs.device.DeviceServer [port] [deviceId] [backendUrl]
 */
package stubs.device;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class DeviceServer {

    private final DatagramSocket socket;
    private final String deviceId;
    private final String backendUrl;
    private volatile String ssid = "";
    private long configuredAt;

    private DeviceServer(int port, String deviceId, String backendUrl) throws Exception {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.deviceId = deviceId;
        this.backendUrl = backendUrl.endsWith("/") ? backendUrl : backendUrl + "/";
    }

    public static DeviceServer start(int port, String deviceId, String backendUrl) {
        try {
            DeviceServer server = new DeviceServer(port, deviceId, backendUrl);
            Thread thread = new Thread(server::loop);
            thread.setDaemon(true);
            thread.start();
            log("listening on 127.0.0.1:" + port + " as " + deviceId);
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("cannot listen on " + port, e);
        }
    }

    public void stop() {
        socket.close();
    }

    private void loop() {
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(new byte[4096], 4096);
                socket.receive(packet);
                handle(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).trim(),
                        packet.getSocketAddress());
            } catch (Exception e) {
                if (!socket.isClosed()) {
                    log("error: " + e);
                }
            }
        }
    }

    private static String get(JsonObject json, String name) {
        return json.has(name) ? json.get(name).getAsString() : "";
    }

    private void handle(String text, SocketAddress from) throws Exception {
        JsonObject request = new JsonParser().parse(text).getAsJsonObject();
        String action = get(request, "action");
        log("action " + action);
        JsonObject answer = new JsonObject();
        switch (action) {
            case "scanDevice":
            case "getDeviceId":
            case "getDeviceInfo":
                answer.addProperty("deviceId", deviceId);
                if (action.equals("getDeviceInfo")) {
                    answer.addProperty("version", "1.0.0");
                    answer.addProperty("ssid", ssid);
                }
                break;
            case "wifiConfig":
                // joins the network, then announces its id once (the app sends the config twice)
                boolean again = ssid.equals(get(request, "ssid")) && System.currentTimeMillis() - configuredAt < 5000;
                ssid = get(request, "ssid");
                configuredAt = System.currentTimeMillis();
                if (!again) {
                    answer.addProperty("deviceId", deviceId);
                    new Thread(() -> joinNetwork(answer.toString())).start();
                }
                return;
            case "closeAp":
            case "end":
                answer.addProperty("result", "ok");
                break;
            default:
                answer.addProperty("result", "unknown action");
        }
        reply(answer.toString(), from);
    }

    private void reply(String text, SocketAddress to) throws Exception {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        socket.send(new DatagramPacket(data, data.length, to));
    }

    private void joinNetwork(String announcement) {
        try {
            Thread.sleep(500);
            reply(announcement, new InetSocketAddress(InetAddress.getLoopbackAddress(), 12468));
            HttpURLConnection connection = (HttpURLConnection) new URL(backendUrl + "api/device/online").openConnection();
            connection.setDoOutput(true);
            connection.setConnectTimeout(3000);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("device_id=" + URLEncoder.encode(deviceId, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            log("online reported: HTTP " + connection.getResponseCode());
        } catch (Exception e) {
            log("backend not reached: " + e);
        }
    }

    private static void log(String message) {
        System.out.println("[device] " + message);
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 12467,
                args.length > 1 ? args[1] : "A1B2C3D4E5F6",
                args.length > 2 ? args[2] : "http://127.0.0.1:18080/");
        Thread.currentThread().join();
    }
}
