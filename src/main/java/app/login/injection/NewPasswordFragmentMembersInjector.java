/*
 * Writes a LoginViewModel into NewPasswordFragment's loginViewModel field, taking one value from
 * the wrapped provider on each injectMembers call.
 */
package app.login.injection;

import com.jalladex.carrefouruae.feature.login.view.NewPasswordFragment;
import com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewPasswordFragmentMembersInjector implements MembersInjector<NewPasswordFragment> {
  private final Provider<LoginViewModel> viewModelProvider;

  public NewPasswordFragmentMembersInjector(
      Provider<LoginViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<NewPasswordFragment> create(
      Provider<LoginViewModel> viewModelProvider) {
    return new NewPasswordFragmentMembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(NewPasswordFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }


  public static void injectViewModel(
      NewPasswordFragment instance,
      LoginViewModel viewModel) {
    // Stored without a check; a null from the provider leaves the field null.
    instance.loginViewModel = viewModel;
  }
}
