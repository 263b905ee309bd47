/*
 * Supplies NewRegistrationServices to Dagger by passing a Retrofit instance from its provider to
 * RegistrationModuleV2.getRegistrationService. Its output type is the input of
 * RegistrationModuleV2_GetRegistrationRepositoryFactory. No dependency is resolved until get runs.
 */
package com.teldatec.identity.di;

import com.teldatec.identity.data.repository.registration.NewRegistrationServices;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegistrationModuleV2_GetRegistrationServiceFactory implements Factory<NewRegistrationServices> {
    private final RegistrationModuleV2 module;

    private final Provider<Retrofit> retrofitProvider;

    public RegistrationModuleV2_GetRegistrationServiceFactory(RegistrationModuleV2 module,
            Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static RegistrationModuleV2_GetRegistrationServiceFactory create(
            RegistrationModuleV2 module, Provider<Retrofit> retrofitProvider) {
        return new RegistrationModuleV2_GetRegistrationServiceFactory(module, retrofitProvider);
    }

    public static NewRegistrationServices getRegistrationService(RegistrationModuleV2 instance,
            Retrofit retrofit) {
        // A null from the module becomes a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.getRegistrationService(retrofit));
    }

    @Override
    public NewRegistrationServices get() {
        // The Retrofit provider is queried on every get.
        return getRegistrationService(module, retrofitProvider.get());
    }
}
