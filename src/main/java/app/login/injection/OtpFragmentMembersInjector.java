/*
 * Fills seven fields of OtpFragment from seven providers. create and the constructor keep the
 * providers, and each injectMembers call reads every provider once and passes the value to a
 * static setter. The fragment receives both a LoginViewModel and an OtpViewModel, plus
 * registration, guest-registration and user-profile view models. Setter names often differ from
 * what they write: injectTimer stores the guest-registration view model, injectConfig the
 * RegistrationViewModel2, and injectAnalytics the user profile view model.
 */
package app.login.injection;

import com.jalladex.carrefouruae.feature.login.view.OtpFragment;
import com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel;
import com.jalladex.carrefouruae.feature.login.viewmodel.OtpViewModel;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.PhoneNumberRepo;

import app.userprofile.UserProfileViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

import registration.viewmodel.RegistrationViewModel2;

import guestregistration.GuestRegistrationViewModel;

public final class OtpFragmentMembersInjector implements MembersInjector<OtpFragment> {
  private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;
  /**
   * Supplies the GuestRegistrationViewModel that injectTimer writes.
   */
  private final Provider<GuestRegistrationViewModel> guestRegistrationViewModelProvider;
  private final Provider<LoginViewModel> viewModelProvider;
  private final Provider<OtpViewModel> otpViewModelProvider;
  private final Provider<PhoneNumberRepo> phoneNumberRepoProvider;
  /**
   * Supplies a RegistrationViewModel2 that injectConfig stores in registrationV3ViewModel.
   */
  private final Provider<RegistrationViewModel2> registrationV3ViewModelProvider;
  /**
   * Supplies the UserProfileViewModel that injectAnalytics writes.
   */
  private final Provider<UserProfileViewModel> userProfileViewModelProvider;

  /**
   * All seven parameter types differ, so a swapped argument fails to compile.
   */
  public OtpFragmentMembersInjector(
      Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
      Provider<GuestRegistrationViewModel> guestRegistrationViewModelProvider,
      Provider<LoginViewModel> viewModelProvider,
      Provider<OtpViewModel> otpViewModelProvider,
      Provider<PhoneNumberRepo> phoneNumberRepoProvider,
      Provider<RegistrationViewModel2> registrationV3ViewModelProvider,
      Provider<UserProfileViewModel> userProfileViewModelProvider) {
    this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    this.guestRegistrationViewModelProvider = guestRegistrationViewModelProvider;
    this.viewModelProvider = viewModelProvider;
    this.otpViewModelProvider = otpViewModelProvider;
    this.phoneNumberRepoProvider = phoneNumberRepoProvider;
    this.registrationV3ViewModelProvider = registrationV3ViewModelProvider;
    this.userProfileViewModelProvider = userProfileViewModelProvider;
  }

  public static MembersInjector<OtpFragment> create(
      Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
      Provider<GuestRegistrationViewModel> guestRegistrationViewModelProvider,
      Provider<LoginViewModel> viewModelProvider,
      Provider<OtpViewModel> otpViewModelProvider,
      Provider<PhoneNumberRepo> phoneNumberRepoProvider,
      Provider<RegistrationViewModel2> registrationV3ViewModelProvider,
      Provider<UserProfileViewModel> userProfileViewModelProvider) {
    return new OtpFragmentMembersInjector(baseSharedPreferencesProvider, guestRegistrationViewModelProvider, viewModelProvider, otpViewModelProvider, phoneNumberRepoProvider, registrationV3ViewModelProvider, userProfileViewModelProvider);
  }

  @Override
  public void injectMembers(OtpFragment instance) {
    // Providers are read one at a time in this order. If one throws, the fields set before it
    // remain and the rest stay unset.
    injectPreferences(instance, baseSharedPreferencesProvider.get());
    injectTimer(instance, guestRegistrationViewModelProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectOtpViewModel(instance, otpViewModelProvider.get());
    injectStorage(instance, phoneNumberRepoProvider.get());
    injectConfig(instance, registrationV3ViewModelProvider.get());
    injectAnalytics(instance, userProfileViewModelProvider.get());
  }


  public static void injectPreferences(
      OtpFragment instance, BaseSharedPreferences baseSharedPreferences) {
    instance.baseSharedPreferences = baseSharedPreferences;
  }


  public static void injectTimer(
      OtpFragment instance, GuestRegistrationViewModel guestRegistrationViewModel) {
    // The method name says timer, but the value is the guest-registration view model.
    instance.guestRegistrationViewModel = guestRegistrationViewModel;
  }


  public static void injectViewModel(
      OtpFragment instance, LoginViewModel viewModel) {
    instance.loginViewModel = viewModel;
  }

  public static void injectOtpViewModel(
      OtpFragment instance, OtpViewModel otpViewModel) {
    instance.otpViewModel = otpViewModel;
  }


  public static void injectStorage(
      OtpFragment instance, PhoneNumberRepo phoneNumberRepo) {
    instance.phoneNumberRepo = phoneNumberRepo;
  }


  public static void injectConfig(
      OtpFragment instance, RegistrationViewModel2 registrationV3ViewModel) {
    // The method name says config; the value is the RegistrationViewModel2 for the
    // registrationV3ViewModel field.
    instance.registrationV3ViewModel = registrationV3ViewModel;
  }


  public static void injectAnalytics(
      OtpFragment instance, UserProfileViewModel userProfileViewModel) {
    // The method name says analytics, but the value is the user profile view model.
    instance.userProfileViewModel = userProfileViewModel;
  }
}
