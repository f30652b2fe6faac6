/*
 * Stand-in for the contacts, groups and group-files part of the RuiXin API: users come from the
 * seed file; follows (roster), friends and their requests, collected departments, groups and
 * their members, and the group files are kept in memory, as is a user's choice of main company
 * (userinfo.modify's primary_org_id), which sets the user's primary department. Friend requests and group changes are
 * pushed to the users concerned through the IM relay, as the real server does.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class ContactsApi {

    private final RuixinApi api;
    private final Map<String, Set<String>> rosters = new ConcurrentHashMap<>();
    private final Map<String, Map<String, JSONObject>> friends = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> collected = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> groups = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> files = new ConcurrentHashMap<>();
    private final Map<String, byte[]> contents = new ConcurrentHashMap<>();
    private final Set<String> muted = ConcurrentHashMap.newKeySet();
    private final AtomicInteger ids = new AtomicInteger();

    ContactsApi(RuixinApi api, StubServer server) {
        this.api = api;
        ImRelay.get().setGroupMembers(this::memberIds);
        server.route("/files/upload", this::upload);
        server.route("/files/download", this::download);
    }

    /** The answer to a contacts, group or file action, or null for other actions. */
    JSONObject handle(String method, JSONObject r, String user) {
        String me = r.getString("user_id") != null ? r.getString("user_id") : user;
        switch (method) {
            case "notify.get":
            case "notify.set": {
                // a conversation's "do not disturb" switch, per user, type and conversation
                String key = (r.getString("userId") != null ? r.getString("userId") : me) + "/" + r.getString("type") + "/" + r.getString("muteId");
                if (method.equals("notify.set")) {
                    if (r.getIntValue("isMuted") == 1) {
                        muted.add(key);
                    } else {
                        muted.remove(key);
                    }
                }
                JSONObject state = new JSONObject();
                state.put("code", 200);
                state.put("isMuted", muted.contains(key) ? 1 : 0);
                return RuixinApi.ok(state);
            }
            case "ruixin.contacts.user.getusersByName": {
                JSONArray found = new JSONArray();
                for (JSONObject u : api.users()) {
                    String name = r.getString("name");
                    if (u.getString("real_name").contains(name) || u.getString("unique_name").contains(name)) {
                        found.add(contact(u));
                    }
                }
                return RuixinApi.ok(found);
            }
            case "ruixin.contacts.user.getusersByid": {
                JSONObject u = api.user(r.getString("login_id"));
                if (u == null) {
                    return RuixinApi.fail("104001", "用户不存在");
                }
                // what the asker may see of the user: friends, and "super" users (seed flag), see all
                JSONObject c = contact(u);
                JSONObject friend = friends.getOrDefault(me, Map.of()).get(u.getString("unique_name"));
                c.put("isFriend", String.valueOf(friend != null && "agree".equals(friend.getString("status"))));
                c.put("isSuper", String.valueOf(u.getBooleanValue("super")));
                c.put("friend_permit", u.getIntValue("friend_permit"));
                c.put("company", u.getString("company_name"));
                c.put("mobile_phone", u.getString("mobile"));
                return RuixinApi.ok(c);
            }
            case "ruixin.contacts.user.getusersByOrgid": {
                JSONArray found = new JSONArray();
                for (JSONObject u : api.users()) {
                    if (u.getString("org_id").equals(r.getString("org_id"))) {
                        found.add(contact(u));
                    }
                }
                return RuixinApi.ok(found);
            }
            case "ruixin.contacts.user.getroster": {
                JSONArray list = new JSONArray();
                for (String id : rosters.getOrDefault(me, Set.of())) {
                    JSONObject u = api.user(id);
                    JSONObject e = new JSONObject();
                    e.put("account", me);
                    e.put("username", id);
                    e.put("realname", u.getString("real_name"));
                    e.put("isActive", "1");
                    list.add(e);
                }
                return RuixinApi.ok(list);
            }
            case "ruixin.contacts.user.addroster":
            case "ruixin.contacts.user.delroster": {
                boolean add = method.endsWith("addroster");
                for (Object id : r.getJSONArray("login_ids")) {
                    if (add) {
                        rosters.computeIfAbsent(me, k -> new LinkedHashSet<>()).add((String) id);
                    } else {
                        rosters.getOrDefault(me, new LinkedHashSet<>()).remove(id);
                    }
                }
                return RuixinApi.ok(null);
            }
            case "ruixin.contacts.user.getfriends":
                return RuixinApi.ok(new JSONArray(new ArrayList<>(friends.getOrDefault(me, Map.of()).values())));
            case "ruixin.contacts.user.applyfriend": {
                String to = r.getString("friend_id");
                if (api.user(to) == null) {
                    return RuixinApi.fail("104001", "用户不存在");
                }
                friends.computeIfAbsent(to, k -> new LinkedHashMap<>()).put(me, friend(me, r.getString("description"), "wait"));
                JSONObject data = new JSONObject();
                data.put("petitionerId", me);
                data.put("petitionerLoginId", me);
                data.put("description", r.getString("description"));
                data.put("petitionerRealName", api.user(me).getString("real_name"));
                push(to, "rx.contact", "applyFriend@rx.contacts", data);
                return RuixinApi.ok(null);
            }
            case "ruixin.contacts.user.addfriend": {
                String petitioner = r.getString("friend_id");
                JSONObject request = friends.getOrDefault(me, Map.of()).get(petitioner);
                if (request == null) {
                    return RuixinApi.fail("104002", "没有该好友申请");
                }
                request.put("status", "agree");
                friends.computeIfAbsent(petitioner, k -> new LinkedHashMap<>()).put(me, friend(me, "", "agree"));
                JSONObject data = new JSONObject();
                data.put("confirmerLoginId", me);
                data.put("confirmerRealName", api.user(me).getString("real_name"));
                data.put("petitionerId", petitioner);
                push(petitioner, "rx.contact", "confirmFriend@rx.contacts", data);
                return RuixinApi.ok(null);
            }
            case "ruixin.contacts.user.delfriend":
                friends.getOrDefault(me, new LinkedHashMap<>()).remove(r.getString("friend_id"));
                friends.getOrDefault(r.getString("friend_id"), new LinkedHashMap<>()).remove(me);
                return RuixinApi.ok(null);
            case "ruixin.contacts.user.getCollectOrgs": {
                JSONArray list = new JSONArray();
                for (String org : collected.getOrDefault(me, Set.of())) {
                    list.add(org(org));
                }
                return RuixinApi.ok(list);
            }
            case "ruixin.contacts.user.addCollectOrg":
                collected.computeIfAbsent(me, k -> new LinkedHashSet<>()).add(r.getString("org_id"));
                return RuixinApi.ok(null);
            case "ruixin.contacts.user.delCollectOrg":
                collected.getOrDefault(me, new LinkedHashSet<>()).remove(r.getString("org_id"));
                return RuixinApi.ok(null);
            case "ruixin.contacts.user.getdefaultorgsByUserid": {
                JSONArray list = new JSONArray();
                list.add(org(api.user(me).getString("org_id")));
                return RuixinApi.ok(list);
            }
            case "ruixin.contacts.user.userinfo.modify": {
                JSONObject u = api.user(me);
                if (r.containsKey("mobile")) {
                    if (!String.valueOf(r.getString("code")).equals(api.code(r.getString("mobile")))) {
                        return RuixinApi.fail("F003", "验证码错误");
                    }
                    u.put("mobile", r.getString("mobile"));
                }
                if (r.containsKey("primary_org_id")) {
                    // the main company chosen: the user's department in it becomes the primary one
                    JSONObject chosen = null;
                    for (Object each : u.containsKey("companies") ? u.getJSONArray("companies") : List.of(u)) {
                        if (((JSONObject) each).getString("company_id").equals(r.getString("primary_org_id"))) {
                            chosen = (JSONObject) each;
                        }
                    }
                    if (chosen == null) {
                        return RuixinApi.fail("104003", "不属于该公司");
                    }
                    u.put("company_id", chosen.getString("company_id"));
                    u.put("company_name", chosen.getString("company_name"));
                    u.put("org_id", chosen.getString("org_id"));
                }
                return RuixinApi.ok(null);
            }
            case "ruixin.contacts.user.getusergroups": {
                JSONArray list = new JSONArray();
                for (Object g : contactGroups(me)) {
                    JSONObject group = new JSONObject();
                    group.put("groupId", ((JSONObject) g).getString("group_id"));
                    group.put("groupName", ((JSONObject) g).getString("group_name"));
                    list.add(group);
                }
                return RuixinApi.ok(list);
            }
            case "ruixin.contacts.user.getuserbygroup": {
                for (Object g : contactGroups(me)) {
                    if (((JSONObject) g).getString("group_id").equals(r.getString("group_id"))) {
                        return RuixinApi.ok(contactGroup((JSONObject) g, me));
                    }
                }
                return RuixinApi.fail("104002", "联系人组不存在");
            }
            default:
                return groups(method, r, me);
        }
    }

    private JSONObject groups(String method, JSONObject r, String me) {
        String gid = r.getString("group_id");
        JSONObject g = gid == null ? null : groups.get(gid);
        switch (method) {
            case "ruixin.group.create": {
                String id = "g" + ids.incrementAndGet();
                JSONObject group = new JSONObject();
                group.put("group_id", id);
                group.put("group_name", r.getString("group_name"));
                group.put("creator", me);
                JSONArray members = new JSONArray();
                List<String> managers = r.getJSONArray("managers").toJavaList(String.class);
                for (Object m : r.getJSONArray("member_ids")) {
                    members.add(member((String) m, managers.contains(m) ? 1 : 0));
                }
                group.put("members", members);
                groups.put(id, group);
                JSONObject data = new JSONObject();
                data.put("groupId", id);
                pushToGroup(group, "createGroup@rx.im.groupchat", data, me);
                return RuixinApi.ok(info(group));
            }
            case "ruixin.group.getList": {
                JSONArray list = new JSONArray();
                for (JSONObject group : groups.values()) {
                    if (memberIds(group.getString("group_id")).contains(me)) {
                        list.add(info(group));
                    }
                }
                return RuixinApi.ok(list);
            }
            default:
                break;
        }
        if (g == null) {
            return method.startsWith("ruixin.group.") || method.startsWith("ruixin.file.") ? files(method, r, me) : null;
        }
        switch (method) {
            case "ruixin.group.groupinfo":
                return RuixinApi.ok(info(g));
            case "ruixin.group.group_members":
                return RuixinApi.ok(g.getJSONArray("members"));
            case "ruixin.group.join":
            case "ruixin.group.group_invite":
                for (Object m : r.getJSONArray("members")) {
                    String id = ((JSONObject) m).getString("id");
                    if (!memberIds(gid).contains(id)) {
                        g.getJSONArray("members").add(member(id, 0));
                    }
                }
                pushUpdate(g, r.getJSONArray("members"), "1", me);
                return RuixinApi.ok(null);
            case "ruixin.group.quit": {
                JSONArray gone = new JSONArray();
                gone.add(member(me, 0));
                g.getJSONArray("members").removeIf(m -> me.equals(((JSONObject) m).getString("id")));
                pushUpdate(g, gone, "2", me);
                return RuixinApi.ok(null);
            }
            case "ruixin.group.dismiss":
                if (!me.equals(g.getString("creator"))) {
                    return RuixinApi.fail("105001", "只有群主可以解散群聊");
                }
                JSONObject data = new JSONObject();
                data.put("groupId", gid);
                pushToGroup(g, "dismissGroup@rx.im.groupchat", data, me);
                groups.remove(gid);
                return RuixinApi.ok(null);
            case "ruixin.group.refresh": {
                g.put("group_name", r.getString("group_name"));
                JSONObject renamed = new JSONObject();
                renamed.put("groupId", gid);
                renamed.put("groupName", r.getString("group_name"));
                pushToGroup(g, "updateGroupName@rx.im.groupchat", renamed, me);
                return RuixinApi.ok(null);
            }
            case "ruixin.group.modify_members": {
                JSONArray changed = new JSONArray();
                for (Object id : r.getJSONArray("add_ids") == null ? new JSONArray() : r.getJSONArray("add_ids")) {
                    g.getJSONArray("members").add(member((String) id, 0));
                    changed.add(member((String) id, 0));
                }
                for (Object id : r.getJSONArray("remove_ids") == null ? new JSONArray() : r.getJSONArray("remove_ids")) {
                    g.getJSONArray("members").removeIf(m -> id.equals(((JSONObject) m).getString("id")));
                }
                pushUpdate(g, changed, "1", me);
                return RuixinApi.ok(null);
            }
            case "ruixin.group.modify_managers":
                for (Object m : g.getJSONArray("members")) {
                    JSONObject member = (JSONObject) m;
                    if (r.getJSONArray("add_ids") != null && r.getJSONArray("add_ids").contains(member.getString("id"))) {
                        member.put("role", 1);
                    }
                    if (r.getJSONArray("remove_ids") != null && r.getJSONArray("remove_ids").contains(member.getString("id"))) {
                        member.put("role", 0);
                    }
                }
                return RuixinApi.ok(null);
            case "ruixin.group.mention_auth": {
                JSONObject auth = new JSONObject();
                auth.put("is_auth", isManager(g, me));
                return RuixinApi.ok(auth);
            }
            case "ruixin.group.mention_all":
                return isManager(g, me) ? RuixinApi.ok(null) : RuixinApi.fail("105002", "没有@所有人的权限");
            default:
                return files(method, r, me);
        }
    }

    private JSONObject files(String method, JSONObject r, String me) {
        switch (method) {
            case "ruixin.file.list": {
                JSONArray list = new JSONArray();
                for (JSONObject f : files.values()) {
                    if (f.getString("group_id").equals(r.getString("group_id"))) {
                        list.add(f);
                    }
                }
                return RuixinApi.ok(list);
            }
            case "ruixin.file.delete_single":
                contents.remove(r.getString("file_id"));
                return files.remove(r.getString("file_id")) == null ? RuixinApi.fail("106001", "文件不存在") : RuixinApi.ok(null);
            case "ruixin.file.propertyset": {
                JSONObject f = files.get(r.getString("file_id"));
                if (f == null) {
                    return RuixinApi.fail("106001", "文件不存在");
                }
                f.put("file_name", r.getString("file_name"));
                return RuixinApi.ok(f.getString("file_name"));
            }
            default:
                return null;
        }
    }

    Collection<String> memberIds(String groupId) {
        List<String> ids = new ArrayList<>();
        JSONObject g = groups.get(groupId);
        if (g != null) {
            for (Object m : g.getJSONArray("members")) {
                ids.add(((JSONObject) m).getString("id"));
            }
        }
        return ids;
    }

    private boolean isManager(JSONObject g, String user) {
        for (Object m : g.getJSONArray("members")) {
            if (user.equals(((JSONObject) m).getString("id")) && ((JSONObject) m).getIntValue("role") == 1) {
                return true;
            }
        }
        return false;
    }

    private JSONObject member(String id, int role) {
        JSONObject m = new JSONObject();
        m.put("id", id);
        JSONObject u = api.user(id);
        m.put("name", u == null ? id : u.getString("real_name"));
        m.put("role", role);
        return m;
    }

    private JSONObject info(JSONObject g) {
        JSONObject info = new JSONObject();
        info.put("group_id", g.getString("group_id"));
        info.put("group_name", g.getString("group_name"));
        info.put("creator", g.getString("creator"));
        info.put("count", g.getJSONArray("members").size());
        info.put("userListJson", g.getJSONArray("members").toJSONString());
        return info;
    }

    private JSONObject contact(JSONObject u) {
        JSONObject c = new JSONObject();
        c.put("id", u.getString("unique_name"));
        c.put("login_id", u.getString("unique_name"));
        c.put("name", u.getString("real_name"));
        c.put("email", u.getString("email"));
        c.put("mobile", u.getString("mobile"));
        c.put("orgname", u.getString("department"));
        return c;
    }

    private JSONArray contactGroups(String me) {
        JSONArray list = api.seed("contact_groups").getJSONArray(me);
        return list == null ? new JSONArray() : list;
    }

    /** A contact group's rows: its departments, then its people. */
    private JSONObject contactGroup(JSONObject g, String me) {
        JSONArray rows = new JSONArray();
        for (Object org : g.getJSONArray("orgs")) {
            JSONObject row = org((String) org);
            row.put("type", "org");
            rows.add(row);
        }
        for (Object id : g.getJSONArray("members")) {
            JSONObject u = api.user((String) id);
            JSONObject row = new JSONObject();
            row.put("type", "user");
            row.put("user_id", id);
            row.put("login_id", id);
            row.put("user_name", u.getString("real_name"));
            row.put("org_name", u.getString("department"));
            row.put("company", u.getString("company_name"));
            row.put("email", u.getString("email"));
            row.put("mobile_phone", u.getString("mobile"));
            row.put("is_super", "0");
            row.put("is_friend", friends.getOrDefault(me, Map.of()).containsKey(id) ? "1" : "0");
            row.put("friend_permit", 0);
            row.put("is_active", "1");
            rows.add(row);
        }
        JSONObject answer = new JSONObject();
        answer.put("can_collected", "0");
        answer.put("list", rows);
        return answer;
    }

    private JSONObject org(String id) {
        JSONObject o = new JSONObject();
        o.put("org_id", id);
        o.put("org_name", "o1".equals(id) ? "党建办公室" : id);
        o.put("has_child", "0");
        o.put("orderNum", 0);
        return o;
    }

    private JSONObject friend(String id, String reason, String status) {
        JSONObject f = new JSONObject();
        f.put("id", id);
        f.put("login_id", id);
        f.put("name", api.user(id).getString("real_name"));
        f.put("reason", reason);
        f.put("status", status);
        return f;
    }

    private void pushUpdate(JSONObject g, JSONArray members, String operation, String from) {
        JSONArray notifies = new JSONArray();
        for (Object m : members) {
            JSONObject n = new JSONObject();
            n.put("userId", ((JSONObject) m).getString("id"));
            n.put("operation", operation);
            notifies.add(n);
        }
        JSONObject data = new JSONObject();
        data.put("groupId", g.getString("group_id"));
        data.put("members", notifies);
        pushToGroup(g, "updateMember@rx.im.groupchat", data, from);
        if ("2".equals(operation)) {
            for (Object m : members) {
                push(((JSONObject) m).getString("id"), "rx.im.groupchat", "updateMember@rx.im.groupchat", data, g.getString("group_id"));
            }
        }
    }

    private void pushToGroup(JSONObject g, String event, JSONObject data, String from) {
        for (String member : memberIds(g.getString("group_id"))) {
            if (!member.equals(from)) {
                push(member, "rx.im.groupchat", event, data, g.getString("group_id"));
            }
        }
    }

    private void push(String to, String domain, String event, JSONObject data) {
        push(to, domain, event, data, to);
    }

    /** A server event to a user, as the IM relay carries it (tag RX.RC.JsonMsg). */
    private void push(String to, String domain, String event, JSONObject data, String target) {
        JSONObject body = new JSONObject();
        body.put("domain", domain);
        body.put("event", event);
        body.put("msgId", "s-" + ids.incrementAndGet());
        body.put("data", data);
        ImRelay.get().deliver("system", to, target, "RX.RC.JsonMsg", body.toJSONString());
    }

    private void upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, byte[]> parts = multipart(body, type.substring(type.indexOf("boundary=") + 9));
        JSONObject request = com.alibaba.fastjson.JSON.parseObject(new String(parts.get("request_data"), StandardCharsets.UTF_8));
        String id = "f" + ids.incrementAndGet();
        contents.put(id, parts.get("file"));
        JSONObject file = new JSONObject();
        file.put("file_id", id);
        file.put("file_name", request.getString("file_name"));
        String name = String.valueOf(request.getString("file_name"));
        file.put("file_type", name.substring(name.lastIndexOf('.') + 1));
        file.put("file_size", String.valueOf(parts.get("file").length));
        file.put("group_id", request.getString("receiver"));
        file.put("sender", request.getString("sender"));
        file.put("upload_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        if ("1".equals(request.getString("receiver_type")) || groups.containsKey(request.getString("receiver"))) {
            files.put(id, file);
        }
        JSONObject result = new JSONObject();
        result.put("file_id", id);
        send(exchange, 200, RuixinApi.ok(result).toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private void download(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String id = RuixinApi.form(query == null ? "" : query).get("file_id");
        byte[] data = id == null ? null : contents.get(id);
        if (data == null) {
            send(exchange, 404, new byte[0]);
        } else {
            send(exchange, 200, data);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The named parts of a multipart/form-data body. */
    static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String content = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(content.getBytes(StandardCharsets.ISO_8859_1), 0, content.length());
            parts.put(name, out.toByteArray());
        }
        return parts;
    }
}
