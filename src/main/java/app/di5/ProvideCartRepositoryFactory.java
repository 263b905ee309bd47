package app.di5;

import app.network.AddUpdateApi;

import factory.NonNullChecks;
import factory.SupplierFactory;

import retrofit2.Retrofit;

public final class ProvideCartRepositoryFactory implements SupplierFactory<AddUpdateApi> {
  /**
   * Builds an AddUpdateApi through ApiModule from the given Retrofit; nothing is cached here.
   */
  public static AddUpdateApi provide(ApiModule instance, Retrofit retrofit) {
    return NonNullChecks.requireNonNull(instance.provideApiService(retrofit));
  }
}
