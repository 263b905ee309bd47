package app.di5;

import api.AddUpdateApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class ProvideCartRepositoryFactory implements Factory<AddUpdateApi> {
  /**
   * Builds an AddUpdateApi through ApiModule from the given Retrofit; nothing is cached here.
   */
  public static AddUpdateApi provide(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideApiService(retrofit));
  }
}
