/*
 * Dagger factory that assembles a PostOrderViewModel from a MiscModule and three providers. get()
 * resolves the Application, the preferences and the BuyAgainAnalytics in that order.
 * providePostOrderViewModel then passes all three to the module's provideProfileStore and returns
 * its result, and checkNotNullFromProvides throws a NullPointerException if that result is null.
 */
package postordermodules;

import analytics4.BuyAgainAnalytics;
import android.app.Application;
import app.rewards.modules.MiscModule;
import com.cysanex.base.utils.BaseSharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import postorder.viewmodel.PostOrderViewModel;

/**
 * Supplies the post-order screens' navigation view model.
 */
public final class PostOrderViewModelFactory implements Factory<PostOrderViewModel> {
  private final MiscModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<BaseSharedPreferences> preferencesProvider;

  private final Provider<BuyAgainAnalytics> analyticsProvider;

  public PostOrderViewModelFactory(MiscModule module, Provider<Application> applicationProvider, Provider<BaseSharedPreferences> preferencesProvider, Provider<BuyAgainAnalytics> analyticsProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PostOrderViewModel get() {
    // All three providers are resolved on every call, so the inputs are rebuilt each time unless
    // the providers reuse them. If an earlier provider throws, the later ones are never asked.
    return providePostOrderViewModel(module, applicationProvider.get(), preferencesProvider.get(), analyticsProvider.get());
  }

  public static PostOrderViewModel providePostOrderViewModel(MiscModule instance, Application application, BaseSharedPreferences preferences, BuyAgainAnalytics analytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideProfileStore(application, preferences, analytics));
  }

  public static PostOrderViewModelFactory create(MiscModule module, Provider<Application> applicationProvider, Provider<BaseSharedPreferences> preferencesProvider, Provider<BuyAgainAnalytics> analyticsProvider) {
    return new PostOrderViewModelFactory(module, applicationProvider, preferencesProvider, analyticsProvider);
  }
}
