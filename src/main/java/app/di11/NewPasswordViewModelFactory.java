/*
 * Supplies a NewPasswordViewModel by passing an Application and a SchedulerProvider from its
 * providers to AuthModule.provideNewPasswordViewModel. get and the static
 * provideNewPasswordViewModel share this path. No instance is kept, so each get makes a fresh
 * module call.
 */
package app.di11;

import android.app.Application;

import com.jalladex.carrefouruae.feature.login.viewmodel.NewPasswordViewModel;
import com.cysanex.base.utils.SchedulerProvider;

import javax.inject.Provider;

public final class NewPasswordViewModelFactory implements dagger.internal.Factory<NewPasswordViewModel> {
  private final AuthModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public NewPasswordViewModelFactory(AuthModule module, Provider<Application> applicationProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public NewPasswordViewModel get() {
    // The Application provider is read before the scheduler provider because arguments are
    // evaluated left to right.
    return provideNewPasswordViewModel(module, applicationProvider.get(), schedulerProvider.get());
  }

  public static NewPasswordViewModelFactory create(AuthModule module,
      Provider<Application> applicationProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new NewPasswordViewModelFactory(module, applicationProvider, schedulerProvider);
  }

  public static NewPasswordViewModel provideNewPasswordViewModel(AuthModule instance,
      Application application, SchedulerProvider scheduler) {
    // A null from the module causes a NullPointerException through checkNotNull.
    return dagger.internal.Preconditions.checkNotNull(instance.provideNewPasswordViewModel(application, scheduler));
  }
}
