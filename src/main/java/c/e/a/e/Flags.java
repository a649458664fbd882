/*
 * Reads and writes string flags in the app's single shared preferences file.
 */
package c.e.a.e;

import android.content.Context;

import com.zenvetra.acpemine.d.PreferenceUtils;

/** Stored flags. */
public class Flags {
    /** Whether the flag key is stored. */
    public static boolean isSet(String key, Context context) {
        // Only the key's presence is checked, so any stored value counts as set, even an empty
        // string.
        return PreferenceUtils.prefs(context).contains(key);
    }

    public static void set(String key, String value, Context context) {
        PreferenceUtils.prefs(context).edit().putString(key, value).apply();
    }
}
