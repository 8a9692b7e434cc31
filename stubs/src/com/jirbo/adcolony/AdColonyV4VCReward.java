/* Stand-in for the AdColony SDK (not available here): only the members this app calls. */
package com.jirbo.adcolony;

/** The app reads only the success flag, so name and amount are not kept. */
public class AdColonyV4VCReward {
    private final boolean success;

    public AdColonyV4VCReward(boolean success, String name, int amount) {
        this.success = success;
    }

    public boolean success() {
        return success;
    }
}
