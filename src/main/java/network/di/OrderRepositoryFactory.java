/*
 * Dagger factory for ScanLocalSource. get() resolves the CPayApi provider, then the
 * SchedulerProvider provider, and hands both to RepositoryModule.createOrderRepository through the
 * static provideOrderRepository. The module constructs a new ScanLocalSource each time, and
 * checkNotNull turns a null result into NullPointerException.
 */
package network.di;

import com.cysanex.base.utils.SchedulerProvider;

import javax.inject.Provider;

import app.promotions.api.CPayApi;

import promotions.ScanLocalSource;

import static dagger.internal.Preconditions.checkNotNull;
import dagger.internal.Factory;

public final class OrderRepositoryFactory implements Factory<ScanLocalSource> {
  private final RepositoryModule module;
  private final Provider<CPayApi> cPayApiProvider;
  private final Provider<SchedulerProvider> schedulerProvider;
  public OrderRepositoryFactory(final RepositoryModule module, final Provider<CPayApi> cPayApiProvider,
                                final Provider<SchedulerProvider> schedulerProvider) {
    this.module = module;
    this.cPayApiProvider = cPayApiProvider;
    this.schedulerProvider = schedulerProvider;
  }
  public static OrderRepositoryFactory create(final RepositoryModule module,
                                              final Provider<CPayApi> cPayApiProvider,
                                              final Provider<SchedulerProvider> schedulerProvider) {
    return new OrderRepositoryFactory(module, cPayApiProvider, schedulerProvider);
  }
  public static ScanLocalSource provideOrderRepository(final RepositoryModule module, final CPayApi cPayApi,
                                                       final SchedulerProvider schedulerProvider) {
    // Here the API comes before the scheduler, the reverse of the order used by the cart and
    // profile factories.
    return checkNotNull(module.createOrderRepository(cPayApi, schedulerProvider));
  }
  @Override public ScanLocalSource get() {
    // The providers are queried on every call, and nothing is cached.
    return provideOrderRepository(module, cPayApiProvider.get(), schedulerProvider.get());
  }
}
