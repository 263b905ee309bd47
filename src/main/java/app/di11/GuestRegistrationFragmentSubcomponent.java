/*
 * Declares a Dagger Android injector for GuestRegistrationFragment; its nested builder extends
 * AndroidInjector.Factory so an injector can be created for each fragment instance.
 */
package app.di11;

import com.jalladex.carrefouruae.feature.registration.cityplus.guestregistration.GuestRegistrationFragment;

import dagger.android.AndroidInjector;

public interface GuestRegistrationFragmentSubcomponent extends AndroidInjector<GuestRegistrationFragment> {

    interface GuestRegistrationFragmentSubcomponentBuilder extends AndroidInjector.Factory<GuestRegistrationFragment> {

    }
}
