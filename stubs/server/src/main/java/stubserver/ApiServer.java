package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.logging.Logger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the app's API server (the base URL of data/ApiClient), which cannot be had. It
 * keeps users, sessions, products, orders and messages in memory, seeded from data.json, and
 * answers every endpoint the app calls from the request and that state. Every answer is the
 * envelope {"success", "login", "code", "msg", "data"} of the app's model.Result; every POST body
 * must carry timestamp and the sign that util/SignUtils computes.
 *
 * <p>Start: {@code java stubserver.ApiServer [port] [kzPort] [kzKeystore]} (see README.md). SMS
 * codes are written to the log, as no SMS gateway can be had.
 */
public class ApiServer {

    static final Logger LOG = Logger.getLogger("stubserver");
    private static final String SIGN_KEY = "YOUR_HMAC_KEY";
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final int PAGE_SIZE = 10;

    private final HttpServer http;
    private final String baseUrl;
    private final JSONObject data;
    private final Random random = new Random();

    final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<Integer, JSONObject> products = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> pictureCodes = new HashMap<>();
    private final Map<String, Integer> passwordFailures = new HashMap<>();
    private JSONObject version;
    private JSONObject activity;
    private String maintenance;
    private String failing;
    KzServer kz;

    /** A user of the app, keyed by mobile. */
    static class User {
        String mobile;
        String password;
        String trueName = "";
        String gender = "";
        boolean openAccount;
        boolean tradePassword;
        boolean replyQuestions;
        int memberLevel;
        double deposit;
        String pushId;
        String gesture = "off";
        String fingerprint = "off";
        List<JSONObject> coupons = new ArrayList<>();
        List<JSONObject> messages = new ArrayList<>();
    }

    /** An order: unpaid until the payment form is sent, then paid, accruing and repaid by date. */
    static class Order {
        String id;
        User user;
        JSONObject product;
        double amount;
        JSONObject coupon;
        long createdTime;
        long paidTime;
        boolean cancelled;

        long interestStart() {
            return paidTime + DAY;
        }

        long repaymentDate() {
            return interestStart() + product.getIntValue("investPeriod") * DAY;
        }

        /** 0 unpaid, 1 accruing, 2 paid, 3 repaid. */
        int status(long now) {
            return paidTime == 0 ? 0 : now >= repaymentDate() ? 3 : now >= interestStart() ? 1 : 2;
        }

        double rate() {
            double rate = product.getDoubleValue("baseIrr") + product.getDoubleValue("addIrr");
            return coupon != null && coupon.getIntValue("type") == 2 ? rate + coupon.getDoubleValue("value") : rate;
        }

        double interest() {
            double principal = amount + (coupon != null && coupon.getIntValue("type") == 1 ? coupon.getDoubleValue("value") : 0);
            double extra = coupon != null && coupon.getIntValue("type") == 3 ? coupon.getDoubleValue("value") : 0;
            return round2(Math.floor(principal * rate() / 365 * 100) / 100 * product.getIntValue("investPeriod") + extra);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer server = start(port);
        if (args.length > 2) {
            server.startKz(Integer.parseInt(args[1]), args[2]);
            LOG.info("KZ sign-in stand-in at " + server.kz.baseUrl());
        }
        LOG.info("API stand-in at " + server.baseUrl());
    }

