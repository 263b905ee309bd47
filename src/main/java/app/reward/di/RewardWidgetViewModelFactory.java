/*
 * Holds the module and one provider for each constructor argument of the view model. get()
 * resolves the four providers when it is called, in the order application, schedulers, loyalty
 * service, preferences. It passes the values to the static provide method, which calls the module
 * and rejects a null result.
 */
package app.reward.di;

import android.app.Application;

import javax.inject.Provider;

import api.loyalty.LoyaltyApi2;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import reward.RewardWidgetViewModel;

/**
 * Supplies the reward widget's view model from RewardModule; a new one on each get().
 */
public final class RewardWidgetViewModelFactory implements Factory<RewardWidgetViewModel> {
  private final RewardModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<LoyaltyApi2> loyaltyApiProvider;

  private final Provider<BaseSharedPreferences> preferencesProvider;

  public RewardWidgetViewModelFactory(RewardModule module, Provider<Application> applicationProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<LoyaltyApi2> loyaltyApiProvider,
      Provider<BaseSharedPreferences> preferencesProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.schedulerProvider = schedulerProvider;
    this.loyaltyApiProvider = loyaltyApiProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public RewardWidgetViewModel get() {
    // The constructor only stores the providers, and they are read again on each get(). Whether
    // the same dependencies come back each time is up to the providers passed in.
    return provideRewardWidgetViewModel(module, applicationProvider.get(), schedulerProvider.get(),
        loyaltyApiProvider.get(), preferencesProvider.get());
  }

  /**
   * create() just calls the constructor with the same five arguments.
   */
  public static RewardWidgetViewModelFactory create(RewardModule module,
      Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<LoyaltyApi2> loyaltyApiProvider, Provider<BaseSharedPreferences> preferencesProvider) {
    return new RewardWidgetViewModelFactory(module, applicationProvider, schedulerProvider, loyaltyApiProvider, preferencesProvider);
  }

  /**
   * This can be called with values already at hand, without a factory instance. A null view model
   * from the module ends in a NullPointerException.
   */
  public static RewardWidgetViewModel provideRewardWidgetViewModel(RewardModule instance,
      Application application, SchedulerProvider schedulerProvider, LoyaltyApi2 loyaltyApi,
      BaseSharedPreferences preferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideRewardWidgetViewModel(application, schedulerProvider, loyaltyApi, preferences));
  }
}
