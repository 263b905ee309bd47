/*
 * Supplies a LoginSharePasswordViewModel by taking an Application, a SchedulerProvider and
 * BaseSharedPreferences from providers and passing them to
 * AuthModule.provideLoginSharePasswordViewModel. get reads the providers in that order and calls
 * the static provideTracker, which can also be called directly with ready objects. No instance is
 * cached, so every get repeats the module call.
 */
package app.di11;

import android.app.Application;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

import app.login.LoginSharePasswordViewModel;

import javax.inject.Provider;

public final class TrackerFactory implements dagger.internal.Factory<LoginSharePasswordViewModel> {
  private final AuthModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<BaseSharedPreferences> baseSharedPrefsProvider;

  public TrackerFactory(AuthModule module, Provider<Application> applicationProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<BaseSharedPreferences> baseSharedPrefsProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.schedulerProvider = schedulerProvider;
    this.baseSharedPrefsProvider = baseSharedPrefsProvider;
  }

  @Override
  public LoginSharePasswordViewModel get() {
    // Arguments are evaluated left to right, so the three providers are called in field order
    // before the module method runs.
    return provideTracker(module, applicationProvider.get(), schedulerProvider.get(), baseSharedPrefsProvider.get());
  }

  public static TrackerFactory create(AuthModule module,
      Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<BaseSharedPreferences> baseSharedPrefsProvider) {
    return new TrackerFactory(module, applicationProvider, schedulerProvider, baseSharedPrefsProvider);
  }

  public static LoginSharePasswordViewModel provideTracker(AuthModule instance,
      Application application, SchedulerProvider scheduler, BaseSharedPreferences baseSharedPrefs) {
    // checkNotNull throws a NullPointerException when the module returns null.
    return dagger.internal.Preconditions.checkNotNull(instance.provideLoginSharePasswordViewModel(application, scheduler, baseSharedPrefs));
  }
}
