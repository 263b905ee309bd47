package app.login.injection;

import passwordcheck.EmailSentViewModel;

import com.jalladex.carrefouruae.feature.login.view.EmailSentFragment;

import dagger.MembersInjector;

public final class EmailSentFragmentMembersInjector implements MembersInjector<EmailSentFragment> {

  /**
   * Stores the view model in emailSentViewModel, unchecked.
   */
  public static void injectViewModel(
      EmailSentFragment instance,
      EmailSentViewModel viewModel) {
    instance.emailSentViewModel = viewModel;
  }
}
