/*
 * Supplies a LoginViewModel that AuthModule.provideLoginViewModel assembles from nineteen
 * dependencies taken from providers. The dependencies are application infrastructure (Application,
 * SchedulerProvider, BaseSharedPreferences), services (CustomerApiService, Auth0LoginService,
 * PasswordOtpService, RefreshTokenService, ProfileApi), the AuthenticationHelper and
 * Auth0DataHelper, analytics objects, and six other view models. Several of these types are
 * produced by other factories in this package, such as OtpViewModel and PasswordStrengthViewModel.
 * If those factories are the providers passed in, one get can start a chain of module calls. get
 * resolves every provider and hands the results to the static provideLoginViewModel, and nothing
 * is cached between calls.
 */
package app.di11;

import android.app.Application;

import com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel;
import com.jalladex.carrefouruae.feature.login.viewmodel.NewPasswordViewModel;
import com.jalladex.carrefouruae.feature.login.viewmodel.OtpViewModel;
import com.cysanex.base.feature.address.viewmodel.AddressViewModel;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;
import com.teldatec.identity.data.Auth0DataHelper;
import com.teldatec.identity.data.login.AuthenticationHelper;
import com.teldatec.identity.ui.login.analytics.ILoginAnalytics;
import com.teldatec.identity.ui.registration.analytics.IRegisterAnalytics;

import app.passwordcheck.PasswordStrengthViewModel;
import app.services.Auth0LoginService;
import app.services.CustomerApiService;
import app.services.PasswordOtpService;
import app.services.RefreshTokenService;
import app.contentcards2.AnalyticsTracker;
import app.userprofile.UserProfileViewModel;
import api.ProfileApi;
import app.login.LoginSharePasswordViewModel;

import javax.inject.Provider;

public final class LoginViewModelFactory2 implements dagger.internal.Factory<LoginViewModel> {
  private final AuthModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Provides the CustomerApiService passed as the module's third argument; OrderServiceFactory in
   * this package returns the same type.
   */
  private final Provider<CustomerApiService> loginServiceProvider;

  private final Provider<BaseSharedPreferences> baseSharedPrefsProvider;

  private final Provider<LoginSharePasswordViewModel> loginSharePasswordViewModelProvider;

  /**
   * Provides the OtpViewModel that LoginFlowViewModelFactory also produces. It is resolved on
   * every get, so if this provider itself needed a LoginViewModel from this factory, get would
   * recurse without end.
   */
  private final Provider<OtpViewModel> loginFlowViewModelProvider;

  private final Provider<NewPasswordViewModel> newPasswordViewModelProvider;

  private final Provider<AddressViewModel> addressViewModelProvider;

  private final Provider<UserProfileViewModel> featureViewModelProvider;

  /**
   * Provides the PasswordStrengthViewModel, the type that CartStoreFactory returns.
   */
  private final Provider<PasswordStrengthViewModel> restorePasswordViewModelProvider;

  private final Provider<Auth0LoginService> authServiceProvider;

  private final Provider<AuthenticationHelper> authenticationHelperProvider;

  /**
   * Provides the PasswordOtpService type that ProfileServiceFactory returns and that
   * LoginFlowViewModelFactory also uses. Whether both consumers get the same object depends on the
   * provider supplied.
   */
  private final Provider<PasswordOtpService> resetPasswordServicesV2Provider;

  /**
   * Provides the RefreshTokenService, the type that IdentityServiceFactory returns.
   */
  private final Provider<RefreshTokenService> identityServiceProvider;

  private final Provider<ILoginAnalytics> loginAnalyticsProvider;

  private final Provider<IRegisterAnalytics> registerAnalyticsProvider;

  private final Provider<ProfileApi> userProfileServicesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Provides the Auth0DataHelper handed straight to the module. AuthenticationHelperFactory makes
   * its own request for this type when building the AuthenticationHelper above.
   */
  private final Provider<Auth0DataHelper> auth0DataHelperProvider;

  /**
   * Only stores each provider and calls none of them, so no dependency has to be ready until get
   * is called.
   */
  public LoginViewModelFactory2(AuthModule module, Provider<Application> applicationProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CustomerApiService> loginServiceProvider,
      Provider<BaseSharedPreferences> baseSharedPrefsProvider,
      Provider<LoginSharePasswordViewModel> loginSharePasswordViewModelProvider,
      Provider<OtpViewModel> loginFlowViewModelProvider,
      Provider<NewPasswordViewModel> newPasswordViewModelProvider,
      Provider<AddressViewModel> addressViewModelProvider,
      Provider<UserProfileViewModel> featureViewModelProvider,
      Provider<PasswordStrengthViewModel> restorePasswordViewModelProvider,
      Provider<Auth0LoginService> authServiceProvider,
      Provider<AuthenticationHelper> authenticationHelperProvider,
      Provider<PasswordOtpService> resetPasswordServicesV2Provider,
      Provider<RefreshTokenService> identityServiceProvider,
      Provider<ILoginAnalytics> loginAnalyticsProvider,
      Provider<IRegisterAnalytics> registerAnalyticsProvider,
      Provider<ProfileApi> userProfileServicesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Auth0DataHelper> auth0DataHelperProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.schedulerProvider = schedulerProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.baseSharedPrefsProvider = baseSharedPrefsProvider;
    this.loginSharePasswordViewModelProvider = loginSharePasswordViewModelProvider;
    this.loginFlowViewModelProvider = loginFlowViewModelProvider;
    this.newPasswordViewModelProvider = newPasswordViewModelProvider;
    this.addressViewModelProvider = addressViewModelProvider;
    this.featureViewModelProvider = featureViewModelProvider;
    this.restorePasswordViewModelProvider = restorePasswordViewModelProvider;
    this.authServiceProvider = authServiceProvider;
    this.authenticationHelperProvider = authenticationHelperProvider;
    this.resetPasswordServicesV2Provider = resetPasswordServicesV2Provider;
    this.identityServiceProvider = identityServiceProvider;
    this.loginAnalyticsProvider = loginAnalyticsProvider;
    this.registerAnalyticsProvider = registerAnalyticsProvider;
    this.userProfileServicesProvider = userProfileServicesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.auth0DataHelperProvider = auth0DataHelperProvider;
  }

