/*
 * Builds the analytics and tracking objects that NetworkServiceFactory, LocationRepositoryFactory
 * and LoggerFactory hand out. The class has no fields, and each method returns a new object on
 * every call.
 */
package app.di4;

import android.content.Context;

import app.analytics3.TrackingNetwork;
import app.analytics3.TrackingUrlHelperImpl;
import app.analytics5.CustomKeyLogger;
import app.analytics5.FirebaseCrashlyticsLogger;
import analytics.events.EventTracker;
import analytics.events.FirebaseEventTracker;
import app.analytics3.TrackingUrlHelper;
import com.cysanex.base.utils.BaseSharedPreferences;

public class AppModule2 {

    public CustomKeyLogger provideNetworkConfig() {
        return new FirebaseCrashlyticsLogger();
    }

    public EventTracker provideLocationRepository(Context context, BaseSharedPreferences preferences) {
        // The tracker receives both the Context and the preferences at construction, and
        // LocationRepositoryFactory resolves them.
        return new FirebaseEventTracker(context, preferences);
    }

    public TrackingUrlHelper provideLogger() {
        // TrackingNetwork's static scope and client are read on each call and passed to the new
        // helper.
        return new TrackingUrlHelperImpl(TrackingNetwork.getScope(), TrackingNetwork.getClient());
    }

}
