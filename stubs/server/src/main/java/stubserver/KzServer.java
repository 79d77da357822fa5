package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the KZ account sign-in service (jrlogon/api/LogonClient's server), which cannot
 * be had: its own accounts, the picture and SMS codes, and the tokens that the API stand-in's
 * login/kzLogin accepts. It answers over HTTPS with a self-signed certificate for 127.0.0.1, made
 * with the JDK's keytool into the keystore file on the first start; a client trusts it by taking
 * that file as its trust store (javax.net.ssl.trustStore, password "changeit").
 */
public class KzServer {

    private static final String GAME_ID = "kzjr";

    private final ApiServer api;
    private final HttpsServer https;
    private final Random random = new Random();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Integer> failures = new HashMap<>();
    private final Map<String, String> pictureCodes = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();

    KzServer(ApiServer api, int port, String keystorePath) throws Exception {
        this.api = api;
        for (Object o : api.dataArray("kzAccounts")) {
            passwords.put(((JSONObject) o).getString("userName"), ((JSONObject) o).getString("password"));
        }
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystorePath)));
        https.createContext("/", this::handle);
        https.start();
    }

    private static SSLContext sslContext(String keystorePath) throws Exception {
        File file = new File(keystorePath);
        if (!file.isFile()) {
            file.getAbsoluteFile().getParentFile().mkdirs();
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "kz", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-storetype", "JKS",
                    "-keystore", file.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                    .redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            if (keytool.waitFor() != 0) {
                throw new IllegalStateException("keytool failed to make " + file);
            }
        }
        KeyStore store = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(file)) {
            store.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    public String baseUrl() {
        return "https://127.0.0.1:" + https.getAddress().getPort() + "/";
    }

    void stop() {
        https.stop(0);
    }

    /** The account a token of a successful sign-in belongs to, or null. */
    synchronized String accountOfToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** The last SMS code sent to the phone (the log has it too). */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The code of the last picture made for the account. */
    public synchronized String pictureCode(String userName) {
        return pictureCodes.get(userName);
    }

    private void handle(HttpExchange exchange) {
        try {
            Map<String, String> q = ApiServer.query(exchange);
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            JSONObject answer = answer(path, q);
            byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            ApiServer.LOG.warning("KZ stand-in failed on " + exchange.getRequestURI() + ": " + e);
        } finally {
            exchange.close();
        }
    }

    private static JSONObject error(String code, String msg) {
        return new JSONObject().fluentPut("error_response", new JSONObject().fluentPut("code", code).fluentPut("msg", msg));
    }

    /** The fp parameter: MD5 hex of the values joined by "|" (jrlogon/util/FingerprintSigner). */
    private static boolean signed(Map<String, String> q, String... keys) throws Exception {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            joined.append(i == 0 ? "" : "|").append(keys[i].startsWith("=") ? keys[i].substring(1) : q.get(keys[i]));
        }
        return ApiServer.md5(joined.toString()).equals(q.get("fp"));
    }

    private synchronized JSONObject answer(String path, Map<String, String> q) throws Exception {
        if (!GAME_ID.equals(q.get("gameId"))) {
            return error("200004", "不存在该游戏");
        }
        switch (path) {
            case "check_user.json":
                if (!signed(q, "userName", "gameId")) {
                    return error("200003", "指纹错误");
                }
                return new JSONObject().fluentPut("check_user_response",
                        new JSONObject().fluentPut("has_user", passwords.containsKey(q.get("userName")) ? "1" : "0"));
            case "verification_code.json": {
                String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
                StringBuilder code = new StringBuilder();
                for (int i = 0; i < 4; i++) {
                    code.append(letters.charAt(random.nextInt(letters.length())));
                }
                pictureCodes.put(q.get("userName"), code.toString());
                return new JSONObject().fluentPut("verification_code_response", new JSONObject()
                        .fluentPut("verification_code_base64", Base64.getEncoder().encodeToString(Png.text(code.toString()))));
            }
            case "sms_verification_code.json": {
                if (!signed(q, "phone", "gameId")) {
                    return error("200003", "指纹错误");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(q.get("phone"), code);
                ApiServer.LOG.info("KZ SMS code for " + q.get("phone") + ": " + code);
                return new JSONObject().fluentPut("sms_verification_code_response", new JSONObject().fluentPut("result", "1"));
            }
            case "register_phone.json": {
                String phone = q.get("phone");
                if (!signed(q, "phone", "password", "verificationCode", "gameId", "ip")) {
                    return error("200003", "指纹错误");
                }
                if (q.get("verificationCode") == null || !q.get("verificationCode").equals(smsCodes.remove(phone))) {
                    return error("10010", "验证码错误");
                }
                if (passwords.containsKey(phone)) {
                    return error("10007", "该手机号已注册");
                }
                passwords.put(phone, q.get("password"));
                return new JSONObject().fluentPut("register_phone_response", new JSONObject().fluentPut("user_name", phone));
            }
            case "login.json":
                return login(q);
            default:
                return error("10007", "参数错误");
        }
    }

    private JSONObject login(Map<String, String> q) throws Exception {
        String user = q.get("userName");
        if (!signed(q, "userName", "password", "gameId", "ip", "loginMethod", "=1", "verificationCode")) {
            return error("200003", "指纹错误");
        }
        int failed = failures.getOrDefault(user, 0);
        JSONObject upgrade = new JSONObject().fluentPut("login_response",
                new JSONObject().fluentPut("upgrade_type", "code").fluentPut("code", "20006"));
        if (failed >= 2) {
            String code = q.get("verificationCode");
            if (code == null || code.isEmpty()) {
                return upgrade;
            }
            if (!code.equalsIgnoreCase(pictureCodes.remove(user))) {
                return error("10010", "验证码错误");
            }
        }
        if (!passwords.containsKey(user) || !passwords.get(user).equals(q.get("password"))) {
            failures.put(user, ++failed);
            return failed >= 2 ? upgrade : error("10001", "用户名、密码错误");
        }
        failures.remove(user);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return new JSONObject().fluentPut("login_response", new JSONObject().fluentPut("token_id", token)
                .fluentPut("temporary_password", UUID.randomUUID().toString().substring(0, 8)).fluentPut("upgrade_type", ""));
    }
}
