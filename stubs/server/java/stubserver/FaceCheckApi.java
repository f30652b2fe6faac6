/*
 * Stand-in for the face-check server that a web page names to the app's liveness plugin (its
 * "requestUrl"): POST /face/verify takes the multipart fields requireID, baseinfo and file1 (the
 * best photo of the liveness check). The real server compares the face with the person's record;
 * this one checks that file1 is a picture and keeps it under its requireID.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class FaceCheckApi {

    private static final Map<String, byte[]> photos = new ConcurrentHashMap<>();

    private FaceCheckApi() {
    }

    static void register(StubServer server) {
        server.route("/face/verify", exchange -> {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> parts = ContactsApi.multipart(exchange.getRequestBody().readAllBytes(),
                    type.substring(type.indexOf("boundary=") + 9));
            String id = new String(parts.getOrDefault("requireID", new byte[0]), StandardCharsets.UTF_8);
            byte[] photo = parts.get("file1");
            boolean picture = photo != null && ImageIO.read(new ByteArrayInputStream(photo)) != null;
            JSONObject answer = new JSONObject();
            answer.put("requireID", id);
            answer.put("passed", picture);
            if (picture) {
                photos.put(id, photo);
            }
            byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /** The photo kept for a check, or null. */
    public static byte[] photo(String requireID) {
        return photos.get(requireID);
    }
}
