/*
 * Produces the Qatar delivery-area API for injection. get() first obtains a Retrofit from
 * retrofitProvider, then AddressModule.provideDeliverAreaApiQatar turns it into the API, so the
 * base URL, adapters and converters all come from whichever Retrofit binding feeds the provider.
 */
package app.di4;

import com.cysanex.base.feature.cityarea.remote.DeliverAreaApiQatar;

import javax.inject.Provider;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeliverAreaApiQatarFactory implements Factory<DeliverAreaApiQatar> {
  private final AddressModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DeliverAreaApiQatarFactory(AddressModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DeliverAreaApiQatar get() {
    // A Retrofit is requested again on every call, and the module builds a new API from it each
    // time.
    return provideDeliverAreaApiQatar(module, retrofitProvider.get());
  }

  public static DeliverAreaApiQatarFactory create(AddressModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DeliverAreaApiQatarFactory(module, retrofitProvider);
  }

  /**
   * Same pattern as the default delivery-area factory; the module's result passes through Preconditions.checkNotNullFromProvides.
   */
  public static DeliverAreaApiQatar provideDeliverAreaApiQatar(AddressModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeliverAreaApiQatar(retrofit));
  }
}
