package app.di3;

import android.app.Application;

import app.deliveryslot.api.DeliverySlotApi;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;
import app.network.ConsentApi;
import stockcheck.DeliverySlotViewModel;

import javax.inject.Provider;

/**
 * Builds a DeliverySlotViewModel from AppModule. Every get() resolves all six dependencies again
 * from their providers and calls the module again, so nothing is cached here.
 */
public final class AppServiceFactory implements dagger.internal.Factory<DeliverySlotViewModel> {
    private final AppModule module;

    private final Provider<Application> applicationProvider;

    private final Provider<SchedulerProvider> utilsProvider;

    /**
     * firstRepoProvider and secondRepoProvider share the type DeliverySlotApi. Swapping them still
     * compiles but changes which instance fills each slot.
     */
    private final Provider<DeliverySlotApi> firstRepoProvider;

    private final Provider<DeliverySlotApi> secondRepoProvider;

    private final Provider<ConsentApi> configProvider;

    private final Provider<BaseSharedPreferences> prefsProvider;

    public AppServiceFactory(AppModule module, Provider<Application> applicationProvider,
            Provider<SchedulerProvider> utilsProvider,
            Provider<DeliverySlotApi> firstRepoProvider, Provider<DeliverySlotApi> secondRepoProvider,
            Provider<ConsentApi> configProvider, Provider<BaseSharedPreferences> prefsProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.utilsProvider = utilsProvider;
        this.firstRepoProvider = firstRepoProvider;
        this.secondRepoProvider = secondRepoProvider;
        this.configProvider = configProvider;
        this.prefsProvider = prefsProvider;
    }

    public static AppServiceFactory create(AppModule module,
            Provider<Application> applicationProvider, Provider<SchedulerProvider> utilsProvider,
            Provider<DeliverySlotApi> firstRepoProvider, Provider<DeliverySlotApi> secondRepoProvider,
            Provider<ConsentApi> configProvider, Provider<BaseSharedPreferences> prefsProvider) {
        return new AppServiceFactory(module, applicationProvider, utilsProvider, firstRepoProvider, secondRepoProvider, configProvider, prefsProvider);
    }

    public static DeliverySlotViewModel provideAppService(AppModule instance,
            Application application, SchedulerProvider schedulerProvider,
            DeliverySlotApi deliverySlotApi, DeliverySlotApi deliverySlotApi3,
            ConsentApi consentApi, BaseSharedPreferences baseSharedPreferences) {
        // deliverySlotApi goes before deliverySlotApi3 to match AppModule.provideAppService. The
        // module result passes through dagger.internal.Preconditions.checkNotNullFromProvides before it is returned.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAppService(application, schedulerProvider, deliverySlotApi, deliverySlotApi3, consentApi, baseSharedPreferences));
    }

    @Override
    public DeliverySlotViewModel get() {
        return provideAppService(module, applicationProvider.get(), utilsProvider.get(), firstRepoProvider.get(), secondRepoProvider.get(), configProvider.get(), prefsProvider.get());
    }
}
