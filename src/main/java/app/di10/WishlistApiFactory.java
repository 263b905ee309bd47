/*
 * Creates a CheckoutBasketApi from Retrofit through BasketModule.provideBasketApi. The factory
 * holds the module and a Retrofit provider. get fetches a Retrofit on every call and forwards it
 * to the static provideWishlistApi. WishlistManagerFactory consumes this CheckoutBasketApi type.
 */
package app.di10;

import app.fendemex.api.CheckoutBasketApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class WishlistApiFactory implements Factory<CheckoutBasketApi> {
  private final BasketModule basketModule;

  private final Provider<Retrofit> retrofitProvider;

  public WishlistApiFactory(BasketModule basketModule, Provider<Retrofit> retrofitProvider) {
    this.basketModule = basketModule;
    this.retrofitProvider = retrofitProvider;
  }

  public static WishlistApiFactory create(BasketModule basketModule,
      Provider<Retrofit> retrofitProvider) {
    return new WishlistApiFactory(basketModule, retrofitProvider);
  }

  public static CheckoutBasketApi provideWishlistApi(BasketModule instance, Retrofit retrofit) {
    // The CheckoutBasketApi comes from BasketModule.provideBasketApi and is checked with
    // Preconditions.checkNotNull.
    return Preconditions.checkNotNull(instance.provideBasketApi(retrofit));
  }

  @Override
  public CheckoutBasketApi get() {
    // If the Retrofit provider throws, the module is not called.
    return provideWishlistApi(basketModule, retrofitProvider.get());
  }
}
