// Stand-in for the cross-promotion ad service that the exit screen posts to, which is not rebuilt
// here: a plain HTTP server on 127.0.0.1 that answers getalladsnew.php from the apps it is given
// (success 0 when it has none) and updatedownloadcount.php with success 1, and records every
// form that was posted to it. Point Const.adServiceUrl at url() to use it.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdServiceStandIn {

    /** One promoted app, as the service lists it. */
    public static class App {
        final String name, description, packageName, iconUrl;

        public App(String name, String description, String packageName, String iconUrl) {
            this.name = name;
            this.description = description;
            this.packageName = packageName;
            this.iconUrl = iconUrl;
        }
    }

    /** Every posted form in arrival order: its fields, and "path" for the endpoint it went to. */
    public final List<Map<String, String>> posts = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final List<App> apps;
    private final HttpServer server;

    public AdServiceStandIn(List<App> apps) throws IOException {
        this.apps = apps;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String path = exchange.getRequestURI().getPath();
        form.put("path", path.substring(path.lastIndexOf('/') + 1));
        String body = read(exchange.getRequestBody());
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        posts.add(form);
        JSONObject reply = new JSONObject();
        try {
            if (path.endsWith("getalladsnew.php")) {
                JSONArray data = new JSONArray();
                for (App app : apps) {
                    data.put(new JSONObject().put("app_name", app.name).put("app_desc", app.description)
                            .put("package_name", app.packageName).put("app_icon", app.iconUrl));
                }
                reply.put("success", apps.isEmpty() ? 0 : 1).put("data", data);
            } else if (path.endsWith("updatedownloadcount.php")) {
                reply.put("success", 1);
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
