/*
 * Supplies OtpService2 by passing a Retrofit from its provider to
 * AuthModule.provideResetPasswordServicesV3. get and the static provideAddressService share that
 * one path, and the factory holds the module instance for its whole lifetime.
 */
package app.di11;

import app.services.OtpService2;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AddressServiceFactory implements dagger.internal.Factory<OtpService2> {
  private final AuthModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AddressServiceFactory(AuthModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OtpService2 get() {
    return provideAddressService(module, retrofitProvider.get());
  }

  public static AddressServiceFactory create(AuthModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AddressServiceFactory(module, retrofitProvider);
  }

  public static OtpService2 provideAddressService(AuthModule instance, Retrofit retrofit) {
    // checkNotNull throws a NullPointerException if the module method returns null, so a null
    // service never reaches injection.
    return dagger.internal.Preconditions.checkNotNull(instance.provideResetPasswordServicesV3(retrofit));
  }
}
