/*
 * Supplies DeliverySlotViewModel. get() resolves six providers, two of them for DeliverySlotApi,
 * and passes the values with the stored AppModule to provideAppService. That method calls
 * AppModule.provideAppService and fails with NullPointerException on a null result. Nothing is
 * cached here, so each get() resolves every provider again.
 */
package app.di3;

import android.app.Application;

import app.deliveryslot.api.DeliverySlotApi;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;
import app.network.ConsentApi;
import stockcheck.DeliverySlotViewModel;

import javax.inject.Provider;

public final class AppServiceFactory implements dagger.internal.Factory<DeliverySlotViewModel> {
    private final AppModule module;

    /**
     * Held as a Provider, not an Application, so the Application is fetched on each get().
     */
    private final Provider<Application> applicationProvider;

    private final Provider<SchedulerProvider> schedulerProviderProvider;

    /**
     * deliverySlotApiProvider and deliverySlotApi3Provider share the type DeliverySlotApi. Swapping
     * them still compiles but changes which instance fills each slot.
     */
    private final Provider<DeliverySlotApi> deliverySlotApiProvider;

    /**
     * Second DeliverySlotApi source, passed as the module's fourth argument, right after the value
     * from deliverySlotApiProvider.
     */
    private final Provider<DeliverySlotApi> deliverySlotApi3Provider;

    /**
     * Supplies the ConsentApi that goes to the module as its fifth argument.
     */
    private final Provider<ConsentApi> consentApiProvider;

    /**
     * Supplies the BaseSharedPreferences, passed last.
     */
    private final Provider<BaseSharedPreferences> prefsProvider;

    /**
     * Only stores the seven arguments; no provider is resolved here, so a failing provider only
     * shows up when get() runs.
     */
    public AppServiceFactory(AppModule module, Provider<Application> applicationProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<DeliverySlotApi> deliverySlotApiProvider, Provider<DeliverySlotApi> deliverySlotApi3Provider,
            Provider<ConsentApi> consentApiProvider, Provider<BaseSharedPreferences> prefsProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.deliverySlotApiProvider = deliverySlotApiProvider;
        this.deliverySlotApi3Provider = deliverySlotApi3Provider;
        this.consentApiProvider = consentApiProvider;
        this.prefsProvider = prefsProvider;
    }

    public static AppServiceFactory create(AppModule module,
            Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<DeliverySlotApi> deliverySlotApiProvider, Provider<DeliverySlotApi> deliverySlotApi3Provider,
            Provider<ConsentApi> consentApiProvider, Provider<BaseSharedPreferences> prefsProvider) {
        // Argument order mirrors the constructor, including deliverySlotApiProvider before
        // deliverySlotApi3Provider.
        return new AppServiceFactory(module, applicationProvider, schedulerProviderProvider, deliverySlotApiProvider, deliverySlotApi3Provider, consentApiProvider, prefsProvider);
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
        // Resolution order is application, scheduler provider, both delivery slot APIs, consent
        // API, then preferences. Java evaluates arguments left to right, so providers with side
        // effects run in exactly this order.
        return provideAppService(module, applicationProvider.get(), schedulerProviderProvider.get(), deliverySlotApiProvider.get(), deliverySlotApi3Provider.get(), consentApiProvider.get(), prefsProvider.get());
    }
}
