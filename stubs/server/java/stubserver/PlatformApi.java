/*
 * Stand-in for the unified OA to-do platform the app reaches by URL (PlatformApi): form POSTs to
 * /platform/login, /platform/backlog and /platform/flow with the user's rx_token, answered as
 * {code, message, data} with data as JSON text. The platforms, their flows and each user's pending
 * items come from stubs/server/platform.json; a token must be a live login of that user.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

final class PlatformApi {

    private final RuixinApi api;
    private final JSONArray platforms;

    PlatformApi(RuixinApi api, StubServer server) throws IOException {
        this.api = api;
        platforms = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/platform.json")), StandardCharsets.UTF_8))
                .getJSONArray("platforms");
        server.route("/platform/", this::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = RuixinApi.form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String path = exchange.getRequestURI().getPath().substring("/platform/".length());
        JSONObject reply = new JSONObject();
        String user = api.userOfToken(form.get("rx_token"));
        if (user == null || !user.equals(form.get("user_id"))) {
            reply.put("code", 401);
            reply.put("message", "令牌无效");
        } else {
            JSONObject data = new JSONObject();
            JSONArray successful = new JSONArray();
            JSONArray found = new JSONArray();
            Map<String, Integer> counts = new java.util.HashMap<>();
            for (Object p : platforms) {
                JSONObject platform = (JSONObject) p;
                if (form.get("platform_code") != null && !form.get("platform_code").equals(platform.getString("platform_code"))) {
                    continue;
                }
                successful.add(platform.getString("platform_code"));
                JSONArray items = "flow".equals(path) ? platform.getJSONArray("flows") : platform.getJSONArray("backlog");
                for (Object i : items) {
                    JSONObject item = (JSONObject) i;
                    boolean mine = "flow".equals(path) || user.equals(item.getString("loginid"));
                    if (mine && (form.get("module_code") == null || form.get("module_code").equals(item.getString("module_code")))) {
                        JSONObject shown = new JSONObject(new java.util.LinkedHashMap<>(item));
                        shown.put("platform_code", platform.getString("platform_code"));
                        found.add(shown);
                        counts.merge(platform.getString("platform_code"), 1, Integer::sum);
                    }
                }
            }
            if ("login".equals(path)) {
                JSONArray ok = new JSONArray();
                for (Object code : successful) {
                    JSONObject entry = new JSONObject();
                    entry.put("platform_code", code);
                    entry.put("instance_count", counts.getOrDefault(code, 0));
                    ok.add(entry);
                }
                data.put("successful_platforms", ok);
                data.put("failed_platforms", new JSONArray());
            } else {
                data.put("flow".equals(path) ? "flow_list" : "backlog_list", found);
                data.put("total", found.size());
            }
            reply.put("code", 0);
            reply.put("message", "");
            reply.put("data", data.toJSONString());
        }
        byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
