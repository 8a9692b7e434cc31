/* Stand-in for the Facebook Audience Network SDK (not available here): only the members this app calls. */
package com.facebook.ads;

import android.content.Context;

/** An interstitial that never loads: there is no ad network here. */
public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
    }
}
