package c.e.a.e;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/** JSON parsing. */
public class a_2 {
    /** A JSON array's text as its items. */
    public static ArrayList<c.e.a.c.a_2> a(String text) throws JSONException {
        JSONArray array = new JSONArray(text);
        ArrayList<c.e.a.c.a_2> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) items.add(new c.e.a.c.a_2(array.getJSONObject(i)));
        return items;
    }
}
