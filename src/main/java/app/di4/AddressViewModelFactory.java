/*
 * Supplies a PermissionViewModel by combining an Application, a PermissionHelper and a
 * SettingsResolver and passing them to AppModule.provideAddressViewModel, which constructs the
 * view model directly. Within this package, AddressRepositoryFactory and AddressDataStoreFactory
 * are the factories whose output types match the second and third inputs.
 */
package app.di4;

import javax.inject.Provider;

import android.app.Application;

import com.cysanex.base.viewmodel.PermissionViewModel;

import com.cysanex.base.presentation.PermissionHelper;
import app.location.settings.SettingsResolver;

public final class AddressViewModelFactory implements dagger.internal.Factory<PermissionViewModel> {
    private final AppModule module;

    private final Provider<Application> applicationProvider;

    private final Provider<PermissionHelper> repositoryProvider;

    private final Provider<SettingsResolver> resolverProvider;

    public AddressViewModelFactory(AppModule module, Provider<Application> applicationProvider, Provider<PermissionHelper> repositoryProvider, Provider<SettingsResolver> resolverProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
        this.resolverProvider = resolverProvider;
    }

    @Override
    public PermissionViewModel get() {
        // The three providers are resolved on every call and AppModule builds a new
        // PermissionViewModel each time, so repeated calls never return the same instance.
        return provideAddressViewModel(module, applicationProvider.get(), repositoryProvider.get(), resolverProvider.get());
    }

    public static AddressViewModelFactory create(AppModule module, Provider<Application> applicationProvider, Provider<PermissionHelper> repositoryProvider, Provider<SettingsResolver> resolverProvider) {
        return new AddressViewModelFactory(module, applicationProvider, repositoryProvider, resolverProvider);
    }

    public static PermissionViewModel provideAddressViewModel(AppModule instance,
            Application application, PermissionHelper repository,
            SettingsResolver resolver) {
        // The module method is a plain constructor call, which cannot yield null, so with the
        // shown AppModule this check never throws.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAddressViewModel(application, repository, resolver));
    }
}
