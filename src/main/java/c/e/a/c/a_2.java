package c.e.a.c;

import org.json.JSONException;
import org.json.JSONObject;

/** One content item over a JSONObject. */
public class a_2 {
    final JSONObject json;

    public a_2() {
        this(new JSONObject());
    }

    public a_2(JSONObject json) {
        this.json = json;
    }

    /** The value under key as text (an array or object as its JSON text), or def. */
    public String a(String key, String def) {
        return json.optString(key, def);
    }

    public void b(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The item's JSON text. */
    public String g() {
        return json.toString();
    }
}
