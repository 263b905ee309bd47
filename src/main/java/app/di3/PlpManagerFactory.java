package app.di3;

import plp.PlpManager;

public final class PlpManagerFactory implements dagger.internal.Factory<PlpManager> {
    private final SponsorModule instance;

    public PlpManagerFactory(SponsorModule instance) {
        this.instance = instance;
    }

    @Override
    public PlpManager get() {
        return providePlpManager(instance);
    }

    public static PlpManagerFactory create(SponsorModule instance) {
        return new PlpManagerFactory(instance);
    }


    /**
     * Static entry of get(). Delegates to SponsorModule.providePlpManager, and the result goes through
     * dagger.internal.Preconditions.checkNotNullFromProvides.
     */
    public static PlpManager providePlpManager(SponsorModule instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePlpManager());
    }
}
