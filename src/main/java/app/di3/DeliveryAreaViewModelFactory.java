/*
 * Supplies DeliveryAreaViewModel. get() resolves an Application and passes it, with the stored
 * AppModule, to provideDeliveryAreaViewModel, which calls AppModule.provideDeliveryAreaViewModel.
 */
package app.di3;

import android.app.Application;

import app.cityarea.cache.DeliveryAreaViewModel;

import javax.inject.Provider;

public final class DeliveryAreaViewModelFactory implements dagger.internal.Factory<DeliveryAreaViewModel> {
    private final AppModule module;

    private final Provider<Application> applicationProvider;

    public DeliveryAreaViewModelFactory(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static DeliveryAreaViewModelFactory create(AppModule module,
            Provider<Application> applicationProvider) {
        return new DeliveryAreaViewModelFactory(module, applicationProvider);
    }

    public static DeliveryAreaViewModel provideDeliveryAreaViewModel(AppModule instance,
            Application application) {
        // checkNotNullFromProvides throws NullPointerException when the module returns null;
        // otherwise the module's value is returned as is.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDeliveryAreaViewModel(application));
    }

    @Override
    public DeliveryAreaViewModel get() {
        // The Application provider is resolved on every call, and no result is kept here.
        return provideDeliveryAreaViewModel(module, applicationProvider.get());
    }
}
