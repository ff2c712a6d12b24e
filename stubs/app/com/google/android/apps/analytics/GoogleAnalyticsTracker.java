/*
 * Stand-in for the old Google Analytics tracker, which Maven Central does not serve. Nothing is
 * sent anywhere: hits are kept in memory until dispatch() drops them.
 */
package com.google.android.apps.analytics;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {
    private static GoogleAnalyticsTracker instance;

    private final List<String> pending = new ArrayList<String>();
    private final String[] customVars = new String[6];

    public static synchronized GoogleAnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new GoogleAnalyticsTracker();
        }
        return instance;
    }

    public synchronized void trackPageView(String page) {
        pending.add(page);
    }

    public synchronized void trackEvent(String category, String action, String label, int value) {
        pending.add(category + "/" + action + "/" + label + "/" + value);
    }

    public synchronized boolean setCustomVar(int index, String name, String value, int scope) {
        if (index < 1 || index >= customVars.length) {
            return false;
        }
        // The scope argument is dropped here; the real tracker keeps it with the variable and
        // sends it with later hits.
        customVars[index] = name + "=" + value;
        return true;
    }

    public synchronized boolean dispatch() {
        pending.clear();
        return true;
    }
}
