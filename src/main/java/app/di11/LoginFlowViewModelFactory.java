/*
 * Supplies an OtpViewModel by gathering six dependencies from providers and passing them to
 * AuthModule.provideOtpViewModel. The six are an Application, a SchedulerProvider, a
 * PasswordOtpService, an OtpService2, and the login and registration analytics. get resolves every
 * provider and forwards the results to the static provideLoginFlowViewModel, which callers can
 * also use with ready objects. The factory keeps no instance, so each get repeats all six provider
 * calls and the module call.
 */
package app.di11;

import android.app.Application;

import com.cysanex.base.utils.SchedulerProvider;
import com.jalladex.carrefouruae.feature.login.viewmodel.OtpViewModel;
import com.teldatec.identity.ui.login.analytics.ILoginAnalytics;
import com.teldatec.identity.ui.registration.analytics.IRegisterAnalytics;

import app.services.OtpService2;
import app.services.PasswordOtpService;

import javax.inject.Provider;

public final class LoginFlowViewModelFactory implements dagger.internal.Factory<OtpViewModel> {
  private final AuthModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Supplies the PasswordOtpService passed as the third module argument, ahead of the OtpService2
   * below.
   */
  private final Provider<PasswordOtpService> resetPasswordServicesV2Provider;

  /**
   * Supplies the OtpService2 passed as the fourth module argument. The two service providers have
   * different types, so swapping them in the constructor or in create fails to compile.
   */
  private final Provider<OtpService2> resetPasswordServicesV3Provider;

  private final Provider<ILoginAnalytics> loginAnalyticsProvider;

  private final Provider<IRegisterAnalytics> registerAnalyticsProvider;

  public LoginFlowViewModelFactory(AuthModule module, Provider<Application> applicationProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<PasswordOtpService> resetPasswordServicesV2Provider,
      Provider<OtpService2> resetPasswordServicesV3Provider,
      Provider<ILoginAnalytics> loginAnalyticsProvider,
      Provider<IRegisterAnalytics> registerAnalyticsProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.schedulerProvider = schedulerProvider;
    this.resetPasswordServicesV2Provider = resetPasswordServicesV2Provider;
    this.resetPasswordServicesV3Provider = resetPasswordServicesV3Provider;
    this.loginAnalyticsProvider = loginAnalyticsProvider;
    this.registerAnalyticsProvider = registerAnalyticsProvider;
  }

  @Override
  public OtpViewModel get() {
    // Java evaluates these six get calls left to right, so the providers are called in field
    // order. If one of them throws, the rest are skipped and no view model is built.
    return provideLoginFlowViewModel(module, applicationProvider.get(), schedulerProvider.get(), resetPasswordServicesV2Provider.get(), resetPasswordServicesV3Provider.get(), loginAnalyticsProvider.get(), registerAnalyticsProvider.get());
  }

  public static LoginFlowViewModelFactory create(AuthModule module,
      Provider<Application> applicationProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<PasswordOtpService> resetPasswordServicesV2Provider,
      Provider<OtpService2> resetPasswordServicesV3Provider,
      Provider<ILoginAnalytics> loginAnalyticsProvider,
      Provider<IRegisterAnalytics> registerAnalyticsProvider) {
    return new LoginFlowViewModelFactory(module, applicationProvider, schedulerProvider, resetPasswordServicesV2Provider, resetPasswordServicesV3Provider, loginAnalyticsProvider, registerAnalyticsProvider);
  }

  public static OtpViewModel provideLoginFlowViewModel(AuthModule instance, Application application,
      SchedulerProvider scheduler, PasswordOtpService resetPasswordServicesV2,
      OtpService2 resetPasswordServicesV3, ILoginAnalytics loginAnalytics,
      IRegisterAnalytics registerAnalytics) {
    // checkNotNull throws a NullPointerException if provideOtpViewModel returns null.
    return dagger.internal.Preconditions.checkNotNull(instance.provideOtpViewModel(application, scheduler, resetPasswordServicesV2, resetPasswordServicesV3, loginAnalytics, registerAnalytics));
  }
}
