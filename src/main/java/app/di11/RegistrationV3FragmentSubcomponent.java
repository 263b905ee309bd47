/*
 * Declares a Dagger Android injector for RegistrationV3Fragment; its nested builder extends
 * AndroidInjector.Factory to create one injector per fragment.
 */
package app.di11;

import com.jalladex.carrefouruae.feature.registration.v3.view.RegistrationV3Fragment;

import dagger.android.AndroidInjector;

public interface RegistrationV3FragmentSubcomponent extends AndroidInjector<RegistrationV3Fragment> {

    interface RegistrationV3FragmentSubcomponentBuilder extends AndroidInjector.Factory<RegistrationV3Fragment> {

    }
}
