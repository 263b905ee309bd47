/*
 * Declares a Dagger Android injector for OtpFragment, with a nested AndroidInjector.Factory that
 * creates it for each fragment.
 */
package app.di11;

import com.jalladex.carrefouruae.feature.login.view.OtpFragment;

import dagger.android.AndroidInjector;

public interface OtpFragmentSubcomponent extends AndroidInjector<OtpFragment> {

    interface OtpFragmentSubcomponentBuilder extends AndroidInjector.Factory<OtpFragment> {

    }
}
