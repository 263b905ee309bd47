/*
 * Writes a LoginViewModel into PasswordFragment's loginViewModel field, taking one value from the
 * wrapped provider on each injectMembers call.
 */
package app.login.injection;

import com.jalladex.carrefouruae.feature.login.view.PasswordFragment;
import com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordFragmentMembersInjector implements MembersInjector<PasswordFragment> {
  private final Provider<LoginViewModel> viewModelProvider;

  public PasswordFragmentMembersInjector(
      Provider<LoginViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<PasswordFragment> create(
      Provider<LoginViewModel> viewModelProvider) {
    return new PasswordFragmentMembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(PasswordFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }


  public static void injectViewModel(
      PasswordFragment instance,
      LoginViewModel viewModel) {
    // Stored without a check; a null from the provider leaves the field null.
    instance.loginViewModel = viewModel;
  }
}
