/*
 * Supplies the RxJava 3 call adapter factory that NetworkModule's Rx-enabled Retrofit methods
 * take. Each get() returns a new factory with no default scheduler, so the calls it adapts run on
 * whichever thread subscribes unless subscribeOn is used.
 */
package app.di4;

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RxCallAdapterFactoryProvider implements Factory<RxJava3CallAdapterFactory> {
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
    return Preconditions.checkNotNullFromProvides(instance.createRxCallAdapterFactory());
  }
}
