/*
 * Creates a CardsApi from a Retrofit instance through InStoreModule.provideInStoreProductApi. The
 * module and the Retrofit provider are stored at construction. get fetches a Retrofit and forwards
 * to the static provideCartApi. SearchManagerFactory takes the CardsApi type this produces.
 */
package app.di10;

import app.fendemex.api.CardsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CartApiFactory implements Factory<CardsApi> {
  private final InStoreModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CartApiFactory(InStoreModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static CartApiFactory create(InStoreModule module, Provider<Retrofit> retrofitProvider) {
    return new CartApiFactory(module, retrofitProvider);
  }

  public static CardsApi provideCartApi(InStoreModule instance, Retrofit retrofit) {
    // The CardsApi comes from InStoreModule.provideInStoreProductApi, then passes
    // Preconditions.checkNotNull.
    return Preconditions.checkNotNull(instance.provideInStoreProductApi(retrofit));
  }

  @Override
  public CardsApi get() {
    // A fresh Retrofit lookup happens on each call, before the module runs.
    return provideCartApi(module, retrofitProvider.get());
  }
}
