// Stand-in for the parent API server's database, which can't be had here: the accounts, devices, bindings and device reports the stand-in computes its answers from, loaded from a JSON data file.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * In-memory state of the stand-in. Fields are public so tests can read (and, where a scenario needs it, adjust) what
 * the server holds. All access goes through the server's single lock.
 */
public final class Store {
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    // ---- what the data file holds -------------------------------------------------------------------------------
    public static class Account { public String userId, phone, password /* lowercase hex MD5 */, name = ""; }
    public static class Relation { public String userId, imei, memberName = "", creationDate; public boolean admin; }
    /** A bind application; status 0 refused, 1 accepted, 2 waiting. read = seen by the admin (while waiting) or by the applicant (once decided). */
    public static class Apply { public String id, userId, imei, applicantName, creationDate; public int status = 2; public boolean read; }
    public static class School { public String schoolId, schoolName; public List<Grade> grades = new ArrayList<>(); public List<Fence> fences = new ArrayList<>(); }
    public static class Grade { public String gradeId, gradeName; public List<Clazz> hsClassList = new ArrayList<>(); }
    public static class Clazz { public String classId, className; }
    /** A school fence: type "circle" (latitude/longitude/radius) or "polygon" (point). */
    public static class Fence { public String type, geozoneName, address, radius; public double latitude, longitude; public int scale = 16; public List<Point> point = new ArrayList<>(); }
    public static class Point { public double latitude, longitude; }
    public static class Lesson { public int section; public String monday, tuesday, wednesday, thursday, friday, saturday, sunday; }
    /** A reported position, Baidu (BD-09) coordinates; posType gps / wifi / lbs. */
    public static class Position { public double lat, lng; public String addr, time, posType = "gps"; }
    public static class Temperature { public float temperature; public String time, content = ""; }
    /** kind: device | safe | attendance. Safety alarms carry lat/lng (BD-09); alarmType "1" = SOS, "in"/"out" = zone. */
    public static class Alarm { public String id, kind, alarmType, alarmTypeName = "", address = "", time; public Double lat, lng; public Set<String> readBy = new HashSet<>(); }
    /** type: notice | homework. */
    public static class Notice { public String id, type, title, courseName = "", teacherName = "", content = "", photoAddr = "", time; public Set<String> readBy = new HashSet<>(); }
    public static class Disturb { public String stealthState = "0", usageStatus = "normal"; public int lastIndex; public List<Period> periods = new ArrayList<>(); }
    /** A do-not-disturb period: days joined by "、", start/end "HH:mm". */
    public static class Period { public String indexs, days, start, end; }
    public static class AlarmSetting { public String alarmType, alarmName; public int alarmStatus = 1; }
    /** Stored card parameters for one instruction (white list, SOS, family card): param is the ";"-joined string sendInstruction stored last. */
    public static class Instruction { public int instructionId, phoneSize; public String param = ""; }
    public static class Zone { public String geozoneId, geozoneName, address = "", mapType = "baidu", alarmStatus = "all"; public double lat, lng; public int radius, scale = 16; }
    public static class Command { public String name, param, instructionId, time; }
    public static class HealthCode { public String userId, healthCodeUrl, time; }
    public static class Feedback { public String userId, opinionContent, type, time; }
    public static class Version { public int versionCode; public String versionName, downloadUrl, descries = ""; public boolean forcedUpdates; }
    public static class Place { public String name, address, city; public double lat, lng; }
    public static class ServedFile { public final String contentType; public final byte[] bytes; ServedFile(String t, byte[] b) { contentType = t; bytes = b; } }

    public static class Device {
        public String imei, studentName, nickName = "", sex = "", sim = "", photoAddr = "", schoolId, gradeId, classId;
        public boolean sdDevice;
        public String status = "online", electricity = "80", hbTime;
        public List<String> features = new ArrayList<>();
        public List<Lesson> timetable = new ArrayList<>();
        public List<Position> positions = new ArrayList<>();
        public List<Temperature> temperatures = new ArrayList<>();
        public List<Alarm> alarms = new ArrayList<>();
        public List<Notice> notices = new ArrayList<>();
        public Disturb disturb = new Disturb();
        public List<AlarmSetting> alarmSettings = new ArrayList<>();
        /** keys: whiteList, sos, familyCard */
        public Map<String, Instruction> instructions = new LinkedHashMap<>();
        public List<Zone> geozones = new ArrayList<>();
        public List<Command> commands = new ArrayList<>();
        public List<HealthCode> healthCodes = new ArrayList<>();
    }

