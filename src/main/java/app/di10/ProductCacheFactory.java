/*
 * Builds an InstorePaymentViewModel from just an Application and a SchedulerProvider through
 * InStoreModule.provideInStoreRepository. No API object is involved. The factory stores the module
 * and the two providers. Each get fetches both values and passes them to the static
 * provideProductCache, which callers holding the values can call directly.
 */
package app.di10;

import android.app.Application;

import app.payment.viewmodel.InstorePaymentViewModel;

import com.cysanex.base.utils.SchedulerProvider;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ProductCacheFactory implements Factory<InstorePaymentViewModel> {
  private final InStoreModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public ProductCacheFactory(InStoreModule module, Provider<Application> applicationProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    // Only stores references. Nothing is fetched until get runs, so a null provider surfaces there
    // as a NullPointerException.
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static ProductCacheFactory create(InStoreModule module,
      Provider<Application> applicationProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new ProductCacheFactory(module, applicationProvider, schedulerProvider);
  }

  public static InstorePaymentViewModel provideProductCache(InStoreModule instance,
      Application application, SchedulerProvider schedulerProvider) {
    // InStoreModule.provideInStoreRepository receives the application and then the scheduler. The
    // InstorePaymentViewModel it returns passes Preconditions.checkNotNull.
    return Preconditions.checkNotNull(instance.provideInStoreRepository(application, schedulerProvider));
  }

  @Override
  public InstorePaymentViewModel get() {
    // The application is fetched before the scheduler. If either provider throws, the module is
    // not reached.
    return provideProductCache(module, applicationProvider.get(), schedulerProvider.get());
  }
}
