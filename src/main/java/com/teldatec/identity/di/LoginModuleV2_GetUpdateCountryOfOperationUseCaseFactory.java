/*
 * Supplies an UpdateCountryOfOperationUseCase to Dagger. It resolves a UserCountryRepository and a
 * BaseSharedPreferences from their providers and passes both to
 * LoginModuleV2.getUpdateCountryOfOperationUseCase. The constructor and create only store the
 * module and the providers, so no dependency is resolved until get runs. The static helper makes
 * the module call and the null check, and get feeds it fresh provider values.
 */
package com.teldatec.identity.di;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.identity.data.repository.country.UserCountryRepository;
import com.teldatec.identity.usecase.login.auth.UpdateCountryOfOperationUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginModuleV2_GetUpdateCountryOfOperationUseCaseFactory implements Factory<UpdateCountryOfOperationUseCase> {
    private final LoginModuleV2 module;

    /**
     * Despite its name, this provider gives a UserCountryRepository, which fills the first
     * argument of the module method.
     */
    private final Provider<UserCountryRepository> authRepositoryProvider;

    private final Provider<BaseSharedPreferences> sharedPreferencesProvider;

    public LoginModuleV2_GetUpdateCountryOfOperationUseCaseFactory(LoginModuleV2 module,
            Provider<UserCountryRepository> authRepositoryProvider,
            Provider<BaseSharedPreferences> sharedPreferencesProvider) {
        this.module = module;
        this.authRepositoryProvider = authRepositoryProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public static LoginModuleV2_GetUpdateCountryOfOperationUseCaseFactory create(LoginModuleV2 module,
            Provider<UserCountryRepository> authRepositoryProvider,
            Provider<BaseSharedPreferences> sharedPreferencesProvider) {
        return new LoginModuleV2_GetUpdateCountryOfOperationUseCaseFactory(module, authRepositoryProvider, sharedPreferencesProvider);
    }

    /**
     * Takes the dependencies directly, so a caller that already holds them can skip the providers.
     * The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static UpdateCountryOfOperationUseCase getUpdateCountryOfOperationUseCase(
            LoginModuleV2 instance, UserCountryRepository authRepository,
            BaseSharedPreferences sharedPreferences) {
        return Preconditions.checkNotNullFromProvides(instance.getUpdateCountryOfOperationUseCase(authRepository, sharedPreferences));
    }

    @Override
    public UpdateCountryOfOperationUseCase get() {
        // Resolves the repository before the preferences on every call and keeps no result, so
        // each get calls the module again.
        return getUpdateCountryOfOperationUseCase(module, authRepositoryProvider.get(), sharedPreferencesProvider.get());
    }
}
