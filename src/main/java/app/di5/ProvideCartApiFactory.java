package app.di5;

import cart.tracking.CartTrackingApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class ProvideCartApiFactory implements Factory<CartTrackingApi> {
  /**
   * Returns a CartTrackingApi built by the module from the given Retrofit; nothing is cached.
   */
  public static CartTrackingApi provide(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideTorvoRiaApi(retrofit));
  }
}
