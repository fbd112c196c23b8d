// Stand-in for the maker's app-list server, on 127.0.0.1 for the start and the tests. It answers
// GET app_link/iscon_splash/ and app_link/iscon_exit/ from stubs/server/apps.json, with the apps
// marked for that list, and anything else with 404.
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListServer {
    private final HttpServer server;
    private final JSONObject data;

    public AppListServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/apps.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** The server's address, for Globals.serverUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String list = path.equals("/app_link/iscon_splash/") ? "splash" : path.equals("/app_link/iscon_exit/") ? "exit" : null;
        byte[] body = new byte[0];
        int status = 404;
        if (list != null && exchange.getRequestMethod().equals("GET")) {
            try {
                JSONArray apps = data.getJSONArray("apps");
                JSONArray chosen = new JSONArray();
                for (int i = 0; i < apps.length(); i++) {
                    if (apps.getJSONObject(i).getString("list").equals(list)) {
                        chosen.put(apps.getJSONObject(i));
                    }
                }
                JSONObject answer = new JSONObject()
                        .put("ac_link", data.getString("ac_link"))
                        .put("privacy_link", data.getString("privacy_link"))
                        .put("data", chosen);
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
                status = 200;
            } catch (JSONException e) {
                status = 500;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
