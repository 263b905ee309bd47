/*
 * Dagger factory for the account CPayApi. Each get() pulls a Retrofit from its provider and hands
 * it to NetworkModule.provideAccountService, and checkNotNull throws NullPointerException on a
 * null result. The static methods create the factory or run the same provision without an
 * instance, and nothing is cached between calls.
 */
package network.di;

import app.promotions.api.CPayApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import static dagger.internal.Preconditions.checkNotNull;
import dagger.internal.Factory;

public final class AccountServiceFactory implements Factory<CPayApi> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;
  public AccountServiceFactory(final NetworkModule module, final Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }
  public static CPayApi provideAccountService(final NetworkModule module, final Retrofit retrofit) {
    return checkNotNull(module.provideAccountService(retrofit));
  }
  public static AccountServiceFactory create(final NetworkModule module, final Provider<Retrofit> retrofitProvider) {
    return new AccountServiceFactory(module, retrofitProvider);
  }
  @Override public CPayApi get() {
    return provideAccountService(module, retrofitProvider.get());
  }
}
