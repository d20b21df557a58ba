/*
 * Backend stand-in: a small working HTTP backend for the app (JDK com.sun.net.httpserver + Gson),
 * bound to 127.0.0.1 only. It keeps real state in memory (SMS codes, users and tokens, devices,
 * bindings and commands, profit balance, withdrawals, income records) and reads version and advert
 * settings from stubs/backend.properties on every request. Answers are {"code":0,"msg":"ok","data":...}.
 * Start: java -cp <classes>:<class path> stubs.backend.BackendServer [port] [settings file]
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    public static final int DEFAULT_PORT = 18080;

    private static final List<String> ACTIONS = Arrays.asList(
            "test", "refresh", "tts", "word", "volume", "ad", "clock", "weather", "search", "battery");
    private static final String[] ACTION_NAMES = {
            "测试播报", "刷新", "语音播报", "文字播报", "音量调节", "广告播报", "闹钟设置", "天气播报", "查询", "电量查询"};

    private final HttpServer server;
    private final ExecutorService executor;
    private final File settingsFile;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private final Map<String, Route> routes = new HashMap<>();

    // state, guarded by this
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, User> usersByMobile = new LinkedHashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, Device> devices = new HashMap<>();
    private final Set<String> reportedVerifies = new HashSet<>();
    private int nextUserId = 1;

    private static final class User {
        String id;
        String mobile;
        String token;
        String deviceId;
        int coin;
        long cashFen;
        long totalFen;
        int hasWithdrawal;
        final List<Map<String, Object>> income = new ArrayList<>();
    }

    private static final class Device {
        String id;
        String ownerId;
        boolean online;
        String lastOnline;
        String lastOffline;
        final List<Map<String, Object>> commands = new ArrayList<>();
    }

    /** One answer: business code, message, data, and the HTTP status (200 unless the request itself is wrong). */
    private static final class Reply {
        final int http;
        final int code;
        final String msg;
        final Object data;

        Reply(int http, int code, String msg, Object data) {
            this.http = http;
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    private interface Action {
        Reply run(User user, Map<String, String> params);
    }

    private static final class Route {
        final String method;
        final boolean needsUser;
        final Action action;

        Route(String method, boolean needsUser, Action action) {
            this.method = method;
            this.needsUser = needsUser;
            this.action = action;
        }
    }

    private BackendServer(int port, File settingsFile) throws IOException {
        this.settingsFile = settingsFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);

        route("POST", "api/sms/send", false, this::sendSms);
        route("POST", "api/user/login", false, this::login);
        route("GET", "api/user/info", true, (u, p) -> ok(userJson(u, true)));
        route("GET", "api/device/info", true, this::deviceInfo);
        route("POST", "api/device/bind", true, this::bind);
        route("POST", "api/device/unbind", true, this::unbind);
        route("POST", "api/device/online", false, this::online);
        route("POST", "api/device/command", true, this::command);
        route("GET", "api/device/commands", true, this::commands);
        route("GET", "api/device/flow", true, this::flow);
        route("GET", "api/device/alarms", true, this::alarms);
        route("GET", "api/profit/info", true, (u, p) -> ok(profitJson(u)));
        route("GET", "api/advert/config", false, this::advertConfig);
        route("GET", "api/advert/slot", true, this::adSlot);
        route("POST", "api/advert/report", true, this::reportAdvert);
        route("POST", "api/withdraw", true, this::withdraw);
        route("GET", "api/income/list", true, (u, p) -> ok(page(reversed(u.income), p)));
        route("GET", "api/users", true, this::users);
        route("GET", "api/version", false, this::version);
    }

    /** Starts on 127.0.0.1:port with the settings file stubs/backend.properties (or -Dbackend.settings). */
    public static BackendServer start(int port) throws IOException {
        return start(port, new File(System.getProperty("backend.settings", "stubs/backend.properties")));
    }

    public static BackendServer start(int port, File settingsFile) throws IOException {
        BackendServer backend = new BackendServer(port, settingsFile);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The SMS code last issued for a mobile (what the console prints), or null. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File settings = args.length > 1 ? new File(args[1])
                : new File(System.getProperty("backend.settings", "stubs/backend.properties"));
        BackendServer backend = start(port, settings);
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println("[backend] listening on http://127.0.0.1:" + port + "/ (settings "
                + settings.getAbsolutePath() + (settings.isFile() ? "" : ", missing: defaults") + ")");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void route(String method, String path, boolean needsUser, Action action) {
        routes.put(path, new Route(method, needsUser, action));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        try {
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            if (body.length > 0) {
                params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            reply = dispatch(exchange.getRequestMethod(), path, exchange.getRequestHeaders().getFirst("token"), params);
        } catch (RuntimeException e) {
            reply = new Reply(500, 500, "服务器错误：" + e, null);
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("code", reply.code);
        json.put("msg", reply.msg);
        json.put("data", reply.data);
        byte[] out = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        System.out.println("[backend] " + exchange.getRequestMethod() + " " + path + " -> " + reply.code + " " + reply.msg);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.http, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized Reply dispatch(String method, String path, String token, Map<String, String> params) {
        Route route = routes.get(path);
        if (route == null) {
            return new Reply(404, 404, "接口不存在", null);
        }
        if (!route.method.equalsIgnoreCase(method)) {
            return new Reply(405, 405, "请求方式错误，应为 " + route.method, null);
        }
        User user = null;
        if (route.needsUser) {
            user = token == null ? null : usersByToken.get(token);
            if (user == null) {
                return fail(401, "请先登录");
            }
        }
        return route.action.run(user, params);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // a malformed pair is left out
            }
        }
        return map;
    }

    private static Reply ok(Object data) {
        return new Reply(200, 0, "ok", data);
    }

    private static Reply fail(int code, String msg) {
        return new Reply(200, code, msg, null);
    }

    private static String param(Map<String, String> params, String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    private static Integer intParam(Map<String, String> params, String name, Integer def) {
        String value = param(params, name);
        if (value.isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Properties settings() {
        Properties properties = new Properties();
        if (settingsFile.isFile()) {
            try (Reader reader = new InputStreamReader(Files.newInputStream(settingsFile.toPath()), StandardCharsets.UTF_8)) {
                properties.load(reader);
            } catch (IOException e) {
                System.out.println("[backend] cannot read " + settingsFile + ": " + e);
            }
        }
        return properties;
    }

    private static int intSetting(Properties settings, String key, int def) {
        try {
            return Integer.parseInt(settings.getProperty(key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private String now() {
        return timeFormat.format(new Date());
    }

    private static String yuan(long fen) {
        return (fen < 0 ? "-" : "") + Math.abs(fen) / 100 + "." + String.format(Locale.ROOT, "%02d", Math.abs(fen) % 100);
    }

    private static <T> List<T> reversed(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    /** page (from 1, default 1) and size (1..100, default 20) of a list. */
    private static <T> List<T> page(List<T> list, Map<String, String> params) {
        Integer page = intParam(params, "page", 1);
        Integer size = intParam(params, "size", 20);
        int p = page == null || page < 1 ? 1 : page;
        int s = size == null || size < 1 ? 20 : Math.min(size, 100);
        int from = (p - 1) * s;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + s)));
    }

    // ---------------------------------------------------------------- JSON shapes

    private Map<String, Object> userJson(User user, boolean withToken) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", user.id);
        json.put("code", withToken ? user.token : null);
        json.put("mobile", user.mobile);
        json.put("device_id", user.deviceId);
        return json;
    }

    private Map<String, Object> profitJson(User user) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("hasWithdrawal", user.hasWithdrawal);
        json.put("coin", user.coin);
        json.put("currentCash", yuan(user.cashFen));
        json.put("totalCash", yuan(user.totalFen));
        return json;
    }

    private void addIncome(User user, String source, long fen) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("source_name", source);
        record.put("money", yuan(fen));
        record.put("create_time", now());
        user.income.add(record);
    }

    private Device device(String id) {
        return devices.computeIfAbsent(id, key -> {
            Device device = new Device();
            device.id = key;
            return device;
        });
    }

    // ---------------------------------------------------------------- user

    private static boolean isMobile(String mobile) {
        return mobile.matches("1\\d{10}");
    }

    private Reply sendSms(User none, Map<String, String> params) {
        String mobile = param(params, "mobile");
        if (!isMobile(mobile)) {
            return fail(1, "手机号格式错误");
        }
        int length = 4 + random.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(random.nextInt(10));
        }
        smsCodes.put(mobile, code.toString());
        System.out.println("[backend] SMS code for " + mobile + ": " + code);
        return new Reply(200, 0, "验证码已发送", null);
    }

    private Reply login(User none, Map<String, String> params) {
        String mobile = param(params, "mobile");
        String code = param(params, "code");
        if (!isMobile(mobile)) {
            return fail(1, "手机号格式错误");
        }
        String issued = smsCodes.get(mobile);
        if (issued == null || !issued.equals(code)) {
            return fail(1, "验证码错误");
        }
        smsCodes.remove(mobile);
        User user = usersByMobile.get(mobile);
        if (user == null) {
            user = new User();
            user.id = String.valueOf(nextUserId++);
            user.mobile = mobile;
            usersByMobile.put(mobile, user);
        }
        if (user.token != null) {
            usersByToken.remove(user.token);
        }
        user.token = UUID.randomUUID().toString();
        usersByToken.put(user.token, user);
        return ok(userJson(user, true));
    }

    private Reply users(User user, Map<String, String> params) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (User each : usersByMobile.values()) {
            list.add(userJson(each, false));
        }
        return ok(page(list, params));
    }

    // ---------------------------------------------------------------- device

    private Reply deviceInfo(User user, Map<String, String> params) {
        if (user.deviceId == null) {
            return fail(1, "未绑定设备");
        }
        Device device = device(user.deviceId);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("device_id", device.id);
        json.put("net_status", device.online ? 1 : 0);
        json.put("lastOnline", device.lastOnline);
        json.put("lastOffline", device.lastOffline);
        return ok(json);
    }

    private Reply bind(User user, Map<String, String> params) {
        String id = param(params, "device_id");
        if (id.length() != 12 && id.length() != 15) {
            return fail(1, "设备编号错误，应为12或15位");
        }
        Device device = device(id);
        if (device.ownerId != null && !device.ownerId.equals(user.id)) {
            return fail(1, "该设备已被其他用户绑定");
        }
        if (user.deviceId != null && !user.deviceId.equals(id)) {
            release(user);
        }
        device.ownerId = user.id;
        user.deviceId = id;
        if (id.length() == 15 && !device.online) {
            // a scan-type device has no network of its own to report: it counts as online once bound
            device.online = true;
            device.lastOnline = now();
        }
        return ok(userJson(user, true));
    }

    private Reply unbind(User user, Map<String, String> params) {
        if (user.deviceId == null) {
            return fail(1, "未绑定设备");
        }
        release(user);
        return ok(userJson(user, true));
    }

    private void release(User user) {
        Device device = device(user.deviceId);
        device.ownerId = null;
        if (device.id.length() == 15 && device.online) {
            device.online = false;
            device.lastOffline = now();
        }
        user.deviceId = null;
    }

    /** Called by the device stand-in: device_id is online (net_status 0 marks it offline). */
    private Reply online(User none, Map<String, String> params) {
        String id = param(params, "device_id");
        if (id.length() != 12 && id.length() != 15) {
            return fail(1, "设备编号错误，应为12或15位");
        }
        Device device = device(id);
        boolean online = !"0".equals(param(params, "net_status"));
        if (online != device.online) {
            device.online = online;
            if (online) {
                device.lastOnline = now();
            } else {
                device.lastOffline = now();
            }
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("device_id", device.id);
        json.put("net_status", device.online ? 1 : 0);
        json.put("lastOnline", device.lastOnline);
        json.put("lastOffline", device.lastOffline);
        return ok(json);
    }

    private Reply command(User user, Map<String, String> params) {
        if (user.deviceId == null) {
            return fail(1, "未绑定设备");
        }
        Device device = device(user.deviceId);
        if (!device.online) {
            return fail(1, "设备不在线");
        }
        String action = param(params, "action");
        String content = param(params, "content");
        int index = ACTIONS.indexOf(action);
        if (index < 0) {
            return fail(1, "不支持的指令：" + action);
        }
        String result;
        switch (action) {
            case "volume":
                Integer volume = intParam(params, "content", null);
                if (volume == null || volume < 0 || volume > 100) {
                    return fail(1, "音量应为0-100");
                }
                result = "设备" + device.id + "音量已调到" + volume;
                break;
            case "clock":
                if (!content.matches("([01]\\d|2[0-3]):[0-5]\\d(\\s.*)?")) {
                    return fail(1, "闹钟格式应为 HH:mm 内容");
                }
                result = "设备" + device.id + "闹钟已设置：" + content;
                break;
            case "tts":
            case "word":
                if (content.isEmpty()) {
                    return fail(1, "播报内容不能为空");
                }
                result = ACTION_NAMES[index] + "已发送至设备" + device.id + "：" + content;
                break;
            default:
                result = ACTION_NAMES[index] + "已发送至设备" + device.id + (content.isEmpty() ? "" : "：" + content);
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("action", action);
        record.put("content", content);
        record.put("time", now());
        device.commands.add(record);
        return ok(result);
    }

    private Reply commands(User user, Map<String, String> params) {
        if (user.deviceId == null) {
            return fail(1, "未绑定设备");
        }
        return ok(reversed(device(user.deviceId).commands));
    }

    private Reply flow(User user, Map<String, String> params) {
        if (user.deviceId == null) {
            return fail(1, "未绑定设备");
        }
        Properties settings = settings();
        double total = intSetting(settings, "device.flow.total.mb", 1024);
        double used = Math.round(device(user.deviceId).commands.size() * intSetting(settings, "device.flow.command.kb", 64) / 10.24) / 100.0;
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("total", String.format(Locale.ROOT, "%.2fMB", total));
        json.put("used", String.format(Locale.ROOT, "%.2fMB", Math.min(used, total)));
        json.put("remain", String.format(Locale.ROOT, "%.2fMB", Math.max(0, total - used)));
        return ok(json);
    }

    /** The alarms are the device's clock commands ("07:30 起床"), the latest per time, by time. */
    private Reply alarms(User user, Map<String, String> params) {
        if (user.deviceId == null) {
            return fail(1, "未绑定设备");
        }
        Map<String, Map<String, Object>> byTime = new java.util.TreeMap<>();
        for (Map<String, Object> command : device(user.deviceId).commands) {
            if ("clock".equals(command.get("action"))) {
                String text = (String) command.get("content");
                Map<String, Object> alarm = new LinkedHashMap<>();
                alarm.put("time", text.substring(0, 5));
                alarm.put("content", text.substring(5).trim());
                byTime.put(text.substring(0, 5), alarm);
            }
        }
        return ok(new ArrayList<>(byTime.values()));
    }

    // ---------------------------------------------------------------- advert and profit

    private Reply advertConfig(User none, Map<String, String> params) {
        Properties settings = settings();
        Map<String, Object> json = new LinkedHashMap<>();
        for (String key : new String[]{"csj", "ylh", "splash", "profile"}) {
            json.put(key, Boolean.parseBoolean(settings.getProperty("advert." + key, "false").trim()));
        }
        return ok(json);
    }

    private Reply credit(User user, String source) {
        Properties settings = settings();
        int coin = intSetting(settings, "advert.reward.coin", 100);
        int fen = intSetting(settings, "advert.reward.fen", 10);
        user.coin += coin;
        user.cashFen += fen;
        user.totalFen += fen;
        addIncome(user, source, fen);
        return ok(coin);
    }

    private Reply adSlot(User user, Map<String, String> params) {
        Integer slot = intParam(params, "slot_id", null);
        if (slot == null || slot < 0) {
            return fail(1, "广告位错误");
        }
        return credit(user, "观看视频奖励(广告位" + slot + ")");
    }

    private Reply reportAdvert(User user, Map<String, String> params) {
        String verify = param(params, "verify");
        if (verify.isEmpty()) {
            return fail(1, "校验信息为空");
        }
        if (!reportedVerifies.add(verify)) {
            return fail(1, "奖励已领取");
        }
        return credit(user, "观看视频奖励");
    }

    private Reply withdraw(User user, Map<String, String> params) {
        String account = param(params, "account");
        String name = param(params, "name");
        Integer num = intParam(params, "num", null);
        if (account.isEmpty() || name.isEmpty()) {
            return fail(1, "请输入完整的信息");
        }
        if (num == null || num <= 0) {
            return fail(1, "提现金额错误");
        }
        if (num > user.cashFen) {
            return fail(1, "余额不足");
        }
        user.cashFen -= num;
        user.hasWithdrawal = 1;
        addIncome(user, "提现到支付宝 " + account, -num);
        return ok(profitJson(user));
    }

    private Reply version(User none, Map<String, String> params) {
        Properties settings = settings();
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("versionCode", intSetting(settings, "version.code", 0));
        json.put("versionName", settings.getProperty("version.name", ""));
        json.put("content", settings.getProperty("version.content", ""));
        json.put("downloadUrl", settings.getProperty("version.url", ""));
        return ok(json);
    }
}
