/*
 * Supplies a GetCustomerCheckUseCase to Dagger by passing an IRegistrationRepository from its
 * provider to RegistrationModuleV2.getCustomerCheckUseCase. Its input type is the output of
 * RegistrationModuleV2_GetRegistrationRepositoryFactory, so the two can sit in one chain with this
 * factory at the end. Only get triggers the module call.
 */
package com.teldatec.identity.di;

import com.teldatec.identity.data.registration.GetCustomerCheckUseCase;
import com.teldatec.identity.data.repository.registration.IRegistrationRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegistrationModuleV2_GetCustomerCheckUseCaseFactory implements Factory<GetCustomerCheckUseCase> {
    private final RegistrationModuleV2 module;

    private final Provider<IRegistrationRepository> registrationRepositoryProvider;

    public RegistrationModuleV2_GetCustomerCheckUseCaseFactory(RegistrationModuleV2 module,
            Provider<IRegistrationRepository> registrationRepositoryProvider) {
        this.module = module;
        this.registrationRepositoryProvider = registrationRepositoryProvider;
    }

    public static RegistrationModuleV2_GetCustomerCheckUseCaseFactory create(
            RegistrationModuleV2 module,
            Provider<IRegistrationRepository> registrationRepositoryProvider) {
        return new RegistrationModuleV2_GetCustomerCheckUseCaseFactory(module, registrationRepositoryProvider);
    }

    public static GetCustomerCheckUseCase getCustomerCheckUseCase(RegistrationModuleV2 instance,
            IRegistrationRepository registrationRepository) {
        // Throws a NullPointerException if the module returns null, so callers of this static path
        // never see a null use case.
        return Preconditions.checkNotNullFromProvides(instance.getCustomerCheckUseCase(registrationRepository));
    }

    @Override
    public GetCustomerCheckUseCase get() {
        // Pulls a repository on each call; this class caches neither the repository nor the use
        // case.
        return getCustomerCheckUseCase(module, registrationRepositoryProvider.get());
    }
}
