/*
 * Supplies PaymentRepositoryImpl instances to Dagger by taking a PaymentService, a
 * PaymentV3Service and a BaseSharedPreferences from three providers and passing them to the
 * repository constructor. Callers can hold a factory built by create and call get, or call
 * provideCoreRepository directly with ready objects. The factory keeps no instance, so each get
 * builds a new repository.
 */
package app.di.base;

import com.cysanex.base.utils.BaseSharedPreferences;

import javax.inject.Provider;

public final class CoreRepositoryFactory implements dagger.internal.Factory<PaymentRepositoryImpl> {
  private final Provider<PaymentService> paymentServiceProvider;

  private final Provider<PaymentV3Service> paymentV3ServiceProvider;

  private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

  public CoreRepositoryFactory(Provider<PaymentService> paymentServiceProvider,
      Provider<PaymentV3Service> paymentV3ServiceProvider,
      Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
    this.paymentServiceProvider = paymentServiceProvider;
    this.paymentV3ServiceProvider = paymentV3ServiceProvider;
    this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
  }

  @Override
  public PaymentRepositoryImpl get() {
    // Java evaluates the three get calls left to right, so the providers are called in constructor
    // order before the repository is built.
    return provideCoreRepository(paymentServiceProvider.get(), paymentV3ServiceProvider.get(), baseSharedPreferencesProvider.get());
  }

  public static CoreRepositoryFactory create(
      Provider<PaymentService> paymentServiceProvider,
      Provider<PaymentV3Service> paymentV3ServiceProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
    return new CoreRepositoryFactory(paymentServiceProvider, paymentV3ServiceProvider, baseSharedPreferencesProvider);
  }

  public static PaymentRepositoryImpl provideCoreRepository(
      PaymentService paymentService, PaymentV3Service paymentV3Service, BaseSharedPreferences baseSharedPreferences) {
    return new PaymentRepositoryImpl(paymentService, paymentV3Service, baseSharedPreferences);
  }
}
