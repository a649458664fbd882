/*
 * Gives access to the one private preferences file "app", which holds the launch count, push
 * token, flags and settings.
 */
package com.zenvetra.acpemine.d;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored values, in one SharedPreferences file. */
public class PreferenceUtils {
    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public static int getLaunchCount(Context context) {
        // Reads zero until setLaunchCount has stored a value.
        return prefs(context).getInt("launch_count", 0);
    }

    public static void setLaunchCount(Context context, int count) {
        // apply writes to disk in the background, but later reads in this process already see the
        // new value.
        prefs(context).edit().putInt("launch_count", count).apply();
    }

    public static void setPushToken(Context context, String token) {
        prefs(context).edit().putString("push_token", token).apply();
    }
}
