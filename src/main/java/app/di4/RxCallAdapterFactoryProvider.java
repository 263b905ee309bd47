package app.di4;

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import tk0.d_2;
import tk0.g_2;

/**
 * Supplies RxJava3CallAdapterFactory.create() via NetworkModule. That adapter sets no scheduler,
 * unlike the one built in createRetrofitWithScheduler.
 */
public final class RxCallAdapterFactoryProvider implements d_2<RxJava3CallAdapterFactory> {
  private final NetworkModule module;

  public RxCallAdapterFactoryProvider(NetworkModule module) {
    this.module = module;
  }

  @Override
  public RxJava3CallAdapterFactory get() {
    return provideRxCallAdapterFactory(module);
  }

  public static RxCallAdapterFactoryProvider create(NetworkModule module) {
    return new RxCallAdapterFactoryProvider(module);
  }

  public static RxJava3CallAdapterFactory provideRxCallAdapterFactory(NetworkModule instance) {
    return g_2.f(instance.createRxCallAdapterFactory());
  }
}
