package c.e.a.c;

import org.json.JSONException;
import org.json.JSONObject;

/** One content item over a JSONObject. */
public class ContentItem {
    final JSONObject json;

    public ContentItem() {
        this(new JSONObject());
    }

    public ContentItem(JSONObject json) {
        this.json = json;
    }

    /** The value under key as text (an array or object as its JSON text), or def. */
    public String getString(String key, String def) {
        return json.optString(key, def);
    }

    public void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The item's JSON text. */
    public String toJson() {
        return json.toString();
    }
}
