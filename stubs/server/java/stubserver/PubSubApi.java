/*
 * Stand-in for the official-account part of the RuiXin API (ruixin.pubsub.node.*): the accounts,
 * who follows them, their menus, keyword replies and pushed items are seeded from
 * stubs/server/pubsub.json and kept in memory. A published item goes to each follower through the
 * IM relay as pushPubsubItem@rx.pubsub, as the real server pushes it; receipts and menu clicks
 * are recorded.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class PubSubApi implements RuixinApi.Actions {

    private static PubSubApi instance;

    private final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    private final Map<String, Integer> receipts = new ConcurrentHashMap<>();
    private final Map<String, Integer> clicks = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(100);

    private PubSubApi() throws IOException {
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/pubsub.json")), StandardCharsets.UTF_8));
        for (Object a : seed.getJSONArray("accounts")) {
            JSONObject account = (JSONObject) a;
            accounts.put(account.getString("nodeId"), account);
        }
    }

    static synchronized PubSubApi get() throws IOException {
        if (instance == null) {
            instance = new PubSubApi();
        }
        return instance;
    }

    @Override
    public JSONObject handle(String method, JSONObject r, String user) {
        String me = r.getString("user_id") != null ? r.getString("user_id") : user;
        JSONObject node = r.getString("node_id") == null ? null : accounts.get(r.getString("node_id"));
        switch (method) {
            case "ruixin.pubsub.node.list":
                return RuixinApi.ok(list(me, r.getIntValue("sub_state"), r.getString("key")));
            case "ruixin.pubsub.node.info":
                return node == null ? RuixinApi.fail("106001", "公众号不存在") : RuixinApi.ok(view(node, me));
            case "ruixin.pubsub.node.histhory":
                return node == null ? RuixinApi.fail("106001", "公众号不存在")
                        : RuixinApi.ok(page(node.getJSONArray("history"), r.getIntValue("page"), r.getIntValue("page_size")));
            case "ruixin.pubsub.node.isfollow":
                if (node == null) {
                    return RuixinApi.fail("106001", "公众号不存在");
                }
                synchronized (node) {
                    JSONArray followers = node.getJSONArray("followers");
                    followers.remove(me);
                    if (r.getIntValue("state") == 1) {
                        followers.add(me);
                    }
                }
                return RuixinApi.ok(r.getIntValue("state"));
            case "ruixin.pubsub.node.receipt":
                receipts.put(me + "/" + r.getString("id"), r.getIntValue("state"));
                return RuixinApi.ok(null);
            case "ruixin.pubsub.node.click":
                return RuixinApi.ok(clicks.merge(r.getString("node_id") + "/" + r.getString("action"), 1, Integer::sum));
            case "ruixin.pubsub.node.menulist":
                return node == null ? RuixinApi.fail("106001", "公众号不存在") : RuixinApi.ok(interactions(node.getJSONArray("menu")));
            case "ruixin.pubsub.node.menuget":
                for (JSONObject a : accounts.values()) {
                    JSONArray items = a.getJSONObject("menus").getJSONArray(r.getString("menu_id"));
                    if (items != null) {
                        return RuixinApi.ok(interactions(items));
                    }
                }
                return RuixinApi.fail("106002", "菜单不存在");
            case "ruixin.pubsub.node.keyinteraction": {
                if (node == null) {
                    return RuixinApi.fail("106001", "公众号不存在");
                }
                String reply = node.getJSONObject("keywords").getString(r.getString("keyword"));
                JSONObject text = new JSONObject();
                text.put("content", reply != null ? reply : "未找到与“" + r.getString("keyword") + "”相关的内容");
                JSONArray answer = new JSONArray();
                answer.add(text);
                return RuixinApi.ok(interactions(answer));
            }
            default:
                return null;
        }
    }

    private JSONArray list(String user, int subState, String key) {
        JSONArray list = new JSONArray();
        for (JSONObject node : accounts.values()) {
            boolean followed = node.getJSONArray("followers").contains(user);
            boolean wanted = subState == 1 ? followed : subState != 0 || !followed;
            if (wanted && (key == null || node.getString("nodeName").contains(key))) {
                JSONObject shown = view(node, user);
                shown.put("attentionNodeId", node.getString("nodeId"));
                shown.put("attentionNodeName", node.getString("nodeName"));
                list.add(shown);
            }
        }
        return list;
    }

    /** The account as the app stores it: its menu as JSON text and the user's subscription state. */
    private JSONObject view(JSONObject node, String user) {
        JSONObject shown = new JSONObject();
        for (String field : new String[]{"nodeId", "nodeName", "avatar", "description"}) {
            shown.put(field, node.getString(field));
        }
        shown.put("menu", node.getJSONArray("menu").toJSONString());
        shown.put("subState", node.getJSONArray("followers").contains(user) ? 1 : 0);
        shown.put("updateTime", System.currentTimeMillis());
        return shown;
    }

    /** Newest first; page 1 (or -1, all) and page_size items. */
    private static JSONArray page(JSONArray history, int page, int size) {
        JSONArray shown = new JSONArray();
        int from = page > 1 && size > 0 ? (page - 1) * size : 0;
        for (int i = history.size() - 1 - from; i >= 0 && (size <= 0 || shown.size() < size); i--) {
            shown.add(history.get(i));
        }
        return shown;
    }

    private static JSONArray interactions(JSONArray values) {
        JSONArray list = new JSONArray();
        for (Object v : values) {
            JSONObject bean = new JSONObject();
            bean.put("interactiveMap", v);
            list.add(bean);
        }
        return list;
    }

    /**
     * Publishes one item as the account's administrator would: kept in its history and pushed to
     * each follower. Returns the item's id.
     */
    public static String publish(String nodeId, String title, String summary) throws IOException {
        PubSubApi api = get();
        JSONObject node = api.accounts.get(nodeId);
        long id = api.ids.incrementAndGet();
        JSONObject item = new JSONObject();
        item.put("itemId", nodeId + "-" + id);
        item.put("index", 0);
        item.put("title", title);
        item.put("summary", summary);
        item.put("link", "http://127.0.0.1:18080/pages/" + nodeId + "-" + id);
        item.put("imageUrl", "");
        item.put("published", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        JSONObject group = new JSONObject();
        group.put("groupId", id);
        group.put("type", 1);
        group.put("enableOuterShare", "1");
        group.put("items", new JSONArray(java.util.Collections.singletonList(item)));
        node.getJSONArray("history").add(group);
        JSONObject data = new JSONObject();
        data.put("nodeId", nodeId);
        data.put("itemsData", new JSONArray(java.util.Collections.singletonList(group)));
        JSONObject body = new JSONObject();
        body.put("domain", "rx.pubsub");
        body.put("event", "pushPubsubItem@rx.pubsub");
        body.put("msgId", "p-" + id);
        body.put("data", data);
        for (Object follower : node.getJSONArray("followers").toArray()) {
            ImRelay.get().deliver("system", (String) follower, (String) follower, "RX.RC.JsonMsg", body.toJSONString());
        }
        return item.getString("itemId");
    }

    /** The last receipt state a user sent for an item (2 received, 3 read), or null. */
    public static Integer receipt(String user, String itemId) throws IOException {
        return get().receipts.get(user + "/" + itemId);
    }
}
