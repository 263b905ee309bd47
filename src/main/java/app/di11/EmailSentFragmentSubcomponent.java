/*
 * Declares a Dagger Android injector for EmailSentFragment, with a nested factory interface for
 * creating it per fragment.
 */
package app.di11;

import com.jalladex.carrefouruae.feature.login.view.EmailSentFragment;

import dagger.android.AndroidInjector;

public interface EmailSentFragmentSubcomponent extends AndroidInjector<EmailSentFragment> {

    interface EmailSentFragmentSubcomponentBuilder extends AndroidInjector.Factory<EmailSentFragment> {

    }
}
