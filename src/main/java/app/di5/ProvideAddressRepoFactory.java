/*
 * Produces an OptimizedCartViewModel rather than an address repository. get() resolves the
 * application, scheduler, ShipmentApi and shared preferences. ServiceModule.provideAddressRepo
 * then passes them straight to the view model constructor in that order. Because the module method
 * calls a constructor, every get() yields a separate view model, and the factory keeps no instance
 * between calls.
 */
package app.di5;

import android.app.Application;

import app.checkout.cart.OptimizedCartViewModel;
import app.network.ShipmentApi;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideAddressRepoFactory implements Factory<OptimizedCartViewModel> {
  private final ServiceModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Holds the SchedulerProvider; utilsProvider holds the shared preferences.
   */
  private final Provider<SchedulerProvider> baseUtilsProvider;

  /**
   * Holds the ShipmentApi, the same type that ProvideCheckoutApiFactory creates through Retrofit.
   */
  private final Provider<ShipmentApi> apiProvider;

  private final Provider<BaseSharedPreferences> utilsProvider;

  public ProvideAddressRepoFactory(ServiceModule module, Provider<Application> applicationProvider, Provider<SchedulerProvider> baseUtilsProvider, Provider<ShipmentApi> apiProvider, Provider<BaseSharedPreferences> utilsProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.baseUtilsProvider = baseUtilsProvider;
    this.apiProvider = apiProvider;
    this.utilsProvider = utilsProvider;
  }

  public static OptimizedCartViewModel provide(ServiceModule instance, Application application, SchedulerProvider scheduler, ShipmentApi shipmentApi, BaseSharedPreferences sharedPreferences) {
    // Here the api comes before the preferences; because the two types differ, swapping them would
    // fail to compile rather than misbehave. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAddressRepo(application, scheduler, shipmentApi, sharedPreferences));
  }

  public static ProvideAddressRepoFactory create(ServiceModule module,
                                                 Provider<Application> applicationProvider,
                                                 Provider<SchedulerProvider> baseUtilsProvider,
                                                 Provider<ShipmentApi> apiProvider,
                                                 Provider<BaseSharedPreferences> utilsProvider) {
    return new ProvideAddressRepoFactory(module, applicationProvider, baseUtilsProvider, apiProvider, utilsProvider);
  }

  @Override
  public OptimizedCartViewModel get() {
    return provide(module, applicationProvider.get(), baseUtilsProvider.get(), apiProvider.get(), utilsProvider.get());
  }
}
