/*
 * Stand-in for the backlog (approval) server behind the in-app browser's backlog bridge: JSON
 * POSTs to /backlog/<action>. The to-do items are seeded from stubs/server/backlog/seed.json;
 * approving, rejecting and submitting change them in memory. getServiceInfo answers a service's
 * (a flow's pages') name and current version from the seed's services. Attachments are served from
 * /backlog/files/, and /docpreview converts an attachment into a page the preview shows.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class BacklogApi {

    private static final Map<String, JSONObject> ITEMS = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    /** The services (a flow's pages) by code: name and current version. */
    private static final Map<String, JSONObject> SERVICES = new ConcurrentHashMap<>();

    private BacklogApi() {
    }

    /** An item as the server holds it now (tests read its state). */
    static JSONObject item(String flowId) {
        return ITEMS.get(flowId);
    }

    static void register(StubServer server) throws IOException {
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/backlog/seed.json")), StandardCharsets.UTF_8));
        for (Object item : seed.getJSONArray("items")) {
            ITEMS.put(((JSONObject) item).getString("FlowID"), (JSONObject) item);
        }
        for (Object service : seed.getJSONArray("services")) {
            SERVICES.put(((JSONObject) service).getString("ServiceCode"), (JSONObject) service);
        }
        for (Map.Entry<String, Object> file : seed.getJSONObject("files").entrySet()) {
            FILES.put(file.getKey(), file.getValue().toString().getBytes(StandardCharsets.UTF_8));
        }
        server.route("/backlog/files/", exchange -> {
            byte[] file = FILES.get(exchange.getRequestURI().getPath().substring("/backlog/files/".length()));
            send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "text/plain; charset=utf-8");
        });
        server.route("/backlog/", exchange -> {
            String action = exchange.getRequestURI().getPath().substring("/backlog/".length());
            JSONObject request = JSON.parseObject(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8));
            send(exchange, 200, answer(action, request == null ? new JSONObject() : request).toJSONString().getBytes(StandardCharsets.UTF_8), "application/json");
        });
        server.route("/docpreview", BacklogApi::convert);
    }

    private static JSONObject answer(String action, JSONObject request) {
        JSONObject answer = new JSONObject();
        if ("getServiceInfo".equals(action)) {
            JSONObject service = SERVICES.get(String.valueOf(request.getString("ServiceCode")));
            answer.putAll(service == null ? new JSONObject() : service);
            answer.put("RetCode", service == null ? "1" : "0");
            answer.put("RetMessage", service == null ? "服务不存在" : "");
            return answer;
        }
        JSONObject item = ITEMS.get(String.valueOf(request.getString("FlowID")));
        if (item == null) {
            answer.put("RetCode", "1");
            answer.put("RetMessage", "待办不存在");
            return answer;
        }
        answer.put("RetCode", "0");
        switch (action) {
            case "updateSuggestion":
                item.put("State", "approved");
                item.put("Suggestion", request.getString("Suggestion"));
                answer.put("IsShow", request.containsKey("NextApprover") ? "1" : "0");
                answer.put("RetMessage", "审批成功");
                break;
            case "disapproveBacklog":
                item.put("State", "rejected");
                item.put("Suggestion", request.getString("Suggestion"));
                answer.put("RetMessage", "已驳回");
                break;
            case "getApprover":
                answer.put("Approver", item.getString("Approver"));
                break;
            case "UpdateEmployeeReSignInfo":
                item.put("ResignDate", request.getString("ResignDate"));
                answer.put("IsSuccess", "1");
                break;
            case "getAttachmentUrl":
                for (Object attachment : item.getJSONArray("attachments")) {
                    if (((JSONObject) attachment).getString("AttachId").equals(request.getString("AttachId"))) {
                        answer.put("attachmentUrl", ((JSONObject) attachment).getString("AttachUrl"));
                    }
                }
                if (!answer.containsKey("attachmentUrl")) {
                    answer.put("RetCode", "1");
                    answer.put("RetMessage", "附件不存在");
                }
                break;
            case "dataTransferService":
                answer.put("BacklogName", item.getString("BacklogName"));
                answer.put("CurrentSteps", item.getString("CurrentSteps"));
                answer.put("State", item.getString("State"));
                answer.put("附件", item.getJSONArray("attachments"));
                answer.put("resources", item.getJSONArray("resources"));
                break;
            case "submitData":
                item.put("submitted", request);
                answer.put("RetMessage", "提交成功");
                break;
            default:
                answer.put("RetCode", "1");
                answer.put("RetMessage", "unknown action " + action);
        }
        return answer;
    }

    /**
     * Converts the attachment at ?url= (a text file becomes one HTML page; a picture stays one
     * page) and keeps the result under /docpreview/files/.
     */
    private static void convert(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/docpreview/files/")) {
            byte[] page = FILES.get("converted/" + path.substring("/docpreview/files/".length()));
            send(exchange, page == null ? 404 : 200, page == null ? new byte[0] : page, "text/html; charset=utf-8");
            return;
        }
        Map<String, String> query = new HashMap<>();
        String raw = "POST".equals(exchange.getRequestMethod()) ? new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8)
                : exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        JSONObject answer = new JSONObject();
        byte[] source;
        String url = query.get("url");
        if (url != null && !url.contains("://")) {
            url = URLDecoder.decode(url, "UTF-8"); // a page's preview (RXOpenAPIPlugin) sends the address URL-encoded
        }
        try (InputStream in = URI.create(url).toURL().openStream()) {
            source = read(in);
        } catch (Exception e) {
            answer.put("success", false);
            send(exchange, 200, answer.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json");
            return;
        }
        answer.put("success", true);
        String name = String.valueOf(query.get("name"));
        if (name.endsWith(".txt")) {
            String id = Integer.toString(FILES.size()) + ".html";
            String text = new String(source, StandardCharsets.UTF_8).replace("&", "&amp;").replace("<", "&lt;");
            FILES.put("converted/" + id, ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name
                    + "</title></head><body><pre>" + text + "</pre></body></html>").getBytes(StandardCharsets.UTF_8));
            JSONObject information = new JSONObject();
            information.put("Count", 1);
            information.put("FilePath", "http://127.0.0.1:" + StubServer.PORT + "/docpreview/files/" + id);
            information.put("FileType", "html");
            information.put("NeedSplice", false);
            answer.put("information", information);
        } else {
            answer.put("errMessage", "不支持的文件格式");
        }
        send(exchange, 200, answer.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
