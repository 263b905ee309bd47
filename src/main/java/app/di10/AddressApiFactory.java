/*
 * Creates a ForceScanApi from a Retrofit instance through InStoreModule.provideOrderApi. The
 * factory holds the module and a Retrofit provider. get fetches a Retrofit each time and forwards
 * it to the static provideAddressApi. ContentManagerFactory takes the ForceScanApi type this
 * produces.
 */
package app.di10;

import app.fendemex.api.ForceScanApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class AddressApiFactory implements Factory<ForceScanApi> {
  private final InStoreModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AddressApiFactory(InStoreModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static AddressApiFactory create(InStoreModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AddressApiFactory(module, retrofitProvider);
  }

  public static ForceScanApi provideAddressApi(InStoreModule instance, Retrofit retrofit) {
    // The ForceScanApi comes from InStoreModule.provideOrderApi, and the result passes
    // Preconditions.checkNotNull.
    return Preconditions.checkNotNull(instance.provideOrderApi(retrofit));
  }

  @Override
  public ForceScanApi get() {
    // Retrofit is requested on every call. Whether API objects repeat depends on that provider and
    // the module.
    return provideAddressApi(module, retrofitProvider.get());
  }
}
