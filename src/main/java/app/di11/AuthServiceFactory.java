/*
 * Supplies Auth0LoginService by passing a Retrofit from its provider to
 * AuthModule.provideAuth0Service, through the static provideAuthService that get also uses.
 */
package app.di11;

import app.services.Auth0LoginService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AuthServiceFactory implements dagger.internal.Factory<Auth0LoginService> {
  private final AuthModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AuthServiceFactory(AuthModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Auth0LoginService get() {
    return provideAuthService(module, retrofitProvider.get());
  }

  public static AuthServiceFactory create(AuthModule module, Provider<Retrofit> retrofitProvider) {
    return new AuthServiceFactory(module, retrofitProvider);
  }

  public static Auth0LoginService provideAuthService(AuthModule instance, Retrofit retrofit) {
    // checkNotNull turns a null return from the module into a NullPointerException here.
    return dagger.internal.Preconditions.checkNotNull(instance.provideAuth0Service(retrofit));
  }
}
