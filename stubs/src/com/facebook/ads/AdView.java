/* Stand-in for the Facebook Audience Network SDK (not available here): only the members this app calls. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner that never loads anything: there is no ad network here. */
public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
