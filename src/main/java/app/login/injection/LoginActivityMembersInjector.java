/*
 * Fills eight fields of LoginActivity from eight providers. create and the constructor store the
 * providers, and injectMembers reads each provider once and passes the value to a static setter.
 * Several setter names do not describe the field they write: injectNavigator stores the
 * AnalyticsTracker, injectAnalytics stores the CartMergeViewModel in guestCheckoutViewModel,
 * injectSessionManager stores the PermissionHelper, and injectConfig stores the
 * RegistrationViewModel2. Go by the parameter type when changing them.
 */
package app.login.injection;

import com.cysanex.base.presentation.PermissionHelper;
import app.checkout.CartMergeViewModel;
import app.contentcards2.AnalyticsTracker;

import com.jalladex.carrefouruae.feature.login.view.LoginActivity;
import com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel;
import com.cysanex.base.feature.address.viewmodel.AddressViewModel;
import com.cysanex.base.feature.featuretoggle.FeatureToggleViewModel;
import com.cysanex.base.utils.BaseSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import registration.viewmodel.RegistrationViewModel2;

public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<AddressViewModel> addressViewModelProvider;
  private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;
  /**
   * Supplies the AnalyticsTracker that injectNavigator writes.
   */
  private final Provider<AnalyticsTracker> brazeRepoProvider;
  private final Provider<FeatureToggleViewModel> featureToggleViewModelProvider;
  /**
   * Supplies the CartMergeViewModel that injectAnalytics writes into guestCheckoutViewModel.
   */
  private final Provider<CartMergeViewModel> guestCheckoutViewModelProvider;
  private final Provider<LoginViewModel> loginViewModelProvider;
  /**
   * Supplies the PermissionHelper that injectSessionManager writes.
   */
  private final Provider<PermissionHelper> permissionHelperProvider;
  /**
   * Supplies the RegistrationViewModel2 that injectConfig writes into registrationViewModel.
   */
  private final Provider<RegistrationViewModel2> registrationViewModelProvider;

  /**
   * All eight parameter types differ, so swapping two arguments fails to compile rather than
   * wiring the wrong field.
   */
  public LoginActivityMembersInjector(
      Provider<AddressViewModel> addressViewModelProvider,
      Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
      Provider<AnalyticsTracker> brazeRepoProvider,
      Provider<FeatureToggleViewModel> featureToggleViewModelProvider,
      Provider<CartMergeViewModel> guestCheckoutViewModelProvider,
      Provider<LoginViewModel> loginViewModelProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<RegistrationViewModel2> registrationViewModelProvider) {
    this.addressViewModelProvider = addressViewModelProvider;
    this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    this.brazeRepoProvider = brazeRepoProvider;
    this.featureToggleViewModelProvider = featureToggleViewModelProvider;
    this.guestCheckoutViewModelProvider = guestCheckoutViewModelProvider;
    this.loginViewModelProvider = loginViewModelProvider;
    this.permissionHelperProvider = permissionHelperProvider;
    this.registrationViewModelProvider = registrationViewModelProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<AddressViewModel> addressViewModelProvider,
      Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
      Provider<AnalyticsTracker> brazeRepoProvider,
      Provider<FeatureToggleViewModel> featureToggleViewModelProvider,
      Provider<CartMergeViewModel> guestCheckoutViewModelProvider,
      Provider<LoginViewModel> loginViewModelProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<RegistrationViewModel2> registrationViewModelProvider) {
    return new LoginActivityMembersInjector(addressViewModelProvider, baseSharedPreferencesProvider, brazeRepoProvider, featureToggleViewModelProvider, guestCheckoutViewModelProvider, loginViewModelProvider, permissionHelperProvider, registrationViewModelProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Each provider is read and its value written in turn. If a provider throws, the fields before
    // it are already set and the ones after it stay unset.
    injectAddressViewModel(instance, addressViewModelProvider.get());
    injectPreferences(instance, baseSharedPreferencesProvider.get());
    injectNavigator(instance, brazeRepoProvider.get());
    injectFeatureToggleViewModel(instance, featureToggleViewModelProvider.get());
    injectAnalytics(instance, guestCheckoutViewModelProvider.get());
    injectLoginViewModel(instance, loginViewModelProvider.get());
    injectSessionManager(instance, permissionHelperProvider.get());
    injectConfig(instance, registrationViewModelProvider.get());
  }



  public static void injectAddressViewModel(
      LoginActivity instance,
      AddressViewModel addressViewModel) {
    instance.addressViewModel = addressViewModel;
  }


  public static void injectPreferences(
      LoginActivity instance, BaseSharedPreferences baseSharedPreferences) {
    instance.baseSharedPreferences = baseSharedPreferences;
  }


  public static void injectNavigator(
      LoginActivity instance, AnalyticsTracker brazeRepo) {
    // The method name says navigator, but the value is the AnalyticsTracker.
    instance.brazeRepo = brazeRepo;
  }


  public static void injectFeatureToggleViewModel(
      LoginActivity instance, FeatureToggleViewModel featureToggleViewModel) {
    instance.featureToggleViewModel = featureToggleViewModel;
  }


  public static void injectAnalytics(
      LoginActivity instance, CartMergeViewModel guestCheckoutViewModel) {
    // The method name says analytics, but the value is the cart-merge view model for the guest
    // checkout field.
    instance.guestCheckoutViewModel = guestCheckoutViewModel;
  }


  public static void injectLoginViewModel(
      LoginActivity instance, LoginViewModel loginViewModel) {
    instance.loginViewModel = loginViewModel;
  }


  /**
   * Fills permissionHelper with the given PermissionHelper.
   */
  public static void injectSessionManager(
      LoginActivity instance, PermissionHelper permissionHelper) {
    instance.permissionHelper = permissionHelper;
  }


  public static void injectConfig(
      LoginActivity instance, RegistrationViewModel2 registrationViewModel) {
    // The method name says config, but the value is the registration view model.
    instance.registrationViewModel = registrationViewModel;
  }
}
