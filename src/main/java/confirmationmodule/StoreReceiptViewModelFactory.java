/*
 * Adapts RepositoryModule.provideRepository to Dagger's Factory for the store receipt view model.
 * get resolves the application, scheduler and payment API providers and passes them to provide,
 * which calls the module and rejects a null result.
 */
package confirmationmodule;

import android.app.Application;
import app.payment.confirmation.StoreReceiptViewModel;
import com.cysanex.base.utils.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import di4.RepositoryModule;
import fendemex.remote.PaymentApi;
import javax.inject.Provider;

/**
 * Supplies the store receipt view model through RepositoryModule.provideRepository; each get() builds a new one.
 */
public final class StoreReceiptViewModelFactory implements Factory<StoreReceiptViewModel> {
  private final RepositoryModule module;
  private final Provider<Application> appProvider;
  private final Provider<SchedulerProvider> schedulerProvider;
  private final Provider<PaymentApi> apiProvider;

  public StoreReceiptViewModelFactory(RepositoryModule module, Provider<Application> appProvider, Provider<SchedulerProvider> schedulerProvider, Provider<PaymentApi> apiProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.schedulerProvider = schedulerProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public StoreReceiptViewModel get() {
    // Each call asks every provider again, so what the new view model receives depends on how
    // those providers are scoped.
    return provide(module, appProvider.get(), schedulerProvider.get(), apiProvider.get());
  }

  /**
   * Only stores its arguments; nothing is resolved until get.
   */
  public static StoreReceiptViewModelFactory create(RepositoryModule module, Provider<Application> appProvider, Provider<SchedulerProvider> schedulerProvider, Provider<PaymentApi> apiProvider) {
    return new StoreReceiptViewModelFactory(module, appProvider, schedulerProvider, apiProvider);
  }

  public static StoreReceiptViewModel provide(RepositoryModule instance, Application app, SchedulerProvider scheduler, PaymentApi api) {
    // A null from provideRepository raises a NullPointerException here rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideRepository(app, scheduler, api));
  }
}
