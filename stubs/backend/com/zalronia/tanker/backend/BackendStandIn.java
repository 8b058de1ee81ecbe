// Stands in for the car-sharing backend behind ApiService (JSON over HTTP, HttpResult envelope): in-memory state, loopback only.
package com.zalronia.tanker.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers every ApiService path ("/" + method name, JSON body with the common params) with
 * {"resultCode","reason","data"}. Each answer is computed from the request and the state kept here:
 * SMS codes and tokens, users (profile, usual addresses, identity steps, deposit, coupons, messages, radar),
 * cars and parks from tanker-data.json, and orders that go reserved(1) -> in use(2) -> returned
 * unpaid(3) -> paid(4), or cancelled(5). A wrong or missing input gets a non-"000000" code and a reason.
 */
public class BackendStandIn {
    static final String OK = "000000";
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private final HttpServer server;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private final Map<Integer, JsonObject> parks = new LinkedHashMap<>();
    private final Map<Integer, Car> cars = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, User> usersByMobile = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private long clockOffset;
    private int seq;

    static class Fail extends RuntimeException {
        final String code;
        Fail(String code, String reason) { super(reason); this.code = code; }
    }

    static class Car {
        JsonObject def;
        int carNo, parkId;
        double lon, lat;
        String state, floor = "", parkNo = "";
        List<String> imgs = new ArrayList<>();
        boolean doorOpen;
        long lastReturn;
        Order order;
    }

    static class User {
        String mobile, memNo, nickName, portraitPath = "";
        byte[] portrait;
        int authStep, stepType, couponSeq;
        String faceToken = "";
        Map<String, Object> idFront, idBack, licFront, licBack;
        final Map<Integer, Map<String, Object>> addrs = new LinkedHashMap<>();
        Map<String, Object> radar;
        String radarDay;
        final List<Map<String, Object>> coupons = new ArrayList<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
        boolean unread;
        String cancelDay = "";
        int cancels, returned;
        double deposit;
        boolean depositWithheld;
    }

    static class Order {
        String orderNo, couponId = "", payTn = "";
        User user;
        Car car;
        int status, guard, cancelReason, rentDay;
        long reservedAt, startAt, endAt;
        double startLon, startLat, endLon, endLat;
        int parkingId, startParkId;
        final List<Object> bleOps = new ArrayList<>();
    }

