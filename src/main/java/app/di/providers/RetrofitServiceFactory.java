/*
 * Supplies MobilePaymentApi, the same type RepositoryFactory consumes, by passing the Retrofit
 * from its provider to PaymentModule.providePaymentWalletService; each get asks the provider and
 * the module again.
 */
package app.di.providers;

import javax.inject.Provider;

import payment.network.MobilePaymentApi;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class RetrofitServiceFactory implements Factory<MobilePaymentApi> {
  private final PaymentModule module;
  private final Provider<Retrofit> retrofitProvider;

  public RetrofitServiceFactory(PaymentModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static RetrofitServiceFactory create(PaymentModule module, Provider<Retrofit> retrofitProvider) {
    return new RetrofitServiceFactory(module, retrofitProvider);
  }

  public static MobilePaymentApi provideService(PaymentModule module, Retrofit retrofit) {
    // A null result from the module throws NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(module.providePaymentWalletService(retrofit));
  }

  @Override
  public MobilePaymentApi get() {
    return provideService(module, retrofitProvider.get());
  }
}
