/*
 * get() asks its provider for a Retrofit on every call and passes it, with the stored module, to
 * the static provide, which the component can also call directly.
 */
package paymentapimodule;

import app.payment.PaymentApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import network.service.ServiceFactory;
import retrofit2.Retrofit;

/**
 * Supplies the payment API on the Retrofit it is given through ServiceFactory.provideService; each get() builds a new one.
 */
public final class PaymentApiFactory implements Factory<PaymentApi> {
  private final ServiceFactory module;
  private final Provider<Retrofit> retrofitProvider;

  public PaymentApiFactory(ServiceFactory module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PaymentApi get() {
    return provide(module, retrofitProvider.get());
  }

  public static PaymentApiFactory create(ServiceFactory module, Provider<Retrofit> retrofitProvider) {
    return new PaymentApiFactory(module, retrofitProvider);
  }

  public static PaymentApi provide(ServiceFactory instance, Retrofit retrofit) {
    // checkNotNullFromProvides throws when provideService returns null, so no consumer of
    // PaymentApi ever receives null.
    return Preconditions.checkNotNullFromProvides(instance.provideService(retrofit));
  }
}
