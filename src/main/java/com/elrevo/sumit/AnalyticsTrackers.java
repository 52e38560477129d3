package com.elrevo.sumit;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Holds the app's Google Analytics tracker, configured by R.xml.app_tracker.
 */
public class AnalyticsTrackers {

    private static Tracker appTracker;

    public static synchronized void initialize(Context context) {
        appTracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.app_tracker);
    }
}
