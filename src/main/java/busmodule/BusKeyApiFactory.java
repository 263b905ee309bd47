/*
 * A Dagger factory that gets the bus key API from BasketModule.provideBasketApi, using the
 * Retrofit instance its provider returns. provide throws if the module returns null.
 */
package busmodule;

import app.basket.di.BasketModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fendemex.remote.BusKeyApi;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies the bus key API through BasketModule.provideBasketApi; each get() builds a new one.
 */
public final class BusKeyApiFactory implements Factory<BusKeyApi> {
  private final BasketModule module;
  private final Provider<Retrofit> retrofitProvider;

  public BusKeyApiFactory(BasketModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BusKeyApi get() {
    // Retrofit is read from its provider only when get() runs, not when the factory is built.
    return provide(module, retrofitProvider.get());
  }

  public static BusKeyApiFactory create(BasketModule module, Provider<Retrofit> retrofitProvider) {
    return new BusKeyApiFactory(module, retrofitProvider);
  }

  public static BusKeyApi provide(BasketModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideBasketApi(retrofit));
  }
}
