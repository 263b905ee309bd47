/*
 * Supplies CustomerApiService by passing a Retrofit from its provider to
 * AuthModule.provideLoginService; get delegates to the static provideOrderService.
 */
package app.di11;

import app.services.CustomerApiService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class OrderServiceFactory implements dagger.internal.Factory<CustomerApiService> {
  private final AuthModule module;

  private final Provider<Retrofit> retrofitProvider;

  public OrderServiceFactory(AuthModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CustomerApiService get() {
    return provideOrderService(module, retrofitProvider.get());
  }

  public static OrderServiceFactory create(AuthModule module,
      Provider<Retrofit> retrofitProvider) {
    return new OrderServiceFactory(module, retrofitProvider);
  }

  public static CustomerApiService provideOrderService(AuthModule instance, Retrofit retrofit) {
    // checkNotNull throws a NullPointerException if provideLoginService returns null, so no null
    // service is handed out.
    return dagger.internal.Preconditions.checkNotNull(instance.provideLoginService(retrofit));
  }
}
