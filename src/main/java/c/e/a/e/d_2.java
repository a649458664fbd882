package c.e.a.e;

import android.content.Context;

import com.zenvetra.acpemine.d.PreferenceUtils;

/** Stored flags. */
public class d_2 {
    /** Whether the flag key is stored. */
    public static boolean a(String key, Context context) {
        return PreferenceUtils.prefs(context).contains(key);
    }

    public static void a(String key, String value, Context context) {
        PreferenceUtils.prefs(context).edit().putString(key, value).apply();
    }
}
