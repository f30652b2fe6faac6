/*
 * Stand-in for the mission (to-do task) part of the RuiXin API (ruixin.task.*): each user's
 * missions kept in memory. Creating, updating or deleting one tells each user it names (creator
 * and executors) through the IM relay as createMission / updateMission / deleteMission@rx.common
 * with the missionId, as the real server does; the app then fetches the mission.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class MissionApi implements RuixinApi.Actions {

    private static final MissionApi INSTANCE = new MissionApi();

    /** Missions by task_id; "users" lists whom each concerns (the first created it). */
    private final Map<String, JSONObject> missions = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();

    static MissionApi get() {
        return INSTANCE;
    }

    @Override
    public JSONObject handle(String method, JSONObject r, String user) {
        String me = r.getString("user_id") != null ? r.getString("user_id") : user;
        JSONObject mission = r.getString("task_id") == null ? null : missions.get(r.getString("task_id"));
        switch (method) {
            case "ruixin.task.get":
                return mission == null || !mission.getJSONArray("users").contains(me)
                        ? RuixinApi.fail("109001", "任务不存在") : RuixinApi.ok(view(mission, me));
            case "ruixin.task.getList": {
                JSONArray list = new JSONArray();
                for (JSONObject m : missions.values()) {
                    if (m.getJSONArray("users").contains(me) && !"STATE_DELETE".equals(m.getString("task_state"))) {
                        list.add(view(m, me));
                    }
                }
                return RuixinApi.ok(list);
            }
            case "ruixin.task.insert": {
                JSONObject task = r.getJSONObject("task");
                JSONArray users = new JSONArray();
                users.add(me);
                return RuixinApi.ok(save(task, users, "createMission"));
            }
            case "ruixin.task.update":
            case "ruixin.task.updateComplete": {
                JSONObject task = r.getJSONObject("task");
                JSONObject old = task == null ? null : missions.get(task.getString("task_id"));
                if (old == null || !old.getJSONArray("users").contains(me)) {
                    return RuixinApi.fail("109001", "任务不存在");
                }
                return RuixinApi.ok(save(task, old.getJSONArray("users"), "updateMission"));
            }
            case "ruixin.task.delete":
                if (mission == null || !mission.getJSONArray("users").contains(me)) {
                    return RuixinApi.fail("109001", "任务不存在");
                }
                mission.put("task_state", "STATE_DELETE");
                tell(mission, "deleteMission");
                return RuixinApi.ok(null);
            default:
                return null;
        }
    }

    /** The mission as one of its users sees it. */
    private static JSONObject view(JSONObject mission, String user) {
        JSONObject shown = new JSONObject(new java.util.LinkedHashMap<>(mission));
        shown.remove("users");
        shown.put("is_executor", !user.equals(mission.getJSONArray("users").getString(0)));
        return shown;
    }

    private String save(JSONObject task, JSONArray users, String event) {
        JSONObject mission = new JSONObject(new java.util.LinkedHashMap<>());
        for (String field : new String[]{"subject", "task_state", "is_complete", "task_type_alias", "remind", "stime", "etime"}) {
            mission.put(field, task.get(field));
        }
        String id = task.getString("task_id") != null ? task.getString("task_id") : "task-" + ids.incrementAndGet();
        mission.put("task_id", id);
        mission.putIfAbsent("task_state", "STATE_NORMAL");
        mission.putIfAbsent("task_type_alias", "TYPE_TASK");
        mission.put("users", users);
        missions.put(id, mission);
        tell(mission, event);
        return id;
    }

    private static void tell(JSONObject mission, String event) {
        JSONObject data = new JSONObject();
        data.put("missionId", mission.getString("task_id"));
        JSONObject body = new JSONObject();
        body.put("domain", "rx.common");
        body.put("event", event + "@rx.common");
        body.put("msgId", "task-" + System.nanoTime());
        body.put("data", data);
        for (Object user : mission.getJSONArray("users")) {
            ImRelay.get().deliver("system", (String) user, (String) user, "RX.RC.JsonMsg", body.toJSONString());
        }
    }

    /**
     * A mission that creator assigns to executor, as the creator's client would create it; both
     * are told. remind is the mission's reminder JSON. Returns the task_id.
     */
    public static String assign(String creator, String executor, String subject, long stime, long etime, String remind) {
        JSONObject task = new JSONObject();
        task.put("subject", subject);
        task.put("stime", stime);
        task.put("etime", etime);
        task.put("remind", remind);
        task.put("is_complete", "0");
        JSONArray users = new JSONArray();
        users.add(creator);
        users.add(executor);
        return INSTANCE.save(task, users, "createMission");
    }
}
