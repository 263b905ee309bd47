/*
 * Supplies an IRegistrationRepository to Dagger by giving a NewRegistrationServices instance from
 * its provider to RegistrationModuleV2.getRegistrationRepository. It sits between the registration
 * service factory, whose output type it consumes, and the factories that take an
 * IRegistrationRepository. The constructor and create only keep references.
 */
package com.teldatec.identity.di;

import com.teldatec.identity.data.repository.registration.IRegistrationRepository;
import com.teldatec.identity.data.repository.registration.NewRegistrationServices;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegistrationModuleV2_GetRegistrationRepositoryFactory implements Factory<IRegistrationRepository> {
    private final RegistrationModuleV2 module;

    /**
     * Held as a Provider so the service is resolved at get time rather than when this factory is
     * built.
     */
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
        return Preconditions.checkNotNullFromProvides(instance.getRegistrationRepository(newRegistrationServices));
    }

    @Override
    public IRegistrationRepository get() {
        // Each call resolves the service and calls the module anew.
        return getRegistrationRepository(module, registrationServiceProvider.get());
    }
}
