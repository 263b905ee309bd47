package app.di3;

import plp.PlpManager;

public final class PlpManagerFactory implements tk0.d_2<PlpManager> {

    /**
     * Static entry only. Delegates to SponsorModule.providePlpManager, and the result goes through
     * tk0.g_2.f.
     */
    public static PlpManager providePlpManager(SponsorModule instance) {
        return tk0.g_2.f(instance.providePlpManager());
    }
}
