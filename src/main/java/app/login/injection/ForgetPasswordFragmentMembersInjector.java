/*
 * Writes a LoginViewModel into ForgetPasswordFragment's loginViewModel field, taking one value
 * from the wrapped provider on each injectMembers call.
 */
package app.login.injection;

import com.jalladex.carrefouruae.feature.login.view.ForgetPasswordFragment;
import com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgetPasswordFragmentMembersInjector
    implements MembersInjector<ForgetPasswordFragment> {
  private final Provider<LoginViewModel> viewModelProvider;

  public ForgetPasswordFragmentMembersInjector(
      Provider<LoginViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ForgetPasswordFragment> create(
      Provider<LoginViewModel> viewModelProvider) {
    return new ForgetPasswordFragmentMembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(ForgetPasswordFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }


  public static void injectViewModel(
      ForgetPasswordFragment instance,
      LoginViewModel viewModel) {
    // The parameter is named viewModel, but the field written is loginViewModel.
    instance.loginViewModel = viewModel;
  }
}
