/*
 * Adapts NetworkModule.provideApi to Dagger's Factory: get resolves the Retrofit provider and
 * passes the result, along with the module, to provide.
 */
package confirmationmodule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import di4.NetworkModule;
import fendemex.remote.PaymentApi;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies the Scan & Go payment API through NetworkModule.provideApi; each get() builds a new one.
 */
public final class FendeMexPaymentApiFactory implements Factory<PaymentApi> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public FendeMexPaymentApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PaymentApi get() {
    return provide(module, retrofitProvider.get());
  }

  /**
   * Static creation point for component wiring; it only stores its arguments and calls no provider
   * yet.
   */
  public static FendeMexPaymentApiFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new FendeMexPaymentApiFactory(module, retrofitProvider);
  }

  public static PaymentApi provide(NetworkModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if provideApi returns null, so a null
    // never reaches an injection point.
    return Preconditions.checkNotNullFromProvides(instance.provideApi(retrofit));
  }
}
