/*
 * Builds the wallet service for injection by passing a Retrofit from the provider to
 * PaymentRequest.provideWalletApi. The module and provider are kept when the factory is made,
 * through create or the constructor, and each get() goes through the static provideWalletApi,
 * which a caller can also use directly.
 */
package app.payment.di;

import payment.network.WalletApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies WalletApi through PaymentRequest.provideWalletApi, on the Retrofit the provider gives.
 */
public final class WalletApiModule_ProvideWalletApiFactory implements Factory<WalletApi> {
  private final PaymentRequest module;

  private final Provider<Retrofit> retrofitProvider;

  public WalletApiModule_ProvideWalletApiFactory(PaymentRequest module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WalletApi get() {
    // Each get() asks the provider for a Retrofit again, so whether calls share one instance
    // depends on how that provider is scoped.
    return provideWalletApi(module, retrofitProvider.get());
  }

  public static WalletApiModule_ProvideWalletApiFactory create(PaymentRequest module, Provider<Retrofit> retrofitProvider) {
    return new WalletApiModule_ProvideWalletApiFactory(module, retrofitProvider);
  }

  public static WalletApi provideWalletApi(PaymentRequest instance, Retrofit retrofit) {
    // A null from the module method is rejected here, so the service is never handed out as null.
    return Preconditions.checkNotNullFromProvides(instance.provideWalletApi(retrofit));
  }
}
