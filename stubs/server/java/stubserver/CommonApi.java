/*
 * Stand-in for the common part of the RuiXin API: usage statistics uploaded by the app (kept per
 * user, in arrival order, and answered as the user's footsteps), each user's global and per-conversation notification (mute) settings,
 * and the system-upgrade notice (none by default; tests announce one with CommonApi.upgrade).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CommonApi implements RuixinApi.Actions {

    private static final CommonApi INSTANCE = new CommonApi();

    private final Map<String, List<JSONObject>> statistics = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> globalNotify = new ConcurrentHashMap<>();
    private final Map<String, Integer> muted = new ConcurrentHashMap<>();
    private volatile JSONObject upgrade;

    static CommonApi get() {
        return INSTANCE;
    }

    @Override
    public JSONObject handle(String method, JSONObject r, String user) {
        String me = r.getString("userId") != null ? r.getString("userId") : user;
        switch (method) {
            case "statistic":
                for (Object log : r.getJSONArray("logs")) {
                    JSONObject entry = JSON.parseObject((String) log);
                    statistics.computeIfAbsent(entry.getString("userId"), k -> new CopyOnWriteArrayList<>()).add(entry);
                }
                return RuixinApi.ok(null);
            case "ruixin.footstep.content.mine": {
                // the user's footsteps: what the app has reported of the user's use, newest first
                com.alibaba.fastjson.JSONArray steps = new com.alibaba.fastjson.JSONArray();
                for (JSONObject entry : statistics.getOrDefault(user, new ArrayList<>())) {
                    steps.add(0, entry);
                }
                JSONObject answer = new JSONObject();
                answer.put("footsteps", steps);
                return user == null ? RuixinApi.fail("103006", "令牌无效") : RuixinApi.ok(answer);
            }
            case "notify.global.get": {
                JSONObject settings = new JSONObject(new java.util.LinkedHashMap<>(globalNotify.computeIfAbsent(me, k -> globalDefaults())));
                settings.put("code", 200);
                return RuixinApi.ok(settings);
            }
            case "notify.global.set": {
                JSONObject settings = globalDefaults();
                for (String key : settings.keySet()) {
                    settings.put(key, r.getIntValue(key));
                }
                globalNotify.put(me, settings);
                return RuixinApi.ok(code200());
            }
            case "notify.get": {
                JSONObject answer = code200();
                answer.put("isMuted", muted.getOrDefault(me + "/" + r.getIntValue("type") + "/" + r.getString("muteId"), 0));
                return RuixinApi.ok(answer);
            }
            case "notify.set":
                muted.put(me + "/" + r.getIntValue("type") + "/" + r.getString("muteId"), r.getIntValue("isMuted"));
                return RuixinApi.ok(code200());
            case "ruixin.upgrade.content.upgradestate": {
                JSONObject notice = upgrade;
                if (notice == null) {
                    notice = new JSONObject();
                    notice.put("state", "0");
                }
                return RuixinApi.ok(notice);
            }
            case "ruixin.upgrade.content.upgradeisok":
                return upgrade == null ? RuixinApi.ok(null) : RuixinApi.fail("108001", "系统升级中");
            default:
                return null;
        }
    }

    private static JSONObject globalDefaults() {
        JSONObject settings = new JSONObject(new java.util.LinkedHashMap<>());
        for (String key : new String[]{"global", "groupChat", "normalChat", "subscription"}) {
            settings.put(key, 1);
        }
        return settings;
    }

    private static JSONObject code200() {
        JSONObject answer = new JSONObject();
        answer.put("code", 200);
        return answer;
    }

    /** The usage records a user's app has uploaded so far (their "action" names in order). */
    public static List<String> uploadedActions(String user) {
        List<String> actions = new ArrayList<>();
        for (JSONObject entry : INSTANCE.statistics.getOrDefault(user, new ArrayList<>())) {
            actions.add(entry.getString("action"));
        }
        return actions;
    }

    /** Announces a system upgrade (state "1" with its window), or ends it with null. */
    public static void upgrade(String title, String content, String start, String end) {
        if (title == null) {
            INSTANCE.upgrade = null;
            return;
        }
        JSONObject notice = new JSONObject();
        notice.put("state", "1");
        notice.put("title", title);
        notice.put("content", content);
        notice.put("start_time", start);
        notice.put("end_time", end);
        INSTANCE.upgrade = notice;
    }
}