    private BackendStandIn(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("parks")) {
            parks.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("cars")) {
            JsonObject o = e.getAsJsonObject();
            Car c = new Car();
            c.def = o;
            c.carNo = o.get("carNo").getAsInt();
            c.state = o.get("state").getAsString();
            c.parkId = o.has("parkId") ? o.get("parkId").getAsInt() : 0;
            c.lon = c.parkId > 0 ? parks.get(c.parkId).get("lon").getAsDouble() : o.get("lon").getAsDouble();
            c.lat = c.parkId > 0 ? parks.get(c.parkId).get("lat").getAsDouble() : o.get("lat").getAsDouble();
            c.lastReturn = System.currentTimeMillis() - (c.carNo % 5 + 1) * 3600_000L;
            if (c.parkId > 0) { c.floor = "B2"; c.parkNo = "P" + c.carNo; }
            cars.put(c.carNo, c);
        }
    }

    /** Binds a free port on the loopback address and starts serving. */
    public static BackendStandIn start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        BackendStandIn b = new BackendStandIn(server, loadData());
        server.createContext("/", b::handle);
        server.start();
        return b;
    }

    private static JsonObject loadData() throws IOException {
        InputStream in = BackendStandIn.class.getResourceAsStream("tanker-data.json");
        if (in == null) { // not copied to the class path: read it beside the source
            in = Files.newInputStream(Paths.get("stubs/backend/com/zalronia/tanker/backend/tanker-data.json"));
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    // ---- test hooks: what a real server would text, tell or learn from elsewhere ----

    /** The last SMS code sent to a phone (a real server texts it). */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Moves the server clock forward (elapsed trip time, reservation timeout). */
    public synchronized void advanceMinutes(long minutes) {
        clockOffset += minutes * 60_000L;
    }

    /** The pay platform's notification that an order's payment went through. */
    public synchronized void notifyPaid(String orderNo) {
        Order o = orders.get(orderNo);
        if (o != null && o.status == 3) {
            o.status = 4;
            for (Map<String, Object> c : o.user.coupons) {
                if (c.get("couponId").equals(o.couponId)) c.put("used", true);
            }
            message(o.user, "订单" + orderNo + "支付成功");
        }
    }

    /** A short rent booked in the H5 page (not in the app): the order is billed by the day from then on. */
    public synchronized void setRentDays(String orderNo, int days) {
        orders.get(orderNo).rentDay = days;
    }

    /** A cash coupon given to the user outside the app (by an operator or an H5 activity), usable from today for 30 days. */
    public synchronized void giveCoupon(String mobile, String disName, String value) {
        User u = usersByMobile.get(mobile);
        ZonedDateTime t = Instant.ofEpochMilli(now()).atZone(ZONE);
        u.coupons.add(map("couponId", u.memNo + "-" + (++u.couponSeq), "disName", disName, "value", value, "condAmt", "0",
                "rebate", "", "maxDeduct", "", "startTime", DAY.format(t), "endTime", DAY.format(t.plusDays(30)), "used", false));
    }

    /** A deposit paid in the H5 deposit page (not in the app): added to what the user has paid. */
    public synchronized void payDeposit(String mobile, double amount) {
        usersByMobile.get(mobile).deposit += amount;
    }

    /** The operator withholds the user's deposit: cars that need one can't be reserved. */
    public synchronized void withholdDeposit(String mobile) {
        usersByMobile.get(mobile).depositWithheld = true;
    }

    /** A release published by the operator: getVersionInfo offers it from then on (apps below minVersionCode must update). */
    public synchronized void publishVersion(String version, int versionCode, int minVersionCode) {
        JsonObject v = data.getAsJsonObject("version");
        v.addProperty("version", version);
        v.addProperty("versionCode", versionCode);
        v.addProperty("minVersionCode", minVersionCode);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(1);
        Map<String, Object> env = new LinkedHashMap<>();
        int http = 200;
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            if (name.startsWith("portrait/")) {
                User u = usersByMobile.values().stream().filter(x -> name.equals("portrait/" + x.memNo)).findFirst().orElse(null);
                body = u == null || u.portrait == null ? new byte[0] : u.portrait;
                http = body.length == 0 ? 404 : 200;
            } else if (name.startsWith("download/")) { // the installer of the version getVersionInfo offers
                body = name.equals("download/tanker-" + data.getAsJsonObject("version").get("version").getAsString() + ".apk")
                        ? installer(name) : new byte[0];
                http = body.length == 0 ? 404 : 200;
                ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            } else if (name.endsWith(".png")) { // a picture the data file names, shipped beside it
                body = picture(name);
                http = body.length == 0 ? 404 : 200;
                ex.getResponseHeaders().set("Content-Type", "image/png");
            } else {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                JsonElement parsed = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text);
                Object result;
                try {
                    synchronized (this) {
                        result = answer(name, new Req(parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject()));
                    }
                    env.put("resultCode", OK);
                    env.put("reason", "");
                    env.put("data", result);
                } catch (Fail f) {
                    env.put("resultCode", f.code);
                    env.put("reason", f.getMessage());
                    env.put("data", null);
                }
                body = gson.toJson(env).getBytes(StandardCharsets.UTF_8);
                if ("404".equals(env.get("resultCode"))) http = 404;
                ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            }
        } catch (RuntimeException e) { // unreadable JSON
            body = ("{\"resultCode\":\"999999\",\"reason\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(http, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The bytes of a picture beside the data file (copied with it to the class path); none if there is no such picture. */
    private static byte[] picture(String name) throws IOException {
        try (InputStream in = BackendStandIn.class.getResourceAsStream(name)) {
            return in == null ? new byte[0] : in.readAllBytes();
        }
    }

    /** A stand-in installer: 256 KiB derived from its name (there is no real build to serve). */
    private static byte[] installer(String name) {
        byte[] b = new byte[256 * 1024];
        for (int i = 0; i < b.length; i++) b[i] = (byte) (name.charAt(i % name.length()) + i);
        return b;
    }

    /** Request body with typed reads; a missing field fails with 400001. */
    static class Req {
        final JsonObject o;
        Req(JsonObject o) { this.o = o; }
        boolean has(String k) {
            JsonElement e = o.get(k);
            return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().isEmpty());
        }
        String str(String k) {
            if (!has(k)) throw new Fail("400001", "缺少参数: " + k);
            JsonElement e = o.get(k);
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        String opt(String k, String def) { return has(k) ? str(k) : def; }
        double dbl(String k) {
            try { return Double.parseDouble(str(k)); } catch (NumberFormatException e) { throw new Fail("400002", "参数格式错误: " + k); }
        }
        int num(String k) { return (int) dbl(k); }
    }

    private Object answer(String name, Req r) {
        switch (name) {
            // start, home, version
            case "getStartPage": return startPage();
            case "getKpCoupon": return kpCoupons();
            case "getVersionInfo": return version(r);
            case "getHomeGuideTip": return guideTip(r);
            case "queryAddressRange": return rangeRail();
            // account
            case "sendAppSmsCode": return sendCode(r);
            case "sendSmsCode": user(r); sendCode(r); return null;
            case "login": return login(r);
            case "logOff": user(r); usersByToken.remove(r.str("token")); return null;
            case "getUserInfo": return userInfo(user(r));
            case "updatePortrait":
            case "updateUser": return updateUser(user(r), r);
            case "updateUsualAddr": return updateUsualAddr(user(r), r);
            case "getUsualAddrs": return new ArrayList<>(user(r).addrs.values());
            // identity
            case "getAuthStep": return authStep(user(r));
            case "readIdCard": return readIdCard(user(r), r);
            case "authIdCard": return authIdCard(user(r));
            case "readDriveLicence": return readDriveLicence(user(r), r);
            case "authDriveLicence": return authDriveLicence(user(r));
            case "faceIdCallback": return faceCallback(user(r), r);
            // cars and parks
            case "queryNearCars": return nearCars(r);
            case "getCarDetail": return carDetail(r);
            case "getParksDetail": return parksDetail(r);
            case "getParkInfo": return parkInfo(r);
            case "getNearParks": return nearParks(r.dbl("lon"), r.dbl("lat"), 5000);
            case "getNearestPark": return nearestPark(r);
            case "calculatePrice": return predictPrice(r);
            case "getCarPriceRule": return priceRule(r.opt("type", "2"));
            case "getCarPictures": return carPictures(r);
            // order
            case "requestOrderCar": return orderCar(userOrNull(r), r);
            case "getAliveInfo": return r.opt("token", "").isEmpty() ? null : aliveInfo(user(r), r); // no order without a login
            case "cancelOrder": return cancelOrder(user(r), r);
            case "doubleFlash": return carCommand(user(r), r, "flash");
            case "openDoor": return carCommand(user(r), r, "open");
            case "lockDoor": return carCommand(user(r), r, "lock");
            case "queryDoorStatus": return map("status", order(user(r), r, 1, 2).car.doorOpen ? 1 : 0);
            case "listOperateReports": return operateReports(user(r), r);
            // return
            case "checkReturnCar": return checkReturn(user(r), r);
            case "getReportAddresses": return reportAddresses(user(r), r);
            case "returnCar": return returnCar(user(r), r);
            case "getReturnCarImages": return returnImages(user(r), r);
            // pay
            case "getOrderCost": return orderCost(user(r), r);
            case "getPayPlatforms": return payPlatforms(user(r), r);
            case "getPackageDetail": return packageDetail(user(r), r);
            // messages, radar
            case "listMessages": return messages(user(r), r);
            case "getRadarInfo": return radarInfo(user(r));
            case "editRadar": return editRadar(user(r), r);
            case "cancelRadar":
            case "cancelRadarV15": return cancelRadar(user(r), r);
            case "resetRadar": user(r).radar = null; return null;
            default: throw new Fail("404", "no such method: " + name);
        }
    }

    // ---- helpers ----

    private long now() { return System.currentTimeMillis() + clockOffset; }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private User user(Req r) {
        User u = r.has("token") ? usersByToken.get(r.str("token")) : null;
        if (u == null) throw new Fail("300001", "登录已失效, 请重新登录");
        return u;
    }

    private User userOrNull(Req r) {
        return r.has("token") ? usersByToken.get(r.str("token")) : null;
    }

    /** Metres between two points (haversine). */
    static double distance(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Money as the app reads it: "0", "9.5", "15.25". */
    static String money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static double d(JsonObject o, String k) { return o.get(k).getAsDouble(); }

    private String url(String path) { return url() + path; }

    private void message(User u, String content) {
        u.messages.add(0, map("type", 3, "title", "系统消息", "content", content, "bannerPic", "",
                "createTime", TIME.format(Instant.ofEpochMilli(now()).atZone(ZONE))));
        u.unread = true;
    }

    private String todayKey() { return DAY.format(Instant.ofEpochMilli(now()).atZone(ZONE)); }

    private int restCancelNum(User u) {
        if (!u.cancelDay.equals(todayKey())) { u.cancelDay = todayKey(); u.cancels = 0; }
        return Math.max(0, data.get("cancelLimitPerDay").getAsInt() - u.cancels);
    }

    private JsonObject carType(Car c) { return data.getAsJsonObject("carTypes").getAsJsonObject(c.def.get("carType").getAsString()); }

    private JsonObject rule(Car c) { return priceRule(c.def.get("carType").getAsString()); }

    private boolean free(Car c) { return c.order == null && !"busy".equals(c.state); }

    private int carsAt(int parkId) {
        int n = 0;
        for (Car c : cars.values()) if (c.parkId == parkId && c.order == null) n++;
        return n;
    }

    private int freeCarsAt(int parkId) {
        int n = 0;
        for (Car c : cars.values()) if (c.parkId == parkId && free(c)) n++;
        return n;
    }

    private boolean inServiceArea(double lon, double lat) {
        for (JsonElement poly : data.getAsJsonArray("rangeRail")) {
            JsonArray p = poly.getAsJsonArray();
            boolean in = false;
            for (int i = 0, j = p.size() - 1; i < p.size(); j = i++) {
                double xi = p.get(i).getAsJsonArray().get(0).getAsDouble(), yi = p.get(i).getAsJsonArray().get(1).getAsDouble();
                double xj = p.get(j).getAsJsonArray().get(0).getAsDouble(), yj = p.get(j).getAsJsonArray().get(1).getAsDouble();
                if ((yi > lat) != (yj > lat) && lon < (xj - xi) * (lat - yi) / (yj - yi) + xi) in = !in;
            }
            if (in) return true;
        }
        return false;
    }

    // ---- start, home, version ----

    private Object startPage() {
        JsonObject s = data.getAsJsonObject("startPage");
        return map("imgUrl", url(s.get("imgUrl").getAsString()), "linkUrl", url(s.get("linkUrl").getAsString()),
                "showSecond", s.get("showSecond").getAsInt());
    }

    private Object kpCoupons() {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("kpCoupons")) {
            JsonObject k = e.getAsJsonObject().deepCopy();
            k.addProperty("imgUrl", url(k.get("imgUrl").getAsString()));
            k.addProperty("url", url(k.get("url").getAsString()));
            list.add(k);
        }
        return map("coopenList", list);
    }

    private Object version(Req r) {
        JsonObject v = data.getAsJsonObject("version");
        int current = r.num("appVersion");
        return map("version", v.get("version").getAsString(), "versionInfo", v.get("versionInfo").getAsString(),
                "isUpdate", current < v.get("versionCode").getAsInt() ? 1 : 0,
                "isForceUpdate", current < v.get("minVersionCode").getAsInt() ? 1 : 0,
                "downLink", url("download/tanker-" + v.get("version").getAsString() + ".apk"), "imageUrl", v.get("imageUrl").getAsString());
    }

    private Object guideTip(Req r) {
        User u = userOrNull(r);
        if (u == null) return map("guidanceFlag", 1, "guidanceTxt", "登录后即可预订车辆");
        if (u.authStep < 3) return map("guidanceFlag", 2, "guidanceTxt", "完成实名认证即可用车");
        for (Order o : orders.values()) {
            if (o.user == u && o.status == 3) return map("guidanceFlag", 3, "guidanceTxt", "您有一笔订单待支付");
        }
        return map("guidanceFlag", 4, "guidanceTxt", "查看计费规则");
    }

    private Object rangeRail() {
        List<Object> ranges = new ArrayList<>();
        for (JsonElement poly : data.getAsJsonArray("rangeRail")) {
            List<Object> pts = new ArrayList<>();
            for (JsonElement p : poly.getAsJsonArray()) {
                pts.add(map("lon", p.getAsJsonArray().get(0).getAsDouble(), "lat", p.getAsJsonArray().get(1).getAsDouble()));
            }
            ranges.add(map("rangeRailList", pts));
        }
        return map("rangeList", ranges);
    }

    // ---- account ----

    private static String mobile(Req r) {
        String m = r.str("mobile").replace(" ", "");
        if (!m.matches("1\\d{10}")) throw new Fail("200001", "手机号码格式不正确");
        return m;
    }

    private Object sendCode(Req r) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile(r), code);
        return "";
    }

    private void checkCode(String mobile, Req r) {
        String code = r.str("code");
        if (!code.equals(smsCodes.get(mobile))) throw new Fail("200002", "验证码错误");
        smsCodes.remove(mobile);
    }

    private Object login(Req r) {
        String m = mobile(r);
        checkCode(m, r);
        User u = usersByMobile.get(m);
        if (u == null) {
            u = new User();
            u.mobile = m;
            u.memNo = String.format("M%06d", usersByMobile.size() + 1);
            u.nickName = "用户" + m.substring(7);
            ZonedDateTime t = Instant.ofEpochMilli(now()).atZone(ZONE);
            for (JsonElement e : data.getAsJsonArray("couponTemplates")) {
                JsonObject c = e.getAsJsonObject();
                u.coupons.add(map("couponId", u.memNo + "-" + (++u.couponSeq), "disName", c.get("disName").getAsString(),
                        "value", c.has("value") ? c.get("value").getAsString() : "", "condAmt", c.get("condAmt").getAsString(),
                        "rebate", c.has("rebate") ? c.get("rebate").getAsString() : "", "maxDeduct", c.has("maxDeduct") ? c.get("maxDeduct").getAsString() : "",
                        "startTime", DAY.format(t), "endTime", DAY.format(t.plusDays(c.get("days").getAsInt())), "used", false));
            }
            message(u, "欢迎使用, 新用户优惠券已放入您的账户");
            usersByMobile.put(m, u);
        }
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        usersByToken.put(token, u);
        return map("token", token, "memNo", u.memNo);
    }

    private Object userInfo(User u) {
        boolean inOrder = false;
        for (Order o : orders.values()) if (o.user == u && o.status >= 1 && o.status <= 3) inOrder = true;
        boolean coupons = u.coupons.stream().anyMatch(c -> !(Boolean) c.get("used"));
        return map("nickName", u.nickName, "portraitPath", u.portraitPath, "mobile", u.mobile, "memNo", u.memNo,
                "rentFlag", u.authStep >= 3 ? "1" : "0", "transFlag", inOrder ? "1" : "0", "walletFlag", coupons ? "1" : "0",
                "invitatFlag", "0", "messageFlag", u.unread ? "1" : "0", "memTotalFlag", u.unread || coupons ? "1" : "0",
                "actMsg", "", "commonlyUsedAddFla", u.addrs.isEmpty() ? 0 : 1,
                "callCenterMobile", data.get("callCenterMobile").getAsString());
    }

    private Object updateUser(User u, Req r) {
        if (r.has("portraitImg")) {
            byte[] img;
            try { img = Base64.getMimeDecoder().decode(r.str("portraitImg")); } catch (IllegalArgumentException e) { img = new byte[0]; }
            if (img.length == 0) throw new Fail("200004", "头像图片无法识别");
            u.portrait = img;
            u.portraitPath = url("portrait/" + u.memNo) + "?v=" + (++seq);
        } else if (r.has("nickName")) {
            String n = r.str("nickName").trim();
            if (n.isEmpty() || n.length() > 10) throw new Fail("200005", "昵称需为1-10个字");
            u.nickName = n;
        } else if (r.has("mobile")) {
            String m = mobile(r);
            checkCode(m, r);
            User other = usersByMobile.get(m);
            if (other != null && other != u) throw new Fail("200006", "该手机号已被其他账号使用");
            usersByMobile.remove(u.mobile);
            u.mobile = m;
            usersByMobile.put(m, u);
        } else {
            throw new Fail("400001", "缺少参数: portraitImg/nickName/mobile");
        }
        return null;
    }

    private Object updateUsualAddr(User u, Req r) {
        int type = r.num("type");
        if (type != 1 && type != 2) throw new Fail("400002", "参数格式错误: type");
        u.addrs.put(type, map("type", type, "addr", r.str("addr"), "lon", r.dbl("lon"), "lat", r.dbl("lat")));
        return null;
    }

    // ---- identity: ID card front/back -> confirm -> licence front/back -> confirm -> face -> done ----

    private Object authStep(User u) {
        return map("authStep", u.authStep, "stepType", u.stepType, "faceToken", u.authStep == 2 ? u.faceToken : "");
    }

    /** A stable digest of the uploaded picture: what a real OCR would read from it is derived from it. */
    private static byte[] image(Req r) {
        byte[] img;
        try { img = Base64.getMimeDecoder().decode(r.str("base64Str")); } catch (IllegalArgumentException e) { img = new byte[0]; }
        if (img.length == 0) throw new Fail("200011", "图片无法识别, 请重新拍摄");
        try { return MessageDigest.getInstance("SHA-256").digest(img); } catch (Exception e) { throw new IllegalStateException(e); }
    }

    private static String digits(byte[] h, int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; s.length() < n; i++) s.append((h[i % h.length] & 0xff) % 10);
        return s.toString();
    }

    private static String idNumber(byte[] h) {
        String body = "310101" + (1970 + (h[0] & 0xff) % 30) + String.format("%02d%02d", 1 + (h[1] & 0xff) % 12, 1 + (h[2] & 0xff) % 28) + digits(h, 3);
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (body.charAt(i) - '0') * w[i];
        return body + "10X98765432".charAt(sum % 11);
    }

    private String side(Req r) {
        String t = r.str("type");
        if (!"1".equals(t) && !"2".equals(t)) throw new Fail("400002", "参数格式错误: type");
        return t;
    }

    private Object readIdCard(User u, Req r) {
        if (u.authStep != 0) throw new Fail("200012", "身份证已认证");
        String t = side(r);
        byte[] h = image(r);
        LocalDate day = Instant.ofEpochMilli(now()).atZone(ZONE).toLocalDate().minusYears((h[3] & 0xff) % 9);
        if ("1".equals(t)) {
            u.idFront = map("name", u.nickName, "idCardNumber", idNumber(h));
            u.stepType = 1;
            return u.idFront;
        }
        if (u.idFront == null) throw new Fail("200013", "请先上传身份证正面");
        u.idBack = map("startDate", DAY.format(day), "endDate", DAY.format(day.plusYears(20)));
        return u.idBack;
    }

    private Object authIdCard(User u) {
        if (u.authStep != 0 || u.idFront == null || u.idBack == null) throw new Fail("200013", "请先上传身份证正反面");
        u.authStep = 1;
        u.stepType = 0;
        return null;
    }

    private Object readDriveLicence(User u, Req r) {
        if (u.authStep != 1) throw new Fail("200014", u.authStep < 1 ? "请先完成身份证认证" : "驾驶证已认证");
        String t = side(r);
        byte[] h = image(r);
        LocalDate day = Instant.ofEpochMilli(now()).atZone(ZONE).toLocalDate().minusYears(1 + (h[3] & 0xff) % 5);
        if ("1".equals(t)) {
            u.licFront = map("licName", u.idFront.get("name"), "licenseNumber", u.idFront.get("idCardNumber"),
                    "licStartDate", DAY.format(day), "licEndDate", DAY.format(day.plusYears(6)));
            u.stepType = 1;
            return u.licFront;
        }
        if (u.licFront == null) throw new Fail("200015", "请先上传驾驶证正页");
        u.licBack = map("fileNumber", digits(h, 12));
        return u.licBack;
    }

    private Object authDriveLicence(User u) {
        if (u.authStep != 1 || u.licFront == null || u.licBack == null) throw new Fail("200015", "请先上传驾驶证正副页");
        u.authStep = 2;
        u.stepType = 0;
        u.faceToken = "biz-" + Long.toHexString(random.nextLong());
        return null;
    }

    private Object faceCallback(User u, Req r) {
        if (u.authStep != 2 || !r.str("bizToken").equals(u.faceToken)) throw new Fail("200016", "人脸识别凭证无效");
        if (r.num("resultCode") != 51000) throw new Fail("200017", "人脸识别未通过: " + r.opt("resultMessage", ""));
        u.authStep = 3;
        u.faceToken = "";
        message(u, "实名认证已通过, 现在可以用车了");
        return null;
    }

    // ---- cars and parks ----

    private Map<String, Object> parkBean(JsonObject p, double lon, double lat) {
        int id = p.get("id").getAsInt();
        int remain = p.get("capacity").getAsInt() - carsAt(id);
        List<String> pics = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("pics")) pics.add(url(e.getAsString()));
        return map("id", id, "parkingName", p.get("parkingName").getAsString(), "address", p.get("address").getAsString(),
                "lon", p.get("lon").getAsString(), "lat", p.get("lat").getAsString(),
                "distance", (int) distance(lon, lat, d(p, "lon"), d(p, "lat")), "ower", p.get("ower").getAsInt(),
                "isLimitPark", p.get("isLimitPark").getAsInt(), "carNum", freeCarsAt(id),
                "supportTimeType", p.get("supportTimeType").getAsInt(), "startTime", p.get("startTime").getAsString(),
                "endTime", p.get("endTime").getAsString(), "parkCount", p.get("capacity").getAsInt(), "parkRemain", remain,
                "parkRemainTxt", remain + "个", "planNumber", p.get("capacity").getAsInt(), "duration", 0,
                "redPacketFlag", p.get("redPacketFlag").getAsInt(), "parkingEntrance", p.get("parkingEntrance").getAsString(),
                "parkingExit", p.get("parkingExit").getAsString(), "notice", p.get("notice").getAsString(), "pics", pics);
    }

    private JsonObject park(int id) {
        JsonObject p = parks.get(id);
        if (p == null) throw new Fail("120020", "停车场不存在");
        return p;
    }

    private Object nearCars(Req r) {
        double lon = r.dbl("lon"), lat = r.dbl("lat");
        List<Object> ps = new ArrayList<>(), list = new ArrayList<>();
        double nearest = Double.MAX_VALUE;
        for (JsonObject p : parks.values()) {
            double dist = distance(lon, lat, d(p, "lon"), d(p, "lat"));
            if (dist <= 5000) { ps.add(parkBean(p, lon, lat)); nearest = Math.min(nearest, dist); }
        }
        for (Car c : cars.values()) {
            double dist = distance(lon, lat, c.lon, c.lat);
            if (c.parkId == 0 && free(c) && dist <= 5000) {
                list.add(map("carNo", String.valueOf(c.carNo), "lon", String.valueOf(c.lon), "lat", String.valueOf(c.lat)));
                nearest = Math.min(nearest, dist);
            }
        }
        return map("zoom", nearest <= 1000 ? 16 : nearest <= 5000 ? 14 : 12, "parks", ps.isEmpty() ? null : ps, "list", list.isEmpty() ? null : list,
                "radarRemindInfo", radarHit(userOrNull(r)));
    }

    private Car car(Req r) {
        Car c = cars.get(r.num("carNo"));
        if (c == null) throw new Fail("100009", "该车辆不存在或已下线");
        return c;
    }

    private Map<String, Object> carBean(Car c, double lon, double lat) {
        JsonObject t = carType(c), rule = rule(c);
        JsonObject p = c.parkId > 0 ? parks.get(c.parkId) : null;
        long stopped = Math.max(0, now() - c.lastReturn) / 60_000;
        return map("carNo", c.carNo, "plateNum", c.def.get("plateNum").getAsString(), "brandTxt", t.get("brandTxt").getAsString(),
                "typeTxt", t.get("typeTxt").getAsString(), "carType", c.def.get("carType").getAsInt(),
                "carTypeTxt", t.get("carTypeTxt").getAsString(), "seatNum", t.get("seatNum").getAsString(),
                "smallPic", url(t.get("smallPic").getAsString()), "bigPic", url(t.get("bigPic").getAsString()),
                "billing", d(rule, "dayDurPrice"), "mileagePrice", d(rule, "mileagePrice"),
                "guard", money(data.get("guardPrice").getAsDouble()), "lon", c.lon, "lat", c.lat,
                "distance", (int) distance(lon, lat, c.lon, c.lat), "status", free(c) ? 0 : 1,
                "stopTime", String.valueOf(stopped / 60), "couponVal", p == null ? 0 : p.get("redPacketFlag").getAsInt() * 5,
                "isFixPark", p != null && p.get("ower").getAsInt() == 3 ? 1 : 0, "address", p == null ? "路边停车" : p.get("address").getAsString(),
                "parkingName", p == null ? "" : p.get("parkingName").getAsString(), "engineFlag", "engineOn".equals(c.state) ? 1 : 0,
                "lastReturnTime", c.lastReturn, "pricingRuleBo", rule);
    }

    private Object carDetail(Req r) {
        Car c = car(r);
        User u = userOrNull(r);
        if (u != null) unpaidCheck(u);
        if (!free(c)) throw new Fail("100002", "该车已被预订");
        return carBean(c, r.dbl("lon"), r.dbl("lat"));
    }

    private Object parksDetail(Req r) {
        JsonObject p = park(r.num("parkId"));
        double lon = r.dbl("lon"), lat = r.dbl("lat");
        List<Object> list = new ArrayList<>();
        for (Car c : cars.values()) if (c.parkId == p.get("id").getAsInt() && free(c)) list.add(carBean(c, lon, lat));
        List<Object> rules = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("priceRules")) rules.add(e);
        return map("park", parkBean(p, lon, lat), "list", list, "priceRule", rules);
    }

    private Object parkInfo(Req r) {
        JsonObject p = park(r.has("parkId") ? r.num("parkId") : r.num("id"));
        return parkBean(p, r.dbl("lon"), r.dbl("lat"));
    }

    private List<Map<String, Object>> nearParks(double lon, double lat, double radius) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject p : parks.values()) {
            if (distance(lon, lat, d(p, "lon"), d(p, "lat")) > radius) continue;
            Map<String, Object> b = parkBean(p, lon, lat);
            b.put("lon", d(p, "lon"));
            b.put("lat", d(p, "lat"));
            out.add(b);
        }
        out.sort(Comparator.comparingInt(b -> (Integer) b.get("distance")));
        return out;
    }

    private Object nearestPark(Req r) {
        for (Map<String, Object> p : nearParks(r.dbl("lon"), r.dbl("lat"), 20000)) {
            if ((Integer) p.get("parkRemain") > 0) return p;
        }
        throw new Fail("130011", "附近没有可还车的停车场");
    }

    private JsonObject priceRule(String type) {
        for (JsonElement e : data.getAsJsonArray("priceRules")) {
            if (e.getAsJsonObject().get("type").getAsString().equals(type)) return e.getAsJsonObject();
        }
        throw new Fail("400002", "参数格式错误: type");
    }

    private Object predictPrice(Req r) {
        String type = r.opt("type", "2");
        JsonObject rule = priceRule(type);
        double km = Math.round(distance(r.dbl("slon"), r.dbl("slat"), r.dbl("dlon"), r.dbl("dlat")) * 1.3 / 100) / 10.0;
        int minutes = (int) Math.max(1, Math.ceil(km / 30 * 60));
        int hour = Instant.ofEpochMilli(now()).atZone(ZONE).getHour();
        boolean night = hour < d(rule, "dayStart") || hour >= d(rule, "dayEnd");
        double timeAmt = minutes * d(rule, night ? "nightDurPrice" : "dayDurPrice");
        double mileageAmt = km * d(rule, "mileagePrice");
        double longAmt = Math.max(0, km - d(rule, "longDistanceKm")) * d(rule, "moreKilomePrice");
        double amt = d(rule, "initPrice") + timeAmt + mileageAmt + longAmt;
        JsonObject cmp = data.getAsJsonObject("compare");
        double[] others = new double[3];
        String[] names = {"taxi", "fast", "special"};
        for (int i = 0; i < 3; i++) {
            JsonArray f = cmp.getAsJsonArray(names[i]);
            others[i] = Double.parseDouble(money(f.get(0).getAsDouble() + Math.max(0, km - 3) * f.get(1).getAsDouble() + minutes * f.get(2).getAsDouble()));
        }
        return map("type", Integer.parseInt(type), "slon", r.str("slon"), "slat", r.str("slat"), "dlon", r.str("dlon"), "dlat", r.str("dlat"),
                "mile", km, "useTime", minutes, "initPrice", (int) d(rule, "initPrice"), "timeAmt", Double.parseDouble(money(timeAmt)),
                "mileageAmt", Double.parseDouble(money(mileageAmt)), "longDistanceAmt", Double.parseDouble(money(longAmt)),
                "returnCarCost", "0", "minPrice", rule.get("minPrice").getAsString(), "amt", money(amt),
                "totalAmt", Double.parseDouble(money(Math.max(amt, d(rule, "minPrice")))),
                "taxiAmt", others[0], "fastAmt", others[1], "specialAmt", others[2]);
    }

    private Object carPictures(Req r) {
        Car c = r.has("orderNo") && orders.containsKey(r.str("orderNo")) ? orders.get(r.str("orderNo")).car : car(r);
        JsonObject p = c.parkId > 0 ? parks.get(c.parkId) : null;
        List<String> imgs = new ArrayList<>(c.imgs);
        if (imgs.isEmpty() && p != null) for (JsonElement e : p.getAsJsonArray("pics")) imgs.add(url(e.getAsString()));
        return map("floor", c.floor, "parkNo", c.parkNo, "address", p == null ? "路边停车" : p.get("address").getAsString(),
                "parkingName", p == null ? "" : p.get("parkingName").getAsString(), "imgs", imgs);
    }

    // ---- order: reserve -> open (trip starts) -> return -> pay ----

    /** The user's order that is reserved, in use or unpaid; an overdue reservation is cancelled first. */
    private Order current(User u) {
        for (Order o : orders.values()) {
            if (o.user != u) continue;
            if (o.status == 1 && now() - o.reservedAt > data.get("reserveSeconds").getAsLong() * 1000) {
                o.status = 5;
                o.car.order = null;
                message(u, "订单" + o.orderNo + "预定超时, 已自动取消");
            }
            if (o.status >= 1 && o.status <= 3) return o;
        }
        return null;
    }

    private void unpaidCheck(User u) {
        Order o = current(u);
        if (o != null && o.status == 3) throw new Fail("120003", "您有未支付的订单, 请先支付");
    }

    private Object orderCar(User u, Req r) {
        if (u == null) throw new Fail("100001", "请先登录");
        unpaidCheck(u);
        if (current(u) != null) throw new Fail("120001", "您已有进行中的订单");
        if (u.authStep < 3) throw new Fail("100003", "您还未实名认证");
        Car c = car(r);
        if (restCancelNum(u) == 0) throw new Fail("100004", "今日取消订单次数已达上限");
        switch (c.state) {
            case "offline": throw new Fail("100009", "该车辆维护中, 暂不可用");
            default:
        }
        if (!free(c)) throw new Fail("100002", "该车已被预订");
        double need = c.def.has("deposit") ? c.def.get("deposit").getAsDouble() : 0;
        if (need > 0 && u.depositWithheld) throw new Fail("110001", "租车押金被暂扣");
        if (need > 0 && u.deposit == 0) throw new Fail("100006", "请先缴纳押金");
        if (u.deposit < need) throw new Fail("120006", "押金不足, 请补缴押金");
        Order o = new Order();
        o.orderNo = "TK" + DateTimeFormatter.ofPattern("yyyyMMdd").format(Instant.ofEpochMilli(now()).atZone(ZONE)) + String.format("%04d", ++seq);
        o.user = u;
        o.car = c;
        o.status = 1;
        o.guard = "1".equals(r.opt("guard", "0")) ? 1 : 0;
        o.reservedAt = now();
        c.order = o;
        orders.put(o.orderNo, o);
        JsonObject t = carType(c);
        return map("orderNo", o.orderNo, "status", "1", "carNo", String.valueOf(c.carNo), "plateNum", c.def.get("plateNum").getAsString(),
                "typeTxt", t.get("typeTxt").getAsString(), "seatNum", t.get("seatNum").getAsString(), "brandTxt", t.get("brandTxt").getAsString(),
                "distance", String.valueOf((int) distance(r.dbl("lon"), r.dbl("lat"), c.lon, c.lat)), "carLon", c.lon, "carLat", c.lat,
                "restSecond", String.valueOf(data.get("reserveSeconds").getAsLong()), "restCancelNum", restCancelNum(u));
    }

    private Order order(User u, Req r, int... statuses) {
        Order o = orders.get(r.str("orderNo"));
        if (o == null || o.user != u) throw new Fail("120010", "订单不存在");
        current(u);
        for (int s : statuses) if (o.status == s) return o;
        throw new Fail("120016", o.status == 4 ? "订单已支付" : o.status == 5 ? "订单已取消" : o.status == 3 ? "车辆已归还" : "车辆尚未开始使用");
    }

    private Object aliveInfo(User u, Req r) {
        Order o = current(u);
        if (o == null) return map("status", 0, "restCancelNum", restCancelNum(u));
        Car c = o.car;
        JsonObject t = carType(c);
        double lon = r.dbl("lon"), lat = r.dbl("lat");
        Map<String, Object> a = map("orderNo", o.orderNo, "carNo", String.valueOf(c.carNo), "status", o.status, "orderType", 1,
                "payFlag", o.status == 3 ? "0" : "", "plateNum", c.def.get("plateNum").getAsString(), "seatNum", t.get("seatNum").getAsString(),
                "brandTxt", t.get("brandTxt").getAsString(), "typeTxt", t.get("typeTxt").getAsString(), "carTypeTxt", t.get("carTypeTxt").getAsString(),
                "smallPic", url(t.get("smallPic").getAsString()), "carLon", c.lon, "carLat", c.lat,
                "distance", String.valueOf((int) distance(lon, lat, c.lon, c.lat)), "restCancelNum", restCancelNum(u), "floor", c.floor);
        int parkId = o.status == 2 ? o.startParkId : c.parkId; // in use: the park the car was taken from
        JsonObject p = parkId > 0 ? parks.get(parkId) : null;
        if (p != null) {
            a.put("park", parkBean(p, lon, lat));
            a.put("address", p.get("address").getAsString());
            a.put("parkingName", p.get("parkingName").getAsString());
            a.put("parkingId", String.valueOf(parkId));
            a.put("campusParkingId", String.valueOf(parkId));
            a.put("isFixPark", p.get("ower").getAsInt() == 3 ? 1 : 0);
        } else {
            a.put("address", "路边停车");
        }
        if (c.def.has("bluetooth")) {
            JsonObject b = c.def.getAsJsonObject("bluetooth");
            a.put("bluetoothInfo", map("type", b.get("type").getAsInt(), "bluetoothName", b.get("bluetoothName").getAsString(),
                    "bluetoothANAAA", b.get("bluetoothANAAA").getAsString(), "macAddress", b.has("macAddress") ? b.get("macAddress").getAsString() : "",
                    "pinCode", b.has("pinCode") ? b.get("pinCode").getAsString() : "", "securityCode", b.has("securityCode") ? b.get("securityCode").getAsString() : ""));
        }
        if (o.status == 1) {
            a.put("restSecond", Math.max(0, data.get("reserveSeconds").getAsLong() - (now() - o.reservedAt) / 1000));
        } else {
            Map<String, Object> cost = cost(o, o.status == 2 ? now() : o.endAt, o.status == 2 ? c.lon : o.endLon, o.status == 2 ? c.lat : o.endLat, "", "", false);
            a.put("startLon", o.startLon);
            a.put("startLat", o.startLat);
            a.put("travelTime", cost.get("travelTime"));
            a.put("travelDistance", cost.get("travelDistance"));
            a.put("estimateFee", cost.get("totalAmt"));
            a.put("opendoorTime", TIME.format(Instant.ofEpochMilli(o.startAt).atZone(ZONE)));
            a.put("nightBilling", night(c, now()) ? 1 : 0);
        }
        return a;
    }

    private Object cancelOrder(User u, Req r) {
        Order o = orders.get(r.str("orderNo"));
        if (o == null || o.user != u) throw new Fail("120010", "订单不存在");
        int reason = r.num("cancelReason");
        current(u);
        if (o.status != 1) throw new Fail("120016", o.status == 2 ? "车辆已在使用中, 无法取消" : "订单已结束");
        restCancelNum(u);
        u.cancels++;
        o.status = 5;
        o.cancelReason = reason;
        o.car.order = null;
        return map("restCancelNum", String.valueOf(restCancelNum(u)));
    }

    /** flash / open / lock sent to the car; a car on a weak signal can't be reached over the network. */
    private Object carCommand(User u, Req r, String what) {
        Order o = "lock".equals(what) ? order(u, r, 2) : order(u, r, 1, 2);
        Car c = o.car;
        if ("weakSignal".equals(c.state) && !"flash".equals(what)) throw new Fail("500001", "网络信号弱, 请使用蓝牙操作");
        if ("open".equals(what)) {
            c.doorOpen = true;
            if (o.status == 1) startTrip(o);
        } else if ("lock".equals(what)) {
            c.doorOpen = false;
        }
        return null;
    }

    private void startTrip(Order o) {
        o.status = 2;
        o.startAt = now();
        o.startLon = o.car.lon;
        o.startLat = o.car.lat;
        o.startParkId = o.car.parkId;
        o.car.parkId = 0;
    }

    private Object operateReports(User u, Req r) {
        Order o = order(u, r, 1, 2, 3);
        JsonElement ops = r.o.get("operateList");
        if (ops == null || !ops.isJsonArray() || ops.getAsJsonArray().size() == 0) throw new Fail("400001", "缺少参数: operateList");
        for (JsonElement e : ops.getAsJsonArray()) {
            JsonObject op = e.getAsJsonObject();
            Req q = new Req(op);
            int flag = q.num("operateFlag");
            q.str("operateTime");
            o.bleOps.add(op);
            if (o.status == 3) continue;
            o.car.doorOpen = flag == 1;
            if (flag == 1 && o.status == 1) startTrip(o);
        }
        return null;
    }

    // ---- return ----

    private Object checkReturn(User u, Req r) {
        Order o = order(u, r, 2);
        double lon = r.dbl("lon"), lat = r.dbl("lat");
        if (!inServiceArea(lon, lat)) throw new Fail("130004", "您已超出还车范围");
        List<Map<String, Object>> near = nearParks(lon, lat, 500);
        if (near.isEmpty()) throw new Fail("130010", "还车距离不能超出500米");
        boolean fixed = (Integer) near.get(0).get("ower") == 3;
        return map("flag", u.returned == 0 ? 1 : 0, "isReportAdd", fixed ? 0 : 1,
                "hasCoupon", u.coupons.stream().anyMatch(c -> !(Boolean) c.get("used")) ? 1 : 0);
    }

    private Object reportAddresses(User u, Req r) {
        order(u, r, 2); // the addresses are searched for the order being returned
        String key = r.opt("keyWord", "");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : nearParks(r.dbl("lon"), r.dbl("lat"), 3000)) {
            if (!key.isEmpty() && !((String) p.get("parkingName")).contains(key) && !((String) p.get("address")).contains(key)) continue;
            out.add(map("id", p.get("id"), "parkingName", p.get("parkingName"), "address", p.get("address"), "lon", p.get("lon"),
                    "lat", p.get("lat"), "ower", p.get("ower"), "redPacketFlag", p.get("redPacketFlag"), "distance", p.get("distance")));
        }
        if (out.isEmpty() && key.isEmpty()) throw new Fail("13001", "请在指定范围内还车");
        return out;
    }

    private Object returnCar(User u, Req r) {
        Order o = orders.get(r.str("orderNo"));
        if (o != null && o.user == u && o.status >= 3 && o.status <= 4) throw new Fail("120009", "车辆已归还");
        o = order(u, r, 2);
        JsonObject p = park(r.num("parkingId"));
        JsonElement imgs = r.o.get("imgs");
        if (imgs == null || !imgs.isJsonArray() || imgs.getAsJsonArray().size() == 0) throw new Fail("400001", "缺少参数: imgs");
        if (distance(r.dbl("lon"), r.dbl("lat"), d(p, "lon"), d(p, "lat")) > 500 || !inServiceArea(d(p, "lon"), d(p, "lat"))) {
            throw new Fail("130001", "还车超出距离");
        }
        Car c = o.car;
        switch (c.state) {
            case "doorFault": throw new Fail("130007", "车门未关闭");
            case "engineOn": throw new Fail("130008", "车辆未熄火或未拔钥匙");
            case "weakSignal": throw new Fail("130009", "远程控制信号弱");
            default:
        }
        o.status = 3;
        o.endAt = now();
        o.endLon = d(p, "lon");
        o.endLat = d(p, "lat");
        o.parkingId = p.get("id").getAsInt();
        c.order = null;
        c.doorOpen = false;
        c.parkId = o.parkingId;
        c.lon = o.endLon;
        c.lat = o.endLat;
        c.lastReturn = now();
        c.floor = r.opt("floor", "");
        c.parkNo = r.opt("parkNo", "");
        c.imgs.clear();
        for (JsonElement e : imgs.getAsJsonArray()) c.imgs.add(e.getAsString());
        u.returned++;
        message(u, "订单" + o.orderNo + "已还车, 请尽快支付");
        return null;
    }

    private Object returnImages(User u, Req r) {
        Order o = order(u, r, 2, 3, 4);
        Car c = o.car;
        boolean done = o.status >= 3;
        return map("imgs", done ? new ArrayList<>(c.imgs) : new ArrayList<>(), "floor", done ? c.floor : "", "parkNo", done ? c.parkNo : "");
    }

    // ---- cost and pay ----

    private boolean night(Car c, long at) {
        JsonObject rule = rule(c);
        int hour = Instant.ofEpochMilli(at).atZone(ZONE).getHour();
        return hour < d(rule, "dayStart") || hour >= d(rule, "dayEnd");
    }

    /** The fee of a trip that started at o.startAt and ends at `end` at the given place, with a coupon or the package. */
    private Map<String, Object> cost(Order o, long end, double lon, double lat, String couponId, String packageType, boolean bestCoupon) {
        Car c = o.car;
        JsonObject rule = rule(c), pkg = data.getAsJsonObject("sunMoonPackage");
        int minutes = (int) Math.max(1, Math.ceil((end - o.startAt) / 60000.0));
        int nightMin = 0;
        for (int i = 0; i < Math.min(minutes, 7 * 1440); i++) if (night(c, o.startAt + i * 60_000L)) nightMin++;
        double km = Math.round(distance(o.startLon, o.startLat, lon, lat) / 100) / 10.0;
        double timeAmt = (minutes - nightMin) * d(rule, "dayDurPrice"), nightAmt = nightMin * d(rule, "nightDurPrice");
        double mileageAmt = km * d(rule, "mileagePrice");
        double longAmt = Math.max(0, km - d(rule, "longDistanceKm")) * d(rule, "moreKilomePrice");
        double amt = d(rule, "initPrice") + timeAmt + nightAmt + mileageAmt + longAmt;
        double returnCost = o.parkingId > 0 ? d(parks.get(o.parkingId), "returnFee") : 0;
        // a short rent pays its days, the mileage and the minutes beyond the days instead
        double rentFee = o.rentDay * d(rule, "oneDayLimit"), overAmt = o.rentDay > 0 ? Math.max(0, minutes - o.rentDay * 1440) * d(rule, "dayDurPrice") : 0;
        double subtotal = o.rentDay > 0 ? rentFee + mileageAmt + overAmt + returnCost : Math.max(amt, d(rule, "minPrice")) + returnCost;
        double guard = o.guard == 1 ? data.get("guardPrice").getAsDouble() : 0;
        // the package covers time and mileage of a trip within its minutes and kilometres, for its price
        double covered = timeAmt + nightAmt + mileageAmt;
        boolean pkgFits = o.rentDay == 0 && minutes <= pkg.get("packageTimeMinute").getAsInt() && km <= pkg.get("packageMileage").getAsDouble()
                && covered > pkg.get("packagePrice").getAsDouble();
        boolean usePkg = pkgFits && pkg.get("packageType").getAsString().equals(packageType);
        double deduct = usePkg ? covered - pkg.get("packagePrice").getAsDouble() : 0;
        List<Object> couponlist = new ArrayList<>();
        Map<String, Object> chosen = null;
        double offset = 0;
        for (Map<String, Object> cp : o.user.coupons) {
            if ((Boolean) cp.get("used") || subtotal < Double.parseDouble((String) cp.get("condAmt"))) continue;
            double off = "".equals(cp.get("rebate")) ? Double.parseDouble((String) cp.get("value"))
                    : Math.min(subtotal * (1 - Double.parseDouble((String) cp.get("rebate")) / 10), Double.parseDouble((String) cp.get("maxDeduct")));
            off = Math.min(off, subtotal);
            Map<String, Object> bean = new LinkedHashMap<>(cp);
            bean.remove("used");
            bean.put("maxGain", (int) Math.round(off));
            couponlist.add(bean);
            if (!usePkg && (couponId.isEmpty() ? bestCoupon && off > offset : cp.get("couponId").equals(couponId))) {
                chosen = cp;
                offset = off;
            }
        }
        if (!couponId.isEmpty() && !usePkg && chosen == null) throw new Fail("120012", "该优惠券不可用");
        double total = Math.max(0, subtotal + guard - offset - deduct);
        List<Object> packagelist = new ArrayList<>();
        if (pkgFits) packagelist.add(map("packageType", pkg.get("packageType").getAsString(), "packageName", pkg.get("packageName").getAsString(),
                "packageDes", pkg.get("packageDes").getAsString(), "packagePrice", money(pkg.get("packagePrice").getAsDouble())));
        return map("initiateAmt", money(d(rule, "initPrice")), "timeAmt", money(timeAmt), "nightTimeAmt", money(nightAmt),
                "mileageAmt", money(mileageAmt), "longDistanceAmt", money(longAmt), "minPrice", rule.get("minPrice").getAsString(),
                "amt", money(amt), "returnCarCost", money(returnCost), "subtotalAmt", money(subtotal), "guard", money(guard),
                "travelTime", String.valueOf(minutes), "travelDistance", String.valueOf(km),
                "couponId", chosen == null ? null : chosen.get("couponId"), "couponOffset", chosen == null ? null : money(offset),
                "couponAmt", money(offset), "isCancelCoupon", chosen == null ? 0 : 1, "couponlist", couponlist,
                "packageFlag", !pkgFits ? 0 : usePkg ? 2 : 1, "packageType", usePkg ? pkg.get("packageType").getAsString() : "",
                "usePackageName", usePkg ? pkg.get("packageName").getAsString() : null, "packageDeductAmt", money(deduct),
                "packagelist", packagelist, "rebateAmt", "0", "rentDay", o.rentDay, "rentFee", money(rentFee), "overTimeAmt", money(overAmt),
                "rentMileageAmt", money(o.rentDay > 0 ? mileageAmt : 0),
                "totalAmt", money(total));
    }

    private Order unpaid(User u, Req r) {
        Order o = orders.get(r.str("orderNo"));
        if (o == null || o.user != u) throw new Fail("120010", "订单不存在");
        if (o.status == 4) throw new Fail("120011", "订单已支付");
        if (o.status != 3) throw new Fail("120010", "订单尚未结束");
        return o;
    }

    private Object orderCost(User u, Req r) {
        Order o = unpaid(u, r);
        Map<String, Object> cost = cost(o, o.endAt, o.endLon, o.endLat, r.opt("couponId", ""), r.opt("packageType", ""), r.num("isDefault") == 1);
        JsonObject t = carType(o.car);
        return map("plateNum", o.car.def.get("plateNum").getAsString(), "typeTxt", t.get("typeTxt").getAsString(),
                "seatNum", t.get("seatNum").getAsString(), "brandTxt", t.get("brandTxt").getAsString(),
                "smallPic", url(t.get("smallPic").getAsString()), "bigPic", url(t.get("bigPic").getAsString()),
                "orderType", o.rentDay > 0 ? 2 : 1, "transCostlInfo", cost);
    }

    private Object payPlatforms(User u, Req r) {
        Order o = unpaid(u, r);
        String source = r.str("source");
        Map<String, Object> cost = cost(o, o.endAt, o.endLon, o.endLat, r.opt("couponId", ""), r.opt("packageType", ""), false);
        String total = (String) cost.get("totalAmt");
        o.couponId = (String) cost.get("couponId");
        if ("0".equals(total)) {
            notifyPaid(o.orderNo);
            throw new Fail("120013", "订单已抵扣完成, 无需支付");
        }
        String nonce = Long.toHexString(random.nextLong());
        String ts = String.valueOf(now() / 1000);
        String tn;
        if ("22".equals(source)) {
            tn = "out_trade_no=" + o.orderNo + "&total_amount=" + total + "&subject=用车费用&timestamp=" + ts + "&nonce=" + nonce;
        } else if ("7".equals(source)) {
            tn = "appId=wx-stand-in&partnerId=1900000000&prepayId=wx" + o.orderNo + "&nonceStr=" + nonce + "&timeStamp=" + ts
                    + "&sign=" + Integer.toHexString((o.orderNo + total + nonce + ts).hashCode());
        } else {
            throw new Fail("120015", "不支持的支付方式");
        }
        o.payTn = tn;
        return map("tn", tn);
    }

    private Object packageDetail(User u, Req r) {
        Order o = orders.get(r.str("orderNo"));
        if (o == null || o.user != u) throw new Fail("120010", "订单不存在");
        JsonObject pkg = data.getAsJsonObject("sunMoonPackage");
        return map("packageDayNum", pkg.get("packageDayNum").getAsInt(), "packageNightNum", pkg.get("packageNightNum").getAsInt(),
                "packageTimeMinute", pkg.get("packageTimeMinute").getAsInt(), "packageMileage", pkg.get("packageMileage").getAsDouble());
    }

    // ---- messages, radar ----

    private Object messages(User u, Req r) {
        String type = r.str("type");
        if ("2".equals(type)) {
            u.unread = false;
            return new ArrayList<>(u.messages);
        }
        if (!"1".equals(type)) throw new Fail("400002", "参数格式错误: type");
        List<Object> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("activityMessages")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("bannerPic", url(m.get("bannerPic").getAsString()));
            out.add(m);
        }
        return out;
    }

    private Object radarInfo(User u) {
        if (u.radar == null) return map("remind", "0", "range", "0", "timeFlag", "1", "address", "", "startTime", "", "endTime", "");
        return u.radar;
    }

    private Object editRadar(User u, Req r) {
        double range = r.dbl("range");
        int flag = r.num("timeFlag");
        if (range <= 0 || range > 1500) throw new Fail("400002", "提醒范围需在1500米以内");
        if (flag < 1 || flag > 4) throw new Fail("400002", "参数格式错误: timeFlag");
        LocalTime start = hm(r.str("startTime")), end = hm(r.str("endTime"));
        if (!start.isBefore(end)) throw new Fail("400002", "开始时间需早于结束时间");
        u.radar = map("lon", r.dbl("lon"), "lat", r.dbl("lat"), "range", r.str("range"), "timeFlag", String.valueOf(flag),
                "address", r.str("address"), "startTime", r.str("startTime"), "endTime", r.str("endTime"), "remind", "1");
        u.radarDay = todayKey();
        return null;
    }

    private static LocalTime hm(String s) {
        try {
            String[] p = s.split(":");
            return LocalTime.of(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()));
        } catch (RuntimeException e) {
            throw new Fail("400002", "时间格式错误: " + s);
        }
    }

    private Object cancelRadar(User u, Req r) {
        if (u.radar == null) throw new Fail("120030", "尚未设置用车提醒");
        u.radar.put("remind", r.opt("remind", "0"));
        return null;
    }

    /** A set reminder whose window is open now and a park with a free car inside its range. */
    private Object radarHit(User u) {
        if (u == null || u.radar == null || !"1".equals(u.radar.get("remind"))) return null;
        ZonedDateTime t = Instant.ofEpochMilli(now()).atZone(ZONE);
        LocalDate set = LocalDate.parse(u.radarDay, DAY);
        boolean weekend = t.getDayOfWeek() == DayOfWeek.SATURDAY || t.getDayOfWeek() == DayOfWeek.SUNDAY;
        String flag = (String) u.radar.get("timeFlag");
        boolean day = "1".equals(flag) ? t.toLocalDate().equals(set) : "2".equals(flag) ? t.toLocalDate().equals(set.plusDays(1))
                : "3".equals(flag) ? !weekend : weekend;
        LocalTime now = t.toLocalTime().truncatedTo(java.time.temporal.ChronoUnit.MINUTES); // windows are whole minutes
        if (!day || now.isBefore(hm((String) u.radar.get("startTime"))) || now.isAfter(hm((String) u.radar.get("endTime")))) return null;
        double range = Double.parseDouble((String) u.radar.get("range"));
        for (Map<String, Object> p : nearParks((Double) u.radar.get("lon"), (Double) u.radar.get("lat"), range)) {
            if ((Integer) p.get("carNum") > 0) return map("remindType", "1", "id", String.valueOf(p.get("id")));
        }
        return null;
    }
}
