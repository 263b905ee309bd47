/*
 * Dagger factory for ScanRemoteSource, built by RepositoryModule.createWishlistRepository from a
 * CPayApi and a SchedulerProvider. get() queries both providers on each call, API first, and
 * delegates to the static provideWishlistRepository, which callers with ready values may also use.
 * The module constructs a new ScanRemoteSource each time, so repeated get() calls return distinct
 * objects.
 */
package network.di;

import com.cysanex.base.utils.SchedulerProvider;

import javax.inject.Provider;

import app.promotions.api.CPayApi;

import promotions.ScanRemoteSource;

import static dagger.internal.Preconditions.checkNotNull;
import dagger.internal.Factory;

public final class WishlistRepositoryFactory implements Factory<ScanRemoteSource> {
  private final RepositoryModule module;
  private final Provider<CPayApi> cPayApiProvider;
  private final Provider<SchedulerProvider> schedulerProvider;
  public WishlistRepositoryFactory(final RepositoryModule module, final Provider<CPayApi> cPayApiProvider,
                                   final Provider<SchedulerProvider> schedulerProvider) {
    this.module = module;
    this.cPayApiProvider = cPayApiProvider;
    this.schedulerProvider = schedulerProvider;
  }
  public static WishlistRepositoryFactory create(final RepositoryModule module,
                                                 final Provider<CPayApi> cPayApiProvider,
                                                 final Provider<SchedulerProvider> schedulerProvider) {
    return new WishlistRepositoryFactory(module, cPayApiProvider, schedulerProvider);
  }
  public static ScanRemoteSource provideWishlistRepository(final RepositoryModule module,
                                                           final CPayApi cPayApi,
                                                           final SchedulerProvider schedulerProvider) {
    // checkNotNull guarantees callers a non-null ScanRemoteSource and throws NullPointerException
    // otherwise.
    return checkNotNull(module.createWishlistRepository(cPayApi, schedulerProvider));
  }
  @Override public ScanRemoteSource get() {
    // This uses the same ordering as createWishlistRepository: API, then scheduler.
    return provideWishlistRepository(module, cPayApiProvider.get(), schedulerProvider.get());
  }
}
