/*
 * Stand-in server: plays the servers the app talks to (the RuiXin API, the meetings API, the
 * IM relay, the file store) on this machine, with the JDK's HTTP server and data kept in
 * memory. Tests and the launcher start it; the app reaches it through its settings
 * (res/raw/http_url and the modules' own settings), which point at 127.0.0.1:PORT.
 */
package stubserver;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public final class StubServer {

    /** The port the app's settings name. */
    public static final int PORT = 18080;

    private static StubServer running;

    private final HttpServer http;

    private StubServer() throws IOException {
        http = bind(System.currentTimeMillis() + 300_000);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    /** Binds the port, waiting while another test run on this machine holds it. */
    private static HttpServer bind(long deadline) throws IOException {
        while (true) {
            try {
                return HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            } catch (BindException e) {
                if (System.currentTimeMillis() > deadline) throw e;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
    }

    /** Starts the server once per JVM (tests share it) and returns it. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            running = new StubServer();
            // each API registers its paths here
            MeetingApi.register(running);
            new WeatherApi().register(running);
            RuixinApi.get().register(running);
            RuixinApi.get().add(PubSubApi.get());
            RuixinApi.get().add(new ConfigApi(RuixinApi.get(), running));
            RuixinApi.get().add(CommonApi.get());
            RuixinApi.get().add(MissionApi.get());
            new PlatformApi(RuixinApi.get(), running);
            PagesApi.register(running);
            FaceCheckApi.register(running);
            BacklogApi.register(running);
            ImRelay.get().register(running);
            SubAppsApi.get().register(running);
            MailServer.start();
            running.http.start();
        }
        return running;
    }

    public void route(String path, HttpHandler handler) {
        http.createContext(path, handler);
    }

    public String url() {
        return "http://127.0.0.1:" + PORT;
    }
}
