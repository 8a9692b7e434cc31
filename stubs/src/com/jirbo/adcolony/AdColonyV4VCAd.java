/* Stand-in for the AdColony SDK (not available here): only the members this app calls. */
package com.jirbo.adcolony;

import java.util.ArrayList;

/** No video is ready unless a test turns on setVideoReady. */
public class AdColonyV4VCAd {
    private static boolean videoReady;

    public AdColonyV4VCAd(String zoneId) {
    }

    public static void setVideoReady(boolean ready) {
        videoReady = ready;
    }

    public boolean isReady() {
        return videoReady;
    }

    /** A ready video is watched to the end: every added listener gets a successful reward. */
    public void show() {
        if (!videoReady) {
            return;
        }
        for (AdColonyV4VCListener listener : new ArrayList<>(AdColony.V4VC_LISTENERS)) {
            listener.onAdColonyV4VCReward(new AdColonyV4VCReward(true, "reward", 1));
        }
    }
}
