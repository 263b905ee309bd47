/*
 * Supplies PasswordOtpService by passing a Retrofit from its provider to
 * AuthModule.provideResetPasswordServicesV2, with get calling the static provideProfileService.
 */
package app.di11;

import app.services.PasswordOtpService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProfileServiceFactory implements dagger.internal.Factory<PasswordOtpService> {
  private final AuthModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ProfileServiceFactory(AuthModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PasswordOtpService get() {
    return provideProfileService(module, retrofitProvider.get());
  }

  public static ProfileServiceFactory create(AuthModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ProfileServiceFactory(module, retrofitProvider);
  }

  public static PasswordOtpService provideProfileService(AuthModule instance, Retrofit retrofit) {
    // When the module returns null, checkNotNull throws a NullPointerException instead of
    // returning it.
    return dagger.internal.Preconditions.checkNotNull(instance.provideResetPasswordServicesV2(retrofit));
  }
}
