/*
 * Supplies an AreaLocationProvider from AddressModule.areaLocationProvider, which takes no inputs,
 * so the factory holds only the module.
 */
package app.di4;

import app.analytics3.AreaLocationProvider;

public final class LocationApiFactory implements dagger.internal.Factory<AreaLocationProvider> {
    private final AddressModule module;

    public LocationApiFactory(AddressModule module) {
        this.module = module;
    }

    @Override
    public AreaLocationProvider get() {
        return provideLocationApi(module);
    }

    public static LocationApiFactory create(AddressModule module) {
        return new LocationApiFactory(module);
    }

    public static AreaLocationProvider provideLocationApi(AddressModule instance) {
        // With no providers to resolve, each call goes straight to the module, and a null result
        // throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.areaLocationProvider());
    }
}
