package com.teldatec.identity.di;

import com.teldatec.identity.data.repository.country.UserCountryService;

import javax.inject.Provider;

import retrofit2.Retrofit;

import tk0.d_2;
import tk0.g_2;

/**
 * Supplies UserCountryService from LoginModuleV2, built from the Retrofit instance the provider
 * hands over when get() runs.
 */
public final class LoginModuleV2_GetUserCountryServiceFactory implements d_2<UserCountryService> {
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
        // As in the other module factories, the module's result passes through g_2.f before
        // reaching the caller.
        return g_2.f(instance.getUserCountryService(retrofit));
    }

    @Override
    public UserCountryService get() {
        return getUserCountryService(module, retrofitProvider.get());
    }
}
