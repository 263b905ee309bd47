/*
 * Supplies a SettingsResolver by passing the Application from its provider to
 * AppModule.provideLocalStore, which asks ResolverFactory.INSTANCE for a resolver bound to the
 * application context.
 */
package app.di4;

import javax.inject.Provider;

import android.app.Application;

import app.location.settings.SettingsResolver;

public final class AddressDataStoreFactory implements dagger.internal.Factory<SettingsResolver> {
    private final AppModule module;

    private final Provider<Application> applicationProvider;

    public AddressDataStoreFactory(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public SettingsResolver get() {
        return provideAddressDataStore(module, applicationProvider.get());
    }

    public static AddressDataStoreFactory create(AppModule module, Provider<Application> applicationProvider) {
        return new AddressDataStoreFactory(module, applicationProvider);
    }

    public static SettingsResolver provideAddressDataStore(AppModule instance,
            Application application) {
        // This provide method does not go through checkNotNullFromProvides, so a null from
        // provideLocalStore is returned to the caller instead of failing here.
        return instance.provideLocalStore(application);
    }
}