    /** Starts the server on 127.0.0.1 (port 0: any free port). */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        try (InputStream in = ApiServer.class.getResourceAsStream("data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", baseUrl));
        }
        seed();
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Also starts the KZ sign-in stand-in over HTTPS, its certificate kept in keystorePath. */
    public KzServer startKz(int port, String keystorePath) throws Exception {
        kz = new KzServer(this, port, keystorePath);
        return kz;
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The KZ sign-in stand-in, when started. */
    public KzServer kz() {
        return kz;
    }

    JSONArray dataArray(String name) {
        return data.getJSONArray(name);
    }

    public void stop() {
        http.stop(0);
        if (kz != null) {
            kz.stop();
        }
    }

    /** The last SMS code sent to the mobile (the server's log has it too). */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The code of the last picture made for the mobile. */
    public synchronized String pictureCode(String mobile) {
        return pictureCodes.get(mobile);
    }

    /** Publishes the release that app/version_v2 offers from now on to older apps. */
    public synchronized void setVersion(String updateType, String versionName, String versionCode) {
        version.put("updateType", updateType);
        version.put("versionName", versionName);
        version.put("versionCode", versionCode);
    }

    /** The activity page /app/activityConfig offers after a login, or none. */
    public synchronized void setActivity(String name, String url) {
        activity = name == null ? null : new JSONObject().fluentPut("activityName", name).fluentPut("activityUrl", url);
    }

    /** While set, /app/serverstatus reports the maintenance with this message. */
    public synchronized void setMaintenance(String message) {
        maintenance = message;
    }

    /** The next request to the path (as "index/discoverPage") fails with HTTP 500, as a server fault would. */
    public synchronized void failNext(String path) {
        failing = path;
    }

    private synchronized boolean takeFailure(String path) {
        boolean fail = path.equals(failing);
        failing = fail ? null : failing;
        return fail;
    }

    private void seed() {
        long now = System.currentTimeMillis();
        for (Object o : data.getJSONArray("products")) {
            JSONObject p = (JSONObject) o;
            if (p.containsKey("presaleHours")) {
                p.put("yureEndTime", now + p.getLongValue("presaleHours") * 60 * 60 * 1000);
            }
            p.put("remainNum", p.getDoubleValue("totalNum") - p.getDoubleValue("totalBuyNum"));
            products.put(p.getInteger("pid"), p);
        }
        version = data.getJSONObject("version");
        activity = data.getJSONObject("activity");
        for (Object o : data.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            User user = new User();
            user.mobile = u.getString("mobile");
            user.password = u.getString("password");
            user.trueName = u.getString("trueName");
            user.gender = u.getString("gender");
            user.openAccount = u.getBooleanValue("openAccount");
            user.tradePassword = u.getBooleanValue("tradePassword");
            user.replyQuestions = u.getBooleanValue("replyQuestions");
            user.memberLevel = u.getIntValue("memberLevel");
            user.deposit = u.getDoubleValue("balance");
            for (Object c : u.getJSONArray("coupons")) {
                JSONObject coupon = (JSONObject) ((JSONObject) c).clone();
                coupon.put("expDate", now + coupon.getLongValue("expDays") * DAY);
                user.coupons.add(coupon);
            }
            users.put(user.mobile, user);
            for (Object h : u.getJSONArray("history")) {
                JSONObject history = (JSONObject) h;
                Order order = newOrder(user, products.get(history.getInteger("pid")), history.getDoubleValue("amount"), null);
                order.paidTime = now - history.getLongValue("daysAgo") * DAY;
                order.createdTime = order.paidTime;
            }
        }
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            if (takeFailure(path)) {
                send(exchange, 500, "text/plain", "failed".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("img/")) {
                send(exchange, 200, "image/png", Png.solid(path.substring(4), 240, 120));
                return;
            }
            if (path.equals("pay")) {
                send(exchange, 200, "text/html; charset=UTF-8", pay(query(exchange)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("login/gCode")) {
                send(exchange, 200, "image/png", newPictureCode(query(exchange).get("mobile")));
                return;
            }
            Map<String, String> params = JSON.parseObject(readBody(exchange),
                    new com.alibaba.fastjson.TypeReference<Map<String, String>>() { });
            User user = userOf(exchange.getRequestHeaders().getFirst("cookie"));
            JSONObject answer;
            if (params == null || !sign(params).equals(params.get("sign"))) {
                answer = error(user != null, -100, "签名错误");
            } else {
                answer = route(path, params, user, exchange.getRequestHeaders().getFirst("version"));
            }
            send(exchange, 200, "application/json; charset=UTF-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            LOG.warning("stand-in failed on " + exchange.getRequestURI() + ": " + e);
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static Map<String, String> query(HttpExchange exchange) throws IOException {
        String raw = exchange.getRequestURI().getRawQuery();
        if ("POST".equals(exchange.getRequestMethod())) {
            raw = readBody(exchange);
        }
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return query;
    }

    /** The app's request sign: sorted keys, blank values and sign left out, HmacSHA1 hex. */
    static String sign(Map<String, String> params) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign") && e.getValue() != null && !e.getValue().trim().isEmpty()) {
                text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(SIGN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return hex(mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8)));
    }

    static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    static String md5(String text) throws Exception {
        return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    private synchronized User userOf(String cookie) {
        if (cookie == null) {
            return null;
        }
        Map<String, String> values = new HashMap<>();
        for (String part : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2) {
                values.put(kv[0], kv[1]);
            }
        }
        User user = sessions.get(values.get("SESSION"));
        return user != null && values.get("TOKEN") != null && values.get("TOKEN").equals(tokenOf(values.get("SESSION"))) ? user : null;
    }

    private static String tokenOf(String session) {
        try {
            return md5("token:" + session);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject answer(boolean success, boolean login, int code, String msg, Object data) {
        return new JSONObject(true).fluentPut("success", success).fluentPut("login", login)
                .fluentPut("code", code).fluentPut("msg", msg).fluentPut("data", data);
    }

    private static JSONObject ok(User user, Object data) {
        return answer(true, user != null, 0, "", data);
    }

    private static JSONObject error(boolean login, int code, String msg) {
        return answer(false, login, code, msg, null);
    }

    private static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    // ---- endpoints ----

    /** The published release, typed DEFAULT (nothing to offer) for an app of its version or newer. */
    private JSONObject release(String appVersion) {
        JSONObject release = (JSONObject) version.clone();
        if (compareVersions(appVersion == null ? "" : appVersion, version.getString("versionName")) >= 0) {
            release.put("updateType", "DEFAULT");
        }
        return release;
    }

    /** Compares dotted version names part by part as numbers; a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Long.compare(versionPart(x, i), versionPart(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static long versionPart(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private synchronized JSONObject route(String path, Map<String, String> p, User user, String appVersion) throws Exception {
        switch (path) {
            case "login/appSendMCode": return sendSmsCode(p);
            case "login/msgLogin": return smsLogin(p);
            case "login/passwordLogin": return passwordLogin(p);
            case "login/verifyGCode": return p.get("code") != null && p.get("code").equalsIgnoreCase(pictureCodes.get(p.get("mobile")))
                    ? ok(user, "") : error(user != null, -6, "图形验证码错误");
            case "login/kzLogin": return kzLogin(p);
            case "index/homePage": return ok(user, homePage(user));
            case "index/investPage": return ok(user, projectPage(p, false));
            case "project/specialListPage": return ok(user, projectPage(p, true));
            case "project/detail": return productDetail(p, user);
            case "index/discoverPage": return ok(user, data.getJSONObject("discover"));
            case "app/bannerConfig": return ok(user, data.getJSONArray("popups"));
            case "app/ad": return ok(user, data.getJSONObject("ad"));
            case "app/menus": return ok(user, data.getJSONObject("menus"));
            case "app/version_v2": return ok(user, release(appVersion));
            case "app/activityConfig": return ok(user, activity);
            case "app/serverstatus": return maintenance == null ? ok(user, "") : error(user != null, 503, maintenance);
            default:
                break;
        }
        if (user == null) {
            return error(false, 401, "请先登录");
        }
        switch (path) {
            case "login/setPassword": user.password = p.get("password"); return ok(user, "");
            case "login/exit": return logout(p, user);
            case "mine/minePage": return ok(user, minePage(user));
            case "mine/myInvestOrderList": return ok(user, orderList(p, user));
            case "mine/returnCalendar_v2": return ok(user, calendar(user));
            case "mine/setSecurity":
                user.gesture = p.get("gesture");
                user.fingerprint = p.get("fingerprint");
                return ok(user, "");
            case "apppush/datas": return ok(user, page(reversed(user.messages), Integer.parseInt(p.get("pageNo")), Integer.parseInt(p.get("pageSize"))));
            case "project/investPage": return investPage(p, user);
            case "project/invest": return ok(user, invest(p, user));
            case "project/cancelInvestOrder": return cancelOrder(p, user);
            default: return error(true, 404, "无此接口: " + path);
        }
    }

    private JSONObject sendSmsCode(Map<String, String> p) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(p.get("mobile"), code);
        LOG.info("SMS code for " + p.get("mobile") + ": " + code);
        return ok(null, new JSONObject().fluentPut("accountExist", users.containsKey(p.get("mobile"))));
    }

    private JSONObject smsLogin(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (p.get("code") == null || !p.get("code").equals(smsCodes.get(mobile))) {
            return error(false, -1, "验证码错误");
        }
        smsCodes.remove(mobile);
        boolean newUser = !users.containsKey(mobile);
        if (newUser) {
            User user = new User();
            user.mobile = mobile;
            users.put(mobile, user);
            message(user, "欢迎注册，快去开通存管账户吧", "native:KZWMyPersonCenterViewController", 3);
        }
        return login(users.get(mobile), p.get("appPushId"), newUser);
    }

    private JSONObject passwordLogin(Map<String, String> p) throws Exception {
        String mobile = p.get("mobile");
        User user = users.get(mobile);
        if (user == null) {
            return error(false, -2, "该手机号尚未注册");
        }
        int failures = passwordFailures.getOrDefault(mobile, 0);
        if (failures >= 2) {
            String code = p.get("code");
            if (code == null || code.trim().isEmpty()) {
                return error(false, -5, "请输入图形验证码");
            }
            if (!pictureCodes.containsKey(mobile)) {
                return error(false, -9, "图形验证码已失效");
            }
            if (!code.equalsIgnoreCase(pictureCodes.remove(mobile))) {
                return error(false, -6, "图形验证码错误");
            }
        }
        if (user.password == null || !user.password.equals(p.get("password"))) {
            passwordFailures.put(mobile, ++failures);
            return failures >= 2 ? error(false, -4, "密码错误，请输入图形验证码") : error(false, -3, "密码错误");
        }
        passwordFailures.remove(mobile);
        return login(user, p.get("appPushId"), false);
    }

    private JSONObject kzLogin(Map<String, String> p) {
        String account = kz == null ? null : kz.accountOfToken(p.get("tokenId"));
        if (account == null) {
            return error(false, -1, "KZ账号登录已失效，请重新登录");
        }
        User user = users.get(account);
        if (user == null) {
            user = new User();
            user.mobile = account;
            users.put(account, user);
        }
        return login(user, p.get("appPushId"), false);
    }

    private JSONObject login(User user, String pushId, boolean newUser) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, user);
        user.pushId = pushId;
        JSONObject info = new JSONObject(true).fluentPut("uuid", md5Quiet(user.mobile)).fluentPut("mobile", user.mobile)
                .fluentPut("sessionId", session).fluentPut("serverCookieName", "SESSION").fluentPut("serverCookie", session)
                .fluentPut("loginTokenName", "TOKEN").fluentPut("loginToken", tokenOf(session))
                .fluentPut("passwordSet", user.password != null).fluentPut("openAccount", user.openAccount)
                .fluentPut("newUser", newUser);
        return answer(true, true, 0, "", info);
    }

    private static String md5Quiet(String text) {
        try {
            return md5(text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject logout(Map<String, String> p, User user) {
        if (p.get("appPushId") != null && p.get("appPushId").equals(user.pushId)) {
            user.pushId = null;
        }
        sessions.values().removeIf(u -> u == user);
        return answer(true, false, 0, "", "");
    }

    /** A PNG of a new 4-letter code for the mobile. */
    private synchronized byte[] newPictureCode(String mobile) throws IOException {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(letters.charAt(random.nextInt(letters.length())));
        }
        pictureCodes.put(mobile, code.toString());
        return Png.text(code.toString());
    }

    private JSONObject homePage(User user) {
        JSONObject page = new JSONObject(true);
        page.put("topBannerList", data.getJSONArray("banners"));
        page.put("newsList", data.getJSONArray("notices"));
        page.put("middleTabList", data.getJSONArray("middleTabs"));
        page.put("bottomBanner", data.getJSONObject("bottomBanner"));
        page.put("newBieProject", newbie());
        List<JSONObject> recommended = new ArrayList<>();
        if (user != null) {
            long now = System.currentTimeMillis();
            double due = 0;
            int count = 0;
            for (Order order : ordersOf(user)) {
                if (order.status(now) == 1 || order.status(now) == 2) {
                    due += order.amount + order.interest();
                    count++;
                }
            }
            if (count > 0) {
                page.put("repaymentInfo", new JSONObject().fluentPut("repaymentAmount", round2(due)).fluentPut("remainText", count + "笔待回款"));
            }
            for (JSONObject product : products.values()) {
                boolean invested = ordersOf(user).stream().anyMatch(o -> o.product == product);
                if (product.getIntValue("projectStatus") == 6 && product.getIntValue("projectType") != 9 && !invested && recommended.size() < 3) {
                    recommended.add(project(product));
                }
            }
        }
        page.put("recommendProjectList", recommended);
        return page;
    }

    private JSONObject newbie() {
        for (JSONObject product : products.values()) {
            if (product.getIntValue("projectType") == 9) {
                return project(product);
            }
        }
        return null;
    }

    /** The fields of model.Project. */
    private static JSONObject project(JSONObject product) {
        JSONObject project = new JSONObject(true);
        for (String key : new String[]{"pid", "projectName", "projectType", "typeName", "baseIrr", "addIrr", "investPeriod",
                "projectStatus", "investLimitPreUser", "remainNum", "totalBuyNum", "totalNum", "pjProject", "yureEndTime"}) {
            project.put(key, product.get(key));
        }
        return project;
    }

    private JSONObject projectPage(Map<String, String> p, boolean special) {
        JSONObject conditions = data.getJSONObject("conditions");
        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject product : products.values()) {
            if (special ? product.getBooleanValue("big")
                    : product.getIntValue("projectType") != 9 && matches(product, p, conditions)) {
                matching.add(project(product));
            }
        }
        JSONObject page = new JSONObject(true);
        page.put("projectList", page(matching, Math.max(1, Integer.parseInt(p.getOrDefault("page", "1"))),
                Integer.parseInt(p.getOrDefault("size", String.valueOf(PAGE_SIZE)))));
        if (special) {
            page.put("title", "大额专区");
        } else {
            page.put("typeCondition", conditions.getJSONArray("type").stream().map(o -> ((JSONObject) o).getString("name")).toArray());
            page.put("rateCondition", conditions.getJSONArray("rate").stream().map(o -> ((JSONObject) o).getString("name")).toArray());
            page.put("periodCondition", conditions.getJSONArray("period").stream().map(o -> ((JSONObject) o).getString("name")).toArray());
            page.put("newBieProject", newbie());
        }
        return page;
    }

    /**
     * The filters: a type condition names the product types it covers; a rate or period
     * condition is a [min, max) range of the annual rate in percent or of the period in days.
     */
    private static boolean matches(JSONObject product, Map<String, String> p, JSONObject conditions) {
        return inCondition(conditions.getJSONArray("type"), p.get("projectType"), c -> c.getJSONArray("types") == null
                        || c.getJSONArray("types").contains(product.getIntValue("projectType")))
                && inCondition(conditions.getJSONArray("rate"), p.get("projectRate"),
                        c -> inRange(c, (product.getDoubleValue("baseIrr") + product.getDoubleValue("addIrr")) * 100))
                && inCondition(conditions.getJSONArray("period"), p.get("projectPeriod"),
                        c -> inRange(c, product.getIntValue("investPeriod")));
    }

    private static boolean inCondition(JSONArray conditions, String chosen, Function<JSONObject, Boolean> test) {
        for (Object o : conditions) {
            JSONObject condition = (JSONObject) o;
            if (condition.getString("name").equals(chosen)) {
                return test.apply(condition);
            }
        }
        return true;
    }

    private static boolean inRange(JSONObject condition, double value) {
        return (!condition.containsKey("min") || value >= condition.getDoubleValue("min"))
                && (!condition.containsKey("max") || value < condition.getDoubleValue("max"));
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static <T> List<T> reversed(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private JSONObject productDetail(Map<String, String> p, User user) {
        JSONObject product = products.get(Integer.valueOf(p.get("pid")));
        if (product == null) {
            return error(user != null, -1, "项目不存在");
        }
        JSONObject detail = project(product);
        detail.put("creditInfo", new JSONObject().fluentPut("payWay", product.getString("payWay")));
        detail.put("tagList", product.getJSONArray("tags"));
        detail.put("investRecordAmount", orders.stream().filter(o -> o.product == product && o.paidTime != 0).count());
        detail.put("buyMinNum", product.getIntValue("buyMinNum"));
        detail.put("openAccount", user != null && user.openAccount);
        detail.put("openPj", user != null && user.openAccount);
        detail.put("replyQuestions", user != null && user.replyQuestions);
        return ok(user, detail);
    }

    private List<Order> ordersOf(User user) {
        List<Order> own = new ArrayList<>();
        for (Order order : orders) {
            if (order.user == user && !order.cancelled) {
                own.add(order);
            }
        }
        return own;
    }

    private double availableBalance(User user) {
        long now = System.currentTimeMillis();
        double cash = user.deposit;
        for (Order order : ordersOf(user)) {
            if (order.paidTime != 0) {
                cash -= order.amount;
            }
            if (order.status(now) == 3) {
                cash += order.amount + order.interest();
            }
        }
        return round2(cash);
    }

    private JSONObject investPage(Map<String, String> p, User user) {
        JSONObject product = products.get(Integer.valueOf(p.get("pid")));
        if (product == null) {
            return error(true, -1, "项目不存在");
        }
        JSONObject page = project(product);
        page.put("agreementUrl", data.getString("agreementUrl"));
        page.put("maxInvestAmount", product.getDoubleValue("maxInvestAmount"));
        page.put("buyMinNum", product.getIntValue("buyMinNum"));
        page.put("yearRate", product.getDoubleValue("baseIrr") + product.getDoubleValue("addIrr"));
        page.put("availableBalance", availableBalance(user));
        List<JSONObject> usable = new ArrayList<>();
        List<JSONObject> unusable = new ArrayList<>();
        for (JSONObject coupon : user.coupons) {
            if (!coupon.getBooleanValue("used")) {
                (fitsPeriod(coupon, product) ? usable : unusable).add(coupon);
            }
        }
        page.put("usableCouponList", usable);
        page.put("unusableCouponList", unusable);
        return ok(user, page);
    }

    private static boolean fitsPeriod(JSONObject coupon, JSONObject product) {
        int period = product.getIntValue("investPeriod");
        return period >= coupon.getIntValue("minUseDays") && period <= coupon.getIntValue("maxUseDays");
    }

    private JSONObject investResult(int status, String message) {
        return new JSONObject(true).fluentPut("status", status).fluentPut("message", message);
    }

    private JSONObject invest(Map<String, String> p, User user) {
        JSONObject product = products.get(Integer.valueOf(p.get("pid")));
        for (Order order : ordersOf(user)) {
            if (order.paidTime == 0) {
                return investResult(-2, "您有未支付的订单").fluentPut("nonPaymentOrderId", order.id);
            }
        }
        if (product == null || product.getIntValue("projectStatus") != 6) {
            return investResult(-1, "该项目当前不可投资");
        }
        if (!user.openAccount) {
            return investResult(-1, "请先开通存管账户");
        }
        double amount = Double.parseDouble(p.get("investAmount"));
        int minimum = product.getIntValue("buyMinNum");
        if (amount <= 0 || amount % minimum != 0) {
            return investResult(-1, "投资金额需为" + minimum + "元的整数倍");
        }
        if (amount > product.getDoubleValue("remainNum")) {
            return investResult(-1, "超过项目剩余可投金额" + product.getDoubleValue("remainNum") + "元");
        }
        if (amount > availableBalance(user)) {
            return investResult(-1, "账户余额不足");
        }
        if (product.getIntValue("projectType") == 9) {
            if (!ordersOf(user).isEmpty()) {
                return investResult(-1, "新手专享仅限首次投资");
            }
            if (amount > product.getDoubleValue("maxInvestAmount")) {
                return investResult(-1, "新手专享最多可投" + product.getDoubleValue("maxInvestAmount") + "元");
            }
        }
        JSONObject coupon = null;
        if (p.get("couponId") != null && !p.get("couponId").isEmpty()) {
            for (JSONObject c : user.coupons) {
                if (c.getString("couponId").equals(p.get("couponId"))) {
                    coupon = c;
                }
            }
            if (coupon == null || coupon.getBooleanValue("used") || !fitsPeriod(coupon, product)
                    || amount < coupon.getDoubleValue("minMoney") || amount > coupon.getDoubleValue("maxMoney")
                    || coupon.getLongValue("expDate") < System.currentTimeMillis()) {
                return investResult(-1, "该卡券不可用于本次投资");
            }
        }
        Order order = newOrder(user, product, amount, coupon);
        product.put("remainNum", product.getDoubleValue("remainNum") - amount);
        message(user, "您投资" + product.getString("projectName") + " " + amount + "元的订单已创建，请尽快支付", "", 1);
        String form = "<html><body><form id=\"pay\" method=\"post\" action=\"" + baseUrl + "pay\">"
                + "<input type=\"hidden\" name=\"orderId\" value=\"" + order.id + "\"/>"
                + "<input type=\"submit\" value=\"确认支付 " + amount + "元\"/></form></body></html>";
        return investResult(0, "").fluentPut("formHtml", form);
    }

    private Order newOrder(User user, JSONObject product, double amount, JSONObject coupon) {
        Order order = new Order();
        order.id = "O" + (orders.size() + 1000);
        order.user = user;
        order.product = product;
        order.amount = amount;
        order.coupon = coupon;
        order.createdTime = System.currentTimeMillis();
        orders.add(order);
        return order;
    }

    private synchronized Order order(String id) {
        for (Order order : orders) {
            if (order.id.equals(id) && !order.cancelled) {
                return order;
            }
        }
        return null;
    }

    private JSONObject cancelOrder(Map<String, String> p, User user) {
        Order order = order(p.get("investOrderId"));
        if (order == null || order.user != user || order.paidTime != 0) {
            return error(true, -1, "订单不存在或已支付");
        }
        order.cancelled = true;
        order.product.put("remainNum", order.product.getDoubleValue("remainNum") + order.amount);
        message(user, "您投资" + order.product.getString("projectName") + "的订单已取消", "", 1);
        return ok(user, "");
    }

    /** The payment form's target: pays the order from the user's balance. */
    private synchronized String pay(Map<String, String> q) {
        Order order = order(q.get("orderId"));
        if (order == null || order.paidTime != 0) {
            return "<html><body>订单不存在或已支付</body></html>";
        }
        if (order.amount > availableBalance(order.user)) {
            return "<html><body>账户余额不足</body></html>";
        }
        order.paidTime = System.currentTimeMillis();
        order.product.put("totalBuyNum", order.product.getDoubleValue("totalBuyNum") + order.amount);
        if (order.coupon != null) {
            order.coupon.put("used", true);
        }
        message(order.user, "您已成功投资" + order.product.getString("projectName") + " " + order.amount + "元", "native:KZWCalendarViewController", 3);
        return "<html><body>支付成功<a href=\"app.finish\">返回</a></body></html>";
    }

    private void message(User user, String content, String target, int tab) {
        user.messages.add(new JSONObject(true).fluentPut("createdTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()))
                .fluentPut("messageContent", content).fluentPut("targetUrl", target)
                .fluentPut("backMessageType", tab).fluentPut("redirct", true));
    }

    private JSONObject minePage(User user) {
        long now = System.currentTimeMillis();
        double due = 0;
        double income = 0;
        for (Order order : ordersOf(user)) {
            int status = order.status(now);
            if (status == 1 || status == 2) {
                due += order.amount + order.interest();
            } else if (status == 3) {
                income += order.interest();
            }
        }
        double available = availableBalance(user);
        JSONObject page = new JSONObject(true);
        page.put("accountBalance", new JSONObject().fluentPut("availableBalance", available).fluentPut("dueinBalance", round2(due))
                .fluentPut("totalBalance", round2(available + due)).fluentPut("myIncome", round2(income)));
        page.put("memberInfo", data.getJSONArray("members").getJSONObject(Math.min(user.memberLevel, data.getJSONArray("members").size() - 1)));
        page.put("openAccount", user.openAccount);
        page.put("setPassword", user.tradePassword);
        page.put("loginPasswordSet", user.password != null);
        page.put("mobile", user.mobile);
        page.put("trueName", user.trueName);
        page.put("gender", user.gender);
        page.put("randWords", data.getJSONArray("randWords"));
        long coupons = user.coupons.stream().filter(c -> !c.getBooleanValue("used")).count();
        page.put("couponAmount", coupons);
        page.put("menuSubTitles", new JSONObject().fluentPut("我的投资", ordersOf(user).size() + "笔投资").fluentPut("我的卡券", coupons + "张可用"));
        return page;
    }

    private JSONObject orderList(Map<String, String> p, User user) {
        long now = System.currentTimeMillis();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        List<JSONObject> list = new ArrayList<>();
        for (Order order : reversed(ordersOf(user))) {
            int status = order.status(now);
            if (status == 0 || !String.valueOf(status).equals(p.get("status"))) {
                continue;
            }
            JSONObject product = order.product;
            JSONObject item = new JSONObject(true);
            for (String key : new String[]{"pid", "projectName", "baseIrr", "addIrr", "investPeriod", "totalBuyNum", "totalNum", "projectType"}) {
                item.put(key, product.get(key));
            }
            item.put("orderId", order.id);
            item.put("investAmount", order.amount);
            item.put("investPeriodStr", product.getIntValue("investPeriod") + "天");
            item.put("projectStatusStr", status == 1 ? "计息中" : status == 2 ? "已付款" : "已回款");
            item.put("repayment", 1);
            item.put("numberOfPeriods", 1);
            item.put("totalPeriods", 1);
            item.put("usedCoupon", order.coupon != null);
            item.put("planReturnDateStr", day.format(new java.util.Date(order.repaymentDate())));
            item.put("planReturnAmount", String.format("%.2f", order.amount + order.interest()));
            if (status == 3) {
                item.put("realReturnDateStr", day.format(new java.util.Date(order.repaymentDate())));
                item.put("realReturnAmount", String.format("%.2f", order.amount + order.interest()));
            }
            item.put("detailUrl", "https://www.lending.example/wap/userhome/order_detail.html?orderId=" + order.id);
            list.add(item);
        }
        JSONObject page = new JSONObject();
        page.put("investOrderList", page(list, Math.max(1, Integer.parseInt(p.getOrDefault("page", "1"))),
                Integer.parseInt(p.getOrDefault("size", String.valueOf(PAGE_SIZE)))));
        return page;
    }

    private JSONObject calendar(User user) {
        long now = System.currentTimeMillis();
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        double due = 0;
        double today = 0;
        List<JSONObject> items = new ArrayList<>();
        for (Order order : ordersOf(user)) {
            int status = order.status(now);
            if (status == 0) {
                continue;
            }
            double amount = round2(order.amount + order.interest());
            JSONObject item = new JSONObject(true);
            item.put("pname", order.product.getString("projectName"));
            item.put("amount", amount);
            item.put("investAmount", order.amount);
            item.put("investPeriod", order.product.getIntValue("investPeriod"));
            item.put("startEarnDate", order.interestStart());
            item.put("date", order.repaymentDate());
            item.put("planRepaymentDate", order.repaymentDate());
            item.put("planExpirydate", order.repaymentDate());
            item.put("refundStatus", status == 3 ? 100 : 0);
            if (status == 3) {
                item.put("realExpiryDate", order.repaymentDate());
                item.put("realRepayDate", order.repaymentDate());
            } else {
                due += amount;
            }
            if (day.format(new java.util.Date(order.repaymentDate())).equals(day.format(new java.util.Date(now)))) {
                today += amount;
            }
            items.add(item);
        }
        return new JSONObject(true).fluentPut("dueinBalance", round2(due)).fluentPut("repaymentAmountToday", round2(today))
                .fluentPut("calendarDataVoList", items);
    }
}
