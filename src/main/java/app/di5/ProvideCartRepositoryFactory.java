/*
 * Supplies the AddUpdateApi by passing a Retrofit from its provider to
 * ApiModule.provideApiService. ProvideCartPresenterFactory takes this same type as a dependency.
 */
package app.di5;

import api.AddUpdateApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import retrofit2.Retrofit;
import javax.inject.Provider;

public final class ProvideCartRepositoryFactory implements Factory<AddUpdateApi> {
  private final ApiModule instance;
  private final Provider<Retrofit> retrofitProvider;

  public ProvideCartRepositoryFactory(ApiModule instance, Provider<Retrofit> retrofitProvider) {
    this.instance = instance;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AddUpdateApi get() {
    return provide(instance, retrofitProvider.get());
  }

  public static ProvideCartRepositoryFactory create(ApiModule instance, Provider<Retrofit> retrofitProvider) {
    return new ProvideCartRepositoryFactory(instance, retrofitProvider);
  }

  public static AddUpdateApi provide(ApiModule instance, Retrofit retrofit) {
    // A null from provideApiService is rejected with a NullPointerException, so consumers never
    // receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideApiService(retrofit));
  }
}
