package app.di4;

import com.cysanex.base.feature.cityarea.remote.DeliveryAreaApi;

import javax.inject.Provider;

import retrofit2.Retrofit;
import tk0.d_2;
import tk0.g_2;

/**
 * Supplies DeliveryAreaApi by handing the injected Retrofit to BurnSharePointRequest. Base URL,
 * adapter and converter all come from whichever Retrofit is bound to retrofitProvider.
 */
public final class DeliveryAreaApiFactory implements d_2<DeliveryAreaApi> {
  private final BurnSharePointRequest module;

  private final Provider<Retrofit> retrofitProvider;

  public DeliveryAreaApiFactory(BurnSharePointRequest module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DeliveryAreaApi get() {
    return provideDeliveryAreaApi(module, retrofitProvider.get());
  }

  public static DeliveryAreaApiFactory create(BurnSharePointRequest module,
      Provider<Retrofit> retrofitProvider) {
    return new DeliveryAreaApiFactory(module, retrofitProvider);
  }

  /**
   * One Retrofit in, one API out; the result passes through g_2.f.
   */
  public static DeliveryAreaApi provideDeliveryAreaApi(BurnSharePointRequest instance,
      Retrofit retrofit) {
    return g_2.f(instance.createDeliveryAreaApi(retrofit));
  }
}
