/*
 * Writes an EmailSentViewModel into EmailSentFragment's emailSentViewModel field: each
 * injectMembers call asks the wrapped provider once and passes the result to the static setter.
 */
package app.login.injection;

import passwordcheck.EmailSentViewModel;

import com.jalladex.carrefouruae.feature.login.view.EmailSentFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmailSentFragmentMembersInjector implements MembersInjector<EmailSentFragment> {
  private final Provider<EmailSentViewModel> viewModelProvider;

  public EmailSentFragmentMembersInjector(
      Provider<EmailSentViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<EmailSentFragment> create(
      Provider<EmailSentViewModel> viewModelProvider) {
    return new EmailSentFragmentMembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(EmailSentFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }


  public static void injectViewModel(
      EmailSentFragment instance,
      EmailSentViewModel viewModel) {
    // Stored without a check; a null from the provider stays null.
    instance.emailSentViewModel = viewModel;
  }
}
