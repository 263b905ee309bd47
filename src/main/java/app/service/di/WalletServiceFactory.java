/*
 * Makes ServiceModule.provideWalletService available as a Dagger Factory. get() resolves the
 * Retrofit provider at call time and passes the result on, so every call reaches the module again.
 */
package app.service.di;

import javax.inject.Provider;

import app.service.WalletService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Supplies WalletService from ServiceModule.provideWalletService, on the Retrofit instance of the provider.
 */
public final class WalletServiceFactory implements Factory<WalletService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public WalletServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WalletService get() {
    return provideWalletService(module, retrofitProvider.get());
  }

  public static WalletServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new WalletServiceFactory(module, retrofitProvider);
  }

  /**
   * The static form needs no factory instance and throws NullPointerException if the module
   * returns null.
   */
  public static WalletService provideWalletService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideWalletService(retrofit));
  }
}
