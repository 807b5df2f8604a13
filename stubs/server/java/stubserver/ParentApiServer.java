// Stand-in for the app's parent API server, which can't be had here (it also commands the children's student cards): answers /api by `method`, the temperature/health-code paths and the /poi geocoder from an in-memory Store, in the envelope the app reads.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Envelope (server-api.md §2): compact {"code":0,"msg":"…","data":…}; errors carry code and msg only. 400 = "no data"
 * on list screens, 405 = unknown or ended token, 11002 = phone already registered, 10030 = device already has an
 * administrator. Any sign is accepted. Other codes used here: 404 unknown method/path, 10001 no such device, 10002 not
 * bound, 10003 not the administrator, 10004 bad or missing parameter, 10031-10037 refused operations, 11001 wrong
 * password, 11003 wrong SMS code, 11004 phone not registered.
 */
public final class ParentApiServer {
    private static final Set<String> NO_TOKEN = Set.of("login", "register", "captcha", "validateCaptcha", "resetPassword", "getHDDVersionInfo", "geocoderForBaiDu");
    private static final String[] DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final String[] CATEGORY_TITLES = {"班级通知", "家庭作业", "进出校提醒", "安全提醒", "设备消息"};
    private static final JsonObject OK = new JsonObject();
    /** Answered as "data":null (a device with no student profile). */
    private static final Object NULL_DATA = new Object();

    private final Store store;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Handler> handlers = new HashMap<>();

    private interface Handler { Object handle(Call c) throws ApiError; }

    static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;
        ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    /** One request: its fields, uploaded files, the caller (when a token is required) and the origin URLs are built on. */
    private static final class Call {
        final String method, origin;
        final Map<String, String> p;
        final Map<String, Requests.Part> files;
        Store.Account user;
        String msg = "操作成功";

        Call(String method, Requests r, String origin) { this.method = method; this.p = r.fields; this.files = r.files; this.origin = origin; }

        String opt(String k) { String v = p.get(k); return v == null || v.isBlank() ? null : v.trim(); }

        String req(String k) throws ApiError {
            String v = opt(k);
            if (v == null) throw new ApiError(10004, "缺少参数" + k);
            return v;
        }

        int num(String k, Integer def) throws ApiError {
            String v = def == null ? req(k) : opt(k);
            if (v == null) return def;
            try { return Integer.parseInt(v); } catch (NumberFormatException e) { throw new ApiError(10004, "参数" + k + "应为整数"); }
        }

        double dbl(String k) throws ApiError {
            try { return Double.parseDouble(req(k)); } catch (NumberFormatException e) { throw new ApiError(10004, "参数" + k + "应为数字"); }
        }
    }

