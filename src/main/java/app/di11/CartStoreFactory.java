/*
 * Supplies a PasswordStrengthViewModel by collecting an Application, a SchedulerProvider and a
 * PasswordOtpService from providers and passing them to
 * AuthModule.provideRestorePasswordViewModel. get reads the providers in that order and calls the
 * static provideCartStore, which callers may also call directly. Nothing is cached here, so every
 * get repeats the provider calls and the module call.
 */
package app.di11;

import android.app.Application;

import com.cysanex.base.utils.SchedulerProvider;

import app.passwordcheck.PasswordStrengthViewModel;
import app.services.PasswordOtpService;

import javax.inject.Provider;

public final class CartStoreFactory implements dagger.internal.Factory<PasswordStrengthViewModel> {
  private final AuthModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Source of the PasswordOtpService that becomes the third argument to the module method.
   */
  private final Provider<PasswordOtpService> resetPasswordServicesV2Provider;

  public CartStoreFactory(AuthModule module, Provider<Application> applicationProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<PasswordOtpService> resetPasswordServicesV2Provider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.schedulerProvider = schedulerProvider;
    this.resetPasswordServicesV2Provider = resetPasswordServicesV2Provider;
  }

  @Override
  public PasswordStrengthViewModel get() {
    return provideCartStore(module, applicationProvider.get(), schedulerProvider.get(), resetPasswordServicesV2Provider.get());
  }

  public static CartStoreFactory create(AuthModule module,
      Provider<Application> applicationProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<PasswordOtpService> resetPasswordServicesV2Provider) {
    return new CartStoreFactory(module, applicationProvider, schedulerProvider, resetPasswordServicesV2Provider);
  }

  public static PasswordStrengthViewModel provideCartStore(AuthModule instance,
      Application application, SchedulerProvider scheduler, PasswordOtpService resetPasswordServicesV2) {
    // checkNotNull throws a NullPointerException if the module returns null, rather than letting
    // null be injected.
    return dagger.internal.Preconditions.checkNotNull(instance.provideRestorePasswordViewModel(application, scheduler, resetPasswordServicesV2));
  }
}
