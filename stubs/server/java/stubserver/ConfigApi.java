/*
 * Stand-in for the settings part of the RuiXin API: the global settings (the "global_setting" of
 * stubs/server/ruixin-data.json) for a request without a login, the same merged with the user's
 * company and own settings for a logged-in one, the company's tabs and cover image, and its home
 * page and workbench layout (ruixin.companyid.config.info_all), seeded from stubs/server/config.json.
 * The cover image itself is a plain PNG in the company's colour, served under /config/cover/.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

final class ConfigApi implements RuixinApi.Actions {

    private final RuixinApi api;
    private final JSONObject global;
    private final JSONObject companies;

    ConfigApi(RuixinApi api, StubServer server) throws IOException {
        this.api = api;
        global = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/ruixin-data.json")), StandardCharsets.UTF_8))
                .getJSONObject("global_setting");
        companies = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/config.json")), StandardCharsets.UTF_8))
                .getJSONObject("companies");
        server.route("/config/cover/", exchange -> {
            String id = exchange.getRequestURI().getPath().substring("/config/cover/".length()).replace(".png", "");
            JSONObject company = companies.getJSONObject(id);
            if (company == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            BufferedImage image = new BufferedImage(32, 48, BufferedImage.TYPE_INT_RGB);
            int rgb = Integer.parseInt(company.getString("cover_rgb"), 16);
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
    }

    /** A company by its id or by its root organisation's id (the app names it by either). */
    private JSONObject company(String id) {
        for (String key : companies.keySet()) {
            if (key.equals(id) || companies.getJSONObject(key).getString("root_org_id").equals(id)) {
                return companies.getJSONObject(key);
            }
        }
        return null;
    }

    private JSONObject companyOf(String user) {
        JSONObject u = user == null ? null : api.user(user);
        return u == null ? null : companies.getJSONObject(u.getString("company_id"));
    }

    @Override
    public JSONObject handle(String method, JSONObject r, String user) {
        String me = r.getString("token") != null && !r.getString("token").isEmpty() ? api.userOfToken(r.getString("token")) : user;
        switch (method) {
            case "ruixin.authentication.user.global_setting": {
                JSONObject settings = new JSONObject(new java.util.LinkedHashMap<>(global.getJSONObject("GENERAL")));
                JSONObject company = r.getString("token") == null || r.getString("token").isEmpty() ? null : companyOf(me);
                if (company != null) {
                    settings.putAll(company.getJSONObject("settings"));
                    JSONObject own = company.getJSONObject("users").getJSONObject(me);
                    if (own != null) {
                        settings.putAll(own);
                    }
                }
                JSONObject answer = new JSONObject();
                answer.put("GENERAL", settings);
                return RuixinApi.ok(answer);
            }
            case "ruixin.authentication.user.tab": {
                JSONObject company = companyOf(me);
                return RuixinApi.ok(company == null ? new JSONArray() : company.getJSONArray("tabs"));
            }
            case "ruixin.authentication.user.company_image": {
                String id = r.getString("login_id") != null ? r.getString("login_id") : me;
                JSONObject cover = new JSONObject();
                if (companyOf(id) != null) {
                    cover.put("cover_url", "http://127.0.0.1:" + StubServer.PORT + "/config/cover/" + api.user(id).getString("company_id") + ".png");
                }
                return RuixinApi.ok(cover);
            }
            case "ruixin.companyid.config.info_all": {
                JSONObject company = company(r.getString("company_id"));
                return company == null ? RuixinApi.fail("107001", "公司不存在") : RuixinApi.ok(company.getJSONObject("layout"));
            }
            default:
                return null;
        }
    }
}
