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

/**
 * Supplies a LoginViewModel from nineteen dependencies plus the AuthModule. Six of them are view
 * models themselves: LoginSharePasswordViewModel, OtpViewModel, NewPasswordViewModel,
 * AddressViewModel, UserProfileViewModel and PasswordStrengthViewModel. Building one
 * LoginViewModel therefore first pulls each of those through its own provider, and with them
 * whatever those providers need in turn.
 */
public final class LoginViewModelFactory2 implements dagger.internal.Factory<LoginViewModel> {
  private final AuthModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SchedulerProvider> appSettingsProvider;

  private final Provider<CustomerApiService> orderServiceProvider;

  private final Provider<BaseSharedPreferences> utilsProvider;

  private final Provider<LoginSharePasswordViewModel> trackerProvider;

  private final Provider<OtpViewModel> loginFlowViewModelProvider;

  private final Provider<NewPasswordViewModel> newPasswordViewModelProvider;

  private final Provider<AddressViewModel> addressViewModelProvider;

  private final Provider<UserProfileViewModel> featureViewModelProvider;

  private final Provider<PasswordStrengthViewModel> cartStoreProvider;

  private final Provider<Auth0LoginService> authServiceProvider;

  private final Provider<AuthenticationHelper> authenticationHelperProvider;

  private final Provider<PasswordOtpService> profileServiceProvider;

  private final Provider<RefreshTokenService> identityServiceProvider;

  private final Provider<ILoginAnalytics> loginAnalyticsProvider;

  private final Provider<IRegisterAnalytics> registerAnalyticsProvider;

  private final Provider<ProfileApi> sessionManagerProvider;

  private final Provider<AnalyticsTracker> checkoutServiceProvider;

  private final Provider<Auth0DataHelper> auth0DataHelperProvider;

  /**
   * Fields, constructor, create and provideLoginViewModel all keep the same parameter order. Every
   * parameter type is distinct, so a swapped argument fails to compile rather than silently wiring
   * one dependency into another's place. Adding a dependency means extending all four lists and
   * get() together.
   */
  public LoginViewModelFactory2(AuthModule module, Provider<Application> applicationProvider,
      Provider<SchedulerProvider> appSettingsProvider,
      Provider<CustomerApiService> orderServiceProvider,
      Provider<BaseSharedPreferences> utilsProvider,
      Provider<LoginSharePasswordViewModel> trackerProvider,
      Provider<OtpViewModel> loginFlowViewModelProvider,
      Provider<NewPasswordViewModel> newPasswordViewModelProvider,
      Provider<AddressViewModel> addressViewModelProvider,
      Provider<UserProfileViewModel> featureViewModelProvider,
      Provider<PasswordStrengthViewModel> cartStoreProvider,
      Provider<Auth0LoginService> authServiceProvider,
      Provider<AuthenticationHelper> authenticationHelperProvider,
      Provider<PasswordOtpService> profileServiceProvider,
      Provider<RefreshTokenService> identityServiceProvider,
      Provider<ILoginAnalytics> loginAnalyticsProvider,
      Provider<IRegisterAnalytics> registerAnalyticsProvider,
      Provider<ProfileApi> sessionManagerProvider,
      Provider<AnalyticsTracker> checkoutServiceProvider,
      Provider<Auth0DataHelper> auth0DataHelperProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.orderServiceProvider = orderServiceProvider;
    this.utilsProvider = utilsProvider;
    this.trackerProvider = trackerProvider;
    this.loginFlowViewModelProvider = loginFlowViewModelProvider;
    this.newPasswordViewModelProvider = newPasswordViewModelProvider;
    this.addressViewModelProvider = addressViewModelProvider;
    this.featureViewModelProvider = featureViewModelProvider;
    this.cartStoreProvider = cartStoreProvider;
    this.authServiceProvider = authServiceProvider;
    this.authenticationHelperProvider = authenticationHelperProvider;
    this.profileServiceProvider = profileServiceProvider;
    this.identityServiceProvider = identityServiceProvider;
    this.loginAnalyticsProvider = loginAnalyticsProvider;
    this.registerAnalyticsProvider = registerAnalyticsProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.checkoutServiceProvider = checkoutServiceProvider;
    this.auth0DataHelperProvider = auth0DataHelperProvider;
  }

