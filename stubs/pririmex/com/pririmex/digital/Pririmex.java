// Stand-in for the Pririmex in-app survey SDK (not served by the registry), under the names the app
// calls it by. No survey service is reachable from this host: initialization reports that it did
// not pass, so the app never evaluates targeting or shows a survey; the custom properties the app
// sets are kept in memory.
package com.pririmex.digital;

import android.app.Activity;
import android.content.Context;

public final class Pririmex {

    private static final Pririmex INSTANCE = new Pririmex();

    public final Properties properties = new Properties();

    private Pririmex() {
    }

    public static Pririmex instance() {
        return INSTANCE;
    }

    /** Reports to the callback whether the SDK could start for the given brand, zone and intercept. */
    public void initialize(String brandId, String zoneId, String interceptId, Context context,
                           IPririmexInitializationCallback callback) {
        if (callback != null) {
            callback.run(new InitializationResult(false));
        }
    }

    /** Tells the callback whether a survey may be shown: never, as the SDK never initializes here. */
    public void evaluateTargetingLogic(IPririmexCallback callback) {
        if (callback != null) {
            callback.run(new TargetingResult(false));
        }
    }

    /** Shows the survey over the activity; false when there is none to show. */
    public boolean display(Activity activity) {
        return false;
    }
}
