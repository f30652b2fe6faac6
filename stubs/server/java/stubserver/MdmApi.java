/*
 * Stand-in for the MDM part of the RuiXin API: each user's devices (seeded from the "mdm" part of
 * stubs/server/ruixin-data.json, plus the device a list is asked from), how many may be bound,
 * binding and unbinding, and the device details the app syncs. The administrator's lock, unlock
 * and wipe orders (MdmApi.order) set a device's state and are pushed to the user as
 * MDMEvent@rx.common; the app reads the state and reports back what it did.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MdmApi {

    private final RuixinApi api;
    private final int bindMax;
    private final Map<String, Map<String, JSONObject>> devices = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> synced = new ConcurrentHashMap<>();
    /** Each device's lock and clean state by user/device_sn (lock 1 ordered, 2 locked, 3 unlock ordered). */
    private final Map<String, JSONObject> states = new ConcurrentHashMap<>();

    MdmApi(RuixinApi api, JSONObject seed) {
        this.api = api;
        bindMax = seed.getIntValue("bind_max_num");
        for (Object d : seed.getJSONArray("devices")) {
            JSONObject device = (JSONObject) d;
            devicesOf(device.getString("jid")).put(device.getString("device_id"), device);
        }
    }

    private Map<String, JSONObject> devicesOf(String jid) {
        return devices.computeIfAbsent(jid, k -> new LinkedHashMap<>());
    }

    /** The answer to an MDM action, or null for other actions. */
    JSONObject handle(String method, JSONObject r) {
        switch (method) {
            case "ruixin.mdm.user.syncdeviceinfo.anonymous":
            case "ruixin.mdm.user.syncdeviceinfo":
                synced.put(r.getString("device_sn"), r);
                return RuixinApi.ok(null);
            case "ruixin.mdm.user.getdevicelist":
            {
                JSONObject list = list(r.getString("jid"), r.getString("device_sn"));
                return list == null ? RuixinApi.fail("104001", "用户不存在") : RuixinApi.ok(list);
            }
            case "ruixin.mdm.user.getdevicestatus":
                return RuixinApi.ok(state(r.getString("jid"), r.getString("device_sn")));
            case "ruixin.mdm.user.updatedevicestatus":
                for (JSONObject state : states.values()) {
                    synchronized (state) {
                        if (!r.getString("lock_session_id").isEmpty() && r.getString("lock_session_id").equals(state.getString("lock_session_id"))) {
                            state.put("lock_status", state.getIntValue("lock_status") == 1 ? 2 : 0);
                        }
                        if (!r.getString("clean_session_id").isEmpty() && r.getString("clean_session_id").equals(state.getString("clean_session_id"))) {
                            state.put("clean_status", 0);
                        }
                    }
                }
                return RuixinApi.ok(null);
            case "ruixin.mdm.user.binddevice":
            case "ruixin.mdm.user.unbinddevice":
                return bind(r.getString("jid"), r.getString("device_id"), method.endsWith(".binddevice"));
            default:
                return null;
        }
    }

    private synchronized JSONObject list(String jid, String sn) {
        JSONObject user = api.user(jid);
        if (user == null) {
            return null;
        }
        Map<String, JSONObject> mine = devicesOf(jid);
        if (!mine.containsKey(sn)) {
            JSONObject known = synced.getOrDefault(sn, new JSONObject());
            JSONObject device = new JSONObject();
            device.put("jid", jid);
            device.put("device_id", sn);
            device.put("device_name", known.getOrDefault("device_name", "Android"));
            device.put("device_model", known.getOrDefault("device_model", "Android"));
            device.put("device_type", "android");
            device.put("bind_state", 2);
            device.put("lastlogintime", "");
            mine.put(sn, device);
        }
        JSONArray list = new JSONArray();
        for (JSONObject d : mine.values()) {
            JSONObject shown = new JSONObject(new LinkedHashMap<>(d));
            shown.put("device_belong", user.getString("real_name"));
            shown.put("is_current", sn.equals(d.getString("device_id")) ? 1 : 0);
            list.add(shown);
        }
        JSONObject result = new JSONObject();
        result.put("bind_max_num", String.valueOf(bindMax));
        result.put("devices", list);
        return result;
    }

    private synchronized JSONObject bind(String jid, String deviceId, boolean bind) {
        JSONObject device = devicesOf(jid).get(deviceId);
        if (device == null) {
            return RuixinApi.fail("105001", "设备不存在");
        }
        if (bind) {
            long bound = devicesOf(jid).values().stream().filter(d -> d.getIntValue("bind_state") == 1).count();
            if (device.getIntValue("bind_state") != 1 && bound >= bindMax) {
                return RuixinApi.fail("105002", "绑定设备已达上限");
            }
        }
        device.put("bind_state", bind ? 1 : 2);
        return RuixinApi.ok(null);
    }

    private JSONObject state(String jid, String sn) {
        return states.computeIfAbsent(jid + "/" + sn, k -> {
            JSONObject state = new JSONObject();
            state.put("lock_status", 0);
            state.put("clean_status", 0);
            state.put("bind_status", 1);
            return state;
        });
    }

    /**
     * An administrator's order for a user's device: "lockDevice", "unlockDevice" or "deleteData"
     * (wipe). The state changes and the user is told through the IM relay.
     */
    public static void order(String jid, String sn, String operation) throws java.io.IOException {
        MdmApi mdm = RuixinApi.get().mdm();
        JSONObject state = mdm.state(jid, sn);
        String session = java.util.UUID.randomUUID().toString();
        synchronized (state) {
            if ("deleteData".equals(operation)) {
                state.put("clean_status", 1);
                state.put("clean_session_id", session);
            } else {
                state.put("lock_status", "lockDevice".equals(operation) ? 1 : 3);
                state.put("lock_session_id", session);
            }
        }
        JSONObject data = new JSONObject();
        data.put("operation", operation);
        JSONObject body = new JSONObject();
        body.put("domain", "rx.common");
        body.put("event", "MDMEvent@rx.common");
        body.put("msgId", "mdm-" + session);
        body.put("data", data);
        if (!"unlockDevice".equals(operation)) {
            ImRelay.get().deliver("system", jid, jid, "RX.RC.JsonMsg", body.toJSONString());
        }
    }

    /** The device's state as the server keeps it: lock_status, clean_status. */
    public static JSONObject status(String jid, String sn) throws java.io.IOException {
        return RuixinApi.get().mdm().state(jid, sn);
    }

    /** What the app last synced about a device (device_sn), or null. */
    public static JSONObject synced(String sn) throws java.io.IOException {
        return RuixinApi.get().mdm().synced.get(sn);
    }
}
