/* Stand-in for the Facebook SDK (not available here): only the members this app calls. */
package com.facebook;

public final class Profile {
    private static Profile current;

    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    /** Tells every tracking ProfileTracker when the current profile changes. */
    public static void setCurrentProfile(Profile profile) {
        notifyProfileChanged(replaceCurrentProfile(profile), profile);
    }

    /** Makes the profile current without telling the trackers; returns the one it replaced. */
    public static Profile replaceCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        return old;
    }

    /** Tells every tracking ProfileTracker, if the profile did change. */
    public static void notifyProfileChanged(Profile oldProfile, Profile currentProfile) {
        if (oldProfile != currentProfile) {
            ProfileTracker.notifyChanged(oldProfile, currentProfile);
        }
    }
}
