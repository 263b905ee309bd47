/*
 * A Dagger Factory for app.basket.viewmodel2.FendeMexViewModel. create or the constructor stores
 * the ServiceFactory module and two providers. get reads the Application and the SchedulerProvider
 * from those providers and hands them, with the module, to the static provide.
 */
package productscanmodule;

import android.app.Application;
import app.basket.viewmodel2.FendeMexViewModel;
import app.di12.ServiceFactory;
import com.cysanex.base.utils.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the barcode scanning view model of the product scanning screen through ServiceFactory.provideFendeMexViewModel; each get() builds a new one.
 */
public final class ProductScanViewModelFactory implements Factory<FendeMexViewModel> {
  private final ServiceFactory module;
  private final Provider<Application> applicationProvider;
  private final Provider<SchedulerProvider> schedulerProviderProvider;

  public ProductScanViewModelFactory(ServiceFactory module, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  @Override
  public FendeMexViewModel get() {
    // The providers are read on every call rather than at construction, so their values are
    // resolved only when a view model is requested.
    return provide(module, applicationProvider.get(), schedulerProviderProvider.get());
  }

  public static ProductScanViewModelFactory create(ServiceFactory module, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
    return new ProductScanViewModelFactory(module, applicationProvider, schedulerProviderProvider);
  }

  /**
   * Static, so the module method can also be called with values already in hand.
   * checkNotNullFromProvides throws if provideFendeMexViewModel returns null.
   */
  public static FendeMexViewModel provide(ServiceFactory instance, Application application, SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideFendeMexViewModel(application, schedulerProvider));
  }
}
