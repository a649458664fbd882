// Stand-in for the analytics service's entry point: makes trackers that keep their hits on the device.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {
    final Context context;

    GoogleAnalytics(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics(context);
    }

    /** A tracker with the settings (name to value) of the given XML resource. */
    public Tracker newTracker(int xmlRes) {
        Map<String, String> settings = new HashMap<>();
        try (XmlResourceParser p = context.getResources().getXml(xmlRes)) {
            for (int e; (e = p.next()) != XmlPullParser.END_DOCUMENT; ) {
                String name = e == XmlPullParser.START_TAG ? p.getAttributeValue(null, "name") : null;
                if (name != null) settings.put(name, p.nextText());
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new Tracker(settings);
    }

    /** Dispatch: there is no service to send to, so the hits stay with their tracker. */
    public void dispatchLocalHits() {
        Log.i("Analytics", "dispatch");
    }
}
