/*
 * Supplies the SwitchCountryServices that SwitchCountryModule builds from a Retrofit instance.
 * get() reads the Retrofit from retrofitProvider and passes it, with the module, to the static
 * getSwitchCountryServices, which makes the module call. The factory stores only the module and
 * the provider, so each get() reads the provider and calls the module again.
 */
package com.teldatec.identity.ui.location.di.module;

import com.teldatec.identity.data.repository.location.SwitchCountryServices;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SwitchCountryModule_GetSwitchCountryServicesFactory implements Factory<SwitchCountryServices> {
    private final SwitchCountryModule module;

    private final Provider<Retrofit> retrofitProvider;

    /**
     * Only keeps the references; the Retrofit is not read until get() runs.
     */
    public SwitchCountryModule_GetSwitchCountryServicesFactory(SwitchCountryModule module,
                                                               Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static SwitchCountryModule_GetSwitchCountryServicesFactory create(SwitchCountryModule module,
                                                                                  Provider<Retrofit> retrofitProvider) {
        return new SwitchCountryModule_GetSwitchCountryServicesFactory(module, retrofitProvider);
    }

    public static SwitchCountryServices getSwitchCountryServices(SwitchCountryModule instance,
                                                                      Retrofit retrofit) {
        // The module result passes through Preconditions.checkNotNullFromProvides before it is returned.
        return Preconditions.checkNotNullFromProvides(instance.getSwitchCountryServices(retrofit));
    }

    @Override
    public SwitchCountryServices get() {
        // The Retrofit is read fresh on every call, so this factory shares whatever lifetime
        // retrofitProvider gives its instances.
        return getSwitchCountryServices(module, retrofitProvider.get());
    }
}
