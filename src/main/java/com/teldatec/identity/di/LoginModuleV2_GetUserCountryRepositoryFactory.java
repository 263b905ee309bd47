/*
 * Supplies an IUserCountryRepository to Dagger by taking a UserCountryService from its provider
 * and handing it to LoginModuleV2.getUserCountryRepository. Construction only stores references;
 * the service is fetched and the module called inside get, once per call.
 */
package com.teldatec.identity.di;

import com.teldatec.identity.data.repository.country.IUserCountryRepository;
import com.teldatec.identity.data.repository.country.UserCountryService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginModuleV2_GetUserCountryRepositoryFactory implements Factory<IUserCountryRepository> {
    private final LoginModuleV2 module;

    private final Provider<UserCountryService> userCountryServiceProvider;

    public LoginModuleV2_GetUserCountryRepositoryFactory(LoginModuleV2 module,
            Provider<UserCountryService> userCountryServiceProvider) {
        this.module = module;
        this.userCountryServiceProvider = userCountryServiceProvider;
    }

    public static LoginModuleV2_GetUserCountryRepositoryFactory create(LoginModuleV2 module,
            Provider<UserCountryService> userCountryServiceProvider) {
        return new LoginModuleV2_GetUserCountryRepositoryFactory(module, userCountryServiceProvider);
    }

    public static IUserCountryRepository getUserCountryRepository(LoginModuleV2 instance,
            UserCountryService userCountryService) {
        // A null return from the module method throws a NullPointerException here, so it never
        // reaches the dependent graph.
        return Preconditions.checkNotNullFromProvides(instance.getUserCountryRepository(userCountryService));
    }

    @Override
    public IUserCountryRepository get() {
        // Nothing is cached, so two get calls return whatever two separate module calls produce.
        return getUserCountryRepository(module, userCountryServiceProvider.get());
    }
}
