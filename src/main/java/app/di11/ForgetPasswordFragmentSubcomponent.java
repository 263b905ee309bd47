/*
 * Declares a Dagger Android injector for ForgetPasswordFragment, with a nested
 * AndroidInjector.Factory used to create it for each fragment.
 */
package app.di11;

import com.jalladex.carrefouruae.feature.login.view.ForgetPasswordFragment;

import dagger.android.AndroidInjector;

public interface ForgetPasswordFragmentSubcomponent extends AndroidInjector<ForgetPasswordFragment> {

    interface ForgetPasswordFragmentSubcomponentBuilder extends AndroidInjector.Factory<ForgetPasswordFragment> {

    }
}
