/*
 * Builds a PaymentModeViewModel from an Application, a SchedulerProvider and a ForceScanApi
 * through InStoreModule.provideOrderRepository. The constructor and create only store the module
 * and the three providers. Each get call fetches the three values in field order and passes them
 * to the static provideContentManager, which direct callers can use with their own values.
 */
package app.di10;

import android.app.Application;

import app.jaltetia.PaymentModeViewModel;
import app.fendemex.api.ForceScanApi;

import com.cysanex.base.utils.SchedulerProvider;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ContentManagerFactory implements Factory<PaymentModeViewModel> {
  private final InStoreModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Supplies the ForceScanApi. It is read once per get, after the application and scheduler
   * providers.
   */
  private final Provider<ForceScanApi> forceScanApiProvider;

  public ContentManagerFactory(InStoreModule module, Provider<Application> applicationProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ForceScanApi> forceScanApiProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.schedulerProvider = schedulerProvider;
    this.forceScanApiProvider = forceScanApiProvider;
  }

  public static ContentManagerFactory create(InStoreModule module,
      Provider<Application> applicationProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ForceScanApi> forceScanApiProvider) {
    return new ContentManagerFactory(module, applicationProvider, schedulerProvider, forceScanApiProvider);
  }

  public static PaymentModeViewModel provideContentManager(InStoreModule instance,
      Application application, SchedulerProvider schedulerProvider,
      ForceScanApi forceScanApi) {
    // Needs a ForceScanApi, the type AddressApiFactory supplies. The arguments reach
    // InStoreModule.provideOrderRepository in the order application, scheduler, API, and the
    // result passes Preconditions.checkNotNull.
    return Preconditions.checkNotNull(instance.provideOrderRepository(application, schedulerProvider, forceScanApi));
  }

  @Override
  public PaymentModeViewModel get() {
    // Only the providers are asked here. The module is fixed at construction, so using a different
    // module means making a new factory.
    return provideContentManager(module, applicationProvider.get(), schedulerProvider.get(),
        forceScanApiProvider.get());
  }
}
