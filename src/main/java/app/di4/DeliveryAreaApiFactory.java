package app.di4;

import com.cysanex.base.feature.cityarea.remote.DeliveryAreaApi;

import javax.inject.Provider;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies DeliveryAreaApi by handing the injected Retrofit to AddressModule. Base URL,
 * adapter and converter all come from whichever Retrofit is bound to retrofitProvider.
 */
public final class DeliveryAreaApiFactory implements Factory<DeliveryAreaApi> {
  private final AddressModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DeliveryAreaApiFactory(AddressModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DeliveryAreaApi get() {
    return provideDeliveryAreaApi(module, retrofitProvider.get());
  }

  public static DeliveryAreaApiFactory create(AddressModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DeliveryAreaApiFactory(module, retrofitProvider);
  }

  /**
   * One Retrofit in, one API out; the result passes through Preconditions.checkNotNullFromProvides.
   */
  public static DeliveryAreaApi provideDeliveryAreaApi(AddressModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeliveryAreaApi(retrofit));
  }
}
