/* Stand-in for the Facebook Audience Network SDK (not available here): only the members this app calls. */
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_320_50 = new AdSize(320, 50);

    private AdSize(int width, int height) {
    }
}
