/*
 * Dagger factory for the session CPayApi. get() takes a Retrofit from its provider and calls
 * NetworkModule.provideSessionService, which creates a proxy of the same interface as the account
 * service. checkNotNull rejects a null result, and nothing is cached, so each get() returns a new
 * proxy.
 */
package network.di;

import app.promotions.api.CPayApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import static dagger.internal.Preconditions.checkNotNull;
import dagger.internal.Factory;

public final class SessionServiceFactory implements Factory<CPayApi> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;
  public SessionServiceFactory(final NetworkModule module, final Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }
  public static CPayApi provideSessionService(final NetworkModule module, final Retrofit retrofit) {
    return checkNotNull(module.provideSessionService(retrofit));
  }
  public static SessionServiceFactory create(final NetworkModule module, final Provider<Retrofit> retrofitProvider) {
    return new SessionServiceFactory(module, retrofitProvider);
  }
  @Override public CPayApi get() {
    return provideSessionService(module, retrofitProvider.get());
  }
}
