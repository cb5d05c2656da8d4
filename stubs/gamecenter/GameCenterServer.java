package gamecenter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game center's config entry and operation-log servers, which can't be had here:
 * one JDK HTTP server on 127.0.0.1. GET on the config entry path answers the download guide URL it
 * was given, or an error status when it was given none; POST on the operation-log path keeps each
 * request's query parameters.
 */
public class GameCenterServer {

    public static final String CONFIG_ENTRY_PATH = "/clientRequest/config/entry";
    public static final String OPERATION_LOG_PATH = "/clientRequest/userOperationLog";

    private final HttpServer server;
    private volatile String downloadGuideUrl;
    private final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

    public GameCenterServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(CONFIG_ENTRY_PATH, this::answerEntry);
        server.createContext(OPERATION_LOG_PATH, this::keepReport);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void setDownloadGuideUrl(String url) {
        downloadGuideUrl = url;
    }

    /** The query parameters of each operation-log request, in the order they came. */
    public List<Map<String, String>> reports() {
        return reports;
    }

    public void stop() {
        server.stop(0);
    }

    private void answerEntry(HttpExchange exchange) throws IOException {
        String url = downloadGuideUrl;
        if (!"GET".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "");
            return;
        }
        if (url == null) {
            answer(exchange, 404, "");
            return;
        }
        try {
            JSONObject h5 = new JSONObject().put("gamecenterDownloadGuide", url);
            answer(exchange, 200, new JSONObject().put("data", new JSONObject().put("h5", h5)).toString());
        } catch (JSONException e) {
            answer(exchange, 500, "");
        }
    }

    private void keepReport(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "");
            return;
        }
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        reports.add(params);
        answer(exchange, 200, "");
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
