/*
 * Stand-in for the RongCloud IM SDK (not served by any registry). A small client of the IM relay
 * in the stand-in server: connect with an IM token, send a message (stored on the relay for its
 * receiver), and a poll thread that delivers the messages sent to this user. The relay's address
 * is the navi server given to setServerInfo.
 */
package io.rong.imkit;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UnknownMessage;

public final class RongIM {

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();
    private static String naviServer;
    private static OnReceiveMessageListener receiveListener;
    private static RongIMClient.ConnectionStatusListener statusListener;

    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private volatile ConnectionStatus status = ConnectionStatus.DISCONNECTED;
    private volatile String token;
    private volatile String session;
    private volatile String userId;
    private volatile long deltaTime;
    private volatile int unread;
    private Thread poller;

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * Only the navi address is kept and the file-server argument is ignored, whereas the SDK uses
     * that server for uploading and downloading media.
     */
    public static void setServerInfo(String navi, String file) {
        naviServer = navi;
    }

    /**
     * Does nothing with the context or app key here, unlike the SDK, which sets up its client in
     * this call and needs it made before connecting.
     */
    public static void init(Context context, String appKey) {
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag != null) {
            TYPES.put(tag.value(), type);
        }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        statusListener = listener;
    }

    /** Opens a session on the relay with the token; the answer comes on a background thread. */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        INSTANCE.sender.execute(() -> INSTANCE.doConnect(token, callback));
    }

    private void doConnect(String token, RongIMClient.ConnectCallback callback) {
        changeStatus(ConnectionStatus.CONNECTING);
        try {
            JSONObject reply = new JSONObject(post("/connect", "token", token));
            if (!reply.optBoolean("success")) {
                changeStatus(ConnectionStatus.TOKEN_INCORRECT);
                callback.onError(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                return;
            }
            this.token = token;
            this.session = reply.getString("session");
            this.userId = reply.getString("user_id");
            this.deltaTime = System.currentTimeMillis() - reply.getLong("time");
            startPolling(session);
            changeStatus(ConnectionStatus.CONNECTED);
            callback.onDatabaseOpened(RongIMClient.DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
            callback.onSuccess(userId);
        } catch (Exception e) {
            changeStatus(ConnectionStatus.NETWORK_UNAVAILABLE);
            callback.onError(RongIMClient.ConnectionErrorCode.RC_NET_UNAVAILABLE);
        }
    }

    /** Ends the session after any connect still queued, as the SDK ends a connect in progress. */
    public void disconnect() {
        sender.execute(() -> {
            String s = session;
            session = null;
            if (s != null) {
                try {
                    post("/disconnect", "session", s);
                } catch (IOException ignored) {
                    // the relay drops idle sessions anyway
                }
            }
            changeStatus(ConnectionStatus.DISCONNECTED);
        });
    }

    public void logout() {
        disconnect();
        sender.execute(() -> {
            token = null;
            userId = null;
            unread = 0;
        });
    }

    /** Sends on the client's thread; the relay gives the message its id and time. */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        message.setSenderUserId(userId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(Message.SentStatus.SENDING);
        MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        message.setObjectName(tag == null ? "" : tag.value());
        callback.onAttached(message);
        sender.execute(() -> {
            String s = session;
            try {
                if (s == null) {
                    throw new IOException("not connected");
                }
                JSONObject reply = new JSONObject(post("/send", "session", s, "target", message.getTargetId(),
                        "type", String.valueOf(message.getConversationType().getValue()), "object", message.getObjectName(),
                        "content", new String(message.getContent().encode(), StandardCharsets.UTF_8),
                        "push_content", pushContent, "push_data", pushData));
                if (!reply.optBoolean("success")) {
                    throw new IOException(reply.optString("err_msg"));
                }
                message.setUId(reply.getString("uid"));
                message.setSentTime(reply.getLong("sent_time"));
                message.setSentStatus(Message.SentStatus.SENT);
                callback.onSuccess(message);
            } catch (Exception e) {
                message.setSentStatus(Message.SentStatus.FAILED);
                callback.onError(message, s == null ? RongIMClient.ErrorCode.NOT_CONNECTED : RongIMClient.ErrorCode.RC_MSG_SEND_FAIL);
            }
        });
    }

    /** Messages received since connecting. */
    public void getUnreadCount(RongIMClient.ResultCallback<Integer> callback) {
        // Counts only the messages delivered in this process whose tag carries the counted flag,
        // and only logout resets it; the SDK instead reports the unread total kept in its stored
        // conversations.
        callback.onSuccess(unread);
    }

    public ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** Local clock minus the relay's clock, in milliseconds. */
    public long getDeltaTime() {
        return deltaTime;
    }

    private synchronized void startPolling(String mySession) {
        poller = new Thread(() -> {
            while (mySession.equals(session)) {
                try {
                    JSONObject reply = new JSONObject(post("/poll", "session", mySession));
                    if (reply.optBoolean("kicked")) {
                        if (mySession.equals(session)) {
                            session = null;
                            changeStatus(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
                        }
                        return;
                    }
                    JSONArray messages = reply.optJSONArray("messages");
                    for (int i = 0; messages != null && i < messages.length(); i++) {
                        deliver(messages.getJSONObject(i), messages.length() - 1 - i);
                    }
                } catch (Exception e) {
                    if (mySession.equals(session)) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException interrupted) {
                            return;
                        }
                    }
                }
            }
        }, "rong-relay-poll");
        poller.setDaemon(true);
        poller.start();
    }

    private void deliver(JSONObject m, int left) throws Exception {
        byte[] data = m.getString("content").getBytes(StandardCharsets.UTF_8);
        Class<? extends MessageContent> type = TYPES.get(m.getString("object"));
        MessageContent content = type == null ? new UnknownMessage(data) : type.getConstructor(byte[].class).newInstance(data);
        Conversation.ConversationType conversation = Conversation.ConversationType.setValue(m.getInt("type"));
        String sender = m.getString("sender");
        Message message = Message.obtain(conversation == Conversation.ConversationType.PRIVATE ? sender : m.getString("target"),
                conversation, content);
        message.setSenderUserId(sender);
        message.setUId(m.getString("uid"));
        message.setSentTime(m.getLong("sent_time"));
        message.setObjectName(m.getString("object"));
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSentStatus(Message.SentStatus.RECEIVED);
        MessageTag tag = type == null ? null : type.getAnnotation(MessageTag.class);
        if (tag != null && (tag.flag() & MessageTag.ISCOUNTED) != 0) {
            unread++;
        }
        OnReceiveMessageListener listener = receiveListener;
        if (listener != null) {
            listener.onReceived(message, left);
        }
    }

    private void changeStatus(ConnectionStatus newStatus) {
        status = newStatus;
        RongIMClient.ConnectionStatusListener listener = statusListener;
        if (listener != null) {
            listener.onChanged(newStatus);
        }
    }

    private static String post(String path, String... fields) throws IOException {
        if (naviServer == null) {
            throw new IOException("no IM server set");
        }
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            if (fields[i + 1] != null) {
                form.append(form.length() == 0 ? "" : "&").append(fields[i]).append('=')
                        .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
        }
        HttpURLConnection c = (HttpURLConnection) new URL(naviServer + path).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(40000);
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while (in != null && (n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            return buf.toString("UTF-8");
        } finally {
            c.disconnect();
        }
    }
}