    private static class DataFile {
        List<Account> accounts = new ArrayList<>();
        List<School> schools = new ArrayList<>();
        List<Device> devices = new ArrayList<>();
        List<Relation> relations = new ArrayList<>();
        List<Apply> applications = new ArrayList<>();
        Version version;
    }

    // ---- state ---------------------------------------------------------------------------------------------------
    public final Map<String, Account> accounts = new LinkedHashMap<>();   // by userId
    public final Map<String, School> schools = new LinkedHashMap<>();     // by schoolId
    public final Map<String, Device> devices = new LinkedHashMap<>();     // by imei
    public final List<Relation> relations = new ArrayList<>();
    public final List<Apply> applications = new ArrayList<>();
    public final List<Feedback> feedback = new ArrayList<>();
    public final List<Place> places = new ArrayList<>();
    public final Map<String, String> tokens = new HashMap<>();            // token -> userId
    public final Map<String, String> refreshTokens = new HashMap<>();     // refreshToken -> token
    public final Map<String, String> smsCodes = new HashMap<>();          // phone -> last code sent
    public final Map<String, ServedFile> files = new HashMap<>();         // URL path -> bytes
    public Version version = new Version();
    private int nextId = 1000;
    private final SecureRandom random = new SecureRandom();

    public static Store load(Path dataFile) throws IOException {
        Gson gson = new Gson();
        Store s = new Store();
        DataFile f;
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            f = gson.fromJson(r, DataFile.class);
        }
        for (Account a : f.accounts) s.accounts.put(a.userId, a);
        for (School sc : f.schools) s.schools.put(sc.schoolId, sc);
        for (Device d : f.devices) {
            s.devices.put(d.imei, d);
            d.hbTime = resolve(d.hbTime);
            d.positions.forEach(p -> p.time = resolve(p.time));
            d.temperatures.forEach(t -> t.time = resolve(t.time));
            for (Alarm a : d.alarms) { a.time = resolve(a.time); if (a.id == null) a.id = s.newId(); }
            for (Notice n : d.notices) { n.time = resolve(n.time); if (n.id == null) n.id = s.newId(); }
            for (Zone z : d.geozones) if (z.geozoneId == null) z.geozoneId = s.newId();
            for (Period p : d.disturb.periods) if (p.indexs == null) p.indexs = String.valueOf(++d.disturb.lastIndex);
        }
        for (Relation r : f.relations) { r.creationDate = resolve(r.creationDate); s.relations.add(r); }
        for (Apply a : f.applications) { a.creationDate = resolve(a.creationDate); if (a.id == null) a.id = s.newId(); s.applications.add(a); }
        if (f.version != null) s.version = f.version;
        if (s.version.downloadUrl != null && s.version.downloadUrl.startsWith("/")) {
            s.files.put(s.version.downloadUrl, new ServedFile("application/vnd.android.package-archive",
                    ("PK\u0003\u0004 stand-in APK of hddparent " + s.version.versionName + "\n").getBytes(StandardCharsets.ISO_8859_1)));
        }
        s.places.addAll(loadPlaces(dataFile, gson));
        return s;
    }

    /** The places file: classpath resource /places.json if present, else stubs/places.json beside the data file's folder, else in the working directory. */
    private static List<Place> loadPlaces(Path dataFile, Gson gson) throws IOException {
        java.lang.reflect.Type type = new TypeToken<List<Place>>() { }.getType();
        try (InputStream in = Store.class.getResourceAsStream("/places.json")) {
            if (in != null) return gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
        }
        Path dir = dataFile.toAbsolutePath().getParent();
        for (Path p : new Path[]{dir == null || dir.getParent() == null ? null : dir.getParent().resolve("places.json"), Paths.get("stubs", "places.json")}) {
            if (p != null && Files.isRegularFile(p)) {
                try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) { return gson.fromJson(r, type); }
            }
        }
        return new ArrayList<>();
    }

    // ---- time ------------------------------------------------------------------------------------------------------
    private static final Pattern NOW = Pattern.compile("now(?:([+-])(\\d+)([mhd]))?");
    private static final Pattern TODAY = Pattern.compile("today(?:([+-])(\\d+))?(?:\\s+(\\d{1,2}):(\\d{2})(?::(\\d{2}))?)?");

    public static LocalDateTime now() { return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS); }

    public static String nowText() { return now().format(TIME); }

    /** Resolves "now", "now-90m", "now-2h", "now-3d", "today 07:45", "today-2 16:30" or an absolute "yyyy-MM-dd HH:mm:ss". */
    static String resolve(String s) {
        if (s == null || s.isBlank()) return nowText();
        s = s.trim();
        Matcher m = NOW.matcher(s);
        if (m.matches()) {
            if (m.group(1) == null) return nowText();
            long n = Long.parseLong(m.group(2)) * ("-".equals(m.group(1)) ? -1 : 1);
            ChronoUnit u = switch (m.group(3)) { case "m" -> ChronoUnit.MINUTES; case "h" -> ChronoUnit.HOURS; default -> ChronoUnit.DAYS; };
            return now().plus(n, u).format(TIME);
        }
        m = TODAY.matcher(s);
        if (m.matches()) {
            LocalDate day = LocalDate.now();
            if (m.group(1) != null) day = day.plusDays(Long.parseLong(m.group(2)) * ("-".equals(m.group(1)) ? -1 : 1));
            LocalTime t = m.group(3) == null ? LocalTime.MIDNIGHT
                    : LocalTime.of(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)), m.group(5) == null ? 0 : Integer.parseInt(m.group(5)));
            return day.atTime(t).format(TIME);
        }
        return parse(s).format(TIME);
    }

    /** Parses "yyyy-MM-dd HH:mm:ss" (also "yyyy-MM-dd HH:mm" and "yyyy-MM-dd"). */
    public static LocalDateTime parse(String s) {
        s = s.trim();
        if (s.length() == 10) return LocalDate.parse(s).atStartOfDay();
        if (s.length() == 16) s = s + ":00";
        return LocalDateTime.parse(s, TIME);
    }

    // ---- ids, codes, tokens --------------------------------------------------------------------------------------
    public String newId() { return String.valueOf(++nextId); }

    public String newToken() { return UUID.randomUUID().toString().replace("-", ""); }

    /** Makes a 6-digit SMS code for the phone and "sends" it by printing it. */
    public String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.out.println("[SMS] to " + phone + ": verification code " + code);
        return code;
    }

    public boolean checkCode(String phone, String code, boolean consume) {
        boolean ok = code != null && code.equals(smsCodes.get(phone));
        if (ok && consume) smsCodes.remove(phone);
        return ok;
    }

    // ---- lookups -------------------------------------------------------------------------------------------------
    public Account accountByPhone(String phone) {
        return accounts.values().stream().filter(a -> a.phone.equals(phone)).findFirst().orElse(null);
    }

    public Account accountByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : accounts.get(id);
    }

    public Relation relation(String userId, String imei) {
        return relations.stream().filter(r -> r.userId.equals(userId) && r.imei.equals(imei)).findFirst().orElse(null);
    }

    public Relation admin(String imei) {
        return relations.stream().filter(r -> r.imei.equals(imei) && r.admin).findFirst().orElse(null);
    }

    /** Members of a device, the administrator first, then by binding time. */
    public List<Relation> members(String imei) {
        return relations.stream().filter(r -> r.imei.equals(imei))
                .sorted(Comparator.comparing((Relation r) -> !r.admin).thenComparing(r -> r.creationDate)).collect(Collectors.toList());
    }

    public List<Relation> relationsOf(String userId) {
        return relations.stream().filter(r -> r.userId.equals(userId))
                .sorted(Comparator.comparing((Relation r) -> r.creationDate)).collect(Collectors.toList());
    }

    public Relation bind(String userId, String imei, boolean admin, String memberName) {
        Relation r = new Relation();
        r.userId = userId; r.imei = imei; r.admin = admin; r.memberName = memberName == null ? "" : memberName; r.creationDate = nowText();
        relations.add(r);
        return r;
    }

    /** Removes a binding; an administrator who leaves hands the role to the earliest other member; a device left without members drops its waiting applications. */
    public void unbind(String userId, String imei) {
        Relation r = relation(userId, imei);
        if (r == null) return;
        relations.remove(r);
        List<Relation> rest = members(imei);
        if (r.admin && !rest.isEmpty()) rest.stream().min(Comparator.comparing((Relation x) -> x.creationDate)).get().admin = true;
        if (rest.isEmpty()) applications.removeIf(a -> a.imei.equals(imei) && a.status == 2);
    }

    public void deleteAccount(Account a) {
        tokens.values().removeIf(a.userId::equals);
        refreshTokens.values().removeIf(t -> !tokens.containsKey(t));
        for (Relation r : relationsOf(a.userId)) unbind(a.userId, r.imei);
        applications.removeIf(x -> x.userId.equals(a.userId));
        accounts.remove(a.userId);
    }

    public School school(Device d) { return d.schoolId == null ? null : schools.get(d.schoolId); }

    public Grade grade(Device d) {
        School s = school(d);
        return s == null ? null : s.grades.stream().filter(g -> g.gradeId.equals(d.gradeId)).findFirst().orElse(null);
    }

    public String schoolName(Device d) { School s = school(d); return s == null ? "" : s.schoolName; }

    /** The class as the app shows it: grade name + class name, e.g. "三年级2班". */
    public String className(Device d) {
        Grade g = grade(d);
        if (g == null) return "";
        return g.hsClassList.stream().filter(c -> c.classId.equals(d.classId)).findFirst().map(c -> g.gradeName + c.className).orElse(g.gradeName);
    }

    public static String babyName(Device d) { return d.nickName == null || d.nickName.isEmpty() ? d.studentName : d.nickName; }

    /** The latest reported position, or null. */
    public static Position latest(Device d) { return d.positions.stream().max(Comparator.comparing(p -> p.time)).orElse(null); }

    public Place nearest(double lat, double lng) {
        return places.stream().min(Comparator.comparingDouble(p -> (p.lat - lat) * (p.lat - lat) + (p.lng - lng) * (p.lng - lng))).orElse(null);
    }

    /** Reports that go into the alarm tab for one queryAlarmHomePage category, newest first: {id, time, summary, readBy}. */
    public static List<Object[]> reports(Device d, String category) {
        List<Object[]> out = new ArrayList<>();
        switch (category) {
            case "noticeAlarm", "homeworkAlarm" -> {
                String type = category.equals("noticeAlarm") ? "notice" : "homework";
                for (Notice n : d.notices) if (type.equals(n.type)) out.add(new Object[]{n.id, n.time, n.title, n.readBy});
            }
            default -> {
                String kind = switch (category) { case "attendanceAlarm" -> "attendance"; case "safeAlarm" -> "safe"; default -> "device"; };
                for (Alarm a : d.alarms) {
                    if (kind.equals(a.kind)) out.add(new Object[]{a.id, a.time, a.alarmTypeName + (a.address.isEmpty() ? "" : "：" + a.address), a.readBy});
                }
            }
        }
        out.sort(Comparator.comparing((Object[] o) -> (String) o[1]).reversed());
        return out;
    }

    public static final String[] CATEGORIES = {"noticeAlarm", "homeworkAlarm", "attendanceAlarm", "safeAlarm", "deviceAlarm"};

    @SuppressWarnings("unchecked")
    public static int unread(Device d, String category, String userId) {
        return (int) reports(d, category).stream().filter(o -> !((Set<String>) o[3]).contains(userId)).count();
    }

    public static int unreadTotal(Device d, String userId) {
        int n = 0;
        for (String c : CATEGORIES) n += unread(d, c, userId);
        return n;
    }

    // ---- coordinates: BD-09 (Baidu) -> WGS-84, for the raw latitude/longitude the app hands to navigation apps ----
    public static double[] bdToWgs(double lat, double lng) {
        double x = lng - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000 / 180);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000 / 180);
        double gLng = z * Math.cos(theta), gLat = z * Math.sin(theta);
        double[] d = gcjDelta(gLat, gLng);
        return new double[]{round6(gLat - d[0]), round6(gLng - d[1])};
    }

    private static double[] gcjDelta(double lat, double lng) {
        double a = 6378245.0, ee = 0.00669342162296594323, x = lng - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI, magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat), sq = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sq) * Math.PI);
        dLng = (dLng * 180.0) / (a / sq * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLng};
    }

    private static double round6(double v) { return Math.round(v * 1e6) / 1e6; }
}
