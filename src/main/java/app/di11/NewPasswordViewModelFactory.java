package app.di11;

import android.app.Application;

import com.jalladex.carrefouruae.feature.login.viewmodel.NewPasswordViewModel;
import com.cysanex.base.utils.SchedulerProvider;

import javax.inject.Provider;

/**
 * Supplies a NewPasswordViewModel from Application and SchedulerProvider only. Both are resolved
 * on each get().
 */
public final class NewPasswordViewModelFactory implements dagger.internal.Factory<NewPasswordViewModel> {
  private final AuthModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SchedulerProvider> appSettingsProvider;

  public NewPasswordViewModelFactory(AuthModule module, Provider<Application> applicationProvider,
      Provider<SchedulerProvider> appSettingsProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public NewPasswordViewModel get() {
    // Nothing is kept here, and every call asks the module again. Whether callers share one view
    // model depends on how this factory is used.
    return provideNewPasswordViewModel(module, applicationProvider.get(), appSettingsProvider.get());
  }

  public static NewPasswordViewModelFactory create(AuthModule module,
      Provider<Application> applicationProvider,
      Provider<SchedulerProvider> appSettingsProvider) {
    return new NewPasswordViewModelFactory(module, applicationProvider, appSettingsProvider);
  }

  public static NewPasswordViewModel provideNewPasswordViewModel(AuthModule instance,
      Application application, SchedulerProvider appSettings) {
    // The result passes through checkNotNull before returning.
    return dagger.internal.Preconditions.checkNotNull(instance.provideNewPasswordViewModel(application, appSettings));
  }
}
