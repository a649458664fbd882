// Stand-in for the app's own content server, which can't be had: a JDK HttpServer on this machine that
// serves a JSON data file (data.json beside it is a sample). Actions: 0 the sub-categories, 1 the
// settings, 8 the mods (of every category) whose title contains the "s" of the "parram" item.
package server;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ContentServer {
    final JSONObject data;
    final HttpServer http;

    public ContentServer(String dataFile, int port) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", exchange -> {
            int code = HttpURLConnection.HTTP_OK;
            byte[] out;
            try {
                out = answer(exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                code = HttpURLConnection.HTTP_BAD_REQUEST;
                out = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(code, out.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(out);
            }
        });
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    String answer(String rawQuery) throws Exception {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        switch (Integer.parseInt(query.get("action"))) {
            case 0:
                return data.getJSONArray("subcategories").toString();
            case 1:
                return data.getJSONObject("settings").toString();
            case 8:
                String s = new JSONObject(query.get("parram")).getString("s").toLowerCase(Locale.ROOT);
                JSONArray found = new JSONArray();
                for (JSONObject category : items(data.getJSONArray("subcategories"))) {
                    for (JSONObject mods : items(category.optJSONArray("list"))) {
                        for (JSONObject mod : items(mods.optJSONArray("list"))) {
                            if (mod.optString("title").toLowerCase(Locale.ROOT).contains(s)) found.put(mod);
                        }
                    }
                }
                return found.toString();
            default:
                throw new IllegalArgumentException("Unknown action " + query.get("action"));
        }
    }

    static JSONObject[] items(JSONArray array) throws JSONException {
        JSONObject[] items = new JSONObject[array == null ? 0 : array.length()];
        for (int i = 0; i < items.length; i++) items[i] = array.getJSONObject(i);
        return items;
    }
}
