/*
 * Stand-in for the meetings server of the meetings module (com.ellatro.in): its API under /ehui/
 * (form POSTs named by the path, JSON replies), the survey and video-meeting pages, and a store
 * of uploaded pictures. People, departments, the sample meeting and the home tiles are seeded
 * from stubs/server/meetings/seed.json; all else is stored in memory as the app sends it.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MeetingApi {

    static final String SEED = "stubs/server/meetings/seed.json";
    private static final int PAGE = 10;

    private final String base;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, JSONObject> groups = new LinkedHashMap<>();
    private final Map<String, JSONObject> events = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final JSONArray homeList;
    /** The mails sent by docToEmail: {docId, email}. */
    final List<JSONObject> outbox = new ArrayList<>();
    private int nextId = 1000;

    MeetingApi(String base) throws IOException, JSONException {
        this.base = base;
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
        for (JSONObject user : list(seed.getJSONArray("users"))) users.put(user.getString("id"), user);
        for (JSONObject group : list(seed.getJSONArray("groups"))) groups.put(group.getString("id"), group);
        for (JSONObject event : list(seed.getJSONArray("events"))) {
            events.put(event.getString("id"), event);
            for (JSONObject doc : list(array(event, "docs"))) {
                files.put(doc.getString("id"), doc.getString("text").getBytes(StandardCharsets.UTF_8));
                doc.put("url", base + "file/" + doc.getString("id")).remove("text");
            }
        }
        homeList = seed.getJSONArray("homeList");
    }

    /** Registers the API on the server. */
    static void register(StubServer server) throws IOException {
        try {
            MeetingApi api = new MeetingApi(server.url() + "/ehui/");
            server.route("/ehui/", api::handle);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/ehui/".length());
        Map<String, String> p = form(exchange.getRequestURI().getRawQuery());
        p.putAll(form(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            synchronized (this) {
                if (path.startsWith("file/")) {
                    body = files.get(path.substring(5));
                    type = "image/jpeg";
                } else if (path.startsWith("survey/") || path.equals("interaction") || path.equals("confControl")) {
                    String html = page(path, p);
                    body = html == null ? null : html.getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                } else {
                    JSONObject reply = answer(path, p);
                    body = reply == null ? null : reply.toString().getBytes(StandardCharsets.UTF_8);
                }
            }
            if (body == null) {
                status = 404;
                body = "{\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException | RuntimeException e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The reply to one call, or null for an unknown call or meeting (answered 404). */
    JSONObject answer(String call, Map<String, String> p) throws JSONException {
        JSONObject ok = new JSONObject().put("result", 1);
        String userId = p.get("userId");
        JSONObject event = events.get(String.valueOf(p.get("eventId")));
        switch (call) {
            case "synchroUser": {
                JSONObject user = null;
                for (JSONObject u : users.values()) if (u.getString("djySap").equals(p.get("djySap"))) user = u;
                if (user == null) {
                    user = new JSONObject().put("id", newId()).put("djySap", p.get("djySap")).put("headimage", "")
                            .put("mobile", "").put("email", "").put("groupId", "");
                    users.put(user.getString("id"), user);
                }
                user.put("realname", p.get("realname"));
                return ok.put("userId", user.getString("id"));
            }
            case "findUserInfo": {
                JSONObject user = users.get(userId);
                return user == null ? null : new JSONObject(user.toString()).put("result", 1);
            }
            case "findGroupList": {
                String parent = p.get("pId") == null || p.get("pId").isEmpty() || "null".equals(p.get("pId")) ? "" : p.get("pId");
                JSONArray found = new JSONArray();
                for (JSONObject g : groups.values()) {
                    if (!g.getString("pId").equals(parent)) continue;
                    int sons = 0, count = 0;
                    for (JSONObject s : groups.values()) if (s.getString("pId").equals(g.getString("id"))) sons++;
                    for (JSONObject u : users.values()) if (u.getString("groupId").equals(g.getString("id"))) count++;
                    found.put(new JSONObject().put("id", g.get("id")).put("title", g.get("title"))
                            .put("sonGroup", sons > 0 ? 1 : 0).put("groupCount", count));
                }
                return ok.put("groupList", found);
            }
            case "findAddressList": {
                JSONObject me = users.get(userId);
                String mine = me == null ? "" : me.getString("groupId");
                String search = p.getOrDefault("search", "");
                String group = p.get("groupId") == null || p.get("groupId").isEmpty() || "null".equals(p.get("groupId")) ? mine : p.get("groupId");
                JSONArray found = new JSONArray();
                for (JSONObject u : users.values()) {
                    if (search.isEmpty() ? u.getString("groupId").equals(group) : u.getString("realname").contains(search)) {
                        found.put(person(u));
                    }
                }
                JSONObject g = groups.get(mine);
                return ok.put("groupId", mine).put("groupTitle", g == null ? "" : g.getString("title")).put("userList", found);
            }
            case "findAppEventList": {
                String search = p.getOrDefault("search", "");
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject e : events.values()) {
                    if (has(e.getJSONArray("users"), userId) && e.getString("title").contains(search)) mine.add(e);
                }
                mine.sort((a, b) -> b.optString("beginTime").compareTo(a.optString("beginTime")));
                JSONArray page = new JSONArray();
                for (JSONObject e : page(mine, p.get("pageIndex"))) {
                    page.put(new JSONObject().put("id", e.get("id")).put("title", e.get("title")).put("model", e.getInt("model"))
                            .put("county", "").put("city", "").put("address", e.get("address"))
                            .put("beginTime", e.get("beginTime")).put("endTime", e.get("endTime")).put("type", state(e)));
                }
                return ok.put("eventList", page);
            }
            case "findEventListCalendar":
            case "findEventCalendar": {
                String day = p.get("currentDate");
                JSONArray found = new JSONArray();
                for (JSONObject e : events.values()) {
                    String begin = e.getString("beginTime").substring(0, 10), end = e.getString("endTime").substring(0, 10);
                    if (!has(e.getJSONArray("users"), userId) || day != null && (day.compareTo(begin) < 0 || day.compareTo(end) > 0)) continue;
                    JSONObject d = new JSONObject().put("beginDate", begin).put("endDate", end);
                    if (day != null) {
                        d.put("beginDate", e.get("beginTime")).put("endDate", e.get("endTime")).put("title", e.get("title"))
                                .put("id", e.get("id")).put("model", e.getInt("model")).put("type", state(e));
                    }
                    found.put(d);
                }
                return ok.put("dateList", found);
            }
            case "editAppEvent": {
                boolean edit = p.containsKey("eventId");
                if (edit && event == null) return null;
                if (!edit) {
                    event = new JSONObject().put("id", newId()).put("creator", userId).put("agenda", "").put("summary", "")
                            .put("signed", new JSONArray()).put("live", false);
                    event.put("room", "9" + event.getString("id"));
                    events.put(event.getString("id"), event);
                }
                for (String key : new String[] {"title", "beginTime", "endTime", "address"}) event.put(key, p.getOrDefault(key, ""));
                event.put("model", Integer.parseInt(p.getOrDefault("model", "1")));
                event.put("videoType", Integer.parseInt(p.getOrDefault("videoType", "1")));
                JSONArray people = new JSONArray().put(event.getString("creator"));
                for (String id : p.getOrDefault("userIds", "").split(",")) if (!id.isEmpty() && !has(people, id)) people.put(id);
                event.put("users", people);
                return new JSONObject().put("result", edit ? 2 : 1).put("eventId", event.get("id")).put("eventCode", code(event));
            }
            case "updateEventUser": {
                if (event == null) return null;
                for (String id : p.getOrDefault("userIds", "").split(",")) join(event, id);
                return ok;
            }
            case "synchroEventUser":
                if (event == null) return null;
                join(event, userId);
                return ok.put("model", event.getInt("model")).put("msg", "");
            case "findAppEventHome": {
                if (event == null) return null;
                JSONArray people = new JSONArray();
                for (JSONObject u : list(event.getJSONArray("users"), users)) people.put(person(u));
                return new JSONObject().put("title", event.get("title")).put("beginTime", event.get("beginTime"))
                        .put("endTime", event.get("endTime")).put("address", event.get("address"))
                        .put("summary", event.get("summary")).put("agenda", event.get("agenda"))
                        .put("userCount", String.valueOf(people.length()))
                        .put("isCreate", event.getString("creator").equals(userId) ? 1 : 0)
                        .put("xyMeetingRoomNumber", event.get("room")).put("videoType", event.getInt("videoType"))
                        .put("model", event.getInt("model")).put("eventNum", code(event)).put("userList", people);
            }
            case "findHomeSetting":
                return event == null ? null : ok.put("homeList", homeList);
            case "findVevent":
                return event == null ? null : ok.put("xyMeetingRoomNumber", event.get("room"))
                        .put("xyLiveUrl", base + "file/live" + event.get("id") + ".mp4");
            case "openLive":
                if (event == null) return null;
                event.put("live", true);
                return ok;
            case "signinUser": {
                if (event == null) return null;
                JSONArray signed = event.getJSONArray("signed");
                if (!has(event.getJSONArray("users"), userId)) return new JSONObject().put("result", 0).put("resultDec", "您不是本会议的参会人");
                if (has(signed, userId)) return new JSONObject().put("result", 2).put("resultDec", "您已签到");
                signed.put(userId);
                return ok.put("resultDec", "签到成功");
            }
            case "findAppEventUserList": {
                if (event == null) return null;
                String search = p.getOrDefault("search", "");
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject u : list(event.getJSONArray("users"), users)) if (u.getString("realname").contains(search)) found.add(u);
                JSONArray page = new JSONArray();
                for (JSONObject u : page(found, p.get("pageIndex"))) page.put(person(u));
                return ok.put("userList", page);
            }
            case "editEventInfo": {
                if (event == null) return null;
                if (p.containsKey("agenda")) {
                    event.put("agenda", p.get("agenda"));
                    return ok.put("result", 3);
                }
                if (p.containsKey("eventSummary")) {
                    event.put("summary", p.get("eventSummary"));
                    return ok.put("result", 4);
                }
                boolean had = event.has("guide");
                JSONObject guide = had ? event.getJSONObject("guide") : new JSONObject().put("picture", "");
                guide.put("summary", p.getOrDefault("summary", ""));
                if (p.containsKey("picture")) guide.put("picture", store(p.get("picture")));
                event.put("guide", guide).put("address", p.getOrDefault("address", event.getString("address")));
                event.put("linker", new JSONObject().put("id", "1").put("mobile", p.getOrDefault("mobile", ""))
                        .put("email", p.getOrDefault("email", "")));
                return ok.put("result", had ? 2 : 1);
            }
            case "findGuideList": {
                if (event == null) return null;
                JSONObject reply = new JSONObject().put("result", event.has("guide") ? 1 : 0).put("address", event.get("address"));
                return reply.put("guideList", event.has("guide") ? new JSONArray().put(event.get("guide")) : new JSONArray())
                        .put("linkers", event.has("linker") ? event.get("linker") : new JSONObject().put("mobile", "").put("email", ""));
            }
            case "findDocGroupList":
                return event == null ? null : ok.put("groupList", array(event, "docGroups"));
            case "findDocList": {
                if (event == null) return null;
                JSONArray docs = new JSONArray();
                for (JSONObject doc : list(array(event, "docs"))) if (doc.getString("groupId").equals(p.get("groupId"))) docs.put(doc);
                return ok.put("docList", docs);
            }
            case "findUserEventDoc": {
                JSONArray docs = new JSONArray();
                for (JSONObject e : events.values()) {
                    if (has(e.getJSONArray("users"), userId)) for (JSONObject doc : list(array(e, "docs"))) docs.put(doc);
                }
                return ok.put("docList", docs);
            }
            case "docToEmail": {
                String email = p.getOrDefault("email", "");
                for (JSONObject e : events.values()) {
                    for (JSONObject doc : list(array(e, "docs"))) {
                        if (doc.getString("id").equals(p.get("docId")) && email.contains("@")) {
                            outbox.add(new JSONObject().put("docId", p.get("docId")).put("email", email));
                            return ok;
                        }
                    }
                }
                return new JSONObject().put("result", -2);
            }
            case "findSurveyList":
                return event == null ? null : ok.put("surveyList", array(event, "surveys"));
            case "findLinkerList":
                return event == null ? null : ok.put("linkerList", array(event, "linkers"));
            case "editLinker": {
                if (event == null) return null;
                JSONObject linker = null;
                for (JSONObject l : list(array(event, "linkers"))) if (l.getString("id").equals(p.get("linkerId"))) linker = l;
                boolean added = linker == null;
                if (added) {
                    linker = new JSONObject().put("id", newId()).put("eventId", event.get("id"));
                    array(event, "linkers").put(linker);
                }
                linker.put("realname", p.getOrDefault("realname", "")).put("mobile", p.getOrDefault("mobile", ""))
                        .put("email", p.getOrDefault("email", ""));
                return ok.put("result", added ? 1 : 2);
            }
            case "deleteLinker":
                for (JSONObject e : events.values()) {
                    JSONArray linkers = array(e, "linkers");
                    for (int i = 0; i < linkers.length(); i++) {
                        if (linkers.getJSONObject(i).getString("id").equals(p.get("linkerId"))) {
                            linkers.remove(i);
                            return ok;
                        }
                    }
                }
                return new JSONObject().put("result", 0);
            case "findEventMessageList": {
                if (event == null) return null;
                JSONArray page = new JSONArray();
                for (JSONObject m : page(list(array(event, "messages")), p.get("pageIndex"))) page.put(m);
                return ok.put("messageList", page);
            }
            case "findFeedList": {
                if (event == null) return null;
                JSONObject me = users.get(userId);
                List<JSONObject> feeds = list(array(event, "feeds"));
                java.util.Collections.reverse(feeds);
                JSONArray page = new JSONArray();
                for (JSONObject f : page(feeds, p.get("pageIndex"))) {
                    JSONObject author = users.get(f.getString("userId"));
                    page.put(new JSONObject().put("id", f.get("id")).put("headimage", author.get("headimage"))
                            .put("realname", author.get("realname")).put("content", f.get("content"))
                            .put("createTime", f.get("createTime")).put("picture", f.opt("picture") == null ? "null" : f.get("picture"))
                            .put("commentCount", String.valueOf(array(f, "comments").length()))
                            .put("praiseCount", String.valueOf(array(f, "praises").length()))
                            .put("type", praised(f, userId) >= 0 ? "1" : "0").put("title", event.get("title"))
                            .put("puserid", 0).put("pusername", "").put("pcontent", ""));
                }
                return ok.put("headimage", me == null ? "" : me.get("headimage"))
                        .put("feedImage", me == null ? "" : me.optString("feedImage")).put("feedlist", page);
            }
            case "uploadFeedImage": {
                JSONObject me = users.get(userId);
                if (me == null || !p.containsKey("feedImage")) return new JSONObject().put("result", 2);
                me.put("feedImage", store(p.get("feedImage")));
                return ok;
            }
            case "saveFeed": {
                if (event == null || !users.containsKey(userId)) return null;
                JSONObject feed = new JSONObject().put("id", newId()).put("userId", userId)
                        .put("content", p.getOrDefault("content", "")).put("createTime", now());
                if (p.containsKey("pictures")) feed.put("picture", store(p.get("pictures")));
                array(event, "feeds").put(feed);
                return ok;
            }
            case "findFeedById":
            case "addFeedUser": {
                JSONObject feed = null;
                if (event != null) for (JSONObject f : list(array(event, "feeds"))) if (f.getString("id").equals(p.get("feedId"))) feed = f;
                if (feed == null) return null;
                if (call.equals("addFeedUser")) {
                    if (!users.containsKey(userId)) return new JSONObject().put("result", 0).put("resultDec", "");
                    JSONObject by = new JSONObject().put("userId", userId).put("createTime", now());
                    if ("2".equals(p.get("type"))) {
                        array(feed, "comments").put(by.put("content", p.getOrDefault("content", "")));
                    } else if (praised(feed, userId) >= 0) {
                        array(feed, "praises").remove(praised(feed, userId));
                    } else {
                        array(feed, "praises").put(by);
                    }
                    return ok.put("resultDec", "");
                }
                JSONArray comments = new JSONArray(), praises = new JSONArray();
                for (JSONObject c : list(array(feed, "comments"))) {
                    JSONObject u = users.get(c.getString("userId"));
                    comments.put(new JSONObject().put("headimage", u.get("headimage")).put("realname", u.get("realname"))
                            .put("content", c.get("content")).put("createTime", c.get("createTime")));
                }
                for (JSONObject c : list(array(feed, "praises"))) {
                    JSONObject u = users.get(c.getString("userId"));
                    praises.put(person(u).put("createTime", c.get("createTime")));
                }
                JSONObject counts = new JSONObject().put("id", feed.get("userId")).put("commentCount", comments.length())
                        .put("praiseCount", praises.length());
                return ok.put("feed", new JSONArray().put(counts)).put("commentlist", comments).put("praiselist", praises)
                        .put("isPraise", praised(feed, userId) >= 0 ? 1 : 0);
            }
            default:
                return null;
        }
    }

    /** The list under this key, made empty when it isn't there yet. */
    private static JSONArray array(JSONObject owner, String key) throws JSONException {
        if (!owner.has(key)) owner.put(key, new JSONArray());
        return owner.getJSONArray(key);
    }

    /** Where this user's praise of the post stands, or -1. */
    private static int praised(JSONObject feed, String userId) throws JSONException {
        JSONArray praises = array(feed, "praises");
        for (int i = 0; i < praises.length(); i++) if (praises.getJSONObject(i).getString("userId").equals(userId)) return i;
        return -1;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private void join(JSONObject event, String userId) throws JSONException {
        if (users.containsKey(userId) && !has(event.getJSONArray("users"), userId)) event.getJSONArray("users").put(userId);
    }

    /** The code a meeting is joined by: the six digits of its first day, then its id. */
    private static String code(JSONObject event) throws JSONException {
        String day = event.getString("beginTime").replace("-", "");
        return day.substring(2, 8) + event.getString("id");
    }

    /** 1 to come, 2 on now, 3 over. */
    private static int state(JSONObject event) throws JSONException {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        return now.compareTo(event.getString("beginTime")) < 0 ? 1 : now.compareTo(event.getString("endTime")) <= 0 ? 2 : 3;
    }

    private static JSONObject person(JSONObject user) throws JSONException {
        return new JSONObject().put("id", user.get("id")).put("realname", user.get("realname")).put("headimage", user.get("headimage"));
    }

    private static <T> List<T> page(List<T> all, String index) {
        int from = Math.min(all.size(), PAGE * Integer.parseInt(index == null ? "0" : index));
        return all.subList(from, Math.min(all.size(), from + PAGE));
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    /** Stores a base64 picture and gives its address. */
    String store(String base64) {
        String name = newId() + ".jpg";
        files.put(name, Base64.getMimeDecoder().decode(base64));
        return base + "file/" + name;
    }

    /** A survey page (its answers stored), or a video meeting's interaction or control page. */
    private String page(String path, Map<String, String> p) throws JSONException {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        if (path.startsWith("survey/")) {
            String code = path.substring(7).replace(".html", "");
            for (JSONObject e : events.values()) {
                for (JSONObject survey : list(array(e, "surveys"))) {
                    if (!survey.getString("code").equals(code)) continue;
                    if (p.containsKey("answer")) {
                        array(survey, "answers").put(new JSONObject().put("userId", p.get("userId")).put("answer", p.get("answer")));
                        return html.append("<p>谢谢</p></body></html>").toString();
                    }
                    return html.append("<h3>").append(survey.getString("title")).append("</h3><form method=\"post\">")
                            .append("<input type=\"hidden\" name=\"userId\" value=\"").append(p.get("userId"))
                            .append("\"><textarea name=\"answer\"></textarea><input type=\"submit\"></form></body></html>").toString();
                }
            }
            return null;
        }
        if (path.equals("confControl")) {
            // the people of the call: a tap shows that one's video large
            int pid = 0;
            for (JSONObject e : events.values()) {
                if (!e.getString("room").equals(p.get("cloudNo"))) continue;
                for (JSONObject u : list(e.getJSONArray("users"), users)) {
                    html.append("<p><a href=\"xylink:forcelayout?pid=").append(pid++).append("\">")
                            .append(u.getString("realname")).append("</a></p>");
                }
            }
        } else {
            JSONObject event = events.get(p.get("eventId"));
            html.append("<h3>").append(event == null ? "" : event.getString("title")).append("</h3>");
        }
        return html.append("</body></html>").toString();
    }

    static boolean has(JSONArray array, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) if (array.getString(i).equals(value)) return true;
        return false;
    }

    static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) out.add(array.getJSONObject(i));
        return out;
    }

    static List<JSONObject> list(JSONArray ids, Map<String, JSONObject> of) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < ids.length(); i++) if (of.containsKey(ids.getString(i))) out.add(of.get(ids.getString(i)));
        return out;
    }

    static Map<String, String> form(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return out;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
