// Stand-in for the app maker's control and statistics server, on localhost; control.https.Handler points the app at it.
package control;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ControlServer {
    public final List<Map<String, String>> statistics = new CopyOnWriteArrayList<>();
    public final AtomicInteger controlRequests = new AtomicInteger();
    private final Properties table;
    private final HttpServer server;

    // table: channel to SwitchControl JSON
    public ControlServer(Properties table) throws IOException {
        this.table = table;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("control.port", "" + server.getAddress().getPort());
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String field : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2) form.put(URLDecoder.decode(pair[0], UTF_8), URLDecoder.decode(pair[1], UTF_8));
        }
        String path = exchange.getRequestURI().getPath(), answer = "{\"result\":\"1\"}";
        if (path.endsWith("getcontrol_prd.php")) {
            controlRequests.incrementAndGet();
            String control = table.getProperty(form.getOrDefault("ch", ""));
            if (control != null) answer = "{\"result\":\"0\",\"SwitchControl\":" + control + "}";
        } else if (path.endsWith("statis_prd.php")) {
            statistics.add(form);
            System.out.println("statistic: " + form);
            answer = "{\"result\":\"0\"}";
        }
        byte[] bytes = answer.getBytes(UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
