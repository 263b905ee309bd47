/*
 * Dagger factory for BarcodeLocalSource, made by RepositoryModule.createPaymentRepository from a
 * CPayApi and a SchedulerProvider. get() pulls both from their providers on each call and routes
 * them through the static providePaymentRepository. Code that already holds the values can call
 * that method directly. The module builds a new BarcodeLocalSource every time.
 */
package network.di;

import com.cysanex.base.utils.SchedulerProvider;

import javax.inject.Provider;

import app.promotions.api.CPayApi;

import promotions.BarcodeLocalSource;

import static dagger.internal.Preconditions.checkNotNull;
import dagger.internal.Factory;

public final class PaymentRepositoryFactory implements Factory<BarcodeLocalSource> {
  private final RepositoryModule module;
  private final Provider<CPayApi> cPayApiProvider;
  private final Provider<SchedulerProvider> schedulerProvider;

  public PaymentRepositoryFactory(final RepositoryModule module, final Provider<CPayApi> cPayApiProvider,
                                  final Provider<SchedulerProvider> schedulerProvider) {
    this.module = module;
    this.cPayApiProvider = cPayApiProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static PaymentRepositoryFactory create(final RepositoryModule module, final Provider<CPayApi> cPayApiProvider,
                                                final Provider<SchedulerProvider> schedulerProvider) {

    return new PaymentRepositoryFactory(module, cPayApiProvider, schedulerProvider);
  }

  public static BarcodeLocalSource providePaymentRepository(final RepositoryModule module, final CPayApi cPayApi,
                                                            final SchedulerProvider schedulerProvider) {

    // checkNotNull throws NullPointerException if the module ever returns null, so no null reaches
    // an injection site.
    return checkNotNull(module.createPaymentRepository(cPayApi, schedulerProvider));
  }

  @Override public BarcodeLocalSource get() {
    // The argument order is API then scheduler, as createPaymentRepository expects.
    return providePaymentRepository(module, cPayApiProvider.get(), schedulerProvider.get());
  }
}