  @Override
  public LoginViewModel get() {
    // All nineteen provider calls run left to right in field order before the module method
    // starts. If any call throws, the calls after it are skipped and no LoginViewModel is created.
    return provideLoginViewModel(module, applicationProvider.get(), schedulerProvider.get(), loginServiceProvider.get(), baseSharedPrefsProvider.get(), loginSharePasswordViewModelProvider.get(), loginFlowViewModelProvider.get(), newPasswordViewModelProvider.get(), addressViewModelProvider.get(), featureViewModelProvider.get(), restorePasswordViewModelProvider.get(), authServiceProvider.get(), authenticationHelperProvider.get(), resetPasswordServicesV2Provider.get(), identityServiceProvider.get(), loginAnalyticsProvider.get(), registerAnalyticsProvider.get(), userProfileServicesProvider.get(), analyticsTrackerProvider.get(), auth0DataHelperProvider.get());
  }

  /**
   * Works like the constructor: it takes the providers in the same order and stores them without
   * resolving any.
   */
  public static LoginViewModelFactory2 create(AuthModule module,
      Provider<Application> applicationProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CustomerApiService> loginServiceProvider,
      Provider<BaseSharedPreferences> baseSharedPrefsProvider,
      Provider<LoginSharePasswordViewModel> loginSharePasswordViewModelProvider,
      Provider<OtpViewModel> loginFlowViewModelProvider,
      Provider<NewPasswordViewModel> newPasswordViewModelProvider,
      Provider<AddressViewModel> addressViewModelProvider,
      Provider<UserProfileViewModel> featureViewModelProvider,
      Provider<PasswordStrengthViewModel> restorePasswordViewModelProvider,
      Provider<Auth0LoginService> authServiceProvider,
      Provider<AuthenticationHelper> authenticationHelperProvider,
      Provider<PasswordOtpService> resetPasswordServicesV2Provider,
      Provider<RefreshTokenService> identityServiceProvider,
      Provider<ILoginAnalytics> loginAnalyticsProvider,
      Provider<IRegisterAnalytics> registerAnalyticsProvider,
      Provider<ProfileApi> userProfileServicesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Auth0DataHelper> auth0DataHelperProvider) {
    return new LoginViewModelFactory2(module, applicationProvider, schedulerProvider, loginServiceProvider, baseSharedPrefsProvider, loginSharePasswordViewModelProvider, loginFlowViewModelProvider, newPasswordViewModelProvider, addressViewModelProvider, featureViewModelProvider, restorePasswordViewModelProvider, authServiceProvider, authenticationHelperProvider, resetPasswordServicesV2Provider, identityServiceProvider, loginAnalyticsProvider, registerAnalyticsProvider, userProfileServicesProvider, analyticsTrackerProvider, auth0DataHelperProvider);
  }

  /**
   * Static path usable without a factory instance; it passes its nineteen arguments to
   * AuthModule.provideLoginViewModel in the order they arrive.
   */
  public static LoginViewModel provideLoginViewModel(AuthModule instance, Application application,
      SchedulerProvider scheduler, CustomerApiService loginService, BaseSharedPreferences baseSharedPrefs,
      LoginSharePasswordViewModel loginSharePasswordViewModel, OtpViewModel loginFlowViewModel,
      NewPasswordViewModel newPasswordViewModel, AddressViewModel addressViewModel,
      UserProfileViewModel featureViewModel, PasswordStrengthViewModel restorePasswordViewModel,
      Auth0LoginService authService, AuthenticationHelper authenticationHelper,
      PasswordOtpService resetPasswordServicesV2, RefreshTokenService identityService,
      ILoginAnalytics loginAnalytics, IRegisterAnalytics registerAnalytics,
      ProfileApi userProfileServices, AnalyticsTracker analyticsTracker, Auth0DataHelper auth0DataHelper) {
    // checkNotNull throws a NullPointerException if the module returns null, so a null
    // LoginViewModel is never handed out.
    return dagger.internal.Preconditions.checkNotNull(instance.provideLoginViewModel(application, scheduler, loginService, baseSharedPrefs, loginSharePasswordViewModel, loginFlowViewModel, newPasswordViewModel, addressViewModel, featureViewModel, restorePasswordViewModel, authService, authenticationHelper, resetPasswordServicesV2, identityService, loginAnalytics, registerAnalytics, userProfileServices, analyticsTracker, auth0DataHelper));
  }
}
