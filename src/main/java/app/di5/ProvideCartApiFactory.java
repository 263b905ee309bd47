package app.di5;

import cart.tracking.CartTrackingApi;

import factory.NonNullChecks;
import factory.SupplierFactory;

import retrofit2.Retrofit;

public final class ProvideCartApiFactory implements SupplierFactory<CartTrackingApi> {
  /**
   * Returns a CartTrackingApi built by the module from the given Retrofit; nothing is cached.
   */
  public static CartTrackingApi provide(ApiModule instance, Retrofit retrofit) {
    return NonNullChecks.requireNonNull(instance.provideTorvoRiaApi(retrofit));
  }
}
