/*
 * Lets the injector obtain StoreWalletApi by passing a Retrofit, drawn from its provider at each
 * get(), to the PaymentRequest module. The static methods let generated components build this
 * factory or call the module without an instance.
 */
package app.payment.di;

import payment.network.StoreWalletApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies StoreWalletApi through PaymentRequest.provideCarrefourWalletApi, on the Retrofit the provider gives.
 */
public final class CarrefourWalletApiModule_ProvideCarrefourWalletApiFactory implements Factory<StoreWalletApi> {
  private final PaymentRequest module;

  private final Provider<Retrofit> retrofitProvider;

  public CarrefourWalletApiModule_ProvideCarrefourWalletApiFactory(PaymentRequest module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StoreWalletApi get() {
    return provideCarrefourWalletApi(module, retrofitProvider.get());
  }

  public static CarrefourWalletApiModule_ProvideCarrefourWalletApiFactory create(PaymentRequest module, Provider<Retrofit> retrofitProvider) {
    return new CarrefourWalletApiModule_ProvideCarrefourWalletApiFactory(module, retrofitProvider);
  }

  public static StoreWalletApi provideCarrefourWalletApi(PaymentRequest instance, Retrofit retrofit) {
    // A null returned by the module method fails here with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideCarrefourWalletApi(retrofit));
  }
}
