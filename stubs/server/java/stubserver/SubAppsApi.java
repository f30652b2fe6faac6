/*
 * Stand-in for the sub-app part of the RuiXin API: each company's sub-apps (seeded from
 * stubs/server/subapps.json, by the company's root org id) listed for a user of the company, the launches the app reports kept
 * per user, and the sub-apps' installable packages served under /subapps/apk/.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SubAppsApi {

    private static SubAppsApi instance;

    private final JSONArray apps;
    private final Map<String, List<String>> launches = new ConcurrentHashMap<>();

    private SubAppsApi() throws IOException {
        apps = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/subapps.json")), StandardCharsets.UTF_8)).getJSONArray("apps");
    }

    static synchronized SubAppsApi get() throws IOException {
        if (instance == null) {
            instance = new SubAppsApi();
        }
        return instance;
    }

    void register(StubServer server) {
        server.route("/subapps/apk/", this::apk);
    }

    /** The sub-apps whose launch the user reported, in order. */
    public static List<String> launches(String user) throws IOException {
        return get().launches.getOrDefault(user, new ArrayList<>());
    }

    /** The answer to a sub-app action, or null for other actions. */
    JSONObject handle(String method, JSONObject request, String user) throws IOException {
        switch (method) {
            case "ruixin.subapps.user.getlist": {
                JSONObject me = user == null ? null : RuixinApi.get().user(user);
                if (me == null || !me.getString("org_id").equals(request.getString("org_id"))) {
                    return RuixinApi.fail("103006", "无权访问");
                }
                JSONArray list = new JSONArray();
                for (Object app : apps) {
                    if (request.getString("org_id").equals(((JSONObject) app).getString("company_id"))) {
                        list.add(app);
                    }
                }
                return RuixinApi.ok(list.toJSONString());
            }
            case "ruixin.subapps.user.getlog": {
                JSONObject me = user == null ? null : RuixinApi.get().user(user);
                if (me == null) {
                    return RuixinApi.fail("103006", "令牌无效");
                }
                launches.computeIfAbsent(user, k -> new CopyOnWriteArrayList<>()).add(request.getString("action_object_id"));
                return RuixinApi.ok(new JSONObject());
            }
            default:
                return null;
        }
    }

    private void apk(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/subapps/apk/".length());
        byte[] body = ("package " + name).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
