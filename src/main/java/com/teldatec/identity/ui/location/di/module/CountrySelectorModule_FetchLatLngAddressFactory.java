/*
 * Supplies an AddressResolver by asking CountrySelectorModule to build one from the Application
 * that appProvider yields. get() reads the Application and passes it, with the module, to the
 * static fetchLatLngAddress, which calls the module and throws through
 * Preconditions.checkNotNullFromProvides if the module returns null. The factory keeps no cache,
 * so each get() runs the module method again.
 */
package com.teldatec.identity.ui.location.di.module;

import android.app.Application;

import javax.inject.Provider;

import app.address2.AddressResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CountrySelectorModule_FetchLatLngAddressFactory implements Factory<AddressResolver> {
    private final CountrySelectorModule module;

    private final Provider<Application> appProvider;

    public CountrySelectorModule_FetchLatLngAddressFactory(CountrySelectorModule module,
                                                           Provider<Application> appProvider) {
        this.module = module;
        this.appProvider = appProvider;
    }

    public static CountrySelectorModule_FetchLatLngAddressFactory create(CountrySelectorModule module,
                                                                              Provider<Application> appProvider) {
        return new CountrySelectorModule_FetchLatLngAddressFactory(module, appProvider);
    }

    /**
     * Lets a caller that already holds the module and an Application get the resolver without
     * providers, with the same null check as get().
     */
    public static AddressResolver fetchLatLngAddress(CountrySelectorModule instance,
                                                          Application context) {
        return Preconditions.checkNotNullFromProvides(instance.fetchLatLngAddress(context));
    }

    @Override
    public AddressResolver get() {
        return fetchLatLngAddress(module, appProvider.get());
    }
}
