package app.login.injection;

import com.jalladex.carrefouruae.feature.login.view.NewPasswordFragment;
import com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel;

import dagger.MembersInjector;

public final class NewPasswordFragmentMembersInjector implements MembersInjector<NewPasswordFragment> {

  /**
   * Stores the view model in loginViewModel. Nothing is checked, so null is stored as given.
   */
  public static void injectViewModel(
      NewPasswordFragment instance,
      LoginViewModel viewModel) {
    instance.loginViewModel = viewModel;
  }
}
