/*
 * Stand-in for the IM cloud behind the io.rong client stand-in: a relay that opens a session for
 * an IM token (issued by the RuiXin API), keeps each message sent until the user it is for polls
 * for it, and tells an older session of the same user that it was logged in elsewhere.
 * Conversation type 1 is one-to-one (the target is a user), 3 is a group (the members of the
 * group the RuiXin API keeps).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public final class ImRelay {

    private static ImRelay instance;

    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> latestSession = new ConcurrentHashMap<>();
    private final Map<String, LinkedBlockingDeque<JSONObject>> inboxes = new ConcurrentHashMap<>();
    private volatile Function<String, Collection<String>> groupMembers = group -> new ArrayList<>();

    static synchronized ImRelay get() {
        if (instance == null) {
            instance = new ImRelay();
        }
        return instance;
    }

    void register(StubServer server) {
        server.route("/im/connect", exchange -> answer(exchange, connect(RuixinApi.form(body(exchange)).get("token"))));
        server.route("/im/send", exchange -> answer(exchange, send(RuixinApi.form(body(exchange)))));
        server.route("/im/poll", exchange -> answer(exchange, poll(RuixinApi.form(body(exchange)).get("session"))));
        server.route("/im/disconnect", exchange -> {
            sessions.remove(RuixinApi.form(body(exchange)).get("session"));
            answer(exchange, RuixinApi.ok(null));
        });
    }

    /** Where group messages go: the members of a group, by group id. */
    void setGroupMembers(Function<String, Collection<String>> members) {
        groupMembers = members;
    }

    /** Puts a message from the server (or a user) in a user's inbox; target is the conversation. */
    void deliver(String from, String to, String target, String object, String content) {
        JSONObject message = new JSONObject();
        message.put("uid", UUID.randomUUID().toString());
        message.put("sender", from);
        message.put("target", target);
        message.put("type", to.equals(target) ? 1 : 3);
        message.put("object", object);
        message.put("content", content);
        message.put("sent_time", System.currentTimeMillis());
        inbox(to).offer(message);
    }

    /** Opens a session for a user directly (a second client in tests). */
    public static String openSession(String user) {
        return get().open(user);
    }

    /** Sends as a user of a test session; the message's relay id. */
    public static String sendAs(String session, String target, int type, String object, String content) {
        JSONObject reply = get().send(Map.of("session", session, "target", target, "type", String.valueOf(type), "object", object,
                "content", content));
        return reply.getString("uid");
    }

    /** The messages waiting for a test session, waiting up to the time for the first. */
    public static List<JSONObject> receive(String session, long millis) throws InterruptedException {
        String user = get().sessions.get(session);
        LinkedBlockingDeque<JSONObject> inbox = get().inbox(user);
        List<JSONObject> out = new ArrayList<>();
        long end = System.currentTimeMillis() + millis;
        JSONObject next = inbox.poll(millis, TimeUnit.MILLISECONDS);
        while (next != null) {
            if (!next.containsKey("kick")) {
                out.add(next);
            }
            next = out.isEmpty() ? inbox.poll(Math.max(0, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS) : inbox.poll();
        }
        return out;
    }

    private String open(String user) {
        String session = UUID.randomUUID().toString();
        sessions.put(session, user);
        String older = latestSession.put(user, session);
        if (older != null) {
            sessions.put(older, "kicked:" + user);
            inbox(user).offer(kickMarker(older));
        }
        return session;
    }

    private static JSONObject kickMarker(String session) {
        JSONObject m = new JSONObject();
        m.put("kick", session);
        return m;
    }

    private JSONObject connect(String imToken) throws IOException {
        String user = RuixinApi.get().userOfImToken(imToken);
        if (user == null) {
            return RuixinApi.fail("31004", "token incorrect");
        }
        JSONObject result = RuixinApi.ok(null);
        result.put("session", open(user));
        result.put("user_id", user);
        result.put("time", System.currentTimeMillis());
        return result;
    }

    private JSONObject send(Map<String, String> form) {
        String from = sessions.get(form.get("session"));
        if (from == null || from.startsWith("kicked:")) {
            return RuixinApi.fail("30001", "not connected");
        }
        JSONObject message = new JSONObject();
        message.put("uid", UUID.randomUUID().toString());
        message.put("sender", from);
        message.put("target", form.get("target"));
        message.put("type", Integer.parseInt(form.get("type")));
        message.put("object", form.get("object"));
        message.put("content", form.get("content"));
        message.put("sent_time", System.currentTimeMillis());
        Collection<String> to = "3".equals(form.get("type")) ? groupMembers.apply(form.get("target")) : List.of(form.get("target"));
        for (String user : to) {
            if (!user.equals(from)) {
                inbox(user).offer(message);
            }
        }
        JSONObject reply = RuixinApi.ok(null);
        reply.put("uid", message.getString("uid"));
        reply.put("sent_time", message.getLongValue("sent_time"));
        return reply;
    }

    /** Waits up to 20 s for messages; a kicked session learns it first. */
    private JSONObject poll(String session) {
        String user = sessions.get(session);
        if (user == null) {
            return RuixinApi.fail("30001", "not connected");
        }
        if (user.startsWith("kicked:")) {
            sessions.remove(session);
            JSONObject kicked = RuixinApi.ok(null);
            kicked.put("kicked", true);
            return kicked;
        }
        LinkedBlockingDeque<JSONObject> inbox = inbox(user);
        JSONArray messages = new JSONArray();
        try {
            JSONObject first = inbox.poll(20, TimeUnit.SECONDS);
            while (first != null) {
                if (!user.equals(sessions.get(session))) {
                    if (!first.containsKey("kick")) {
                        inbox.offerFirst(first);
                    }
                    return poll(session);
                }
                if (!first.containsKey("kick")) {
                    messages.add(first);
                }
                first = inbox.poll();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        JSONObject reply = RuixinApi.ok(null);
        reply.put("messages", messages);
        return reply;
    }

    private LinkedBlockingDeque<JSONObject> inbox(String user) {
        return inboxes.computeIfAbsent(user, u -> new LinkedBlockingDeque<>());
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, JSONObject reply) throws IOException {
        byte[] out = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream o = exchange.getResponseBody()) {
            o.write(out);
        }
    }
}
