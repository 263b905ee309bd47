package app.login.injection;

import app.profile.completion.CompleteProfileViewModel;

import com.jalladex.carrefouruae.feature.login.view.LoginFragment;
import com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel;
import com.cysanex.base.utils.PhoneNumberRepo;

import dagger.MembersInjector;

public final class LoginFragmentMembersInjector implements MembersInjector<LoginFragment> {

  /**
   * Fills completeProfileViewModel with the given CompleteProfileViewModel.
   */
  public static void injectNavigator(
      LoginFragment instance, CompleteProfileViewModel completeProfileViewModel) {
    instance.completeProfileViewModel = completeProfileViewModel;
  }

  public static void injectViewModel(
      LoginFragment instance, LoginViewModel viewModel) {
    instance.loginViewModel = viewModel;
  }


  /**
   * Fills phoneNumberRepo with the given PhoneNumberRepo.
   */
  public static void injectStorage(
      LoginFragment instance, PhoneNumberRepo phoneNumberRepo) {
    instance.phoneNumberRepo = phoneNumberRepo;
  }
}
