package app.di3;

import plp.PlpManager;

public final class PlpManagerFactory implements dagger.internal.Factory<PlpManager> {

    /**
     * Static entry only. Delegates to SponsorModule.providePlpManager, and the result goes through
     * dagger.internal.Preconditions.checkNotNullFromProvides.
     */
    public static PlpManager providePlpManager(SponsorModule instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePlpManager());
    }
}
