/*
 * Keeps one lazily built analytics tracker per target in a map owned by a single process-wide
 * object. getTracker builds the APP tracker from the R.xml.app_tracker resource on its first
 * request and returns the cached tracker after that, so concurrent first calls on the holder
 * cannot both create one.
 */
package com.zenvetra.acpemine;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.modsacpe.acpeminemods.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide holder for analytics trackers. initialize must run exactly once, before any
 * getInstance call.
 */
public final class AnalyticsTrackers {

	public enum Target {
		APP
	}

	private static AnalyticsTrackers instance;

	private final Context context;
	private final Map<Target, Tracker> trackers = new HashMap<Target, Tracker>();

	private AnalyticsTrackers(Context context) {
		// Only the application context is kept, so the long-lived holder does not keep a passed-in
		// Activity alive.
		this.context = context.getApplicationContext();
	}

	public static synchronized void initialize(Context context) {
		if (instance != null) {
			throw new IllegalStateException("Extra call to initialize analytics trackers");
		}

		instance = new AnalyticsTrackers(context);
	}

	public static synchronized AnalyticsTrackers getInstance() {
		if (instance == null) {
			throw new IllegalStateException("Call initialize() before getInstance()");
		}

		return instance;
	}

	public synchronized Tracker getTracker(Target target) {
		if (!trackers.containsKey(target)) {
			switch (target) {
				case APP:
                    Tracker tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.app_tracker);
					trackers.put(target, tracker);
					break;
				default:
					// APP is the only constant, so this branch is reached only if a Target is
					// added without a case here.
					throw new IllegalArgumentException("Unhandled analytics target " + target);
			}
		}
		return trackers.get(target);
	}
}
