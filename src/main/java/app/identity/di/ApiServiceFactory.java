/*
 * Supplies a ProfileApi to Dagger by taking a Retrofit from its provider and passing it to
 * IdentityModule.provideAddressApi. get() resolves Retrofit and calls the module on every call and
 * keeps no instance.
 */
package app.identity.di;

import api.ProfileApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceFactory implements dagger.internal.Factory<ProfileApi> {
  private final IdentityModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiServiceFactory(IdentityModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ApiServiceFactory create(IdentityModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(module, retrofitProvider);
  }

  public static ProfileApi provideApiService(IdentityModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
    // ProfileApi is never injected.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAddressApi(retrofit));
  }

  @Override
  public ProfileApi get() {
    return provideApiService(module, retrofitProvider.get());
  }
}
