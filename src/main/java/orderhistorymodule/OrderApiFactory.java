/*
 * Dagger factory that turns the injected Retrofit into an OrderApi through the module's
 * createOrderHistoryApi. get() takes a Retrofit from its provider on each call and passes it to
 * the static provide, which the component can also call directly.
 */
package orderhistorymodule;

import app.di.orders.OrderHistoryModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fendemex.remote.OrderApi;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies the Scan & Go order API through OrderHistoryModule.createOrderHistoryApi; each get() builds a new one.
 */
public final class OrderApiFactory implements Factory<OrderApi> {
  private final OrderHistoryModule module;
  private final Provider<Retrofit> retrofitProvider;

  public OrderApiFactory(OrderHistoryModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OrderApi get() {
    return provide(module, retrofitProvider.get());
  }

  public static OrderApiFactory create(OrderHistoryModule module, Provider<Retrofit> retrofitProvider) {
    return new OrderApiFactory(module, retrofitProvider);
  }

  public static OrderApi provide(OrderHistoryModule instance, Retrofit retrofit) {
    // A null from the module method fails here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.createOrderHistoryApi(retrofit));
  }
}
