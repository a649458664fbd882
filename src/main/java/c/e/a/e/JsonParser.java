/*
 * Turns the text of a JSON array into a list of ContentItem, one per element, in array order.
 */
package c.e.a.e;

import c.e.a.c.ContentItem;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/** JSON parsing. */
public class JsonParser {
    /** A JSON array's text as its items. */
    public static ArrayList<ContentItem> parseItems(String text) throws JSONException {
        JSONArray array = new JSONArray(text);
        ArrayList<ContentItem> items = new ArrayList<>();
        // getJSONObject throws if an element is not an object, so one bad element fails the whole
        // parse; "[]" gives an empty list.
        for (int i = 0; i < array.length(); i++) items.add(new ContentItem(array.getJSONObject(i)));
        return items;
    }
}
