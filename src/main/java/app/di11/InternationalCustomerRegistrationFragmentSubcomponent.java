/*
 * Declares a Dagger Android injector for InternationalCutomerRegistrationFragment; the nested
 * builder extends AndroidInjector.Factory so a separate injector can be created for each instance
 * of that fragment.
 */
package app.di11;

import com.jalladex.carrefouruae.feature.registration.inernationalcustomer.InternationalCutomerRegistrationFragment;

import dagger.android.AndroidInjector;

public interface InternationalCustomerRegistrationFragmentSubcomponent extends AndroidInjector<InternationalCutomerRegistrationFragment> {

    interface InternationalCustomerRegistrationFragmentSubcomponentBuilder extends AndroidInjector.Factory<InternationalCutomerRegistrationFragment> {

    }
}
