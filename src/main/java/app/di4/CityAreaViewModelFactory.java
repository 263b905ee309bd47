/*
 * Builds a CityAreaViewModel for injection through AddressModule. get() resolves four providers in
 * this order: the application, the scheduler provider, the default delivery-area API and the Qatar
 * delivery-area API. It hands them to the static provide method, which asks the module to build
 * the view model. Nothing is cached, so every get() resolves all four providers again.
 */
package app.di4;

import android.app.Application;

import com.cysanex.base.feature.cityarea.remote.DeliverAreaApiQatar;
import com.cysanex.base.feature.cityarea.remote.DeliveryAreaApi;
import com.cysanex.base.feature.cityarea.viewmodel.CityAreaViewModel;
import com.cysanex.base.utils.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies CityAreaViewModel from AddressModule. Both the default DeliveryAreaApi and
 * DeliverAreaApiQatar are injected, so both need a binding.
 */
public final class CityAreaViewModelFactory implements Factory<CityAreaViewModel> {
  private final AddressModule module;

  /**
   * Supplies the Application, which is passed first to createCityAreaViewModel.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  private final Provider<DeliveryAreaApi> apiProvider;

  private final Provider<DeliverAreaApiQatar> qatarApiProvider;

  public CityAreaViewModelFactory(AddressModule module,
      Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<DeliveryAreaApi> apiProvider, Provider<DeliverAreaApiQatar> qatarApiProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.apiProvider = apiProvider;
    this.qatarApiProvider = qatarApiProvider;
  }

  @Override
  public CityAreaViewModel get() {
    // Providers are resolved left to right, so if one throws, those to its right are not resolved
    // and the module is never called.
    return provideCityAreaViewModel(module, applicationProvider.get(), schedulerProviderProvider.get(), apiProvider.get(), qatarApiProvider.get());
  }

  /**
   * Does the same as the constructor; the component may use either to wrap the same module and
   * providers.
   */
  public static CityAreaViewModelFactory create(AddressModule module,
      Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<DeliveryAreaApi> apiProvider, Provider<DeliverAreaApiQatar> qatarApiProvider) {
    return new CityAreaViewModelFactory(module, applicationProvider, schedulerProviderProvider, apiProvider, qatarApiProvider);
  }

  /**
   * Argument order must match createCityAreaViewModel: application, scheduler, default API, then
   * Qatar API. The result goes through Preconditions.checkNotNullFromProvides.
   */
  public static CityAreaViewModel provideCityAreaViewModel(AddressModule instance,
      Application application, SchedulerProvider scheduler, DeliveryAreaApi api,
      DeliverAreaApiQatar qatar) {
    return Preconditions.checkNotNullFromProvides(instance.createCityAreaViewModel(application, scheduler, api, qatar));
  }
}
