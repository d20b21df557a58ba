/*
 * Stand-in for the speaker device: a UDP server on 127.0.0.1 (loopback only) that answers the
 * app's JSON actions the way the speaker does during network configuration:
 *   scanDevice / getDeviceId -> {"deviceId":".."}
 *   getDeviceInfo            -> {"deviceId":..,"version":..,"ssid":..}
 *   wifiConfig {ssid,pwd}    -> keeps them, answers the text line "deviceId:<id>", announces
 *                               {"deviceId":".."} to 127.0.0.1:12468 and reports itself online at the
 *                               backend stand-in (POST <backend>api/device/online, device_id)
 *   closeAp / end            -> {"result":"ok"}
 * Start: java -cp <classes>:<class path> stubs.device.DeviceServer [port] [deviceId] [backendUrl]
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

    public static final int DEFAULT_PORT = 12467;
    public static final int ID_PORT = 12468;
    public static final String DEFAULT_DEVICE_ID = "A1B2C3D4E5F6";
    public static final String DEFAULT_BACKEND = "http://127.0.0.1:18080/";
    public static final String VERSION = "1.0.0";

    private final DatagramSocket socket;
    private final String deviceId;
    private final String backendUrl;
    private volatile String ssid = "";
    private volatile String pwd = "";

    private DeviceServer(int port, String deviceId, String backendUrl) throws Exception {
        this.socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.deviceId = deviceId;
        this.backendUrl = backendUrl.endsWith("/") ? backendUrl : backendUrl + "/";
    }

    public static DeviceServer start(int port, String deviceId, String backendUrl) {
        try {
            DeviceServer server = new DeviceServer(port, deviceId, backendUrl);
            Thread thread = new Thread(server::loop, "device-server");
            thread.setDaemon(true);
            thread.start();
            log("listening on 127.0.0.1:" + port + " as " + deviceId);
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("device stand-in cannot listen on port " + port, e);
        }
    }

    public void stop() {
        socket.close();
    }

    public String getSsid() {
        return ssid;
    }

    public String getPwd() {
        return pwd;
    }

    private void loop() {
        byte[] buffer = new byte[4096];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).trim();
                handle(text, packet.getSocketAddress());
            } catch (Exception e) {
                if (!socket.isClosed()) {
                    log("error: " + e);
                }
            }
        }
    }

    private void handle(String text, SocketAddress from) throws Exception {
        JsonObject request;
        try {
            request = new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            log("not JSON: " + text);
            return;
        }
        String action = request.has("action") ? request.get("action").getAsString() : "";
        log("action " + action);
        JsonObject answer = new JsonObject();
        switch (action) {
            case "scanDevice":
            case "getDeviceId":
                answer.addProperty("deviceId", deviceId);
                break;
            case "getDeviceInfo":
                answer.addProperty("deviceId", deviceId);
                answer.addProperty("version", VERSION);
                answer.addProperty("ssid", ssid);
                break;
            case "wifiConfig":
                ssid = request.has("ssid") ? request.get("ssid").getAsString() : "";
                pwd = request.has("pwd") ? request.get("pwd").getAsString() : "";
                log("joins Wi-Fi " + ssid);
                reply("deviceId:" + deviceId, from);
                announce();
                new Thread(this::reportOnline, "device-online").start();
                return;
            case "closeAp":
            case "end":
                answer.addProperty("result", "ok");
                break;
            default:
                answer.addProperty("result", "unknown action");
                break;
        }
        reply(answer.toString(), from);
    }

    private void reply(String text, SocketAddress to) throws Exception {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        socket.send(new DatagramPacket(data, data.length, to));
    }

    /** After joining the network the speaker tells the app its id on the app's id port. */
    private void announce() throws Exception {
        JsonObject json = new JsonObject();
        json.addProperty("deviceId", deviceId);
        reply(json.toString(), new InetSocketAddress(InetAddress.getLoopbackAddress(), ID_PORT));
    }

    private void reportOnline() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(backendUrl + "api/device/online").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("device_id=" + URLEncoder.encode(deviceId, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            log("online reported: HTTP " + connection.getResponseCode());
            connection.disconnect();
        } catch (Exception e) {
            log("backend not reached: " + e);
        }
    }

    private static void log(String message) {
        System.out.println("[device] " + message);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String id = args.length > 1 ? args[1] : DEFAULT_DEVICE_ID;
        String backend = args.length > 2 ? args[2] : DEFAULT_BACKEND;
        start(port, id, backend);
        Thread.currentThread().join();
    }
}
