/*
 * Dagger factory for PdfDataSource, which NetworkModule.provideCartStore builds from a
 * PromotionsPdfApi, a SchedulerProvider and an Android Context. get() resolves the three providers
 * in that order and delegates to the static provideCartStore, which callers holding the values can
 * use directly. The module constructs a new PdfDataSource each time, so repeated get() calls
 * return different objects.
 */
package network.di;

import com.cysanex.base.utils.SchedulerProvider;

import javax.inject.Provider;

import app.promotions.api.PromotionsPdfApi;

import android.content.Context;

import promotions.PdfDataSource;

import static dagger.internal.Preconditions.checkNotNull;
import dagger.internal.Factory;

public final class CartStoreFactory implements Factory<PdfDataSource> {
  private final NetworkModule module;
  private final Provider<PromotionsPdfApi> promotionsPdfApiProvider;
  private final Provider<SchedulerProvider> schedulerProvider;
  private final Provider<Context> contextProvider;
  public CartStoreFactory(final NetworkModule module,
                          final Provider<PromotionsPdfApi> promotionsPdfApiProvider,
                          final Provider<SchedulerProvider> schedulerProvider,
                          final Provider<Context> contextProvider) {
    this.module = module;
    this.promotionsPdfApiProvider = promotionsPdfApiProvider;
    this.schedulerProvider = schedulerProvider;
    this.contextProvider = contextProvider;
  }
  public static CartStoreFactory create(final NetworkModule module,
                                        final Provider<PromotionsPdfApi> promotionsPdfApiProvider,
                                        final Provider<SchedulerProvider> schedulerProvider,
                                        final Provider<Context> contextProvider) {
    return new CartStoreFactory(module, promotionsPdfApiProvider, schedulerProvider, contextProvider);
  }
  public static PdfDataSource provideCartStore(final NetworkModule module,
                                               final PromotionsPdfApi promotionsPdfApi,
                                               final SchedulerProvider schedulerProvider,
                                               final Context context) {
    // The module passes these arguments unchanged into the PdfDataSource constructor, and
    // checkNotNull stops a null result from being injected.
    return checkNotNull(module.provideCartStore(promotionsPdfApi, schedulerProvider, context));
  }
  @Override public PdfDataSource get() {
    // Each call pulls fresh values from all three providers, and no result is stored on this
    // factory.
    return provideCartStore(module, promotionsPdfApiProvider.get(), schedulerProvider.get(), contextProvider.get());
  }
}
