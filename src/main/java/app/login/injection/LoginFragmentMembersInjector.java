/*
 * Fills three fields of LoginFragment from three providers, each read once per injectMembers call
 * and passed to a static setter. Two setter names describe something else: injectNavigator writes
 * completeProfileViewModel and injectStorage writes phoneNumberRepo.
 */
package app.login.injection;

import app.profile.completion.CompleteProfileViewModel;

import com.jalladex.carrefouruae.feature.login.view.LoginFragment;
import com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel;
import com.cysanex.base.utils.PhoneNumberRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragmentMembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<CompleteProfileViewModel> completeProfileViewModelProvider;
  private final Provider<LoginViewModel> viewModelProvider;
  private final Provider<PhoneNumberRepo> phoneNumberRepoProvider;

  public LoginFragmentMembersInjector(
      Provider<CompleteProfileViewModel> completeProfileViewModelProvider,
      Provider<LoginViewModel> viewModelProvider,
      Provider<PhoneNumberRepo> phoneNumberRepoProvider) {
    this.completeProfileViewModelProvider = completeProfileViewModelProvider;
    this.viewModelProvider = viewModelProvider;
    this.phoneNumberRepoProvider = phoneNumberRepoProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<CompleteProfileViewModel> completeProfileViewModelProvider,
      Provider<LoginViewModel> viewModelProvider,
      Provider<PhoneNumberRepo> phoneNumberRepoProvider) {
    return new LoginFragmentMembersInjector(completeProfileViewModelProvider, viewModelProvider, phoneNumberRepoProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // Providers are read in this order; if one throws, earlier fields stay set and later ones stay
    // unset.
    injectNavigator(instance, completeProfileViewModelProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectStorage(instance, phoneNumberRepoProvider.get());
  }


  public static void injectNavigator(
      LoginFragment instance, CompleteProfileViewModel completeProfileViewModel) {
    // The method name says navigator, but the value is the profile-completion view model.
    instance.completeProfileViewModel = completeProfileViewModel;
  }

  public static void injectViewModel(
      LoginFragment instance, LoginViewModel viewModel) {
    instance.loginViewModel = viewModel;
  }


  public static void injectStorage(
      LoginFragment instance, PhoneNumberRepo phoneNumberRepo) {
    // The method name says storage, but the value is the PhoneNumberRepo.
    instance.phoneNumberRepo = phoneNumberRepo;
  }
}
