/*
 * Dagger factory for BarcodeViewModel, which RepositoryModule.createReviewRepository builds from a
 * CPayApi and a SchedulerProvider. get() pulls both values from their providers, API first, and
 * calls the static provideReviewRepository, which code that already holds them can also use. Since
 * the module always calls the constructor, each get() produces a separate instance.
 */
package network.di;

import com.cysanex.base.utils.SchedulerProvider;

import javax.inject.Provider;

import app.promotions.api.CPayApi;

import promotions.BarcodeViewModel;

import static dagger.internal.Preconditions.checkNotNull;
import dagger.internal.Factory;

public final class ReviewRepositoryFactory implements Factory<BarcodeViewModel> {
  private final RepositoryModule module;
  private final Provider<CPayApi> cPayApiProvider;
  private final Provider<SchedulerProvider> schedulerProvider;
  public ReviewRepositoryFactory(final RepositoryModule module, final Provider<CPayApi> cPayApiProvider,
                                 final Provider<SchedulerProvider> schedulerProvider) {
    this.module = module;
    this.cPayApiProvider = cPayApiProvider;
    this.schedulerProvider = schedulerProvider;
  }
  public static ReviewRepositoryFactory create(final RepositoryModule module, final Provider<CPayApi> cPayApiProvider,
                                               final Provider<SchedulerProvider> schedulerProvider) {
    return new ReviewRepositoryFactory(module, cPayApiProvider, schedulerProvider);
  }
  public static BarcodeViewModel provideReviewRepository(final RepositoryModule module, final CPayApi cPayApi,
                                                         final SchedulerProvider schedulerProvider) {
    // checkNotNull converts a null module result into NullPointerException before it can be
    // injected.
    return checkNotNull(module.createReviewRepository(cPayApi, schedulerProvider));
  }
  @Override public BarcodeViewModel get() {
    // Nothing is kept between calls, so each get() queries both providers again.
    return provideReviewRepository(module, cPayApiProvider.get(), schedulerProvider.get());
  }
}
