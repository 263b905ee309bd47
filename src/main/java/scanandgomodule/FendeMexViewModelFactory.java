/*
 * Wraps the module's provide method as a Factory. The constructor keeps the module and three
 * providers, get() reads each provider and passes the values on to provideFendeMexViewModel, and
 * the static provide checks that the module did not return null.
 */
package scanandgomodule;

import android.app.Application;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fendemex.viewmodel.FendeMexViewModel;
import javax.inject.Provider;

/**
 * Supplies the Scan & Go navigation view model through FendeMexViewModelModule.provideFendeMexViewModel; each get() builds a new one.
 */
public final class FendeMexViewModelFactory implements Factory<FendeMexViewModel> {
  /**
   * The module passed in decides how the view model is built; this class only forwards to it.
   */
  private final FendeMexViewModelModule module;
  private final Provider<Application> applicationProvider;
  private final Provider<BaseSharedPreferences> preferencesProvider;
  private final Provider<SchedulerProvider> schedulerProviderProvider;

  public FendeMexViewModelFactory(FendeMexViewModelModule module, Provider<Application> applicationProvider, Provider<BaseSharedPreferences> preferencesProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  @Override
  public FendeMexViewModel get() {
    // The providers are read on each call, not once in the constructor, so every view model is
    // built from the values current at that moment.
    return provide(module, applicationProvider.get(), preferencesProvider.get(), schedulerProviderProvider.get());
  }

  /**
   * This is the static counterpart of the constructor, with the same arguments in the same order.
   */
  public static FendeMexViewModelFactory create(FendeMexViewModelModule module, Provider<Application> applicationProvider, Provider<BaseSharedPreferences> preferencesProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
    return new FendeMexViewModelFactory(module, applicationProvider, preferencesProvider, schedulerProviderProvider);
  }

  public static FendeMexViewModel provide(FendeMexViewModelModule instance, Application application, BaseSharedPreferences preferences, SchedulerProvider schedulerProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so get()
    // never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.provideFendeMexViewModel(application, preferences, schedulerProvider));
  }
}
