package app.di4;

import android.app.Application;

import app.location.settings.SettingsResolver;

public final class AddressDataStoreFactory implements dagger.internal.Factory<SettingsResolver> {
    /**
     * Passes the application to AppModule, which resolves the store from its application context.
     */
    public static SettingsResolver provideAddressDataStore(AppModule instance,
            Application application) {
        return instance.provideLocalStore(application);
    }
}
