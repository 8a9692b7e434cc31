/* Stand-in for the AdColony SDK (not available here): only the members this app calls. */
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class AdColony {
    static final List<AdColonyV4VCListener> V4VC_LISTENERS = new ArrayList<>();

    private AdColony() {
    }

    /** Starts a new session for this activity: the listeners of an earlier one are forgotten. */
    public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
        V4VC_LISTENERS.clear();
    }

    /** Adds the listener once; adding it again changes nothing. */
    public static void addV4VCListener(AdColonyV4VCListener listener) {
        if (!V4VC_LISTENERS.contains(listener)) {
            V4VC_LISTENERS.add(listener);
        }
    }
}
