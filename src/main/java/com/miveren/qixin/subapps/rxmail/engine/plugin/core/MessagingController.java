/*
 * A poll runs in a fixed order: secure connects and upgrades the link, then checkMailForPoll sends
 * USER and PASS, lists UIDL, reads headers with TOP for each unseen id, and ends with QUIT. Only
 * command, reply and lines talk to the socket. Every command expects one status line starting with
 * +OK; anything else becomes an IOException that ends the poll. The ids already announced are kept
 * in a SharedPreferences file per address, so they survive between polls and restarts. Subject and
 * sender text go through decodeHeader before they are broadcast.
 */
package com.miveren.qixin.subapps.rxmail.engine.plugin.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.subapps.rxmail.engine.plugin.Account;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Fetches mail over POP3, raised to TLS (STLS) before the login. A poll looks at the mailbox's
 * message ids (UIDL) and, for each mail not seen before, reads its headers and tells the poll
 * service of it (broadcast com.miveren.qixin.subapps.rxmail.broadcast.pollreceiver, broad_tag 1,
 * broad_title the subject, broad_name the sender, broad_id the id).
 */
public class MessagingController {

    public void checkMailForPoll(Account account) throws IOException {
        Context context = RuixinApp.getContext();
        SharedPreferences seen = context.getSharedPreferences("rxmail_seen_" + account.getAddress(), Context.MODE_PRIVATE);
        // The resources close in reverse order: writer, reader, then the TLS socket, which also
        // closes the plain socket under it.
        try (Socket socket = secure(account);
             BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
             Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8)) {
            // secure set the timeout on the plain socket; reads now go through the TLS socket, so
            // it is set again here. A silent server ends the poll after 60 s with a
            // SocketTimeoutException.
            socket.setSoTimeout(60000);
            // secure already read the greeting, so the first line read here is the answer to USER.
            command(in, out, "USER " + account.getAddress());
            command(in, out, "PASS " + account.getPassword());
            for (String line : lines(in, out, "UIDL")) {
                // A UIDL line is "number id", e.g. "3 abc" gives 3 for TOP and abc as the seen
                // key. Message numbers can change between sessions, while the ids stay fixed.
                String[] numberAndId = line.split(" ");
                if (seen.contains(numberAndId[1])) {
                    continue;
                }
                String subject = "";
                String from = "";
                // TOP n 0 asks for the headers and zero body lines, so only the header block is
                // read.
                for (String header : lines(in, out, "TOP " + numberAndId[0] + " 0")) {
                    if (header.startsWith("Subject: ")) {
                        // Drops the 9 characters of "Subject: "; if there were a later Subject
                        // line, it would overwrite this one.
                        subject = decodeHeader(header.substring(9));
                    } else if (header.startsWith("From: ")) {
                        from = decodeHeader(header.substring(6).replaceAll("\\s*<.*>", "").replace("\"", ""));
                    }
                }
                // The id is marked before the broadcast, so each id is announced at most once,
                // even if the poll fails later. apply writes to disk in the background.
                seen.edit().putBoolean(numberAndId[1], true).apply();
                // setPackage limits delivery to receivers inside this app's package.
                context.sendBroadcast(new Intent("com.miveren.qixin.subapps.rxmail.broadcast.pollreceiver").setPackage(context.getPackageName())
                        .putExtra("broad_tag", 1).putExtra("broad_title", subject).putExtra("broad_name", from).putExtra("broad_id", numberAndId[1]));
            }
            // QUIT is reached only after every id is handled. An exception before it skips QUIT,
            // and the sockets are just closed.
            command(in, out, "QUIT");
        }
    }

    /**
     * The link to the account's server after its greeting, raised to TLS with STLS (RFC 2595), so
     * that the password never goes in the clear; a server that refuses STLS gets no password.
     */
    private static Socket secure(Account account) throws IOException {
        // A plain connection to the configured port. Because STLS follows, that port must be the
        // server's plain POP3 port, not an implicit-TLS one.
        Socket plain = new Socket(account.getHost(), account.getPort());
        try {
            plain.setSoTimeout(60000);
            BufferedReader in = new BufferedReader(new InputStreamReader(plain.getInputStream(), StandardCharsets.UTF_8));
            // Reads the server greeting, which must start with +OK.
            reply(in);
            // An -ERR answer makes reply throw, and the catch closes the plain socket before any
            // login command is sent.
            command(in, new OutputStreamWriter(plain.getOutputStream(), StandardCharsets.UTF_8), "STLS");
            // Layers TLS over the existing connection; autoClose true makes closing the TLS socket
            // also close the plain one.
            SSLSocket tls = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(plain, account.getHost(), account.getPort(), true);
            SSLParameters parameters = tls.getSSLParameters();
            // Makes the handshake check the host name against the server certificate, which an
            // SSLSocket does not do on its own.
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            tls.setSSLParameters(parameters);
            // A failed handshake, e.g. an untrusted certificate, throws SSLException. That is an
            // IOException, so the catch closes the plain socket too.
            tls.startHandshake();
            return tls;
        } catch (IOException e) {
            plain.close();
            throw e;
        }
    }

    /** Decodes RFC 2047 encoded words in a header value; words that cannot be decoded stay as they are. */
    private static String decodeHeader(String value) {
        // Groups: 1 is the charset, 2 is B or Q, 3 is the encoded text. For example,
        // =?UTF-8?Q?caf=C3=A9?= gives UTF-8, Q and caf=C3=A9.
        Matcher m = Pattern.compile("=\\?([^?]+)\\?([BbQq])\\?([^?]*)\\?=").matcher(value);
        StringBuilder sb = new StringBuilder();
        // end marks where the previous encoded word stopped, that is, the start of text not yet
        // copied.
        int end = 0;
        while (m.find()) {
            String between = value.substring(end, m.start());
            // Text before the first word is always kept. Whitespace alone between two encoded
            // words is dropped, so adjacent words join with no space.
            if (end == 0 || !between.trim().isEmpty()) {
                sb.append(between);
            }
            try {
                byte[] bytes;
                String text = m.group(3);
                if (m.group(2).equalsIgnoreCase("B")) {
                    // A bad base64 text throws IllegalArgumentException, and the catch keeps the
                    // word raw.
                    bytes = Base64.decode(text, Base64.DEFAULT);
                } else {
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    for (int i = 0; i < text.length(); i++) {
                        char c = text.charAt(i);
                        // Q rules: '_' is a space, =XX is a hex byte, and any other character
                        // stands for itself. caf=C3=A9 gives the bytes c, a, f, 0xC3, 0xA9, which
                        // UTF-8 turns into café.
                        if (c == '_') {
                            b.write(' ');
                        } else if (c == '=' && i + 2 < text.length()) {
                            b.write(Integer.parseInt(text.substring(i + 1, i + 3), 16));
                            i += 2;
                        } else {
                            b.write(c);
                        }
                    }
                    bytes = b.toByteArray();
                }
                // An unknown or malformed charset name throws an IllegalArgumentException
                // subclass, which the catch handles. Bytes that are invalid in a known charset
                // become replacement characters instead.
                sb.append(new String(bytes, Charset.forName(m.group(1))));
            } catch (IllegalArgumentException e) {
                sb.append(m.group());
            }
            end = m.end();
        }
        // Copies what follows the last encoded word, or the whole value when there is none.
        sb.append(value.substring(end));
        return sb.toString();
    }

    private static String reply(BufferedReader in) throws IOException {
        // A null line means the server closed the stream. That case, and any line not starting
        // with +OK such as -ERR, becomes an IOException carrying the line.
        String line = in.readLine();
        if (line == null || !line.startsWith("+OK")) {
            throw new IOException("POP3: " + line);
        }
        return line;
    }

    private static String command(BufferedReader in, Writer out, String command) throws IOException {
        // POP3 lines end in CRLF. flush is needed because the writer buffers, and the server waits
        // for the complete line.
        out.write(command + "\r\n");
        out.flush();
        return reply(in);
    }

    /** The lines of a multi-line answer, up to the closing ".". */
    private static List<String> lines(BufferedReader in, Writer out, String command) throws IOException {
        command(in, out, command);
        List<String> lines = new ArrayList<>();
        // Stops at the lone "." that ends a multi-line answer. A closed stream also ends the list,
        // without an error.
        for (String line = in.readLine(); line != null && !line.equals("."); line = in.readLine()) {
            lines.add(line);
        }
        return lines;
    }
}
