/*
 * Supplies a ShipmentApi: get() takes a Retrofit from its provider, and
 * ServiceModule.provideCheckoutApi creates the interface implementation from it.
 * ProvideAddressRepoFactory passes this type into its view model.
 */
package app.di5;

import app.network.ShipmentApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProvideCheckoutApiFactory implements Factory<ShipmentApi> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ProvideCheckoutApiFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ProvideCheckoutApiFactory create(ServiceModule module,
                                                 Provider<Retrofit> retrofitProvider) {
    return new ProvideCheckoutApiFactory(module, retrofitProvider);
  }

  public static ShipmentApi provide(ServiceModule instance, Retrofit retrofit) {
    // A null result becomes a NullPointerException instead of a null ShipmentApi.
    return Preconditions.checkNotNullFromProvides(instance.provideCheckoutApi(retrofit));
  }

  @Override
  public ShipmentApi get() {
    return provide(module, retrofitProvider.get());
  }
}
