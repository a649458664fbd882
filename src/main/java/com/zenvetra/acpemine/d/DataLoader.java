/*
 * Builds a GET URL from the action and params, fetches it on a new thread, parses the reply and
 * posts the outcome back to the main thread.
 */
package com.zenvetra.acpemine.d;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.e.a.a.LoadListener;
import c.e.a.c.ContentItem;
import c.e.a.e.JsonParser;

import com.modsacpe.acpeminemods.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends an action and its params to the content server (R.string.server_url) off the main thread.
 * On the main thread the listener gets the reply parsed (an array as a list of items) and as text,
 * or onError(0, message) on any failure.
 */
public class DataLoader {
    final LoadListener listener;
    final int action;
    final Context context;
    /**
     * Insertion order is kept, so params appear in the URL in the order they were put; putting a
     * key again replaces its earlier value.
     */
    final Map<String, String> params = new LinkedHashMap<>();

    public DataLoader(LoadListener listener, int action, Context context) {
        this.listener = listener;
        this.action = action;
        // Only the application context is kept, so a pending load does not hold a screen's context
        // through this field.
        this.context = context.getApplicationContext();
    }

    public void putParam(String key, ContentItem item) {
        params.put(key, item.toJson());
    }

    public void load() {
        final String base = context.getString(R.string.server_url);
        // The handler is bound to the main looper whatever thread calls load, so listener
        // callbacks run on the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        // Each load call starts its own thread and request; two calls send two requests.
        new Thread(() -> {
            try {
                StringBuilder url = new StringBuilder(base).append("?action=").append(action);
                for (Map.Entry<String, String> p : params.entrySet()) {
                    // Only values are URL-encoded: for action 3 and q set to an item {"a":1}, the
                    // query is ?action=3&q=%7B%22a%22%3A1%7D.
                    url.append('&').append(p.getKey()).append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
                }
                HttpURLConnection con = (HttpURLConnection) new URL(url.toString()).openConnection();
                con.setConnectTimeout(10000);
                con.setReadTimeout(10000);
                // Any status but 200 becomes an IOException, caught below, so a 404 reaches the
                // listener as onError(0, "Server error 404").
                if (con.getResponseCode() != HttpURLConnection.HTTP_OK) throw new IOException("Server error " + con.getResponseCode());
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = con.getInputStream()) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
                final String body = out.toString("UTF-8");
                // Leading whitespace is ignored here; an array becomes an ArrayList of
                // ContentItem, and anything else must be a JSON object or the JSONException goes
                // to onError.
                final Object result = body.trim().startsWith("[")
                        ? JsonParser.parseItems(body) : new ContentItem(new JSONObject(body));
                main.post(() -> listener.onLoaded(action, result, body));
            } catch (Exception e) {
                // Some exceptions carry no message, so their toString is sent instead and the
                // listener never gets a null message.
                main.post(() -> listener.onError(0, e.getMessage() != null ? e.getMessage() : e.toString()));
            }
        }).start();
    }
}