    // ---- life cycle ------------------------------------------------------------------------------------------------
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8890;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/devices.json");
        ParentApiServer s = start(port, data);
        System.out.println("Parent API stand-in listening on " + s.baseUrl() + " (data " + data + ", " + s.store.devices.size() + " devices, "
                + s.store.accounts.size() + " accounts, " + s.store.places.size() + " places)");
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) with the data of dataFile. */
    public static ParentApiServer start(int port, Path dataFile) throws IOException {
        return new ParentApiServer(port, Store.load(dataFile));
    }

    private ParentApiServer(int port, Store store) throws IOException {
        this.store = store;
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "parent-api-stand-in"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** What the server holds; lock on it while reading from a test thread. */
    public Store store() { return store; }

    /** The last SMS code "sent" to phone, or null. */
    public String lastSmsCode(String phone) { synchronized (store) { return store.smsCodes.get(phone); } }

    // ---- HTTP ------------------------------------------------------------------------------------------------------
    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Store.ServedFile file;
            synchronized (store) { file = store.files.get(path); }
            if (file != null) { sendFile(ex, file); return; }
            Requests r = Requests.read(ex);
            String method = switch (path) {
                case "/api" -> r.fields.get("method");
                case "/temperature/getTodayTemperature", "/temperature/getTemperatureInfo", "/temperature/getLineChart",
                        "/epidemic/prevention/uploadSDHealthyCodeRecord" -> path.substring(path.lastIndexOf('/') + 1);
                case "/poi" -> "geocoderForBaiDu";
                default -> null;
            };
            if (method == null) { send(ex, 404, "application/json;charset=UTF-8", envelope(404, "没有这个路径: " + path, null)); return; }
            String host = ex.getRequestHeaders().getFirst("Host");
            String body = dispatch(method, r, host == null ? baseUrl() : "http://" + host);
            send(ex, 200, "application/json;charset=UTF-8", body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json;charset=UTF-8", envelope(500, "服务器内部错误: " + e, null));
        } finally {
            ex.close();
        }
    }

    private String dispatch(String method, Requests r, String origin) {
        synchronized (store) {
            Handler h = method == null ? null : handlers.get(method);
            if (h == null) return envelope(404, "未知的method: " + method, null);
            Call c = new Call(method, r, origin);
            try {
                if (!NO_TOKEN.contains(method)) {
                    c.user = store.accountByToken(c.opt("token"));
                    if (c.user == null) throw new ApiError(405, "登录已失效，请重新登录");
                }
                Object data = h.handle(c);
                return envelope(0, c.msg, data == null ? OK : data);
            } catch (ApiError e) {
                return envelope(e.code, e.getMessage(), null);
            }
        }
    }

    private String envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg == null ? "" : msg);
        if (data == NULL_DATA) return gson.toJson(o).replaceFirst("}$", ",\"data\":null}");
        if (data != null) o.add("data", gson.toJsonTree(data));
        return gson.toJson(o);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    /** A served file; "Range: bytes=a-b" gets that part (206 and Content-Range), as a web server answers a downloader. */
    private static void sendFile(HttpExchange ex, Store.ServedFile file) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range);
        int n = file.bytes.length;
        int from = m.matches() ? Integer.parseInt(m.group(1)) : 0;
        int to = m.matches() && !m.group(2).isEmpty() ? Math.min(Integer.parseInt(m.group(2)), n - 1) : n - 1;
        if (!m.matches() || from > to) { send(ex, 200, file.contentType, file.bytes); return; }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + n);
        send(ex, 206, file.contentType, Arrays.copyOfRange(file.bytes, from, to + 1));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    // ---- helpers ---------------------------------------------------------------------------------------------------
    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return map;
    }

    private void on(String method, Handler h) { handlers.put(method, h); }

    private static String phone(Call c, String key) throws ApiError {
        String p = c.req(key);
        if (!p.matches("1\\d{10}")) throw new ApiError(10004, "手机号格式不正确");
        return p;
    }

    private static String mask(String phone) { return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"); }

    private static void samePhone(Call c) throws ApiError {
        String phone = c.opt("phone");
        if (phone != null && !phone.equals(c.user.phone)) throw new ApiError(10004, "手机号与当前账号不一致");
    }

    private Store.Device device(Call c) throws ApiError {
        Store.Device d = store.devices.get(c.req("imei"));
        if (d == null) throw new ApiError(10001, "设备不存在，请检查IMEI号");
        return d;
    }

    private Store.Device bound(Call c) throws ApiError {
        Store.Device d = device(c);
        if (store.relation(c.user.userId, d.imei) == null) throw new ApiError(10002, "您未绑定该设备");
        return d;
    }

    private Store.Device administered(Call c) throws ApiError {
        Store.Device d = bound(c);
        if (!store.relation(c.user.userId, d.imei).admin) throw new ApiError(10003, "只有管理员可以进行此操作");
        return d;
    }

    private boolean isAdmin(String userId, String imei) {
        Store.Relation r = store.relation(userId, imei);
        return r != null && r.admin;
    }

    /** One page of a list: pageNum or currentPage (1-based) and pageSize; an empty list or a page past the end is 400. */
    private static <T> List<T> page(Call c, List<T> all) throws ApiError {
        if (all.isEmpty()) throw new ApiError(400, "暂无数据");
        int page = Math.max(1, c.num(c.opt("currentPage") != null ? "currentPage" : "pageNum", 1));
        int size = Math.max(1, c.num("pageSize", 15));
        int from = (page - 1) * size;
        if (from >= all.size()) throw new ApiError(400, "没有更多数据了");
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static <T> List<T> nonEmpty(List<T> list, String msg) throws ApiError {
        if (list.isEmpty()) throw new ApiError(400, msg);
        return list;
    }

    /** startTime/endTime ("yyyy-MM-dd HH:mm:ss", inclusive) as a filter on time strings; absent bounds are open unless required. */
    private static Predicate<String> range(Call c, boolean required) throws ApiError {
        LocalDateTime from = time(c, "startTime", required), to = time(c, "endTime", required);
        if (from != null && to != null && to.isBefore(from)) throw new ApiError(10004, "结束时间不能早于开始时间");
        return t -> { LocalDateTime x = Store.parse(t); return (from == null || !x.isBefore(from)) && (to == null || !x.isAfter(to)); };
    }

    private static LocalDateTime time(Call c, String key, boolean required) throws ApiError {
        String v = required ? c.req(key) : c.opt(key);
        if (v == null) return null;
        try { return Store.parse(v); } catch (DateTimeParseException e) { throw new ApiError(10004, key + "格式应为yyyy-MM-dd HH:mm:ss"); }
    }

    private static void record(Store.Device d, String name, String param, String instructionId) {
        Store.Command cmd = new Store.Command();
        cmd.name = name; cmd.param = param; cmd.instructionId = instructionId; cmd.time = Store.nowText();
        d.commands.add(cmd);
    }

    private String absolute(Call c, String url) { return url != null && url.startsWith("/") ? c.origin + url : url; }

    private static boolean fever(float t) { return t > 37.2f; }

    private static List<Store.Temperature> temperaturesNewestFirst(Store.Device d) {
        return d.temperatures.stream().sorted(Comparator.comparing((Store.Temperature t) -> t.time).reversed()).collect(Collectors.toList());
    }

    private static Map<String, Object> temperatureRecord(Store.Temperature t) {
        return m("temperature", t.temperature, "postTime", t.time, "temperatureStatus", fever(t.temperature) ? "发烧" : "正常");
    }

    private Map<String, Object> alarmRow(Store.Device d, Store.Alarm a) {
        Map<String, Object> row = m("imei", d.imei, "studentName", d.studentName, "alarmType", a.alarmType, "alarmTypeName", a.alarmTypeName,
                "address", a.address, "pushTime", a.time);
        Double lat = a.lat, lng = a.lng;
        if ((lat == null || lng == null) && "safe".equals(a.kind) && Store.latest(d) != null) { lat = Store.latest(d).lat; lng = Store.latest(d).lng; }
        if (lat != null && lng != null) {
            double[] w = Store.bdToWgs(lat, lng);
            row.put("bd", m("latitude", lat, "longitude", lng));
            row.put("latitude", w[0]);
            row.put("longitude", w[1]);
        }
        return row;
    }

    private List<Map<String, Object>> alarms(Call c, String kind) throws ApiError {
        Store.Device d = bound(c);
        Predicate<String> in = range(c, false);
        List<Store.Alarm> all = d.alarms.stream().filter(a -> kind.equals(a.kind) && in.test(a.time))
                .sorted(Comparator.comparing((Store.Alarm a) -> a.time).reversed()).collect(Collectors.toList());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Alarm a : page(c, all)) { a.readBy.add(c.user.userId); rows.add(alarmRow(d, a)); }
        return rows;
    }

    private Object instruction(Call c, String key) throws ApiError {
        Store.Device d = bound(c);
        Store.Instruction in = d.instructions.get(key);
        if (in == null) throw new ApiError(10035, "该设备不支持此功能");
        // The card's phoneSize slots: each ";"-separated value of the stored param is one paramList entry, empty ones
        // kept, then empty entries up to phoneSize (the app pairs them up as name, phone for the white list and family
        // card; SOS is one number per entry).
        String param = in.param == null ? "" : in.param;
        List<Map<String, Object>> params = param.isEmpty() ? new ArrayList<>()
                : Arrays.stream(param.split(";", -1)).map(v -> m("paramVals", v)).collect(Collectors.toCollection(ArrayList::new));
        while (params.size() < in.phoneSize) params.add(m("paramVals", ""));
        return m("instructionId", in.instructionId, "phoneSize", in.phoneSize, "paramList", params);
    }

    private Object cardCommand(Call c, String msg) throws ApiError {
        Store.Device d = bound(c);
        if (c.method.equals("resetAlipay") && !d.features.contains("重置支付宝密码")) throw new ApiError(10035, "该设备不支持此功能");
        record(d, c.method, null, null);
        if (c.method.equals("sendShutDown")) d.status = "offline";
        if (c.method.equals("sendPowerOn")) { d.status = "online"; d.hbTime = Store.nowText(); }
        c.msg = msg;
        return OK;
    }

    private void fillZone(Call c, Store.Zone z) throws ApiError {
        z.geozoneName = c.req("geozoneName");
        z.lat = c.dbl("lat");
        z.lng = c.dbl("lng");
        z.radius = c.num("radius", null);
        if (z.radius <= 0) throw new ApiError(10004, "半径必须大于0");
        z.scale = c.num("scale", 16);
        if (c.opt("mapType") != null) z.mapType = c.opt("mapType");
        if (c.opt("alarmStatus") != null) z.alarmStatus = c.opt("alarmStatus");
        Store.Place p = store.nearest(z.lat, z.lng);
        z.address = p == null ? z.lat + "," + z.lng : p.address;
    }

    private static Store.Zone zone(Call c, Store.Device d) throws ApiError {
        String id = c.req("geozoneId");
        return d.geozones.stream().filter(z -> z.geozoneId.equals(id)).findFirst().orElseThrow(() -> new ApiError(10004, "该区域不存在"));
    }

    private static List<String> days(Call c) throws ApiError {
        List<String> out = new ArrayList<>();
        for (String day : c.req("days").split("[、,/]")) {
            day = day.trim();
            if (day.isEmpty()) continue;
            if (!Arrays.asList(DAYS).contains(day)) throw new ApiError(10004, "无效的日期: " + day);
            if (!out.contains(day)) out.add(day);
        }
        if (out.isEmpty()) throw new ApiError(10004, "请至少选择一天");
        return out;
    }

    private static Set<String> usedDays(Store.Disturb ds, Store.Period except) {
        Set<String> used = new LinkedHashSet<>();
        for (Store.Period p : ds.periods) if (p != except) used.addAll(Arrays.asList(p.days.split("、")));
        return used;
    }

    private static void fillPeriod(Call c, Store.Disturb ds, Store.Period p, Store.Period except) throws ApiError {
        List<String> days = days(c);
        String start = c.req("startTime"), end = c.req("endTime");
        if (!start.matches("\\d{2}:\\d{2}") || !end.matches("\\d{2}:\\d{2}")) throw new ApiError(10004, "时间格式应为HH:mm");
        if (start.compareTo(end) >= 0) throw new ApiError(10004, "结束时间必须晚于开始时间");
        Set<String> used = usedDays(ds, except);
        for (String day : days) if (used.contains(day)) throw new ApiError(10037, day + "已设置免打扰时段");
        p.days = String.join("、", days);
        p.start = start;
        p.end = end;
    }

    private static Store.Period period(Call c, Store.Disturb ds, String daysKey) throws ApiError {
        String indexs = c.req("indexs"), days = c.opt(daysKey);
        return ds.periods.stream().filter(p -> p.indexs.equals(indexs)
                        && (days == null || new LinkedHashSet<>(Arrays.asList(days.split("、"))).equals(new LinkedHashSet<>(Arrays.asList(p.days.split("、"))))))
                .findFirst().orElseThrow(() -> new ApiError(10004, "该免打扰时段不存在"));
    }

    private Map<String, Object> applyRow(Store.Apply a, int type) {
        Store.Device d = store.devices.get(a.imei);
        String phone;
        if (type == 1) {
            Store.Account applicant = store.accounts.get(a.userId);
            phone = applicant == null ? "" : applicant.phone;
        } else { // the approver: the device's administrator
            Store.Relation admin = store.admin(a.imei);
            phone = admin == null || store.accounts.get(admin.userId) == null ? "" : store.accounts.get(admin.userId).phone;
        }
        return m("id", a.id, "type", type, "status", String.valueOf(a.status), "phone", phone, "nickName", d == null ? "" : Store.babyName(d),
                "imei", a.imei, "applicantName", a.applicantName, "creationDate", a.creationDate);
    }

    private Store.Apply apply(Call c) throws ApiError {
        String id = c.req("applyId");
        return store.applications.stream().filter(a -> a.id.equals(id)).findFirst().orElseThrow(() -> new ApiError(10004, "该申请不存在"));
    }

    // ---- the operations ---------------------------------------------------------------------------------------------
    private void routes() {
        // accounts
        on("captcha", c -> { store.sendCode(phone(c, "phone")); c.msg = "验证码已发送"; return c.msg; });
        on("validateCaptcha", c -> {
            if (!store.checkCode(phone(c, "phone"), c.req("code"), false)) throw new ApiError(11003, "验证码错误");
            return OK;
        });
        on("register", c -> {
            String phone = phone(c, "phone"), password = c.req("password");
            if (store.accountByPhone(phone) != null) throw new ApiError(11002, "该手机号已注册，请直接登录");
            if (!store.checkCode(phone, c.req("code"), true)) throw new ApiError(11003, "验证码错误");
            Store.Account a = new Store.Account();
            a.userId = store.newId(); a.phone = phone; a.password = password.toLowerCase();
            store.accounts.put(a.userId, a);
            c.msg = "注册成功";
            return a.userId;
        });
        on("resetPassword", c -> {
            Store.Account a = store.accountByPhone(phone(c, "phone"));
            String password = c.req("password");
            if (a == null) throw new ApiError(11004, "该手机号未注册");
            if (!store.checkCode(a.phone, c.req("code"), true)) throw new ApiError(11003, "验证码错误");
            a.password = password.toLowerCase();
            c.msg = "密码已重置";
            return c.msg;
        });
        on("login", c -> {
            Store.Account a = store.accountByPhone(c.req("phone"));
            String password = c.req("password");
            if (a == null) throw new ApiError(11004, "该手机号未注册");
            if (!a.password.equalsIgnoreCase(password)) throw new ApiError(11001, "账号或密码错误");
            String token = store.newToken(), refresh = store.newToken();
            store.tokens.put(token, a.userId);
            store.refreshTokens.put(refresh, token);
            c.msg = "登录成功";
            return m("userId", a.userId, "token", token, "refreshToken", refresh);
        });
        on("logout", c -> {
            String token = c.opt("token");
            store.tokens.remove(token);
            store.refreshTokens.values().removeIf(token::equals);
            c.msg = "已退出登录";
            return OK;
        });
        on("logoutAccount", c -> { samePhone(c); store.deleteAccount(c.user); c.msg = "账号已注销"; return OK; });
        on("validatePassword", c -> {
            samePhone(c);
            if (!c.user.password.equalsIgnoreCase(c.req("password"))) throw new ApiError(11001, "密码错误");
            return OK;
        });
        on("updatePassword", c -> {
            samePhone(c);
            String newPassword = c.req("newPassword");
            if (!c.user.password.equalsIgnoreCase(c.req("oldPassword"))) throw new ApiError(11001, "原密码错误");
            c.user.password = newPassword.toLowerCase();
            c.msg = "密码修改成功";
            return OK;
        });
        on("validateNewAccount", c -> {
            String phone = phone(c, "newPhone");
            if (store.accountByPhone(phone) != null) throw new ApiError(11002, "该手机号已注册");
            store.sendCode(phone);
            c.msg = "验证码已发送";
            return c.msg;
        });
        on("updateAccount", c -> {
            String phone = phone(c, "phone");
            if (store.accountByPhone(phone) != null) throw new ApiError(11002, "该手机号已注册");
            if (!store.checkCode(phone, c.req("code"), true)) throw new ApiError(11003, "验证码错误");
            c.user.phone = phone;
            c.msg = "手机号已更换";
            return OK;
        });
        on("insertFeedback", c -> {
            Store.Feedback f = new Store.Feedback();
            f.userId = c.user.userId; f.opinionContent = c.req("opinionContent"); f.type = c.opt("type"); f.time = Store.nowText();
            store.feedback.add(f);
            c.msg = "感谢您的反馈";
            return OK;
        });
        on("getHDDVersionInfo", c -> {
            Store.Version v = store.version;
            return m("versionCode", v.versionCode, "versionName", v.versionName, "downloadUrl", absolute(c, v.downloadUrl),
                    "forcedUpdates", v.forcedUpdates, "descries", v.descries);
        });

        // devices and bindings
        on("queryBindEquipmentList", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Relation r : store.relationsOf(c.user.userId)) {
                Store.Device d = store.devices.get(r.imei);
                rows.add(m("imei", d.imei, "babyname", Store.babyName(d), "headimg", d.photoAddr, "className", store.className(d),
                        "schoolName", store.schoolName(d), "isSDDevice", d.sdDevice));
            }
            return rows;
        });
        on("queryBindEquipmentSimList", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Relation r : store.relationsOf(c.user.userId)) {
                Store.Device d = store.devices.get(r.imei);
                rows.add(m("name", Store.babyName(d), "phone", d.sim, "photoAddr", d.photoAddr));
            }
            return rows;
        });
        on("insertUserDeviceRelation", c -> {
            Store.Device d = device(c);
            if (store.relation(c.user.userId, d.imei) != null) throw new ApiError(10031, "您已绑定该设备");
            Store.Relation admin = store.admin(d.imei);
            if (admin != null) {
                Store.Account a = store.accounts.get(admin.userId);
                throw new ApiError(10030, "该设备已被管理员" + (a == null ? "" : mask(a.phone)) + "绑定，是否向管理员申请绑定？");
            }
            store.bind(c.user.userId, d.imei, true, c.user.name);
            c.msg = "绑定成功";
            return OK;
        });
        on("untyingUserDeviceRelation", c -> { Store.Device d = bound(c); store.unbind(c.user.userId, d.imei); c.msg = "解绑成功"; return OK; });
        on("addBindApplyMember", c -> {
            Store.Device d = device(c);
            String name = c.req("applicantName");
            if (store.relation(c.user.userId, d.imei) != null) throw new ApiError(10031, "您已绑定该设备");
            if (store.admin(d.imei) == null) throw new ApiError(10032, "该设备暂无管理员，可直接绑定");
            if (store.applications.stream().anyMatch(a -> a.userId.equals(c.user.userId) && a.imei.equals(d.imei) && a.status == 2)) {
                throw new ApiError(10033, "您已提交过申请，请等待管理员审核");
            }
            Store.Apply a = new Store.Apply();
            a.id = store.newId(); a.userId = c.user.userId; a.imei = d.imei; a.applicantName = name; a.creationDate = Store.nowText();
            store.applications.add(a);
            c.msg = "申请已发送，请等待管理员审核";
            return OK;
        });
        on("selectAllApplyList", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Store.Apply> sorted = store.applications.stream().sorted(Comparator.comparing((Store.Apply a) -> a.creationDate).reversed()).collect(Collectors.toList());
            for (Store.Apply a : sorted) {
                if (a.status == 2 && isAdmin(c.user.userId, a.imei)) { a.read = true; rows.add(applyRow(a, 1)); }
            }
            for (Store.Apply a : sorted) {
                if (a.userId.equals(c.user.userId)) { if (a.status != 2) a.read = true; rows.add(applyRow(a, 2)); }
            }
            return rows;
        });
        on("updateStatusById", c -> {
            Store.Apply a = apply(c);
            String status = c.req("status");
            if (!isAdmin(c.user.userId, a.imei)) throw new ApiError(10003, "只有管理员可以审核申请");
            if (a.status != 2) throw new ApiError(10034, "该申请已处理");
            if (status.equals("1")) {
                if (store.relation(a.userId, a.imei) == null) store.bind(a.userId, a.imei, false, a.applicantName);
                a.status = 1;
                c.msg = "已同意";
            } else if (status.equals("0")) {
                a.status = 0;
                c.msg = "已拒绝";
            } else {
                throw new ApiError(10004, "status应为1或0");
            }
            a.read = false; // now unread for the applicant
            return OK;
        });
        on("againApply", c -> {
            Store.Apply a = apply(c);
            if (!a.userId.equals(c.user.userId)) throw new ApiError(10004, "该申请不存在");
            if (a.status != 0) throw new ApiError(10034, "只能重新提交被拒绝的申请");
            if (store.relation(a.userId, a.imei) != null) throw new ApiError(10031, "您已绑定该设备");
            if (store.admin(a.imei) == null) throw new ApiError(10032, "该设备暂无管理员，可直接绑定");
            a.status = 2; a.read = false; a.creationDate = Store.nowText();
            c.msg = "申请已重新发送";
            return OK;
        });
        on("deleteApplyById", c -> {
            Store.Apply a = apply(c);
            if (!a.userId.equals(c.user.userId) && !isAdmin(c.user.userId, a.imei)) throw new ApiError(10004, "该申请不存在");
            store.applications.remove(a);
            c.msg = "删除成功";
            return OK;
        });
        on("selectRefuseApplyList", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            store.applications.stream().filter(a -> a.userId.equals(c.user.userId) && a.status == 0)
                    .sorted(Comparator.comparing((Store.Apply a) -> a.creationDate).reversed()).forEach(a -> {
                        a.read = true;
                        Map<String, Object> row = applyRow(a, 2);
                        rows.add(m("id", a.id, "phone", row.get("phone"), "nickName", row.get("nickName"), "imei", a.imei, "creationDate", a.creationDate));
                    });
            return rows;
        });
        on("getApplyUnreadList", c -> {
            String imei = c.opt("imei");
            String uid = c.user.userId;
            long unaudited = store.applications.stream().filter(a -> a.status == 2 && !a.read && isAdmin(uid, a.imei)).count();
            Store.Device d = imei == null ? null : store.devices.get(imei);
            boolean bound = d != null && store.relation(uid, imei) != null;
            return m("isAdmin", bound && isAdmin(uid, imei) ? "1" : "0", "unauditedTotal", String.valueOf(unaudited),
                    "unreadNoticeCount", String.valueOf(bound ? Store.unreadTotal(d, uid) : 0));
        });

        // members
        on("selectMemberList", c -> {
            Store.Device d = bound(c);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Relation r : store.members(d.imei)) {
                Store.Account a = store.accounts.get(r.userId);
                rows.add(m("id", r.userId, "memberName", r.memberName.isEmpty() ? a.name : r.memberName, "phone", a.phone, "type", r.admin ? "1" : "0"));
            }
            return rows;
        });
        on("deleteBandMember", c -> {
            Store.Device d = administered(c);
            String memberId = c.req("memberId");
            if (memberId.equals(c.user.userId)) throw new ApiError(10004, "管理员不能删除自己");
            if (store.relation(memberId, d.imei) == null) throw new ApiError(10004, "该成员不存在");
            store.unbind(memberId, d.imei);
            c.msg = "删除成功";
            return OK;
        });
        on("adminMakeOver", c -> {
            Store.Device d = administered(c);
            if (!c.req("oldAdminId").equals(c.user.userId)) throw new ApiError(10003, "只有管理员可以转让管理员");
            Store.Relation next = store.relation(c.req("newAdminId"), d.imei);
            if (next == null) throw new ApiError(10004, "该成员不存在");
            store.relation(c.user.userId, d.imei).admin = false;
            next.admin = true;
            c.msg = "管理员已转让";
            return OK;
        });
        on("validatePhoneIsParent", c -> {
            if (store.accountByPhone(phone(c, "phone")) == null) throw new ApiError(11004, "该手机号尚未注册家长账号");
            return OK;
        });
        on("getBindImeiRelationByUser", c -> {
            Store.Account other = store.accountByPhone(c.req("phone"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Relation r : store.relationsOf(c.user.userId)) {
                if (!r.admin) continue;
                Store.Device d = store.devices.get(r.imei);
                rows.add(m("imei", d.imei, "name", Store.babyName(d), "photoAddr", d.photoAddr, "isBind", other != null && store.relation(other.userId, d.imei) != null));
            }
            return nonEmpty(rows, "暂无可添加的设备");
        });
        on("batchAddUserDeviceRelation", c -> {
            String name = c.req("name");
            Store.Account other = store.accountByPhone(phone(c, "phone"));
            if (other == null) throw new ApiError(11004, "该手机号尚未注册家长账号");
            List<String> imeis = Arrays.stream(c.req("imeis").split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
            for (String imei : imeis) if (!isAdmin(c.user.userId, imei)) throw new ApiError(10003, "您不是设备" + imei + "的管理员");
            for (String imei : imeis) {
                if (store.relation(other.userId, imei) == null) store.bind(other.userId, imei, false, name);
                store.applications.stream().filter(a -> a.userId.equals(other.userId) && a.imei.equals(imei) && a.status == 2).forEach(a -> { a.status = 1; a.read = false; });
            }
            c.msg = "添加成功";
            return OK;
        });

        // profile
        on("getStudentByImei", c -> {
            Store.Device d = bound(c);
            if (d.studentName == null) return NULL_DATA;
            return m("studentName", d.studentName, "nickName", d.nickName, "sex", d.sex, "sim", d.sim, "photoAddr", d.photoAddr,
                    "schoolName", store.schoolName(d), "className", store.className(d));
        });
        on("updateStudentByImei", c -> {
            Store.Device d = bound(c);
            String name = c.opt("name"), sex = c.opt("sex");
            if (name == null && sex == null) throw new ApiError(10004, "缺少参数name或sex");
            if (name != null) d.nickName = name;
            if (sex != null) d.sex = sex;
            c.msg = "修改成功";
            return OK;
        });
        on("updateSimByImei", c -> {
            Store.Device d = bound(c);
            String sim = c.req("sim");
            if (!sim.matches("\\d{5,20}")) throw new ApiError(10004, "号码格式不正确");
            d.sim = sim;
            c.msg = "修改成功";
            return OK;
        });
        on("getClassAndGradeList", c -> {
            Store.School s = store.school(bound(c));
            return nonEmpty(s == null ? List.of() : s.grades, "暂无年级班级信息");
        });
        on("updateClass", c -> {
            Store.Device d = bound(c);
            String gradeId = c.req("gradeId"), classId = c.req("classId");
            Store.School s = store.school(d);
            boolean known = s != null && s.grades.stream().anyMatch(g -> g.gradeId.equals(gradeId) && g.hsClassList.stream().anyMatch(k -> k.classId.equals(classId)));
            if (!known) throw new ApiError(10004, "该班级不存在");
            d.gradeId = gradeId;
            d.classId = classId;
            c.msg = "修改成功";
            return OK;
        });
        on("uploadPhoto", c -> {
            Store.Device d = bound(c);
            Requests.Part part = c.files.containsKey("photoFile") ? c.files.get("photoFile") : c.files.values().stream().findFirst().orElse(null);
            if (part == null || part.bytes.length == 0) throw new ApiError(10004, "缺少参数photoFile");
            String type = part.contentType.startsWith("image/") && !part.contentType.contains("*") ? part.contentType : "image/jpeg";
            String ext = type.equals("image/png") ? "png" : type.equals("image/webp") ? "webp" : "jpg";
            String path = "/files/photo/" + d.imei + "-" + store.newId() + "." + ext;
            store.files.put(path, new Store.ServedFile(type, part.bytes));
            d.photoAddr = c.origin + path;
            c.msg = "上传成功";
            return m("photoAddr", d.photoAddr);
        });

        // card settings and commands
        on("getPagePower", c -> bound(c).features.stream().map(f -> m("typeName", f)).collect(Collectors.toList()));
        on("queryWhiteList", c -> instruction(c, "whiteList"));
        on("querySOS", c -> instruction(c, "sos"));
        on("queryFamilyCard", c -> instruction(c, "familyCard"));
        on("sendInstruction", c -> {
            Store.Device d = bound(c);
            String id = c.req("instructionId"), param = c.p.getOrDefault("param", "");
            record(d, "sendInstruction", param, id);
            for (Store.Instruction in : d.instructions.values()) if (String.valueOf(in.instructionId).equals(id)) in.param = param;
            c.msg = "指令已发送";
            return OK;
        });
        on("resetAlipay", c -> cardCommand(c, "重置支付宝密码指令已发送"));
        on("sendShutDown", c -> cardCommand(c, "关机指令已发送"));
        on("sendPowerOn", c -> cardCommand(c, "重启指令已发送"));

        // location
        on("getLocationInfo", c -> {
            Store.Device d = bound(c);
            Store.Position p = Store.latest(d);
            if (p == null) throw new ApiError(400, "暂无定位数据");
            String gps = d.positions.stream().filter(x -> "gps".equalsIgnoreCase(x.posType)).map(x -> x.time).max(String::compareTo).orElse("");
            String other = d.positions.stream().filter(x -> !"gps".equalsIgnoreCase(x.posType)).map(x -> x.time).max(String::compareTo).orElse("");
            double[] w = Store.bdToWgs(p.lat, p.lng);
            return m("bd", m("lat", p.lat, "lng", p.lng), "latitude", w[0], "longitude", w[1], "addr", p.addr, "electricity", d.electricity,
                    "gpsTime", gps, "hbTime", d.hbTime, "otherPosTime", other, "posType", p.posType, "status", d.status, "studentName", d.studentName);
        });
        on("sendImmediateLocation", c -> {
            Store.Device d = bound(c);
            if ("offline".equals(d.status)) throw new ApiError(10036, "设备不在线，无法立即定位");
            record(d, "sendImmediateLocation", null, null);
            Store.Position last = Store.latest(d);
            if (last != null) { // the card answers at once from where it is
                Store.Position p = new Store.Position();
                p.lat = last.lat; p.lng = last.lng; p.addr = last.addr; p.posType = last.posType; p.time = Store.nowText();
                d.positions.add(p);
            }
            d.hbTime = Store.nowText();
            c.msg = "定位指令已发送";
            return OK;
        });
        on("getPlaybackRecord", c -> {
            Store.Device d = bound(c);
            Predicate<String> in = range(c, true);
            List<Map<String, Object>> rows = d.positions.stream().filter(p -> in.test(p.time)).sorted(Comparator.comparing((Store.Position p) -> p.time))
                    .map(p -> m("lat", p.lat, "lng", p.lng, "addr", p.addr, "gpsTime", p.time, "posType", p.posType)).collect(Collectors.toList());
            return nonEmpty(rows, "该时间段暂无足迹");
        });

        // alarms, notices, homework
        on("queryAlarmHomePage", c -> {
            if (c.opt("imei") == null) throw new ApiError(400, "暂无消息");
            Store.Device d = bound(c);
            List<Map<String, Object>> rows = new ArrayList<>();
            boolean any = false;
            for (int i = 0; i < Store.CATEGORIES.length; i++) {
                List<Object[]> reports = Store.reports(d, Store.CATEGORIES[i]);
                Object[] latest = reports.isEmpty() ? null : reports.get(0);
                any |= latest != null;
                rows.add(m("type", Store.CATEGORIES[i], "title", CATEGORY_TITLES[i], "content", latest == null ? "" : latest[2],
                        "unreadNum", Store.unread(d, Store.CATEGORIES[i], c.user.userId), "createTime", latest == null ? "" : latest[1]));
            }
            if (!any) throw new ApiError(400, "暂无消息");
            return rows;
        });
        on("queryDeviceAlarmInfoList", c -> alarms(c, "device"));
        on("querySafeAlarmInfoList", c -> alarms(c, "safe"));
        on("getAttendanceListByImei", c -> alarms(c, "attendance"));
        on("getNoticeListByParent", c -> {
            Store.Device d = bound(c);
            String type = c.req("type"), dateType = c.opt("dateType");
            if (!type.equals("notice") && !type.equals("homework")) throw new ApiError(10004, "type应为notice或homework");
            LocalDate today = LocalDate.now(), monday = today.with(DayOfWeek.MONDAY);
            Predicate<String> in = range(c, false);
            Predicate<String> period = t -> {
                LocalDate day = Store.parse(t).toLocalDate();
                return "today".equals(dateType) ? day.equals(today) : !"week".equals(dateType) || !day.isBefore(monday);
            };
            List<Store.Notice> all = d.notices.stream().filter(n -> type.equals(n.type) && period.test(n.time) && in.test(n.time))
                    .sorted(Comparator.comparing((Store.Notice n) -> n.time).reversed()).collect(Collectors.toList());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Notice n : page(c, all)) {
                n.readBy.add(c.user.userId);
                rows.add(m("type", n.type, "title", n.title, "courseName", n.courseName, "teacherName", n.teacherName, "content", n.content,
                        "className", store.className(d), "photoAddr", absolute(c, n.photoAddr), "createTime", n.time));
            }
            return rows;
        });
        on("queryAlarmType", c -> nonEmpty(bound(c).alarmSettings, "暂无提醒设置"));
        on("updateAlarmPushSet", c -> {
            Store.Device d = bound(c);
            String type = c.req("alarmType");
            int status = c.num("alarmStatus", null);
            if (status != 0 && status != 1) throw new ApiError(10004, "alarmStatus应为1或0");
            Store.AlarmSetting s = d.alarmSettings.stream().filter(x -> x.alarmType.equals(type)).findFirst().orElseThrow(() -> new ApiError(10004, "没有这种提醒类型"));
            s.alarmStatus = status;
            c.msg = status == 1 ? "已开启" : "已关闭";
            return OK;
        });

        // do-not-disturb
        on("getAttendClassInvisible", c -> {
            Store.Disturb ds = bound(c).disturb;
            Set<String> used = usedDays(ds, null);
            List<Map<String, Object>> dayList = Arrays.stream(DAYS).map(day -> m("day", day, "flag", !used.contains(day))).collect(Collectors.toList());
            List<Map<String, Object>> list = ds.periods.stream().map(p -> m("time", p.start + "-" + p.end, "days", p.days, "indexs", p.indexs)).collect(Collectors.toList());
            return m("stealthState", ds.stealthState, "usageStatus", ds.usageStatus, "dayList", dayList, "list", list);
        });
        on("sendAttendClassInvisible", c -> {
            Store.Disturb ds = bound(c).disturb;
            switch (c.req("type")) {
                case "add" -> {
                    Store.Period p = new Store.Period();
                    fillPeriod(c, ds, p, null);
                    p.indexs = String.valueOf(++ds.lastIndex);
                    ds.periods.add(p);
                }
                case "update" -> {
                    Store.Period old = period(c, ds, "oldDays"), p = new Store.Period();
                    fillPeriod(c, ds, p, old);
                    old.days = p.days; old.start = p.start; old.end = p.end;
                }
                case "delete" -> ds.periods.remove(period(c, ds, "days"));
                default -> throw new ApiError(10004, "type应为add、update或delete");
            }
            c.msg = "设置成功";
            return OK;
        });
        on("setAttendClassInvisibleSwitch", c -> {
            Store.Disturb ds = bound(c).disturb;
            String s = c.req("stealthStatus");
            if (!s.equals("1") && !s.equals("0")) throw new ApiError(10004, "stealthStatus应为1或0");
            ds.stealthState = s;
            c.msg = s.equals("1") ? "免打扰已开启" : "免打扰已关闭";
            return OK;
        });

        // zones
        on("queryGeozoneInfo", c -> nonEmpty(bound(c).geozones.stream().map(z -> m("geozoneId", z.geozoneId, "geozoneName", z.geozoneName,
                "radius", String.valueOf(z.radius), "address", z.address, "lat", z.lat, "lng", z.lng, "scale", z.scale, "mapType", z.mapType,
                "alarmStatus", z.alarmStatus)).collect(Collectors.toList()), "暂无危险区域"));
        on("addGeozoneInfo", c -> {
            Store.Device d = bound(c);
            Store.Zone z = new Store.Zone();
            fillZone(c, z);
            z.geozoneId = store.newId();
            d.geozones.add(z);
            c.msg = "添加成功";
            return m("geozoneId", z.geozoneId);
        });
        on("updateGeozone", c -> { Store.Device d = bound(c); fillZone(c, zone(c, d)); c.msg = "修改成功"; return OK; });
        on("deleteGeozone", c -> { Store.Device d = bound(c); d.geozones.remove(zone(c, d)); c.msg = "删除成功"; return OK; });
        on("queryGeozoneInfoByUserId", c -> {
            Store.School s = store.school(bound(c));
            return nonEmpty(s == null ? List.of() : s.fences, "暂无学校围栏");
        });

        // temperature, timetable, health code
        on("getTemperatureList", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            Predicate<String> in = range(c, false);
            for (Store.Temperature t : page(c, temperaturesNewestFirst(bound(c)).stream().filter(t -> in.test(t.time)).collect(Collectors.toList()))) {
                boolean f = fever(t.temperature);
                rows.add(m("time", t.time.substring(11, 16), "content", t.content, "temperature", String.valueOf(t.temperature),
                        "statusExplain", f ? "（体温偏高）" : "（正常）", "status", f ? "fever" : "normal", "creationDate", t.time));
            }
            return rows;
        });
        on("getTodayTemperature", c -> {
            String today = LocalDate.now().toString();
            return temperaturesNewestFirst(bound(c)).stream().filter(t -> t.time.startsWith(today)).findFirst()
                    .map(ParentApiServer::temperatureRecord).orElseThrow(() -> new ApiError(400, "今日暂无测温记录"));
        });
        on("getTemperatureInfo", c -> {
            Store.Device d = bound(c);
            Predicate<String> in = range(c, true);
            return nonEmpty(temperaturesNewestFirst(d).stream().filter(t -> in.test(t.time)).map(ParentApiServer::temperatureRecord)
                    .collect(Collectors.toList()), "该时间段暂无测温记录");
        });
        on("getLineChart", c -> { // the highest reading of each of the last 7 days that has one
            LocalDate first = LocalDate.now().minusDays(6);
            Map<String, Store.Temperature> perDay = new TreeMap<>();
            for (Store.Temperature t : bound(c).temperatures) {
                String day = t.time.substring(0, 10);
                if (LocalDate.parse(day).isBefore(first)) continue;
                Store.Temperature best = perDay.get(day);
                if (best == null || t.temperature > best.temperature) perDay.put(day, t);
            }
            return nonEmpty(perDay.values().stream().map(t -> m("postTime", t.time, "temperature", t.temperature)).collect(Collectors.toList()), "暂无体温数据");
        });
        on("getClassTable", c -> nonEmpty(bound(c).timetable.stream().sorted(Comparator.comparingInt((Store.Lesson l) -> l.section)).collect(Collectors.toList()), "暂无课程表"));
        on("uploadSDHealthyCodeRecord", c -> {
            Store.Device d = bound(c);
            Store.HealthCode h = new Store.HealthCode();
            h.userId = c.user.userId; h.healthCodeUrl = c.req("healthCodeUrl"); h.time = Store.nowText();
            d.healthCodes.add(h);
            c.msg = "上传成功";
            return OK;
        });

        // the reverse geocoder (/poi): "lat,lng" in Baidu coordinates -> the address of the nearest known place
        on("geocoderForBaiDu", c -> {
            String[] ll = c.req("latlng").split(",");
            double lat, lng;
            try { lat = Double.parseDouble(ll[0].trim()); lng = Double.parseDouble(ll[1].trim()); } catch (RuntimeException e) { throw new ApiError(10004, "latlng格式应为lat,lng"); }
            Store.Place p = store.nearest(lat, lng);
            if (p == null) throw new ApiError(10004, "未找到地址");
            c.msg = p.name;
            return p.address;
        });
    }
}
