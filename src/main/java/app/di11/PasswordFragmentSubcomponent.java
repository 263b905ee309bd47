/*
 * Declares a Dagger Android injector for PasswordFragment, with a nested AndroidInjector.Factory
 * used to create it for each fragment.
 */
package app.di11;

import com.jalladex.carrefouruae.feature.login.view.PasswordFragment;

import dagger.android.AndroidInjector;

public interface PasswordFragmentSubcomponent extends AndroidInjector<PasswordFragment> {

    interface PasswordFragmentSubcomponentBuilder extends AndroidInjector.Factory<PasswordFragment> {

    }
}
