// Stand-in for the app's backend (JDK httpserver + Gson, 127.0.0.1, state in memory, settings re-read per request).
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public final class BackendServer {

    private static final Map<String, Object> ACTIONS = map("test", "测试播报", "refresh", "刷新", "tts", "语音播报",
            "word", "文字播报", "volume", "音量调节", "ad", "广告播报", "clock", "闹钟设置", "weather", "天气播报",
            "search", "查询", "battery", "电量查询");

    private final HttpServer server;
    private final File settingsFile;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Map<String, Supplier<Object>> routes = new HashMap<>();
    private final Map<String, String> methods = new HashMap<>();

    // state; token, params, settings: those of the request being dispatched
    private String token;
    private Map<String, String> params;
    private Properties settings;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Device> devices = new HashMap<>();
    private final Set<String> verifies = new HashSet<>();

    private static final class User {
        final String id, mobile;
        String token, deviceId;
        int coin, hasWithdrawal;
        long cashFen, totalFen;
        final List<Object> income = new ArrayList<>();

        User(String id, String mobile) {
            this.id = id;
            this.mobile = mobile;
        }
    }

    /** Serialized as api/device/info's data. */
    private static final class Device {
        @SerializedName("device_id")
        final String id;
        @SerializedName("net_status")
        int online;
        String lastOnline, lastOffline;
        final transient List<Map<String, Object>> commands = new ArrayList<>();

        Device(String id) {
            this.id = id;
        }
    }

    /** Any answer but "ok"; 404, 405, 500 are HTTP statuses too. */
    private static final class Reply extends RuntimeException {
        final int code;

        Reply(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private BackendServer(int port, File settingsFile) throws IOException {
        this.settingsFile = settingsFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);

        route("POST", "api/sms/send", this::sendSms);
        route("POST", "api/user/login", this::login);
        route("GET", "api/user/info", () -> userJson(user(), true));
        route("GET", "api/users", () -> {
            user();
            return page(users.values().stream().map(each -> userJson(each, false)).collect(Collectors.toList()));
        });
        route("GET", "api/device/info", () -> bound(user()));
        route("POST", "api/device/bind", () -> bind(user()));
        route("POST", "api/device/unbind", () -> {
            User user = user();
            release(bound(user), user);
            return userJson(user, true);
        });
        route("POST", "api/device/online", () -> {
            Device device = device(deviceId());
            setOnline(device, !"0".equals(param("net_status")));
            return device;
        });
        route("POST", "api/device/command", () -> command(bound(user())));
        route("GET", "api/device/commands", () -> bound(user()).commands);
        route("GET", "api/device/flow", () -> {
            double total = intSetting("device.flow.total.mb", 1024);
            double used = Math.round(bound(user()).commands.size() * intSetting("device.flow.command.kb", 64) / 10.24) / 100.0;
            return map("total", megabytes(total), "used", megabytes(Math.min(used, total)), "remain", megabytes(Math.max(0, total - used)));
        });
        route("GET", "api/device/alarms", () -> {
            // clock commands "07:30 起床": the newest (first) per time, by time
            Map<String, Object> byTime = new TreeMap<>();
            for (Map<String, Object> command : bound(user()).commands) {
                String text = (String) command.get("content");
                if ("clock".equals(command.get("action"))) {
                    byTime.putIfAbsent(text.substring(0, 5), map("time", text.substring(0, 5), "content", text.substring(5).trim()));
                }
            }
            return new ArrayList<>(byTime.values());
        });
        route("GET", "api/profit/info", () -> profitJson(user()));
        route("GET", "api/advert/config", () -> map("csj", flag("csj"), "ylh", flag("ylh"), "splash", flag("splash"), "profile", flag("profile")));
        route("GET", "api/advert/slot", () -> {
            User user = user();
            Integer slot = toInt(param("slot_id"));
            if (slot == null || slot < 0) throw fail("广告位错误");
            return credit(user, "观看视频奖励(广告位" + slot + ")");
        });
        route("POST", "api/advert/report", () -> {
            User user = user();
            String verify = param("verify");
            if (verify.isEmpty()) throw fail("校验信息为空");
            if (!verifies.add(verify)) throw fail("奖励已领取");
            return credit(user, "观看视频奖励");
        });
        route("POST", "api/withdraw", () -> withdraw(user()));
        route("GET", "api/income/list", () -> page(user().income));
        route("GET", "api/version", () -> map("versionCode", intSetting("version.code", 0),
                "versionName", settings.getProperty("version.name", ""),
                "content", settings.getProperty("version.content", ""),
                "downloadUrl", settings.getProperty("version.url", "")));
    }

    public static BackendServer start(int port) throws IOException {
        return start(port, defaultSettings());
    }

    public static BackendServer start(int port, File settingsFile) throws IOException {
        BackendServer backend = new BackendServer(port, settingsFile);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        File settings = args.length > 1 ? new File(args[1]) : defaultSettings();
        start(port, settings);
        System.out.println("[backend] listening on http://127.0.0.1:" + port + "/ (settings "
                + settings.getAbsolutePath() + (settings.isFile() ? "" : ", missing: defaults") + ")");
    }

    private static File defaultSettings() {
        return new File(System.getProperty("backend.settings", "stubs/backend.properties"));
    }

    private void route(String method, String path, Supplier<Object> action) {
        routes.put(path, action);
        methods.put(path, method);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Reply reply = new Reply(0, "ok");
        Object data = null;
        try {
            data = dispatch(exchange, method, path);
        } catch (RuntimeException e) {
            reply = e instanceof Reply ? (Reply) e : new Reply(500, "服务器错误：" + e);
        }
        byte[] out = gson.toJson(map("code", reply.code, "msg", reply.getMessage(), "data", data)).getBytes(StandardCharsets.UTF_8);
        System.out.println("[backend] " + method + " " + path + " -> " + reply.code + " " + reply.getMessage());
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.code > 401 ? reply.code : 200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private synchronized Object dispatch(HttpExchange exchange, String method, String path) {
        token = exchange.getRequestHeaders().getFirst("token");
        params = parseForm(exchange.getRequestURI().getRawQuery());
        Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        params.putAll(parseForm(body.hasNext() ? body.next() : ""));
        if (!routes.containsKey(path)) throw new Reply(404, "接口不存在");
        if (!methods.get(path).equalsIgnoreCase(method)) throw new Reply(405, "请求方式错误，应为 " + methods.get(path));
        settings = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(settingsFile), StandardCharsets.UTF_8)) {
            settings.load(reader);
        } catch (IOException e) {
            // missing or unreadable: defaults
        }
        return routes.get(path).get();
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = pair.split("=", 2);
            try {
                map.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length < 2 ? "" : URLDecoder.decode(keyValue[1], "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                // a malformed pair is left out
            }
        }
        return map;
    }

    private static Reply fail(String msg) {
        return new Reply(1, msg);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    private User user() {
        return users.values().stream().filter(user -> user.token.equals(token)).findFirst()
                .orElseThrow(() -> new Reply(401, "请先登录"));
    }

    private String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    private int intSetting(String key, int def) {
        Integer value = toInt(settings.getProperty(key, "").trim());
        return value == null ? def : value;
    }

    private boolean flag(String advert) {
        return Boolean.parseBoolean(settings.getProperty("advert." + advert, "").trim());
    }

    private static Integer toInt(String text) {
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String now() {
        return String.format(Locale.ROOT, "%tF %<tT", new Date());
    }

    private static String yuan(long fen) {
        return String.format(Locale.ROOT, "%s%d.%02d", fen < 0 ? "-" : "", Math.abs(fen) / 100, Math.abs(fen) % 100);
    }

    private static String megabytes(double mb) {
        return String.format(Locale.ROOT, "%.2fMB", mb);
    }

    private <T> List<T> page(List<T> list) {
        Integer page = toInt(param("page"));
        Integer size = toInt(param("size"));
        int perPage = size == null || size < 1 ? 20 : Math.min(size, 100);
        int from = Math.min(list.size(), (page == null || page < 1 ? 0 : page - 1) * perPage);
        return list.subList(from, Math.min(list.size(), from + perPage));
    }

    private static Map<String, Object> userJson(User user, boolean withToken) {
        return map("id", user.id, "code", withToken ? user.token : null, "mobile", user.mobile, "device_id", user.deviceId);
    }

    private static Map<String, Object> profitJson(User user) {
        return map("hasWithdrawal", user.hasWithdrawal, "coin", user.coin,
                "currentCash", yuan(user.cashFen), "totalCash", yuan(user.totalFen));
    }

    private static void addIncome(User user, String source, long fen) {
        user.income.add(0, map("source_name", source, "money", yuan(fen), "create_time", now()));
    }

    private String mobile() {
        String mobile = param("mobile");
        if (!mobile.matches("1\\d{10}")) throw fail("手机号格式错误");
        return mobile;
    }

    private Object sendSms() {
        String mobile = mobile();
        StringBuilder code = new StringBuilder();
        for (int i = 4 + random.nextInt(3); i > 0; i--) code.append(random.nextInt(10));
        smsCodes.put(mobile, code.toString());
        System.out.println("[backend] SMS code for " + mobile + ": " + code);
        throw new Reply(0, "验证码已发送");
    }

    private Object login() {
        String mobile = mobile();
        if (!param("code").equals(smsCodes.get(mobile))) throw fail("验证码错误");
        smsCodes.remove(mobile);
        User user = users.computeIfAbsent(mobile, m -> new User(String.valueOf(users.size() + 1), m));
        user.token = UUID.randomUUID().toString();
        return userJson(user, true);
    }

    private Device device(String id) {
        return devices.computeIfAbsent(id, Device::new);
    }

    private Device bound(User user) {
        if (user.deviceId == null) throw fail("未绑定设备");
        return device(user.deviceId);
    }

    private String deviceId() {
        String id = param("device_id");
        if (id.length() != 12 && id.length() != 15) throw fail("设备编号错误，应为12或15位");
        return id;
    }

    private static void setOnline(Device device, boolean online) {
        if (online != (device.online == 1)) {
            device.online = online ? 1 : 0;
            if (online) device.lastOnline = now();
            else device.lastOffline = now();
        }
    }

    private Object bind(User user) {
        Device device = device(deviceId());
        if (users.values().stream().anyMatch(other -> other != user && device.id.equals(other.deviceId))) {
            throw fail("该设备已被其他用户绑定");
        }
        if (user.deviceId != null && !user.deviceId.equals(device.id)) release(bound(user), user);
        user.deviceId = device.id;
        // a 15-character (scan) device is online once bound
        if (device.id.length() == 15) setOnline(device, true);
        return userJson(user, true);
    }

    private static void release(Device device, User user) {
        user.deviceId = null;
        if (device.id.length() == 15) setOnline(device, false);
    }

    private Object command(Device device) {
        if (device.online == 0) throw fail("设备不在线");
        String action = param("action");
        String content = param("content");
        if (!ACTIONS.containsKey(action)) throw fail("不支持的指令：" + action);
        String result = ACTIONS.get(action) + "已发送至设备" + device.id + (content.isEmpty() ? "" : "：" + content);
        if (action.equals("volume")) {
            Integer volume = toInt(param("content"));
            if (volume == null || volume < 0 || volume > 100) throw fail("音量应为0-100");
            result = "设备" + device.id + "音量已调到" + volume;
        } else if (action.equals("clock")) {
            if (!content.matches("([01]\\d|2[0-3]):[0-5]\\d(\\s.*)?")) throw fail("闹钟格式应为 HH:mm 内容");
            result = "设备" + device.id + "闹钟已设置：" + content;
        } else if (content.isEmpty() && (action.equals("tts") || action.equals("word"))) {
            throw fail("播报内容不能为空");
        }
        device.commands.add(0, map("action", action, "content", content, "time", now()));
        return result;
    }

    private Object credit(User user, String source) {
        int coin = intSetting("advert.reward.coin", 100);
        int fen = intSetting("advert.reward.fen", 10);
        user.coin += coin;
        user.cashFen += fen;
        user.totalFen += fen;
        addIncome(user, source, fen);
        return coin;
    }

    private Object withdraw(User user) {
        String account = param("account");
        Integer num = toInt(param("num"));
        if (account.isEmpty() || param("name").isEmpty()) throw fail("请输入完整的信息");
        if (num == null || num <= 0) throw fail("提现金额错误");
        if (num > user.cashFen) throw fail("余额不足");
        user.cashFen -= num;
        user.hasWithdrawal = 1;
        addIncome(user, "提现到支付宝 " + account, -num);
        return profitJson(user);
    }
}
