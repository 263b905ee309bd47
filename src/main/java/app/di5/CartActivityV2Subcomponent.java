/*
 * Injector for CartActivityV2; the nested Builder creates it from a given activity instance.
 */
package app.di5;

import com.jalladex.carrefouruae.feature.checkout.cart.view.activity.CartActivityV2;

import dagger.android.AndroidInjector;

public interface CartActivityV2Subcomponent extends AndroidInjector<CartActivityV2> {
    interface Builder extends AndroidInjector.Factory<CartActivityV2> {}
}
