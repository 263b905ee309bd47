/*
 * Dagger factory for PromotionsPdfApi. get() pulls a Retrofit from its provider and passes it to
 * NetworkModule.provideStoreService, which creates the interface proxy with Retrofit.create. The
 * static provideStoreService does the same for a Retrofit already at hand, and checkNotNull turns
 * a null result into NullPointerException.
 */
package network.di;

import app.promotions.api.PromotionsPdfApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import static dagger.internal.Preconditions.checkNotNull;
import dagger.internal.Factory;

public final class StoreServiceFactory implements Factory<PromotionsPdfApi> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;
  public StoreServiceFactory(final NetworkModule module, final Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }
  public static StoreServiceFactory create(final NetworkModule module, final Provider<Retrofit> retrofitProvider) {
    return new StoreServiceFactory(module, retrofitProvider);
  }
  public static PromotionsPdfApi provideStoreService(final NetworkModule module, final Retrofit retrofit) {
    return checkNotNull(module.provideStoreService(retrofit));
  }
  @Override public PromotionsPdfApi get() {
    return provideStoreService(module, retrofitProvider.get());
  }
}
