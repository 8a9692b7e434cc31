/* Stand-in for the Facebook SDK (not available here): only the members this app calls. */
package com.facebook;

import android.content.Context;

/** Nothing to start here: sign-in runs through LoginButton and the CallbackManager. */
public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
