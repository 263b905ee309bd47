package com.teldatec.identity.di;

import com.teldatec.identity.data.repository.registration.IRegistrationRepository;
import com.teldatec.identity.data.repository.registration.NewRegistrationServices;

import javax.inject.Provider;

import tk0.d_2;
import tk0.g_2;

/**
 * Supplies IRegistrationRepository from RegistrationModuleV2. The field is named
 * registrationServiceProvider and the static method's parameter newRegistrationServices, but both
 * carry the same NewRegistrationServices type.
 */
public final class RegistrationModuleV2_GetRegistrationRepositoryFactory implements d_2<IRegistrationRepository> {
    private final RegistrationModuleV2 module;

    private final Provider<NewRegistrationServices> registrationServiceProvider;

    public RegistrationModuleV2_GetRegistrationRepositoryFactory(RegistrationModuleV2 module,
            Provider<NewRegistrationServices> registrationServiceProvider) {
        this.module = module;
        this.registrationServiceProvider = registrationServiceProvider;
    }

    public static RegistrationModuleV2_GetRegistrationRepositoryFactory create(
            RegistrationModuleV2 module,
            Provider<NewRegistrationServices> registrationServiceProvider) {
        return new RegistrationModuleV2_GetRegistrationRepositoryFactory(module, registrationServiceProvider);
    }

    public static IRegistrationRepository getRegistrationRepository(RegistrationModuleV2 instance,
            NewRegistrationServices newRegistrationServices) {
        return g_2.f(instance.getRegistrationRepository(newRegistrationServices));
    }

    /**
     * No instance is kept: each call fetches a NewRegistrationServices and calls the module again.
     */
    @Override
    public IRegistrationRepository get() {
        return getRegistrationRepository(module, registrationServiceProvider.get());
    }
}
