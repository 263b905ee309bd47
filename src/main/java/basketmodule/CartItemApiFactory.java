/*
 * Dagger factory that takes a Retrofit from its provider on each get() and passes it with the
 * module to the static provide, which asks the module for the API and rejects null.
 */
package basketmodule;

import app.basket2.BasketModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fendemex.remote.CartItemApi;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies the basket API on the Retrofit it is given through BasketModule.provideBasketServices; each get() builds a new one.
 */
public final class CartItemApiFactory implements Factory<CartItemApi> {
  private final BasketModule module;
  private final Provider<Retrofit> retrofitProvider;

  public CartItemApiFactory(BasketModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CartItemApi get() {
    // The Retrofit is fetched on each call; whether the same instance comes back depends on how
    // its provider is scoped.
    return provide(module, retrofitProvider.get());
  }

  public static CartItemApiFactory create(BasketModule module, Provider<Retrofit> retrofitProvider) {
    return new CartItemApiFactory(module, retrofitProvider);
  }

  public static CartItemApi provide(BasketModule instance, Retrofit retrofit) {
    // Throws a NullPointerException when provideBasketServices returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideBasketServices(retrofit));
  }
}
