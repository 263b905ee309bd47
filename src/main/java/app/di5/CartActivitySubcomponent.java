/*
 * Injector for CartActivity; its nested Builder creates one from a given activity instance.
 */
package app.di5;

import com.jalladex.carrefouruae.feature.checkout.cart.view.activity.CartActivity;

import dagger.android.AndroidInjector;

public interface CartActivitySubcomponent extends AndroidInjector<CartActivity> {
    interface Builder extends AndroidInjector.Factory<CartActivity> {}
}
