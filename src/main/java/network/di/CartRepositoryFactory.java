/*
 * Dagger factory that supplies a BarcodeMapper through RepositoryModule.createCartRepository.
 * get() reads the SchedulerProvider and CPayApi providers and calls the static
 * provideCartRepository, which also serves callers that already hold those objects. The module
 * always constructs a new BarcodeMapper, so every get() yields a distinct instance.
 */
package network.di;

import com.cysanex.base.utils.SchedulerProvider;

import javax.inject.Provider;

import app.promotions.api.CPayApi;

import promotions.BarcodeMapper;

import static dagger.internal.Preconditions.checkNotNull;
import dagger.internal.Factory;

public final class CartRepositoryFactory implements Factory<BarcodeMapper> {
  private final RepositoryModule module;
  private final Provider<SchedulerProvider> schedulerProvider;
  private final Provider<CPayApi> cPayApiProvider;
  public CartRepositoryFactory(final RepositoryModule module, final Provider<SchedulerProvider> schedulerProvider,
                               final Provider<CPayApi> cPayApiProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.cPayApiProvider = cPayApiProvider;
  }
  public static BarcodeMapper provideCartRepository(final RepositoryModule module,
                                                    final SchedulerProvider schedulerProvider, final CPayApi cPayApi) {
    // checkNotNull throws NullPointerException if the module returns null, so injection never
    // receives null.
    return checkNotNull(module.createCartRepository(schedulerProvider, cPayApi));
  }
  public static CartRepositoryFactory create(final RepositoryModule module,
                                             final Provider<SchedulerProvider> schedulerProvider,
                                             final Provider<CPayApi> cPayApiProvider) {
    return new CartRepositoryFactory(module, schedulerProvider, cPayApiProvider);
  }
  @Override public BarcodeMapper get() {
    // Argument order matters here: the scheduler comes first, then the API, matching
    // createCartRepository.
    return provideCartRepository(module, schedulerProvider.get(), cPayApiProvider.get());
  }
}
