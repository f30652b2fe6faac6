/*
 * Stand-in mail server: a POP3 server (USER, PASS, STAT, UIDL, TOP, RETR, QUIT) on 127.0.0.1:PORT
 * with a mailbox per user of the RuiXin seed (the user's email and password). Mail is put in a
 * mailbox with deliver().
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MailServer {

    public static final int PORT = 18110;

    private static final Map<String, List<String[]>> MAILBOXES = new ConcurrentHashMap<>();

    static void start() throws IOException {
        ServerSocket server = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket client = server.accept();
                    new Thread(() -> serve(client)).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "pop3");
        accept.setDaemon(true);
        accept.start();
    }

    /** Puts a mail (id, from, subject) in the mailbox of the address. */
    public static void deliver(String to, String fromName, String fromAddress, String subject) {
        MAILBOXES.computeIfAbsent(to, k -> new CopyOnWriteArrayList<>())
                .add(new String[]{UUID.randomUUID().toString(), fromName + " <" + fromAddress + ">", subject});
    }

    private static boolean password(String address, String password) throws IOException {
        for (JSONObject user : RuixinApi.get().users()) {
            if (address.equals(user.getString("email"))) {
                return user.getString("password").equals(password);
            }
        }
        return false;
    }

    private static void serve(Socket client) {
        try (Socket socket = client;
             BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
             Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8)) {
            out.write("+OK stand-in POP3\r\n");
            out.flush();
            String user = null;
            List<String[]> box = null;
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] words = line.split(" ", 2);
                String verb = words[0].toUpperCase();
                StringBuilder answer = new StringBuilder();
                if (verb.equals("USER")) {
                    user = words[1];
                    answer.append("+OK\r\n");
                } else if (verb.equals("PASS")) {
                    if (user != null && password(user, words[1])) {
                        box = MAILBOXES.computeIfAbsent(user, k -> new CopyOnWriteArrayList<>());
                        answer.append("+OK\r\n");
                    } else {
                        answer.append("-ERR authentication failed\r\n");
                    }
                } else if (verb.equals("QUIT")) {
                    out.write("+OK bye\r\n");
                    out.flush();
                    return;
                } else if (box == null) {
                    answer.append("-ERR not signed in\r\n");
                } else if (verb.equals("STAT")) {
                    answer.append("+OK ").append(box.size()).append(" 0\r\n");
                } else if (verb.equals("UIDL")) {
                    answer.append("+OK\r\n");
                    for (int i = 0; i < box.size(); i++) {
                        answer.append(i + 1).append(' ').append(box.get(i)[0]).append("\r\n");
                    }
                    answer.append(".\r\n");
                } else if (verb.equals("TOP") || verb.equals("RETR")) {
                    String[] mail = box.get(Integer.parseInt(words[1].split(" ")[0]) - 1);
                    answer.append("+OK\r\nFrom: ").append(mail[1]).append("\r\nSubject: ").append(mail[2]).append("\r\n\r\n.\r\n");
                } else {
                    answer.append("-ERR unknown command\r\n");
                }
                out.write(answer.toString());
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            // the client went away
        }
    }
}
