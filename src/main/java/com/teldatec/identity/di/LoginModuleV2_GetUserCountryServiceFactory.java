/*
 * Supplies a UserCountryService to Dagger by handing a Retrofit instance from its provider to
 * LoginModuleV2.getUserCountryService. The service type produced here is the input that
 * LoginModuleV2_GetUserCountryRepositoryFactory in this package takes through its provider. No
 * dependency is resolved until get runs.
 */
package com.teldatec.identity.di;

import com.teldatec.identity.data.repository.country.UserCountryService;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginModuleV2_GetUserCountryServiceFactory implements Factory<UserCountryService> {
    private final LoginModuleV2 module;

    private final Provider<Retrofit> retrofitProvider;

    public LoginModuleV2_GetUserCountryServiceFactory(LoginModuleV2 module,
            Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static LoginModuleV2_GetUserCountryServiceFactory create(LoginModuleV2 module,
            Provider<Retrofit> retrofitProvider) {
        return new LoginModuleV2_GetUserCountryServiceFactory(module, retrofitProvider);
    }

    public static UserCountryService getUserCountryService(LoginModuleV2 instance,
            Retrofit retrofit) {
        // As in the other module factories, the module's result passes through Preconditions.checkNotNullFromProvides before
        // reaching the caller.
        return Preconditions.checkNotNullFromProvides(instance.getUserCountryService(retrofit));
    }

    @Override
    public UserCountryService get() {
        // Retrofit is looked up on every get, so the module always receives whatever instance the
        // provider currently gives.
        return getUserCountryService(module, retrofitProvider.get());
    }
}
