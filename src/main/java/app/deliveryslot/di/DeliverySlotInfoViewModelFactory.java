/*
 * Dagger factory for DeliverySlotInfoViewModel. get() pulls the application, schedulers,
 * delivery-slot API and preferences from their providers and hands them, with the module, to the
 * static provideDeliverySlotInfoViewModel. create is the static constructor for generated code,
 * and the static provider method lets the module be called without a factory instance.
 */
package app.deliveryslot.di;

import android.app.Application;

import app.deliveryslot.data.DeliverySlotApi;
import app.deliveryslot.viewmodel.DeliverySlotInfoViewModel;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies DeliverySlotInfoViewModel from DeliverySlotModule; each get() builds a new one.
 */
public final class DeliverySlotInfoViewModelFactory implements Factory<DeliverySlotInfoViewModel> {
  private final DeliverySlotModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<DeliverySlotApi> apiProvider;

  private final Provider<BaseSharedPreferences> preferencesProvider;

  /**
   * Keeps providers rather than values, so nothing is built until get() is called.
   */
  public DeliverySlotInfoViewModelFactory(DeliverySlotModule module,
      Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<DeliverySlotApi> apiProvider, Provider<BaseSharedPreferences> preferencesProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.schedulerProvider = schedulerProvider;
    this.apiProvider = apiProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public DeliverySlotInfoViewModel get() {
    // All four providers are read on every call, in the order the module takes them; whether they
    // return shared or new objects depends on their own bindings.
    return provideDeliverySlotInfoViewModel(module, applicationProvider.get(), schedulerProvider.get(),
        apiProvider.get(), preferencesProvider.get());
  }

  public static DeliverySlotInfoViewModelFactory create(DeliverySlotModule module,
      Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<DeliverySlotApi> apiProvider, Provider<BaseSharedPreferences> preferencesProvider) {
    return new DeliverySlotInfoViewModelFactory(module, applicationProvider, schedulerProvider,
        apiProvider, preferencesProvider);
  }

  /** Argument order follows DeliverySlotModule.provideDeliverySlotInfoViewModel. */
  public static DeliverySlotInfoViewModel provideDeliverySlotInfoViewModel(DeliverySlotModule instance,
      Application application, SchedulerProvider schedulerProvider, DeliverySlotApi deliverySlotApi,
      BaseSharedPreferences baseSharedPreferences) {
    // Throws instead of returning null if the module's method yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideDeliverySlotInfoViewModel(
        application, schedulerProvider, deliverySlotApi, baseSharedPreferences));
  }
}
