/*
 * Adapts NetworkModule.provideLocalRepository to Dagger's Factory for the payment confirmation
 * view model. The constructor stores the module and four providers. get resolves each provider in
 * turn and hands the values to the static provide, which calls the module and rejects a null
 * result. The providers are asked again on each get, so any sharing of instances comes only from
 * how those providers are scoped.
 */
package confirmationmodule;

import android.app.Application;
import app.payment.confirmation.PaymentConfirmationViewModel;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import di4.NetworkModule;
import fendemex.remote.PaymentApi;
import javax.inject.Provider;

/**
 * Supplies the payment confirmation view model through NetworkModule.provideLocalRepository; each get() builds a new one.
 */
public final class PaymentConfirmationViewModelFactory implements Factory<PaymentConfirmationViewModel> {
  private final NetworkModule module;
  private final Provider<Application> appProvider;
  private final Provider<SchedulerProvider> schedulerProvider;
  private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;
  private final Provider<PaymentApi> apiProvider;

  public PaymentConfirmationViewModelFactory(NetworkModule module, Provider<Application> appProvider, Provider<SchedulerProvider> schedulerProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<PaymentApi> apiProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.schedulerProvider = schedulerProvider;
    this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public PaymentConfirmationViewModel get() {
    // Providers are resolved in argument order: application, scheduler, preferences, then the
    // payment API.
    return provide(module, appProvider.get(), schedulerProvider.get(), baseSharedPreferencesProvider.get(), apiProvider.get());
  }

  /**
   * Only stores its arguments; nothing is resolved until get.
   */
  public static PaymentConfirmationViewModelFactory create(NetworkModule module, Provider<Application> appProvider, Provider<SchedulerProvider> schedulerProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<PaymentApi> apiProvider) {
    return new PaymentConfirmationViewModelFactory(module, appProvider, schedulerProvider, baseSharedPreferencesProvider, apiProvider);
  }

  /**
   * Callable directly with values already in hand, bypassing the providers.
   */
  public static PaymentConfirmationViewModel provide(NetworkModule instance, Application app, SchedulerProvider scheduler, BaseSharedPreferences baseSharedPreferences, PaymentApi api) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalRepository(app, scheduler, baseSharedPreferences, api));
  }
}
