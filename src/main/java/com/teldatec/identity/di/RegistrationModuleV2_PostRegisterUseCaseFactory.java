/*
 * Supplies a PostRegisterUseCase to Dagger from four dependencies: an IRegistrationRepository, a
 * PhoneNumberRepo, an AuthenticationHelper and a BaseSharedPreferences. The constructor and create
 * store the module and the four providers, and get resolves each provider. The static
 * postRegisterUseCase then passes the values to RegistrationModuleV2.postRegisterUseCase and
 * null-checks the result. The argument order is the same in the constructor, create, the static
 * method and the module call, so adding or reordering a dependency means changing all four
 * together.
 */
package com.teldatec.identity.di;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.PhoneNumberRepo;
import com.teldatec.identity.data.login.AuthenticationHelper;
import com.teldatec.identity.data.registration.PostRegisterUseCase;
import com.teldatec.identity.data.repository.registration.IRegistrationRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegistrationModuleV2_PostRegisterUseCaseFactory implements Factory<PostRegisterUseCase> {
    private final RegistrationModuleV2 module;

    private final Provider<IRegistrationRepository> registrationRepositoryProvider;

    private final Provider<PhoneNumberRepo> phoneNumberRepoProvider;

    private final Provider<AuthenticationHelper> authenticationHelperProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    public RegistrationModuleV2_PostRegisterUseCaseFactory(RegistrationModuleV2 module,
            Provider<IRegistrationRepository> registrationRepositoryProvider,
            Provider<PhoneNumberRepo> phoneNumberRepoProvider,
            Provider<AuthenticationHelper> authenticationHelperProvider,
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        this.module = module;
        this.registrationRepositoryProvider = registrationRepositoryProvider;
        this.phoneNumberRepoProvider = phoneNumberRepoProvider;
        this.authenticationHelperProvider = authenticationHelperProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    }

    public static RegistrationModuleV2_PostRegisterUseCaseFactory create(
            RegistrationModuleV2 module,
            Provider<IRegistrationRepository> registrationRepositoryProvider,
            Provider<PhoneNumberRepo> phoneNumberRepoProvider,
            Provider<AuthenticationHelper> authenticationHelperProvider,
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        return new RegistrationModuleV2_PostRegisterUseCaseFactory(module, registrationRepositoryProvider, phoneNumberRepoProvider, authenticationHelperProvider, baseSharedPreferencesProvider);
    }

    /**
     * Lets a caller that already holds all four dependencies build the use case without providers;
     * a null result from the module throws a NullPointerException.
     */
    public static PostRegisterUseCase postRegisterUseCase(RegistrationModuleV2 instance,
            IRegistrationRepository registrationRepository, PhoneNumberRepo phoneNumberRepo,
            AuthenticationHelper authenticationHelper,
            BaseSharedPreferences baseSharedPreferences) {
        return Preconditions.checkNotNullFromProvides(instance.postRegisterUseCase(registrationRepository, phoneNumberRepo, authenticationHelper, baseSharedPreferences));
    }

    @Override
    public PostRegisterUseCase get() {
        // Resolves the providers left to right: repository, phone number repo, authentication
        // helper, then preferences. Neither the values nor the use case is cached, so every call
        // builds through the module again.
        return postRegisterUseCase(module, registrationRepositoryProvider.get(), phoneNumberRepoProvider.get(), authenticationHelperProvider.get(), baseSharedPreferencesProvider.get());
    }
}
