/*
 * Dagger factory for the delivery-slot API. Each get() takes a Retrofit from the provider and
 * passes it with the module to provideDeliverySlotApi, whose static form lets generated code call
 * the module without a factory instance.
 */
package app.deliveryslot.di;

import app.deliveryslot.data.DeliverySlotApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies the delivery-time API from DeliverySlotModule, built on the Retrofit the provider
 * gives.
 */
public final class DeliverySlotApiFactory implements Factory<DeliverySlotApi> {
  private final DeliverySlotModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DeliverySlotApiFactory(DeliverySlotModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DeliverySlotApi get() {
    return provideDeliverySlotApi(module, retrofitProvider.get());
  }

  public static DeliverySlotApiFactory create(DeliverySlotModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DeliverySlotApiFactory(module, retrofitProvider);
  }

  public static DeliverySlotApi provideDeliverySlotApi(DeliverySlotModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module returns null, so get() never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.provideDeliverySlotApi(retrofit));
  }
}