  @Override
  public LoginViewModel get() {
    // Java evaluates arguments left to right, so the nineteen providers are queried in this order
    // on every call, before provideLoginViewModel runs. If one provider throws, the module method
    // is never reached and the providers after it are never queried. Nothing is cached, so each
    // call resolves the whole set again.
    return provideLoginViewModel(module, applicationProvider.get(), appSettingsProvider.get(), orderServiceProvider.get(), utilsProvider.get(), trackerProvider.get(), loginFlowViewModelProvider.get(), newPasswordViewModelProvider.get(), addressViewModelProvider.get(), featureViewModelProvider.get(), cartStoreProvider.get(), authServiceProvider.get(), authenticationHelperProvider.get(), profileServiceProvider.get(), identityServiceProvider.get(), loginAnalyticsProvider.get(), registerAnalyticsProvider.get(), sessionManagerProvider.get(), checkoutServiceProvider.get(), auth0DataHelperProvider.get());
  }

  public static LoginViewModelFactory2 create(AuthModule module,
      Provider<Application> applicationProvider,
      Provider<SchedulerProvider> appSettingsProvider,
      Provider<CustomerApiService> orderServiceProvider,
      Provider<BaseSharedPreferences> utilsProvider,
      Provider<LoginSharePasswordViewModel> trackerProvider,
      Provider<OtpViewModel> loginFlowViewModelProvider,
      Provider<NewPasswordViewModel> newPasswordViewModelProvider,
      Provider<AddressViewModel> addressViewModelProvider,
      Provider<UserProfileViewModel> featureViewModelProvider,
      Provider<PasswordStrengthViewModel> cartStoreProvider,
      Provider<Auth0LoginService> authServiceProvider,
      Provider<AuthenticationHelper> authenticationHelperProvider,
      Provider<PasswordOtpService> profileServiceProvider,
      Provider<RefreshTokenService> identityServiceProvider,
      Provider<ILoginAnalytics> loginAnalyticsProvider,
      Provider<IRegisterAnalytics> registerAnalyticsProvider,
      Provider<ProfileApi> sessionManagerProvider,
      Provider<AnalyticsTracker> checkoutServiceProvider,
      Provider<Auth0DataHelper> auth0DataHelperProvider) {
    // A plain pass-through to the constructor. Keep both parameter lists in the same order.
    return new LoginViewModelFactory2(module, applicationProvider, appSettingsProvider, orderServiceProvider, utilsProvider, trackerProvider, loginFlowViewModelProvider, newPasswordViewModelProvider, addressViewModelProvider, featureViewModelProvider, cartStoreProvider, authServiceProvider, authenticationHelperProvider, profileServiceProvider, identityServiceProvider, loginAnalyticsProvider, registerAnalyticsProvider, sessionManagerProvider, checkoutServiceProvider, auth0DataHelperProvider);
  }

  public static LoginViewModel provideLoginViewModel(AuthModule instance, Application application,
      SchedulerProvider appSettings, CustomerApiService orderService, BaseSharedPreferences utils,
      LoginSharePasswordViewModel tracker, OtpViewModel loginFlowViewModel,
      NewPasswordViewModel newPasswordViewModel, AddressViewModel addressViewModel,
      UserProfileViewModel featureViewModel, PasswordStrengthViewModel cartStore,
      Auth0LoginService authService, AuthenticationHelper authenticationHelper,
      PasswordOtpService profileService, RefreshTokenService identityService,
      ILoginAnalytics loginAnalytics, IRegisterAnalytics registerAnalytics,
      ProfileApi sessionManager, AnalyticsTracker checkoutService, Auth0DataHelper auth0DataHelper) {
    // Direct callers skip the providers but reach the same module method and checkNotNull as
    // get().
    return dagger.internal.Preconditions.checkNotNull(instance.provideLoginViewModel(application, appSettings, orderService, utils, tracker, loginFlowViewModel, newPasswordViewModel, addressViewModel, featureViewModel, cartStore, authService, authenticationHelper, profileService, identityService, loginAnalytics, registerAnalytics, sessionManager, checkoutService, auth0DataHelper));
  }
}
