/*
 * Stand-in for the MDM part of the RuiXin API: each user's devices (seeded from the "mdm" part of
 * stubs/server/ruixin-data.json, plus the device a list is asked from), how many may be bound,
 * binding and unbinding, and the device details the app syncs.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class MdmApi {

    private final RuixinApi api;
    private final int bindMax;
    private final Map<String, Map<String, JSONObject>> devices = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> synced = new ConcurrentHashMap<>();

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
}
