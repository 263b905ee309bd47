/*
 * Supplies PlpManager with no dependency other than the stored PlpModule; get() delegates to the
 * static providePlpManager.
 */
package app.di3;

import plp.PlpManager;

public final class PlpManagerFactory implements dagger.internal.Factory<PlpManager> {
    /**
     * Set once at construction and used by every get().
     */
    private final PlpModule instance;

    public PlpManagerFactory(PlpModule instance) {
        this.instance = instance;
    }

    @Override
    public PlpManager get() {
        // Nothing is cached here, so each call asks PlpModule again.
        return providePlpManager(instance);
    }

    public static PlpManagerFactory create(PlpModule instance) {
        return new PlpManagerFactory(instance);
    }


    /**
     * Static entry of get(). Delegates to PlpModule.providePlpManager, and the result goes through
     * dagger.internal.Preconditions.checkNotNullFromProvides.
     */
    public static PlpManager providePlpManager(PlpModule instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePlpManager());
    }
}
