/*
 * Produces an IntentRegistrationApi from Retrofit through InStoreModule.provideInStorePaymentApi.
 * The factory stores the module and a Retrofit provider. get fetches a Retrofit on every call and
 * hands it to the static provideCatalogApi, which callers holding a Retrofit can use directly.
 * OrderCacheFactory consumes this API type.
 */
package app.di10;

import app.fendemex.api.IntentRegistrationApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CatalogApiFactory implements Factory<IntentRegistrationApi> {
  private final InStoreModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CatalogApiFactory(InStoreModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static CatalogApiFactory create(InStoreModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CatalogApiFactory(module, retrofitProvider);
  }

  public static IntentRegistrationApi provideCatalogApi(InStoreModule instance,
      Retrofit retrofit) {
    // The IntentRegistrationApi is produced by InStoreModule.provideInStorePaymentApi and checked
    // with Preconditions.checkNotNull.
    return Preconditions.checkNotNull(instance.provideInStorePaymentApi(retrofit));
  }

  @Override
  public IntentRegistrationApi get() {
    // If the Retrofit provider throws, the module is never called.
    return provideCatalogApi(module, retrofitProvider.get());
  }
}
