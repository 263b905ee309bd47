package app.login.injection;

import com.jalladex.carrefouruae.feature.login.view.PasswordFragment;
import com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel;

import dagger.MembersInjector;

public final class PasswordFragmentMembersInjector implements MembersInjector<PasswordFragment> {

  /**
   * Stores the view model in loginViewModel, unchecked.
   */
  public static void injectViewModel(
      PasswordFragment instance,
      LoginViewModel viewModel) {
    instance.loginViewModel = viewModel;
  }
}
