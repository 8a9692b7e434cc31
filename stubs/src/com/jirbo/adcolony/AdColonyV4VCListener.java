/* Stand-in for the AdColony SDK (not available here): only the members this app calls. */
package com.jirbo.adcolony;

public interface AdColonyV4VCListener {
    void onAdColonyV4VCReward(AdColonyV4VCReward reward);
}
