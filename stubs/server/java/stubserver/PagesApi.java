/*
 * Stand-in for the partybuild web portal: the pages of the app's web tabs (home, study, mine)
 * and the other pages the server's settings name, under /pages/. Each page is a small HTML
 * document titled with its path, so a test or a screenshot shows which one loaded.
 */
package stubserver;

import java.nio.charset.StandardCharsets;

final class PagesApi {

    private PagesApi() {
    }

    static void register(StubServer server) {
        server.route("/pages/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/pages/".length());
            byte[] page = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name
                    + "</title></head><body><h1>" + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
    }
}
