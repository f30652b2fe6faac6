/*
 * Stand-in for the RuiXin API server: the form POSTs of the app (fields method, rx_token and
 * request_data) routed by method. Users come from stubs/server/ruixin-data.json; logins check the
 * password inside the 3DES credential, tokens expire, password changes and resets are kept,
 * verification codes are issued and checked. A login's reply lists the user's companies (root_list),
 * the main one kept by the contacts part marked major. Replies are {success, err_code, err_msg, result_data}.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public final class RuixinApi {

    /** A live login: whose it is and until when. */
    static final class Session {
        final String user;
        final long expires;

        Session(String user, long expires) {
            this.user = user;
            this.expires = expires;
        }
    }

    private static RuixinApi instance;

    private final JSONObject data;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, Session> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> imTokens = new ConcurrentHashMap<>();
    private ContactsApi contacts;
    private final MdmApi mdm;
    private final java.util.List<JSONObject> feedback = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final java.util.List<Actions> more = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** A part of the API registered in StubServer.start(): the answer to its actions, else null. */
    interface Actions {
        JSONObject handle(String method, JSONObject request, String user);
    }

    private RuixinApi() throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/ruixin-data.json")), StandardCharsets.UTF_8));
        for (Object u : data.getJSONArray("users")) {
            JSONObject user = (JSONObject) u;
            users.put(user.getString("unique_name"), user);
        }
        mdm = new MdmApi(this, data.getJSONObject("mdm"));
    }

    static synchronized RuixinApi get() throws IOException {
        if (instance == null) {
            instance = new RuixinApi();
        }
        return instance;
    }

    void register(StubServer server) {
        server.route("/ruixin", this::handle);
        contacts = new ContactsApi(this, server);
    }

    MdmApi mdm() {
        return mdm;
    }

    void add(Actions actions) {
        more.add(actions);
    }

    java.util.Collection<JSONObject> users() {
        return users.values();
    }

    String code(String mobile) {
        return codes.get(mobile);
    }

    /** The user an IM token was issued to, or null. */
    String userOfImToken(String token) {
        return token == null ? null : imTokens.get(token);
    }

    /** The user of a live login token, or null. */
    String userOfToken(String token) {
        Session s = token == null ? null : tokens.get(token);
        return s != null && s.expires > System.currentTimeMillis() ? s.user : null;
    }

    /** A part of the seed file. */
    JSONObject seed(String key) {
        return data.getJSONObject(key);
    }

    JSONObject user(String id) {
        return users.get(id);
    }

    /** The user of a live login token, or null (tests use this to see a logout). */
    public static String userOf(String token) throws IOException {
        return get().userOfToken(token);
    }

    /** Ends a token's life now (tests use this to see renewal and re-login). */
    public static void expireToken(String token) throws IOException {
        get().tokens.computeIfPresent(token, (k, s) -> new Session(s.user, 0));
    }

    /** The last verification code sent to a mobile number. */
    public static String lastCode(String mobile) throws IOException {
        return get().codes.get(mobile);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject reply;
        try {
            String method = form.get("method");
            JSONObject request = form.get("request_data") == null ? new JSONObject() : JSON.parseObject(form.get("request_data"));
            reply = dispatch(method, request, form.get("rx_token"));
        } catch (RuntimeException e) {
            reply = fail("500", String.valueOf(e));
        }
        byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject dispatch(String method, JSONObject request, String rxToken) {
        switch (method == null ? "" : method) {
            case "ruixin.authentication.user.login":
                return login(request);
            case "ruixin.authentication.user.renew":
                return renew(request);
            case "ruixin.authentication.user.logout":
                tokens.remove(request.getString("token"));
                return ok(null);
            case "ruixin.authentication.user.version":
                return ok(data.getJSONObject("version"));
            case "ruixin.im.user.get.token":
                return imToken(request, rxToken);
            case "ruixin.im.user.update.password":
                return updatePassword(request, rxToken);
            case "ruixin.im.user.get.verification.code":
            case "pb.im.user.get.verification.code":
                return sendCode(request.getString("mobile"), "ruixin".equals(method.substring(0, 6)) ? "S000" : "");
            case "ruixin.im.user.verify.verification.code":
                return request.getString("code") != null && request.getString("code").equals(codes.get(request.getString("mobile")))
                        ? ok(null) : fail("F003", "验证码错误");
            case "ruixin.im.user.reset.password":
                return resetPassword(request.getString("mobile"), request.getString("code"), request.getString("password"), false);
            case "pb.im.user.reset.password": {
                JSONObject inner = JSON.parseObject(decrypt(request.getString("credential")));
                return resetPassword(inner.getString("mobile"), inner.getString("code"), inner.getString("password"), true);
            }
            case "pb.im.user.update.password":
                return updatePbPassword(request);
            case "ruixin.feedback.content.upload":
                if (request.getString("content") == null) {
                    return fail("400", "content");
                }
                feedback.add(request);
                return ok(null);
            case "ruixin.contacts.user.getvcard":
                return vcard(request.getString("user_id"));
            default:
                JSONObject answer = contacts.handle(method, request, userOfToken(rxToken));
                answer = answer != null ? answer : mdm.handle(method, request);
                if (answer == null) answer = subApps(method, request, userOfToken(rxToken));
                for (int i = 0; answer == null && i < more.size(); i++) {
                    answer = more.get(i).handle(method, request, userOfToken(rxToken));
                }
                return answer != null ? answer : fail("404", "unknown method " + method);
        }
    }

    private static JSONObject subApps(String method, JSONObject request, String user) {
        try {
            return SubAppsApi.get().handle(method, request, user);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject login(JSONObject request) {
        JSONObject credential = JSON.parseObject(decrypt(request.getString("credential")));
        JSONObject user = byLoginName(credential.getString("user_name"));
        if (user == null) {
            return fail("103017", "账号不存在");
        }
        if (!matches(user, credential.getString("password"))) {
            return fail("103002", "用户名或密码错误");
        }
        return ok(issue(user));
    }

    private JSONObject issue(JSONObject user) {
        String token = UUID.randomUUID().toString();
        long lifetime = data.getLongValue("token_lifetime_seconds");
        tokens.put(token, new Session(user.getString("unique_name"), System.currentTimeMillis() + lifetime * 1000));
        JSONObject result = new JSONObject();
        result.put("unique_name", user.getString("unique_name"));
        result.put("user_id", user.getString("unique_name"));
        result.put("token", token);
        result.put("expire_time", lifetime);
        result.put("hr_token", "hr-" + token);
        result.put("root_org_id", user.getString("org_id"));
        result.put("company", user.getString("company_id"));
        // the user's companies (a seeded "companies" list, else the one); the one kept as main is major
        JSONArray roots = new JSONArray();
        for (Object each : user.containsKey("companies") ? user.getJSONArray("companies") : List.of(user)) {
            JSONObject company = new JSONObject();
            company.put("company_id", ((JSONObject) each).getString("company_id"));
            company.put("company_name", ((JSONObject) each).getString("company_name"));
            company.put("major", company.getString("company_id").equals(user.getString("company_id")) ? 1 : 0);
            roots.add(company);
        }
        result.put("root_list", roots);
        return result;
    }

    private JSONObject renew(JSONObject request) {
        Session s = tokens.get(request.getString("token"));
        JSONObject user = byLoginName(request.getString("user_name"));
        if (s == null || user == null || !s.user.equals(user.getString("unique_name"))) {
            return fail("103006", "令牌无效");
        }
        if (s.expires <= System.currentTimeMillis()) {
            return fail("103015", "令牌已过期");
        }
        tokens.remove(request.getString("token"));
        return ok(issue(user));
    }

    private JSONObject imToken(JSONObject request, String rxToken) {
        String user = userOfToken(rxToken);
        if (user == null || !user.equals(request.getString("userId"))) {
            return fail("103006", "令牌无效");
        }
        String token = "im-" + UUID.randomUUID();
        imTokens.put(token, user);
        JSONObject result = new JSONObject();
        result.put("token", token);
        return ok(result);
    }

    /**
     * The password change of a signed-in user: data is the 3DES (under the token) of
     * {login_id, old_pwd, new_pwd, timestamp}, both passwords as MD5 hex. The MD5 is kept.
     */
    private JSONObject updatePassword(JSONObject request, String rxToken) {
        String token = request.getString("token") != null ? request.getString("token") : rxToken;
        String user = userOfToken(token);
        if (user == null) {
            return fail("103006", "令牌无效");
        }
        JSONObject change = JSON.parseObject(decrypt(request.getString("data"), token));
        JSONObject account = users.get(user);
        if (!matches(account, change.getString("old_pwd"))) {
            return fail("103002", "原密码错误");
        }
        account.put("password", change.getString("new_pwd"));
        return ok(null);
    }

    /** The party-build password change: the credential holds the old password and the new one. */
    private JSONObject updatePbPassword(JSONObject request) {
        JSONObject change = JSON.parseObject(decrypt(request.getString("credential")));
        JSONObject user = byLoginName(change.getString("user_name"));
        if (user == null) {
            return fail("103017", "账号不存在");
        }
        if (!matches(user, change.getString("old_password"))) {
            return fail("103002", "原密码错误");
        }
        user.put("password", change.getString("password"));
        JSONObject result = new JSONObject();
        result.put("code", 0x11);
        result.put("desc", "修改成功");
        return ok(result);
    }

    /** A given password (plain or MD5 hex) against the kept one (plain, or MD5 after a change). */
    private static boolean matches(JSONObject user, String given) {
        String kept = user.getString("password");
        return given != null && (kept.equals(given) || kept.equals(md5(given)) || md5(kept).equals(given));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject sendCode(String mobile, String successMessage) {
        JSONObject user = null;
        for (JSONObject u : users.values()) {
            if (u.getString("mobile").equals(mobile)) {
                user = u;
            }
        }
        if (user == null) {
            return fail("F001", "F001");
        }
        String code = String.format("%06d", (int) (Math.random() * 1000000));
        codes.put(mobile, code);
        JSONObject reply = ok(null);
        reply.put("err_msg", successMessage);
        return reply;
    }

    /** The partybuild action (pb) answers numeric error codes: its client reads them as numbers. */
    private JSONObject resetPassword(String mobile, String code, String password, boolean pb) {
        if (code == null || !code.equals(codes.get(mobile))) {
            return fail(pb ? "103003" : "F003", "验证码错误");
        }
        for (JSONObject u : users.values()) {
            if (u.getString("mobile").equals(mobile)) {
                u.put("password", password);
                codes.remove(mobile);
                return ok(null);
            }
        }
        return fail(pb ? "103001" : "F001", "手机号未注册");
    }

    private JSONObject vcard(String id) {
        JSONObject user = users.get(id);
        if (user == null) {
            return fail("104001", "用户不存在");
        }
        JSONObject card = new JSONObject();
        card.put("username", id);
        card.put("loginid", id);
        card.put("realName", user.getString("real_name"));
        card.put("nickName", user.getString("real_name"));
        card.put("email", user.getString("email"));
        card.put("cellphone", user.getString("mobile"));
        card.put("department", user.getString("department"));
        card.put("isActive", "1");
        return ok(card);
    }

    private JSONObject byLoginName(String name) {
        if (name == null) {
            return null;
        }
        for (JSONObject u : users.values()) {
            if (name.equals(u.getString("user_name")) || name.equals(u.getString("mobile"))) {
                return u;
            }
        }
        return null;
    }

    /** Opens a credential: Base64 of 3DES-ECB under the hex of the key's MD5. */
    private String decrypt(String credential) {
        return decrypt(credential, data.getString("credential_key"));
    }

    private static String decrypt(String credential, String key) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede")
                    .generateSecret(new DESedeKeySpec(md5(key).getBytes(StandardCharsets.US_ASCII))));
            return new String(cipher.doFinal(Base64.getDecoder().decode(credential)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("bad credential", e);
        }
    }

    static JSONObject ok(Object result) {
        JSONObject reply = new JSONObject();
        reply.put("success", true);
        reply.put("err_code", "0");
        reply.put("err_msg", "");
        reply.put("result_data", result);
        return reply;
    }

    static JSONObject fail(String code, String message) {
        JSONObject reply = new JSONObject();
        reply.put("success", false);
        reply.put("err_code", code);
        reply.put("err_msg", message);
        return reply;
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
