/* Stand-in for the Google Mobile Ads SDK (not available here): only the members this app calls. */
package com.google.android.gms.ads;

import android.content.Context;

/** An interstitial that never loads: there is no ad network here. */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
