/*
 * Injects CartFragment; the nested Builder creates the injector from a given fragment.
 */
package app.di5;

import cart.CartFragment;

import dagger.android.AndroidInjector;

public interface FeatureActivitySubcomponent extends AndroidInjector<CartFragment> {
    interface Builder extends AndroidInjector.Factory<CartFragment> {}
}
