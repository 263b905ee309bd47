/*
 * Supplies an AnalyticsTracker with no dependencies: get() passes the stored IdentityModule2 to
 * the static provideAnalyticsTracker.
 */
package app.di3;

import app.contentcards2.AnalyticsTracker;

public final class AnalyticsTrackerFactory implements dagger.internal.Factory<AnalyticsTracker> {
    private final IdentityModule2 module;

    public AnalyticsTrackerFactory(IdentityModule2 module) {
        this.module = module;
    }

    public static AnalyticsTrackerFactory create(IdentityModule2 module) {
        return new AnalyticsTrackerFactory(module);
    }

    public static AnalyticsTracker provideAnalyticsTracker(IdentityModule2 instance) {
        // The value comes from IdentityModule2.provideIdentityTracker; if that returns null,
        // checkNotNullFromProvides throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideIdentityTracker());
    }

    @Override
    public AnalyticsTracker get() {
        return provideAnalyticsTracker(module);
    }
}
