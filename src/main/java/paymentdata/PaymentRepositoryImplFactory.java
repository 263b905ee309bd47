/*
 * On each get() call, the factory asks its providers for the PaymentApi and then the
 * BaseSharedPreferences, in that order. It passes both to newInstance, the one place here that
 * calls the app.payment.PaymentRepositoryImpl constructor.
 */
package paymentdata;

import app.payment.PaymentApi;
import app.payment.PaymentRepositoryImpl;
import com.cysanex.base.utils.BaseSharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies an app.payment.PaymentRepositoryImpl from its constructor; each get() builds a new one.
 */
public final class PaymentRepositoryImplFactory implements Factory<PaymentRepositoryImpl> {
  private final Provider<PaymentApi> paymentServiceProvider;
  private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

  /**
   * The factory only stores the providers. Building it creates neither dependency; they are
   * obtained only when get() runs.
   */
  public PaymentRepositoryImplFactory(Provider<PaymentApi> paymentServiceProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
    this.paymentServiceProvider = paymentServiceProvider;
    this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
  }

  @Override
  public PaymentRepositoryImpl get() {
    return newInstance(paymentServiceProvider.get(), baseSharedPreferencesProvider.get());
  }

  public static PaymentRepositoryImplFactory create(Provider<PaymentApi> paymentServiceProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
    return new PaymentRepositoryImplFactory(paymentServiceProvider, baseSharedPreferencesProvider);
  }

  public static PaymentRepositoryImpl newInstance(PaymentApi paymentService, BaseSharedPreferences baseSharedPreferences) {
    // Argument order follows the constructor: the service first, then the preferences.
    return new PaymentRepositoryImpl(paymentService, baseSharedPreferences);
  }
}
