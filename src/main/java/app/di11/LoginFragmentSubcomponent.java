/*
 * Declares a Dagger Android injector for LoginFragment, with a nested AndroidInjector.Factory that
 * creates it for each fragment.
 */
package app.di11;

import com.jalladex.carrefouruae.feature.login.view.LoginFragment;

import dagger.android.AndroidInjector;

public interface LoginFragmentSubcomponent extends AndroidInjector<LoginFragment> {

    interface LoginFragmentSubcomponentBuilder extends AndroidInjector.Factory<LoginFragment> {

    }
}
