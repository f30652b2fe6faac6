/*
 * Stand-in for the Baidu weather API (weather/v1) that the health module's status tab asks for
 * the weather of a district: GET /weather/v1/?district_id=N answers the current weather and the
 * next days' forecasts of that district, read from stubs/server/weather.txt, in the API's JSON.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

final class WeatherApi {
    private final Map<String, String[]> districts = new HashMap<>();

    WeatherApi() throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/server/weather.txt"), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                String[] f = line.split("\\|");
                districts.put(f[0], f);
            }
        }
    }

    void register(StubServer server) {
        server.route("/weather/v1/", this::handle);
    }

    private void handle(HttpExchange ex) throws IOException {
        String district = null;
        String query = ex.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            // Only district_id is read. Any other parameter, such as the access key that the Baidu
            // service checks, is ignored here.
            if (pair.startsWith("district_id=")) district = pair.substring("district_id=".length());
        }
        String[] f = districts.get(district);
        String body;
        if (f == null) {
            body = "{\"status\":1,\"message\":\"district_id not found\"}";
        } else {
            StringBuilder forecasts = new StringBuilder();
            for (String day : f[5].split(";")) {
                String[] d = day.split(",");
                if (forecasts.length() > 0) forecasts.append(',');
                forecasts.append("{\"text_day\":\"").append(d[0]).append("\",\"high\":").append(d[1])
                        .append(",\"low\":").append(d[2]).append(",\"wc_day\":\"").append(d[3]).append("\"}");
            }
            body = "{\"status\":0,\"result\":{\"now\":{\"text\":\"" + f[1] + "\",\"temp\":" + f[2]
                    + ",\"wind_dir\":\"" + f[3] + "\",\"wind_class\":\"" + f[4] + "\",\"uptime\":\""
                    + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "\"},\"forecasts\":[" + forecasts + "]}}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
