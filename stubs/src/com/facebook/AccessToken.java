/* Stand-in for the Facebook SDK (not available here): only the members this app calls. */
package com.facebook;

public final class AccessToken {
    private static AccessToken current;

    public AccessToken(String token, String userId) {
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /** Tells every tracking AccessTokenTracker when the current token changes. */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken old = current;
        current = accessToken;
        if (old != accessToken) {
            AccessTokenTracker.notifyChanged(old, accessToken);
        }
    }
}
