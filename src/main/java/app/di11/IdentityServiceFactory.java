/*
 * Supplies RefreshTokenService by passing a Retrofit from its provider to
 * AuthModule.provideAuth0RefreshService, with get delegating to the static provideIdentityService.
 */
package app.di11;

import app.services.RefreshTokenService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class IdentityServiceFactory implements dagger.internal.Factory<RefreshTokenService> {
  private final AuthModule module;

  private final Provider<Retrofit> retrofitProvider;

  public IdentityServiceFactory(AuthModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RefreshTokenService get() {
    return provideIdentityService(module, retrofitProvider.get());
  }

  public static IdentityServiceFactory create(AuthModule module,
      Provider<Retrofit> retrofitProvider) {
    return new IdentityServiceFactory(module, retrofitProvider);
  }

  public static RefreshTokenService provideIdentityService(AuthModule instance,
      Retrofit retrofit) {
    // If the module returns null, checkNotNull throws a NullPointerException, so injection fails
    // here rather than later.
    return dagger.internal.Preconditions.checkNotNull(instance.provideAuth0RefreshService(retrofit));
  }
}
