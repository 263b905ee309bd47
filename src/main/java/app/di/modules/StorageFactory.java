/*
 * Supplies MallViewModel instances that MallModule builds from the Application, a
 * SchedulerProvider, a MallShopsApi endpoint and shared preferences. The endpoint parameter has
 * the same type that ConfigFactory produces from Retrofit. The constructor and create only store
 * the module and the four providers.
 */
package app.di.modules;

import android.app.Application;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

import app.mall.MallViewModel;
import app.mall.shops.MallShopsApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * get() resolves the providers for the static provide. The MallViewModel comes from MallModule and is null-checked
 * before it is returned.
 */
public final class StorageFactory implements Factory<MallViewModel> {
    private final MallModule mallModule;
    private final Provider<Application> applicationProvider;
    private final Provider<SchedulerProvider> schedulerProviderProvider;
    /**
     * Named endpoint but typed MallShopsApi; its value is passed as the third argument of
     * provideMallViewModel.
     */
    private final Provider<MallShopsApi> endpointProvider;
    private final Provider<BaseSharedPreferences> preferencesProvider;

    public StorageFactory(MallModule mallModule, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<MallShopsApi> endpointProvider, Provider<BaseSharedPreferences> preferencesProvider) {
        this.mallModule = mallModule;
        this.applicationProvider = applicationProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.endpointProvider = endpointProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public MallViewModel get() {
        // Each call resolves all four providers afresh, so every get() reaches MallModule again.
        return provide(mallModule, applicationProvider.get(), schedulerProviderProvider.get(), endpointProvider.get(), preferencesProvider.get());
    }

    public static StorageFactory create(MallModule mallModule, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<MallShopsApi> endpointProvider, Provider<BaseSharedPreferences> preferencesProvider) {
        return new StorageFactory(mallModule, applicationProvider, schedulerProviderProvider, endpointProvider, preferencesProvider);
    }

    /**
     * Static route for callers that already hold the resolved values. Argument order is module,
     * application, scheduler, endpoint, preferences.
     */
    public static MallViewModel provide(MallModule mallModule, Application application, SchedulerProvider schedulerProvider, MallShopsApi endpoint, BaseSharedPreferences preferences) {
        return Preconditions.checkNotNull(mallModule.provideMallViewModel(application, schedulerProvider, endpoint, preferences));
    }
}
