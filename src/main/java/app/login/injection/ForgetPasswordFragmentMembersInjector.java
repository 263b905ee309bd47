package app.login.injection;

import com.jalladex.carrefouruae.feature.login.view.ForgetPasswordFragment;
import com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel;

import dagger.MembersInjector;

public final class ForgetPasswordFragmentMembersInjector
    implements MembersInjector<ForgetPasswordFragment> {

  /**
   * Stores the view model in loginViewModel, unchecked.
   */
  public static void injectViewModel(
      ForgetPasswordFragment instance,
      LoginViewModel viewModel) {
    instance.loginViewModel = viewModel;
  }
}
