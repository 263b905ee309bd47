package app.di11;

import android.app.Application;

import com.cysanex.base.utils.SchedulerProvider;
import com.jalladex.carrefouruae.feature.login.viewmodel.OtpViewModel;
import com.teldatec.identity.ui.login.analytics.ILoginAnalytics;
import com.teldatec.identity.ui.registration.analytics.IRegisterAnalytics;

import app.services.OtpService2;
import app.services.PasswordOtpService;

import javax.inject.Provider;

/**
 * Supplies an OtpViewModel through the module's provideOtpViewModel. Besides Application and
 * SchedulerProvider, it needs two services, PasswordOtpService and OtpService2, and both analytics
 * interfaces, ILoginAnalytics and IRegisterAnalytics.
 */
public final class LoginFlowViewModelFactory implements dagger.internal.Factory<OtpViewModel> {
  private final AuthModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SchedulerProvider> appSettingsProvider;

  private final Provider<PasswordOtpService> profileServiceProvider;

  private final Provider<OtpService2> addressServiceProvider;

  private final Provider<ILoginAnalytics> loginAnalyticsProvider;

  private final Provider<IRegisterAnalytics> registerAnalyticsProvider;

  public LoginFlowViewModelFactory(AuthModule module, Provider<Application> applicationProvider,
      Provider<SchedulerProvider> appSettingsProvider,
      Provider<PasswordOtpService> profileServiceProvider,
      Provider<OtpService2> addressServiceProvider,
      Provider<ILoginAnalytics> loginAnalyticsProvider,
      Provider<IRegisterAnalytics> registerAnalyticsProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.profileServiceProvider = profileServiceProvider;
    this.addressServiceProvider = addressServiceProvider;
    this.loginAnalyticsProvider = loginAnalyticsProvider;
    this.registerAnalyticsProvider = registerAnalyticsProvider;
  }

  @Override
  public OtpViewModel get() {
    // The six providers are queried left to right on every call, before the module runs. If one
    // throws, the later ones are never queried and no view model is built.
    return provideLoginFlowViewModel(module, applicationProvider.get(), appSettingsProvider.get(), profileServiceProvider.get(), addressServiceProvider.get(), loginAnalyticsProvider.get(), registerAnalyticsProvider.get());
  }

  public static LoginFlowViewModelFactory create(AuthModule module,
      Provider<Application> applicationProvider,
      Provider<SchedulerProvider> appSettingsProvider,
      Provider<PasswordOtpService> profileServiceProvider,
      Provider<OtpService2> addressServiceProvider,
      Provider<ILoginAnalytics> loginAnalyticsProvider,
      Provider<IRegisterAnalytics> registerAnalyticsProvider) {
    return new LoginFlowViewModelFactory(module, applicationProvider, appSettingsProvider, profileServiceProvider, addressServiceProvider, loginAnalyticsProvider, registerAnalyticsProvider);
  }

  public static OtpViewModel provideLoginFlowViewModel(AuthModule instance, Application application,
      SchedulerProvider appSettings, PasswordOtpService profileService,
      OtpService2 addressService, ILoginAnalytics loginAnalytics,
      IRegisterAnalytics registerAnalytics) {
    // Every parameter type is distinct, so an argument order that disagrees with
    // provideOtpViewModel fails to compile. The result then passes through checkNotNull.
    return dagger.internal.Preconditions.checkNotNull(instance.provideOtpViewModel(application, appSettings, profileService, addressService, loginAnalytics, registerAnalytics));
  }
}
