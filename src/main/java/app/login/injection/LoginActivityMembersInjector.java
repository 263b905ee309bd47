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

import registration.viewmodel.RegistrationViewModel2;

/**
 * Each method assigns one field of LoginActivity. The field is named after the parameter, not
 * after the method.
 */
public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {


  public static void injectAddressViewModel(
      LoginActivity instance,
      AddressViewModel addressViewModel) {
    instance.addressViewModel = addressViewModel;
  }


  public static void injectPreferences(
      LoginActivity instance, BaseSharedPreferences baseSharedPreferences) {
    instance.baseSharedPreferences = baseSharedPreferences;
  }


  /**
   * Fills brazeRepo with the given AnalyticsTracker.
   */
  public static void injectNavigator(
      LoginActivity instance, AnalyticsTracker brazeRepo) {
    instance.brazeRepo = brazeRepo;
  }


  public static void injectFeatureToggleViewModel(
      LoginActivity instance, FeatureToggleViewModel featureToggleViewModel) {
    instance.featureToggleViewModel = featureToggleViewModel;
  }


  /**
   * Fills guestCheckoutViewModel with the given CartMergeViewModel.
   */
  public static void injectAnalytics(
      LoginActivity instance, CartMergeViewModel guestCheckoutViewModel) {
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


  /**
   * Fills registrationViewModel with the given RegistrationViewModel2.
   */
  public static void injectConfig(
      LoginActivity instance, RegistrationViewModel2 registrationViewModel) {
    instance.registrationViewModel = registrationViewModel;
  }
}
