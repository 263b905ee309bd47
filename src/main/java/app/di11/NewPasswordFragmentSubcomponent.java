/*
 * Declares a Dagger Android injector for NewPasswordFragment, with a nested
 * AndroidInjector.Factory used to create it for each fragment.
 */
package app.di11;

import com.jalladex.carrefouruae.feature.login.view.NewPasswordFragment;

import dagger.android.AndroidInjector;

public interface NewPasswordFragmentSubcomponent extends AndroidInjector<NewPasswordFragment> {

    interface NewPasswordFragmentSubcomponentBuilder extends AndroidInjector.Factory<NewPasswordFragment> {

    }
}
