/*
 * Creates a FendeMexPointsApi from Retrofit through MftgModule.provideMftgMainApi. The factory
 * holds the module and a Retrofit provider. get fetches a Retrofit on each call and forwards it to
 * the static provideProfileApi. CheckoutManagerFactory takes the FendeMexPointsApi type this
 * produces.
 */
package app.di10;

import app.fendemex.api.FendeMexPointsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ProfileApiFactory implements Factory<FendeMexPointsApi> {
  private final MftgModule mftgModule;

  private final Provider<Retrofit> retrofitProvider;

  public ProfileApiFactory(MftgModule mftgModule, Provider<Retrofit> retrofitProvider) {
    this.mftgModule = mftgModule;
    this.retrofitProvider = retrofitProvider;
  }

  public static ProfileApiFactory create(MftgModule mftgModule,
      Provider<Retrofit> retrofitProvider) {
    return new ProfileApiFactory(mftgModule, retrofitProvider);
  }

  public static FendeMexPointsApi provideProfileApi(MftgModule instance, Retrofit retrofit) {
    // The FendeMexPointsApi comes from MftgModule.provideMftgMainApi, then passes
    // Preconditions.checkNotNull.
    return Preconditions.checkNotNull(instance.provideMftgMainApi(retrofit));
  }

  @Override
  public FendeMexPointsApi get() {
    // A fresh Retrofit lookup happens per call. Whether the API object repeats depends on the
    // provider and the module.
    return provideProfileApi(mftgModule, retrofitProvider.get());
  }
}
