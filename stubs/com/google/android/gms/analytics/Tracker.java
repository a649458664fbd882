// Stand-in for the analytics service's tracker: keeps and logs each hit with its fields.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    public final Map<String, String> settings;
    public final List<Map<String, String>> hits = new ArrayList<>();
    String screenName;

    Tracker(Map<String, String> settings) {
        this.settings = settings;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Nothing goes over the network, unlike the library's send.
     */
    public void send(Map<String, String> fields) {
        Map<String, String> hit = new HashMap<>(fields);
        if (screenName != null) hit.put("&cd", screenName);
        hits.add(hit);
        Log.i("Analytics", hit.toString());
    }
}
