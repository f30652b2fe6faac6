/*
 * Stand-in mail server: a POP3 server (STLS, USER, PASS, STAT, UIDL, TOP, RETR, QUIT) on
 * 127.0.0.1:PORT with a mailbox per user of the RuiXin seed (the user's email and password). It
 * takes a login only after STLS, under a certificate for 127.0.0.1 made at start with the JDK's
 * keytool, which the JVM's default TLS context then trusts (as a phone trusts its mail server's
 * CA). Mail is put in a mailbox with deliver().
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public final class MailServer {

    public static final int PORT = 18110;

    private static final Map<String, List<String[]>> MAILBOXES = new ConcurrentHashMap<>();

    private static SSLContext tls;

    static void start() throws IOException {
        tls = tls();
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

    private static SSLContext tls() throws IOException {
        try {
            File store = File.createTempFile("pop3", ".p12");
            store.delete();
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "pop3", "-keyalg", "EC", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
                    "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "stand-in")
                    .redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, "stand-in".toCharArray());
            }
            store.delete();
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            trusted.setCertificateEntry("pop3", keys.getCertificate("pop3"));
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            keyManagers.init(keys, "stand-in".toCharArray());
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
            trustManagers.init(trusted);
            SSLContext server = SSLContext.getInstance("TLS", "SunJSSE");
            server.init(keyManagers.getKeyManagers(), null, null);
            SSLContext client = SSLContext.getInstance("TLS", "SunJSSE");
            client.init(null, trustManagers.getTrustManagers(), null);
            SSLContext.setDefault(client);
            return server;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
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
        try (Socket socket = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            out.write("+OK stand-in POP3\r\n");
            out.flush();
            boolean secured = false;
            String user = null;
            List<String[]> box = null;
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] words = line.split(" ", 2);
                String verb = words[0].toUpperCase();
                StringBuilder answer = new StringBuilder();
                if (verb.equals("STLS") && !secured) {
                    out.write("+OK begin TLS\r\n");
                    out.flush();
                    SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(socket, null, socket.getPort(), false);
                    secure.setUseClientMode(false);
                    secure.startHandshake();
                    in = new BufferedReader(new InputStreamReader(secure.getInputStream(), StandardCharsets.UTF_8));
                    out = new OutputStreamWriter(secure.getOutputStream(), StandardCharsets.UTF_8);
                    secured = true;
                    continue;
                } else if (!secured && !verb.equals("QUIT")) {
                    answer.append("-ERR STLS first\r\n");
                } else if (verb.equals("USER")) {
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
                    // STAT always reports a total size of 0 octets here, unlike POP3, where the
                    // second number is the mailbox size in octets.
                    answer.append("+OK ").append(box.size()).append(" 0\r\n");
                } else if (verb.equals("UIDL")) {
                    // Any message number given with UIDL is ignored and the whole list is sent,
                    // unlike POP3, which answers a numbered UIDL with a single +OK line.
                    answer.append("+OK\r\n");
                    for (int i = 0; i < box.size(); i++) {
                        answer.append(i + 1).append(' ').append(box.get(i)[0]).append("\r\n");
                    }
                    answer.append(".\r\n");
                } else if (verb.equals("TOP") || verb.equals("RETR")) {
                    // A message number outside the mailbox, or a missing or non-numeric one,
                    // throws here and the connection is closed without a reply, unlike POP3, which
                    // answers -ERR; the line count of TOP is ignored.
                    String[] mail = box.get(Integer.parseInt(words[1].split(" ")[0]) - 1);
                    // RETR sends only the From and Subject headers with an empty body, like TOP,
                    // unlike POP3, where RETR sends the whole message.
                    answer.append("+OK\r\nFrom: ").append(mail[1]).append("\r\nSubject: ").append(mail[2]).append("\r\n\r\n.\r\n");
                } else {
                    // DELE, LIST, NOOP and RSET fall through to this error here, unlike POP3,
                    // where they are standard commands.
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
