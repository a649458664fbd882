/*
 * Keeps the remote settings as one JSON text under "config" in the app's preferences and parses it
 * again on each read, so every getter sees the last saved text. Instances hold only the
 * application context; getInstance makes a new one on each call, and all state lives in the
 * preferences.
 */
package com.zenvetra.acpemine.g;

import android.content.Context;

import com.zenvetra.acpemine.d.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** The app's settings, one JSONObject kept in SharedPreferences. */
public class ConfigStore {
    public static final String PRODUCT_ENABLED = "enable_product";
    public static final String SUBSCRIPTION_ENABLED = "enable_sub";
    public static final String PRODUCT_ID = "product_id";
    public static final String SUBSCRIPTION_ID = "sub_id";
    public static final String LIST_PRODUCT = "list_product";
    public static final String LIST_SUB = "list_sub";
    public static final String UPDATE_CHECK = "update_check";
    public static final String VERSION_CODE = "version_code";
    static final String PREF = "config";

    final Context context;

    ConfigStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ConfigStore getInstance(Context context) {
        return new ConfigStore(context);
    }

    /**
     * Missing settings read as "{}" and unparsable ones as an empty object, so the getters then
     * return their defaults.
     */
    public JSONObject getConfig() {
        try {
            return new JSONObject(PreferenceUtils.prefs(context).getString(PREF, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Replaces the whole object without merging: after saving {"version_code":7}, isProductEnabled
     * is false and both ids are empty.
     */
    public void save(String json) {
        PreferenceUtils.prefs(context).edit().putString(PREF, json).apply();
    }

    /** Products, subscriptions and the update prompt off; no ids, no lists. */
    public void initDefaults() {
        try {
            save(new JSONObject().put(PRODUCT_ENABLED, false).put(SUBSCRIPTION_ENABLED, false)
                    .put(PRODUCT_ID, "").put(SUBSCRIPTION_ID, "").put(LIST_PRODUCT, "").put(LIST_SUB, "")
                    .put(UPDATE_CHECK, false).put(VERSION_CODE, 0).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getProductId() {
        return getConfig().optString(PRODUCT_ID, "");
    }

    public String getSubscriptionId() {
        return getConfig().optString(SUBSCRIPTION_ID, "");
    }

    public boolean isProductEnabled() {
        // optBoolean also accepts the text "true", so a string value from the server turns the
        // product on too.
        return getConfig().optBoolean(PRODUCT_ENABLED, false);
    }

    public boolean isSubscriptionEnabled() {
        return getConfig().optBoolean(SUBSCRIPTION_ENABLED, false);
    }
}
