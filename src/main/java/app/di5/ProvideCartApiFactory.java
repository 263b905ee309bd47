/*
 * Supplies the CartTrackingApi from ApiModule rather than ServiceModule, passing a Retrofit from
 * its provider into the module's provideTorvoRiaApi method.
 */
package app.di5;

import cart.tracking.CartTrackingApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import retrofit2.Retrofit;
import javax.inject.Provider;

public final class ProvideCartApiFactory implements Factory<CartTrackingApi> {
  /**
   * The module itself is held rather than a Provider, so the same ApiModule object serves every
   * get().
   */
  private final ApiModule instance;
  private final Provider<Retrofit> retrofitProvider;

  public ProvideCartApiFactory(ApiModule instance, Provider<Retrofit> retrofitProvider) {
    this.instance = instance;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CartTrackingApi get() {
    return provide(instance, retrofitProvider.get());
  }

  public static ProvideCartApiFactory create(ApiModule instance, Provider<Retrofit> retrofitProvider) {
    return new ProvideCartApiFactory(instance, retrofitProvider);
  }

  public static CartTrackingApi provide(ApiModule instance, Retrofit retrofit) {
    // The module's result is returned only if it is non-null; otherwise a NullPointerException is
    // thrown here.
    return Preconditions.checkNotNullFromProvides(instance.provideTorvoRiaApi(retrofit));
  }
}
