package app.di11;

import android.app.Application;

import com.cysanex.base.utils.SchedulerProvider;

import app.passwordcheck.PasswordStrengthViewModel;
import app.services.PasswordOtpService;

import javax.inject.Provider;

/**
 * Supplies a PasswordStrengthViewModel through the module's provideRestorePasswordViewModel. It
 * uses Application, SchedulerProvider and PasswordOtpService.
 */
public final class CartStoreFactory implements dagger.internal.Factory<PasswordStrengthViewModel> {
  private final AuthModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SchedulerProvider> appSettingsProvider;

  private final Provider<PasswordOtpService> profileServiceProvider;

  public CartStoreFactory(AuthModule module, Provider<Application> applicationProvider,
      Provider<SchedulerProvider> appSettingsProvider,
      Provider<PasswordOtpService> profileServiceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.profileServiceProvider = profileServiceProvider;
  }

  @Override
  public PasswordStrengthViewModel get() {
    // The three providers are queried on every call, in argument order, before the module runs.
    // Nothing is cached here.
    return provideCartStore(module, applicationProvider.get(), appSettingsProvider.get(), profileServiceProvider.get());
  }

  public static CartStoreFactory create(AuthModule module,
      Provider<Application> applicationProvider,
      Provider<SchedulerProvider> appSettingsProvider,
      Provider<PasswordOtpService> profileServiceProvider) {
    return new CartStoreFactory(module, applicationProvider, appSettingsProvider, profileServiceProvider);
  }

  public static PasswordStrengthViewModel provideCartStore(AuthModule instance,
      Application application, SchedulerProvider appSettings, PasswordOtpService profileService) {
    // The arguments pass through unchanged, then the result goes through checkNotNull.
    return dagger.internal.Preconditions.checkNotNull(instance.provideRestorePasswordViewModel(application, appSettings, profileService));
  }
}
