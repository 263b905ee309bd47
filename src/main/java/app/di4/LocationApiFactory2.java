package app.di4;

import com.cysanex.base.feature.address.remote.LocationApi;

import javax.inject.Provider;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies LocationApi, built from the injected Retrofit by
 * AddressModule.createLocationApi. A new Retrofit is requested on each get().
 */
public final class LocationApiFactory2 implements Factory<LocationApi> {
  private final AddressModule module;

  private final Provider<Retrofit> retrofitProvider;

  public LocationApiFactory2(AddressModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LocationApi get() {
    return provideLocationApi(module, retrofitProvider.get());
  }

  public static LocationApiFactory2 create(AddressModule module,
      Provider<Retrofit> retrofitProvider) {
    return new LocationApiFactory2(module, retrofitProvider);
  }

  /**
   * The module's result passes through Preconditions.checkNotNullFromProvides.
   */
  public static LocationApi provideLocationApi(AddressModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createLocationApi(retrofit));
  }
}
